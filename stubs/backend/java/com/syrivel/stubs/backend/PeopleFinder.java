// Local stand-in for the event's people-finder services: a signed-in user shares their place with
// another user (POST sharelocation, as the app's ShareLocationRequest sends it), and the other user
// fetches the sharer's data with that place (GET userinfo?user=&edition=).
package com.syrivel.stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.util.ArrayList;
import java.util.List;

/** Shared locations, the newest last; every method answers from the list below. */
public final class PeopleFinder {

  public static final String LOCATION_SHARED = "LOCATION_SHARED";

  /** One shared location: the place (the geoloc JSON text as the app sent it) a sharer gave a target in an edition. */
  static final class Share {
    final String edition, sharerId, targetId, geoloc;

    Share(String edition, String sharerId, String targetId, String geoloc) {
      this.edition = edition;
      this.sharerId = sharerId;
      this.targetId = targetId;
      this.geoloc = geoloc;
    }
  }

  private final Backend backend;
  private final List<Share> shares = new ArrayList<>();

  PeopleFinder(Backend backend) {
    this.backend = backend;
  }

  /** Keeps [geoloc] as the place account [sharerId] shares with [targetId] in [edition] (replacing an earlier one). */
  public synchronized void share(String edition, String sharerId, String targetId, String geoloc) {
    shares.removeIf(s -> s.edition.equals(edition) && s.sharerId.equals(sharerId) && s.targetId.equals(targetId));
    shares.add(new Share(edition, sharerId, targetId, geoloc));
  }

  /** The place [sharerId] shares with [targetId] (its geoloc JSON), or null. */
  public synchronized JsonObject sharedWith(String sharerId, String targetId) {
    for (Share s : shares) {
      if (s.sharerId.equals(sharerId) && s.targetId.equals(targetId)) return JsonParser.parseString(s.geoloc).getAsJsonObject();
    }
    return null;
  }

  private synchronized Share latestOf(String edition, String sharerId) {
    for (int i = shares.size() - 1; i >= 0; i--) {
      Share s = shares.get(i);
      if (s.edition.equals(edition) && s.sharerId.equals(sharerId)) return s;
    }
    return null;
  }

  // --- endpoints

  /** POST sharelocation (form edition, user_id, udid, target_user_id, geoloc): status LOCATION_SHARED once kept. */
  void shareLocation(Backend.Exchange ex) {
    Accounts.Account sharer = backend.accounts.byId(ex.param("user_id"));
    String edition = ex.param("edition"), target = ex.param("target_user_id"), geoloc = ex.param("geoloc");
    if (sharer == null || edition == null || target == null || target.isEmpty() || geoloc == null || geoloc.isEmpty()) {
      ex.json(400, Backend.obj("status", "LOCATION_NOT_SHARED"));
      return;
    }
    share(edition, sharer.id, target, geoloc);
    ex.json(200, Backend.obj("status", LOCATION_SHARED));
  }

  /** GET userinfo?user=&edition= : the sharer's name and links with the place they shared last; empty when none. */
  void userInfo(Backend.Exchange ex) {
    Accounts.Account sharer = backend.accounts.byId(ex.param("user"));
    Share last = sharer == null ? null : latestOf(ex.param("edition"), sharer.id);
    if (last == null) {
      ex.text(404, "");
      return;
    }
    JsonObject info = Backend.obj("sharer_full_name", sharer.firstName + " " + sharer.lastName,
        "sharer_photo_url", "", "sharer_profile_url", "", "geoloc", last.geoloc, "booth_id", null);
    ex.json(200, info);
  }
}
