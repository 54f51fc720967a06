// Local stand-in for the event's backend services: accounts, OAuth check, register-and-login,
// guest tokens and account deletion, with JWT-shaped tokens.
package com.syrivel.stubs.backend;

import com.google.gson.JsonObject;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/** Accounts (edition user = community user, one id) and the tokens issued to them. */
public final class Accounts {

  /** One person. The id is numeric text: it is the edition user id and the community uid. */
  public static final class Account {
    public final String id;
    public final String login;
    public String firstName, lastName, email, jobTitle, employerName, bio;
    /** The profile's social links (its urls named "social"). */
    public final List<String> socialUrls = new ArrayList<>();
    public final boolean guest;

    Account(String id, String login, String firstName, String lastName, String email, boolean guest) {
      this.id = id;
      this.login = login;
      this.firstName = firstName;
      this.lastName = lastName;
      this.email = email;
      this.guest = guest;
    }
  }

  private final Backend backend;
  private final Map<String, Account> byId = new LinkedHashMap<>();
  private final Map<String, Account> byToken = new HashMap<>();
  private final Set<String> revoked = new HashSet<>();
  private final byte[] secret = ("stand-in-" + System.nanoTime()).getBytes(StandardCharsets.UTF_8);
  private int nextId = 1001;
  private long nonce;
  /** The community code put into tokens (JWT "c"). */
  public String communityCode = "demo";

  Accounts(Backend backend) {
    this.backend = backend;
  }

  /** Adds (or returns the existing) account with this login. */
  public synchronized Account addAccount(String login, String firstName, String lastName, String email, String jobTitle, String employer) {
    Account a = byLogin(login);
    if (a == null) {
      a = new Account(String.valueOf(nextId++), login, firstName, lastName, email, false);
      byId.put(a.id, a);
    }
    a.jobTitle = jobTitle;
    a.employerName = employer;
    return a;
  }

  public synchronized Account byLogin(String login) {
    for (Account a : byId.values()) if (login != null && login.equals(a.login)) return a;
    return null;
  }

  public synchronized Account byId(String id) {
    return id == null ? null : byId.get(id);
  }

  /** The account a token was issued to, or null (unknown, revoked or deleted). */
  public synchronized Account byToken(String token) {
    if (token == null) return null;
    if (token.startsWith("Bearer ")) token = token.substring(7);
    return byToken.get(token.trim());
  }

  public synchronized List<Account> members() {
    List<Account> list = new ArrayList<>();
    for (Account a : byId.values()) if (!a.guest) list.add(a);
    return list;
  }

  /** A new JWT-shaped token (header.payload.signature, base64url; payload r, c, u, iat as strings). */
  public synchronized String issueToken(Account a) {
    return issueToken(a, communityCode);
  }

  synchronized String issueToken(Account a, String code) {
    Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
    String header = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
    JsonObject payload = Backend.obj("r", a.guest ? "guest" : "user", "c", code, "u", a.id,
        "iat", String.valueOf(Backend.now()), "jti", String.valueOf(++nonce));
    String body = b64.encodeToString(Backend.GSON.toJson(payload).getBytes(StandardCharsets.UTF_8));
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(secret, "HmacSHA256"));
      String token = header + "." + body + "." + b64.encodeToString(mac.doFinal((header + "." + body).getBytes(StandardCharsets.UTF_8)));
      byToken.put(token, a);
      return token;
    } catch (Exception e) {
      throw new IllegalStateException(e);
    }
  }

  // --- endpoints

  /** GET check?token=&login_provider_id=&edition_code= : the state of an app token. */
  void check(Backend.Exchange ex) {
    String token = ex.param("token");
    Account a = byToken(token);
    String state = a != null ? "VALID_CREDENTIAL"
        : token != null && revokedToken(token) ? "REVOKED_CREDENTIAL" : "INVALID_CREDENTIAL";
    String authUrl = backend.baseUrl() + "/oauth/authorize?edition_code=" + enc(ex.param("edition_code"))
        + "&login_provider_id=" + enc(ex.param("login_provider_id"));
    JsonObject user = a == null ? null : Backend.obj("id", a.id, "backingType", "registered",
        "firstName", a.firstName, "lastName", a.lastName, "nickName", a.firstName);
    ex.json(200, Backend.obj("credentialState", state, "authUrl", authUrl, "user", user, "providerExtraData", new JsonObject()));
  }

  /**
   * GET oauth/authorize: the provider's login page, which signs in at once (the account given by
   * login=, else the first member, else a new one) and redirects (303) to the app's end-of-flow
   * smart action.
   */
  void authorize(Backend.Exchange ex) {
    String login = ex.param("login");
    Account a;
    synchronized (this) {
      a = login != null && !login.isEmpty() ? byLogin(login) : members().stream().findFirst().orElse(null);
      if (a == null) a = addAccount(login != null && !login.isEmpty() ? login : "visitor", "Demo", "Visitor", null, null, null);
    }
    ex.status = 303;
    ex.location = endFlowUrl(ex.param("edition_code"), ex.param("login_provider_id"), a);
    ex.text(303, "See " + ex.location);
  }

  /** POST oauth-provider/sherpa-ajax/do-register-and-login (form edition_code, login_provider_id, login). */
  void registerAndLogin(Backend.Exchange ex) {
    String login = ex.param("login");
    if (login == null || login.isEmpty()) {
      ex.json(400, Backend.obj("success", false, "message", "login is missing", "userId", "", "endFlowUrl", "", "communityToken", null));
      return;
    }
    Account a;
    synchronized (this) {
      a = byLogin(login);
      if (a == null) a = addAccount(login, "Visitor", login.length() > 6 ? login.substring(0, 6) : login, null, null, null);
    }
    String communityToken = issueToken(a);
    ex.json(200, Backend.obj("success", true, "message", "Registered and logged in", "userId", a.id,
        "endFlowUrl", endFlowUrl(ex.param("edition_code"), ex.param("login_provider_id"), a), "communityToken", communityToken));
  }

  private String endFlowUrl(String editionCode, String providerId, Account a) {
    return (editionCode == null || editionCode.isEmpty() ? "demo" : editionCode) + "://endoauthflow?success=true&token=" + issueToken(a)
        + "&login_provider_id=" + enc(providerId) + "&community_token=" + issueToken(a);
  }

  /** POST guest/token?communityCode= : a token for a new guest. */
  void guestToken(Backend.Exchange ex) {
    Account guest;
    synchronized (this) {
      guest = new Account(String.valueOf(nextId++), null, "Guest", "", null, true);
      byId.put(guest.id, guest);
    }
    String code = ex.param("communityCode");
    ex.json(200, Backend.obj("uid", guest.id, "token", issueToken(guest, code == null || code.isEmpty() ? communityCode : code)));
  }

  /** DELETE delete/user (form edition, token): removes the account and everything it owns. */
  void deleteUser(Backend.Exchange ex) {
    Account a = byToken(ex.param("token"));
    if (a == null) {
      ex.json(401, Backend.obj("result", "error", "error", "Unknown token"));
      return;
    }
    synchronized (this) {
      byId.remove(a.id);
      byToken.entrySet().removeIf(e -> {
        if (e.getValue() != a) return false;
        revoked.add(e.getKey());
        return true;
      });
    }
    backend.editions.forget(a.id);
    backend.community.forget(a.id);
    ex.json(200, Backend.obj("result", "success"));
  }

  synchronized boolean revokedToken(String token) {
    return revoked.contains(token);
  }


  static String enc(String s) {
    return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
  }
}
