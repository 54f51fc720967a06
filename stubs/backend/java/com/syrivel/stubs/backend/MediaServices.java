// Local stand-in for the event's media and push services: the video provider's player configuration
// (GET video/<id>/config, its HLS CDNs), the video files, and the push server's device registry
// (POST rest/registry/device, as the AeroGear push client sends it) with its metrics of opened messages
// (PUT rest/registry/device/pushMessage/<id>).
package com.syrivel.stubs.backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Videos and push registrations; every method answers from the maps below. */
public final class MediaServices {

  /** The CDNs each video's configuration lists, the default one last (the app picks the default). */
  static final String[] CDNS = {"akfire_interconnect_quic", "fastly_skyfire"};
  static final String DEFAULT_CDN = "fastly_skyfire";

  /** A short MP4 file: its file-type box alone (Media3 does not decode under Robolectric). */
  public static final byte[] EMPTY_MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
      'i', 's', 'o', 'm', 'm', 'p', '4', '2'};

  private final Backend backend;
  /** video id -> title and file content. */
  private final Map<String, String> titles = new LinkedHashMap<>();
  private final Map<String, byte[]> files = new LinkedHashMap<>();
  /** push variant id -> its secret. */
  private final Map<String, String> variants = new LinkedHashMap<>();
  /** The push registrations received: the device's fields as sent, with variantId. */
  private final List<JsonObject> registrations = new ArrayList<>();
  /** The ids of the push messages that the app reported opened. */
  private final List<String> openedMessages = new ArrayList<>();

  MediaServices(Backend backend) {
    this.backend = backend;
  }

  /** Serves a video [id] at video/<id>/file (and at each CDN's URL of its configuration). */
  public synchronized void addVideo(String id, String title, byte[] content) {
    titles.put(id, title);
    files.put(id, content);
  }

  /** The URL of video [id]'s stream on [cdn] (its HLS URL in the configuration). */
  public String streamUrl(String id, String cdn) {
    return backend.baseUrl() + "/video/" + id + "/file?cdn=" + cdn;
  }

  /** Accepts registrations of push variant [id] authenticated with [secret]. */
  public synchronized void addVariant(String id, String secret) {
    variants.put(id, secret);
  }

  public synchronized List<JsonObject> registrations() {
    return new ArrayList<>(registrations);
  }

  public synchronized List<String> openedMessages() {
    return new ArrayList<>(openedMessages);
  }

  // --- endpoints

  /** GET video/<id>/config : the player configuration, with its HLS CDNs. */
  synchronized void config(Backend.Exchange ex, String id) {
    if (!titles.containsKey(id)) {
      ex.text(404, "No video " + id);
      return;
    }
    JsonObject cdns = new JsonObject();
    for (String cdn : CDNS) cdns.add(cdn, Backend.obj("url", streamUrl(id, cdn), "origin", "local"));
    JsonObject hls = Backend.obj("separate_av", false, "default_cdn", DEFAULT_CDN, "cdns", cdns);
    JsonObject request = Backend.obj("country", "FR", "lang", "en", "timestamp", Backend.now(),
        "files", Backend.obj("hls", hls));
    ex.json(200, Backend.obj("request", request,
        "video", Backend.obj("id", Integer.parseInt(id), "title", titles.get(id), "duration", 1)));
  }

  /** GET video/<id>/file : the video's content. */
  synchronized void file(Backend.Exchange ex, String id) {
    byte[] content = files.get(id);
    if (content == null) {
      ex.text(404, "No video " + id);
      return;
    }
    ex.contentType = "video/mp4";
    ex.out = content;
  }

  /** POST rest/registry/device : registers a device for the variant of the Basic credentials (variant id, secret). */
  synchronized void register(Backend.Exchange ex) {
    String variantId = variantOf(ex);
    if (variantId == null) return;
    JsonObject device = JsonParser.parseString(ex.body).getAsJsonObject();
    device.addProperty("variantId", variantId);
    registrations.removeIf(r -> r.get("variantId").getAsString().equals(variantId)
        && r.get("deviceToken").equals(device.get("deviceToken")));
    registrations.add(device);
    ex.json(200, device);
  }

  /** PUT rest/registry/device/pushMessage/<id> : the device's user opened push message [id]. */
  synchronized void opened(Backend.Exchange ex, String id) {
    if (variantOf(ex) == null) return;
    openedMessages.add(id);
    ex.json(200, Backend.obj("pushMessageId", id));
  }

  /** The variant id of the request's Basic credentials (variant id, secret), or null once it answered 401. */
  private String variantOf(Backend.Exchange ex) {
    String auth = String.valueOf(ex.header("Authorization"));
    String[] credentials = auth.startsWith("Basic ")
        ? new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2)
        : new String[0];
    if (credentials.length != 2 || !credentials[1].equals(variants.get(credentials[0]))) {
      ex.text(401, "Unauthorized");
      return null;
    }
    return credentials[0];
  }
}
