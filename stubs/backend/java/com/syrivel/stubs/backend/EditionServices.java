// Local stand-in for the event's backend services: edition manifest and packages, user-data sync,
// statistics import, QR scan lookup and campaign scans, rank, votes, database revisions and managed files (ad images).
package com.syrivel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.GZIPOutputStream;
import javax.imageio.ImageIO;

/** Edition-side services; every method answers from the maps below. */
public final class EditionServices {

  /** The sample edition's fileResourcesPath (configs.json), with its slashes. */
  static final String FILE_RESOURCES = "/public/var/";

  private final Backend backend;
  /** Container settings served in the manifest (defaults from src/main/assets/ContainerConfig.json). */
  public final JsonObject container = Backend.obj("containerId", "democontainer", "containerCode", "democontainer",
      "title", "Demo container", "directActivTouchLaunchEdition", null, "assetsContainerEditionCode", null);
  private final Map<String, JsonObject> editions = new LinkedHashMap<>();
  /** edition code -> folder holding <branch>/<package file>. */
  private final Map<String, Path> packageRoots = new HashMap<>();
  /** user id -> sherpa_key -> row (columns as sent, with last_sync_dt = the server's sync time). */
  private final Map<String, Map<String, JsonObject>> userData = new HashMap<>();
  private final Map<String, Long> lastSync = new HashMap<>();
  private final List<JsonObject> statistics = new ArrayList<>();
  /** QR code -> what a scan gives (plStr1, plStr2, targetType, targetId, plInt1, points). */
  private final Map<String, JsonObject> qrCodes = new LinkedHashMap<>();
  /** edition -> user id -> codes scanned. */
  private final Map<String, Map<String, Set<String>>> scans = new HashMap<>();
  /** Landing-page campaign code -> what its scan answers (message, smartActionToExecuteAfterScan); and the scans received. */
  private final Map<String, JsonObject> campaigns = new LinkedHashMap<>();
  private final List<JsonObject> campaignScans = new ArrayList<>();
  /** "votingType/targetId" -> voters (user id, else device id). */
  private final Map<String, Set<String>> votes = new LinkedHashMap<>();
  /** "showCode/lang" -> revisions in order; each is its SQL statements. */
  private final Map<String, List<List<String>>> revisions = new HashMap<>();
  /** Managed files (ad images) under the file-resources path: "k/e/y/0/<filename>" -> content. */
  private final Map<String, byte[]> fileResources = new HashMap<>();

  EditionServices(Backend backend) {
    this.backend = backend;
  }

  // --- seeding

  /**
   * Loads the container settings and each src/main/assets/packages/code/branch/branch-packages.json with target/assets/packages
   * files, then each edition of target/backend-packages/code/branch/ (branch-packages.json and package files), and
   * one revision of the sample show database.
   */
  public synchronized void loadProject(Path project) throws IOException {
    Path config = project.resolve("src/main/assets/ContainerConfig.json");
    if (Files.exists(config)) {
      JsonObject c = JsonParser.parseString(Files.readString(config)).getAsJsonObject();
      for (String k : new String[]{"containerId", "directActivTouchLaunchEdition", "assetsContainerEditionCode"}) {
        if (c.has(k)) container.add(k, c.get(k));
      }
      if (c.has("containerId")) container.add("containerCode", c.get("containerId"));
    }
    // the editions bundled with the app, then those that only this backend serves (packed by pack-edition.py)
    loadEditions(project.resolve("src/main/assets/packages"), project.resolve("target/assets/packages"));
    loadEditions(project.resolve("target/backend-packages"), project.resolve("target/backend-packages"));
    // the first content update of the sample show: a manual sync renames a session
    addRevision("demo", "", "UPDATE session SET name = 'Cobots on the Line: Live Demo' WHERE id = 2;");
    addPromoImages(project.resolve("src/main/edition/demo/main/sqlite/en_US/show.sql"));
  }

  /** A placeholder image of the declared size for each purchased_promo_image row of a show database's SQL. */
  private void addPromoImages(Path showSql) throws IOException {
    if (!Files.exists(showSql)) return;
    Matcher m = Pattern.compile("INSERT INTO purchased_promo_image VALUES \\(\\d+, \\d+, '([^']+)', '([^']{4,})', (\\d+), (\\d+)")
        .matcher(Files.readString(showSql));
    while (m.find()) {
      BufferedImage image = new BufferedImage(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)), BufferedImage.TYPE_INT_RGB);
      Graphics2D g = image.createGraphics();
      g.setColor(new Color(m.group(2).hashCode() & 0xFFFFFF));
      g.fillRect(0, 0, image.getWidth(), image.getHeight());
      g.dispose();
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      ImageIO.write(image, "png", png);
      String key = m.group(2);
      addFileResource(key.charAt(0) + "/" + key.charAt(1) + "/" + key.charAt(2) + "/" + key.charAt(3) + "/" + m.group(1), png.toByteArray());
    }
  }

  /** Serves a managed file at <file resources path>/<path>. */
  public synchronized void addFileResource(String path, byte[] content) {
    fileResources.put(path, content);
  }

  /** Serves each code/branch/branch-packages.json under dir, its packages from packages/code/branch/. */
  private void loadEditions(Path dir, Path packages) throws IOException {
    if (!Files.isDirectory(dir)) return;
    try (Stream<Path> files = Files.walk(dir)) {
      for (Path f : (Iterable<Path>) files.filter(p -> p.getFileName().toString().equals("branch-packages.json")).sorted()::iterator) {
        JsonObject edition = JsonParser.parseString(Files.readString(f)).getAsJsonObject();
        addEdition(edition, packages.resolve(edition.get("code").getAsString()));
      }
    }
  }

  /** Serves an edition (the Edition JSON of branch-packages.json); its packages are root/<branch>/<file name of the url>. */
  public synchronized void addEdition(JsonObject edition, Path root) {
    editions.put(edition.get("code").getAsString(), edition);
    packageRoots.put(edition.get("code").getAsString(), root);
  }

  /** Makes an edition need app versionCode [version] or later, with the store page of the app that meets it (both served in the manifest). */
  public synchronized void setMinimumAppVersion(String code, int version, String storeUrl) {
    editions.get(code).addProperty("minimumAppVersion", version);
    editions.get(code).addProperty("storeUrl", storeUrl);
  }

  public synchronized void addQrCode(String code, String plStr1, String plStr2, String targetType, int targetId, int plInt1, int points) {
    qrCodes.put(code, Backend.obj("plStr1", plStr1, "plStr2", plStr2, "targetType", targetType, "targetId", targetId, "plInt1", plInt1, "points", points));
  }

  /** Adds the next revision of a show database (lang "" = every language); returns its id. */
  public synchronized int addRevision(String showCode, String lang, String... sql) {
    List<List<String>> list = revisions.computeIfAbsent(showCode + "/" + lang, k -> new ArrayList<>());
    list.add(List.of(sql));
    return list.size();
  }

  public synchronized List<JsonObject> statistics() {
    return new ArrayList<>(statistics);
  }

  public synchronized Map<String, JsonObject> userData(String userId) {
    return new LinkedHashMap<>(userData.getOrDefault(userId, Map.of()));
  }

  /** The codes [userId] scanned at [edition] (its code in any case). */
  public synchronized Set<String> scannedCodes(String edition, String userId) {
    return new LinkedHashSet<>(scansOf(edition).getOrDefault(userId, Set.of()));
  }

  public synchronized void addCampaign(String campaign, String message, String smartAction) {
    campaigns.put(campaign, Backend.obj("message", message, "smartActionToExecuteAfterScan", smartAction));
  }

  /** The landing-page codes scanned (campaign, id, user_id, locale), oldest first. */
  public synchronized List<JsonObject> campaignScans() {
    return new ArrayList<>(campaignScans);
  }

  public synchronized int voteCount(String votingType, String targetId) {
    return votes.getOrDefault(votingType + "/" + targetId, Set.of()).size();
  }

  synchronized void forget(String userId) {
    userData.remove(userId);
    lastSync.remove(userId);
    for (Map<String, Set<String>> m : scans.values()) m.remove(userId);
    for (Set<String> voters : votes.values()) voters.remove(userId);
  }


  // --- manifest, packages

  synchronized void manifest(Backend.Exchange ex) {
    String id = ex.param("container");
    if (id != null && !id.equals(container.get("containerId").getAsString())) {
      ex.json(404, Backend.obj("error", "Unknown container " + id));
      return;
    }
    JsonArray list = new JsonArray();
    for (JsonObject e : editions.values()) list.add(served(e, null));
    ex.json(200, Backend.obj("manifestVersion", "1", "manifestUrl", backend.baseUrl() + ex.path + "?container=" + Accounts.enc(id),
        "container", container, "editions", list));
  }

  synchronized void branchPackages(Backend.Exchange ex) {
    JsonObject e = editions.get(ex.param("edition"));
    if (e == null) ex.json(404, Backend.obj("error", "Unknown edition " + ex.param("edition")));
    else ex.json(200, served(e, ex.param("branch")));
  }

  /** A copy of the edition (only the named branch, if it has it) with package urls on this server and real sizes and sha1. */
  private JsonObject served(JsonObject edition, String branch) {
    JsonObject copy = edition.deepCopy();
    JsonArray branches = new JsonArray();
    for (JsonElement b : copy.getAsJsonArray("branches")) {
      if (branch == null || branch.isEmpty() || branch.equals(b.getAsJsonObject().get("githubBranch").getAsString())) branches.add(b);
    }
    if (branches.size() > 0) copy.add("branches", branches);
    String code = copy.get("code").getAsString();
    // thumbnails named relative to the edition's folder are served beside its packages
    JsonArray images = new JsonArray();
    for (JsonElement i : copy.getAsJsonArray("images")) {
      images.add(i.getAsString().startsWith("http") ? i.getAsString() : backend.baseUrl() + "/packages/" + code + "/" + i.getAsString());
    }
    copy.add("images", images);
    for (JsonElement b : copy.getAsJsonArray("branches")) {
      String name = b.getAsJsonObject().get("githubBranch").getAsString();
      for (JsonElement p : b.getAsJsonObject().getAsJsonArray("packages")) {
        JsonObject pkg = p.getAsJsonObject();
        String url = pkg.get("url").getAsString();
        String file = url.substring(url.lastIndexOf('/') + 1);
        pkg.addProperty("url", backend.baseUrl() + "/packages/" + code + "/" + name + "/" + file);
        Path f = packageFile(code + "/" + name + "/" + file);
        if (f != null && Files.isRegularFile(f)) {
          try {
            byte[] bytes = Files.readAllBytes(f);
            pkg.addProperty("byteSize", bytes.length);
            pkg.addProperty("sha1", hex(MessageDigest.getInstance("SHA-1").digest(bytes)));
          } catch (Exception ignored) {
            // keep the declared values
          }
        }
      }
    }
    return copy;
  }

  void packageFile(Backend.Exchange ex) throws IOException {
    Path f = packageFile(URLDecoder.decode(ex.path.substring("/packages/".length()), StandardCharsets.UTF_8));
    if (f == null || !Files.isRegularFile(f)) {
      ex.text(404, "No package " + ex.path + (f == null ? "" : " (build the app first: " + f + ")"));
      return;
    }
    ex.out = Files.readAllBytes(f);
    ex.contentType = f.toString().endsWith(".png") ? "image/png" : "application/zip";
  }

  /** code/branch/file: a package; code/file: a file beside the edition's branches (its thumbnail). */
  private synchronized Path packageFile(String codeBranchFile) {
    String[] p = codeBranchFile.split("/");
    Path root = packageRoots.get(p[0]);
    if (p.length == 2 && root != null && !p[1].startsWith(".")) return root.resolve(p[1]);
    return p.length != 3 || root == null || p[1].startsWith(".") || p[2].startsWith(".") ? null : root.resolve(p[1]).resolve(p[2]);
  }

  /** GET <fileResourcesPath>/k/e/y/0/<filename> : a managed file. */
  synchronized void fileResource(Backend.Exchange ex) {
    byte[] content = fileResources.get(ex.path.substring(ex.path.indexOf(FILE_RESOURCES) + FILE_RESOURCES.length()));
    if (content == null) {
      ex.text(404, "No file " + ex.path);
      return;
    }
    ex.out = content;
    ex.contentType = "application/octet-stream";
  }

  // --- user data

  /** POST services/user-data/{full,partial}-sync/?jwt= with form data = {dirty_records, record_timestamps}. */
  void sync(Backend.Exchange ex, boolean full) {
    Accounts.Account a = backend.accounts.byToken(ex.param("jwt"));
    if (a == null) {
      ex.json(200, Backend.obj("result", "error", "transactions", new JsonArray(),
          "credentialState", "INVALID_CREDENTIAL", "error", "Unknown or expired token"));
      return;
    }
    JsonObject data = ex.param("data") == null || ex.param("data").isEmpty() ? new JsonObject()
        : JsonParser.parseString(ex.param("data")).getAsJsonObject();
    List<String> sql = new ArrayList<>();
    synchronized (this) {
      long time = Math.max(Backend.now(), lastSync.getOrDefault(a.id, 0L) + 1);
      lastSync.put(a.id, time);
      Map<String, JsonObject> rows = userData.computeIfAbsent(a.id, k -> new LinkedHashMap<>());
      Set<String> sent = new LinkedHashSet<>();
      for (JsonElement d : data.has("dirty_records") ? data.getAsJsonArray("dirty_records") : new JsonArray()) {
        JsonObject row = d.getAsJsonObject().deepCopy();
        if (!row.has("sherpa_key") || row.get("sherpa_key").isJsonNull()) continue;
        String key = row.get("sherpa_key").getAsString();
        row.remove("id");
        row.addProperty("user_id", a.id);
        row.addProperty("last_sync_dt", time);
        rows.put(key, row);
        sent.add(key);
        sql.add("UPDATE user_data SET last_sync_dt = " + time + ", user_id = " + quote(a.id) + " WHERE sherpa_key = " + quote(key));
      }
      if (full) {
        Map<String, Long> known = new HashMap<>();
        for (JsonElement t : data.has("record_timestamps") ? data.getAsJsonArray("record_timestamps") : new JsonArray()) {
          JsonObject o = t.getAsJsonObject();
          long ts = o.get("timestamp").isJsonNull() ? 0 : Long.parseLong(o.get("timestamp").getAsString());
          if (o.has("sherpa_keys")) for (JsonElement k : o.getAsJsonArray("sherpa_keys")) known.put(k.getAsString(), ts);
        }
        for (Map.Entry<String, JsonObject> r : rows.entrySet()) {
          long serverTime = r.getValue().get("last_sync_dt").getAsLong();
          if (!sent.contains(r.getKey()) && known.getOrDefault(r.getKey(), -1L) < serverTime) sql.add(insert("user_data", r.getValue()));
        }
        sql.add(insert("users", Backend.obj("id", a.id, "login", a.login, "first_name", a.firstName, "last_name", a.lastName, "email", a.email)));
      }
    }
    JsonArray transaction = new JsonArray();
    sql.forEach(transaction::add);
    JsonArray transactions = new JsonArray();
    transactions.add(transaction);
    ex.json(200, Backend.obj("result", "success", "transactions", transactions, "credentialState", "VALID_CREDENTIAL", "error", null));
  }

  private static String insert(String table, JsonObject row) {
    StringBuilder cols = new StringBuilder(), values = new StringBuilder();
    for (Map.Entry<String, JsonElement> e : row.entrySet()) {
      if (!e.getKey().matches("[A-Za-z0-9_]+")) continue;
      cols.append(cols.length() == 0 ? "" : ", ").append(e.getKey());
      values.append(values.length() == 0 ? "" : ", ").append(e.getValue().isJsonNull() ? "NULL" : quote(e.getValue().getAsString()));
    }
    return "INSERT OR REPLACE INTO " + table + " (" + cols + ") VALUES (" + values + ")";
  }

  static String quote(String s) {
    return s == null ? "NULL" : "'" + s.replace("'", "''") + "'";
  }

  // --- statistics

  /** POST json-services/data-import/import-new-stats/ with body data=[events] (raw or url-encoded), or a JSON body. */
  void importStats(Backend.Exchange ex) {
    String body = ex.body.startsWith("data=") ? ex.body.substring(5) : ex.body;
    JsonElement parsed = JsonParser.parseString(body.startsWith("%5B") ? URLDecoder.decode(body, StandardCharsets.UTF_8) : body);
    JsonArray events = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
    if (!parsed.isJsonArray()) events.add(parsed);
    synchronized (this) {
      for (JsonElement e : events) {
        JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : Backend.obj("value", e);
        o.addProperty("receivedAt", Backend.now());
        statistics.add(o);
      }
    }
    ex.json(200, Backend.obj("result", "success", "imported", events.size()));
  }

  // --- QR, rank, votes

  /** GET web-services/edition/scan/qr?edition=&user_id=&qr= : what the code stands for (a seeded code or an attendee's badge). */
  void scan(Backend.Exchange ex) {
    String qr = ex.param("qr") == null ? "" : ex.param("qr");
    JsonObject found;
    synchronized (this) {
      found = qrCodes.get(qr);
    }
    if (found == null) {
      Accounts.Account person = backend.accounts.byId(qr.replaceFirst("^(?i)(BADGE|USER)[-:]", ""));
      if (person != null && !person.guest) {
        found = Backend.obj("plStr1", person.firstName + " " + person.lastName, "plStr2",
            person.employerName != null ? person.employerName : person.email, "targetType", "users",
            "targetId", Integer.parseInt(person.id), "plInt1", 2, "points", 5);
      }
    }
    if (found == null) {
      ex.json(200, Backend.obj("result", "error", "plStr1", null, "plStr2", null, "plStr3", qr, "targetId", 0,
          "targetType", "", "plInt1", 0, "error", "Unknown code"));
      return;
    }
    synchronized (this) {
      scans.computeIfAbsent(String.valueOf(ex.param("edition")), k -> new HashMap<>())
          .computeIfAbsent(String.valueOf(ex.param("user_id")), k -> new LinkedHashSet<>()).add(qr);
      if (!qrCodes.containsKey(qr)) qrCodes.put(qr, found);
    }
    JsonObject answer = found.deepCopy();
    answer.remove("points");
    answer.addProperty("result", "ok");
    answer.addProperty("plStr3", qr);
    answer.add("error", com.google.gson.JsonNull.INSTANCE);
    ex.json(200, answer);
  }

  /** GET services/qr/scan/?url=&locale=&user_id= : the legacy campaign upload of a landing-page code (url .../landing/qr/<campaign>/<id>). */
  synchronized void campaignScan(Backend.Exchange ex) {
    Matcher m = Pattern.compile("/landing/qr/([a-zA-Z0-9_-]+)/([0-9]+)").matcher(String.valueOf(ex.param("url")));
    JsonObject campaign = m.find() ? campaigns.get(m.group(1)) : null;
    if (campaign == null) {
      ex.json(200, Backend.obj("message", "", "smartActionToExecuteAfterScan", ""));
      return;
    }
    campaignScans.add(Backend.obj("campaign", m.group(1), "id", m.group(2), "user_id", ex.param("user_id"), "locale", ex.param("locale")));
    ex.json(200, campaign);
  }

  /** GET dynamic-aggregate/qrc/user-rank?edition=&user_id= : rank by points of the distinct codes scanned (the edition's code in any case). */
  synchronized void rank(Backend.Exchange ex) {
    Map<String, Set<String>> byUser = scansOf(ex.param("edition"));
    String user = String.valueOf(ex.param("user_id"));
    int mine = points(byUser.get(user));
    if (mine == 0) {
      ex.json(200, Backend.obj("result", "failure", "userRank", "", "failureReason", "No score yet for user " + user));
      return;
    }
    int rank = 1;
    for (Map.Entry<String, Set<String>> e : byUser.entrySet()) if (points(e.getValue()) > mine) rank++;
    ex.json(200, Backend.obj("result", "success", "userRank", String.valueOf(rank), "failureReason", ""));
  }

  /**
   * GET aggregate/<edition>?max=&table=&today= : the data aggregate of the scan leaderboard, as the SQL
   * transactions that refill [table] with the [max] best users (rank, name, points of their scanned codes).
   */
  synchronized void leaderboard(Backend.Exchange ex, String edition) {
    String table = String.valueOf(ex.param("table"));
    if (!table.matches("[A-Za-z_]+")) {
      ex.json(400, Backend.obj("result", "failure", "message", "Unknown table " + table));
      return;
    }
    List<Map.Entry<String, Set<String>>> users = new ArrayList<>(scansOf(edition).entrySet());
    users.sort((a, b) -> points(b.getValue()) - points(a.getValue()));
    int max = ex.param("max") == null || ex.param("max").isEmpty() ? users.size() : Integer.parseInt(ex.param("max"));
    JsonArray sql = new JsonArray();
    sql.add("DELETE FROM " + table);
    for (int i = 0; i < Math.min(max, users.size()); i++) {
      Accounts.Account person = backend.accounts.byId(users.get(i).getKey());
      String name = person == null ? users.get(i).getKey() : person.firstName + " " + person.lastName;
      sql.add("INSERT INTO " + table + " (id, rank, name, points) VALUES (" + (i + 1) + ", " + (i + 1) + ", '"
          + name.replace("'", "''") + "', " + points(users.get(i).getValue()) + ")");
    }
    JsonArray transactions = new JsonArray();
    transactions.add(sql);
    ex.json(200, Backend.obj("result", "success", "transactions", transactions));
  }

  /** The codes each user scanned at [edition] (its code in any case). */
  private Map<String, Set<String>> scansOf(String edition) {
    Map<String, Set<String>> byUser = new HashMap<>();
    scans.forEach((code, users) -> { if (code.equalsIgnoreCase(edition)) byUser.putAll(users); });
    return byUser;
  }

  private int points(Set<String> codes) {
    int sum = 0;
    if (codes != null) for (String c : codes) sum += qrCodes.containsKey(c) ? qrCodes.get(c).get("points").getAsInt() : 0;
    return sum;
  }

  /** POST services/survey/post/?code=<voting type>&locale=&udid=&user_id=&question[1]=<target id> : one vote per voter and target. */
  synchronized void vote(Backend.Exchange ex) {
    String type = ex.param("code"), target = ex.param("question[1]");
    String voter = ex.param("user_id") != null && !ex.param("user_id").isEmpty() ? ex.param("user_id") : ex.param("udid");
    if (type == null || target == null || voter == null || voter.isEmpty()) {
      ex.json(400, Backend.obj("result", "error", "message", "The vote is incomplete."));
      return;
    }
    boolean added = votes.computeIfAbsent(type + "/" + target, k -> new LinkedHashSet<>()).add(voter);
    ex.json(200, added ? Backend.obj("result", "success", "message", "Thank you for your vote.")
        : Backend.obj("result", "error", "message", "You have already voted."));
  }

  // --- revisions

  /**
   * GET content/revisions?show_code=&lang=&current_revision_id= : the JRevision stream: int 1,
   * int remote revision id, int statement count, three header strings, then the statements of
   * every newer revision as gzipped writeUTF strings.
   */
  void revisions(Backend.Exchange ex) throws IOException {
    String show = String.valueOf(ex.param("show_code")), lang = String.valueOf(ex.param("lang"));
    int current;
    try {
      current = Integer.parseInt(ex.param("current_revision_id"));
    } catch (RuntimeException e) {
      current = 0;
    }
    List<String> statements = new ArrayList<>();
    int remote;
    synchronized (this) {
      List<List<String>> list = revisions.getOrDefault(show + "/" + lang, revisions.getOrDefault(show + "/", List.of()));
      for (int i = Math.max(current, 0); i < list.size(); i++) statements.addAll(list.get(i));
      remote = Math.max(list.size(), current);
    }
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    DataOutputStream out = new DataOutputStream(bytes);
    out.writeInt(1);
    out.writeInt(remote);
    out.writeInt(statements.size());
    out.writeUTF(show);
    out.writeUTF(lang);
    out.writeUTF(URI.create(backend.baseUrl()).getHost());
    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
    try (DataOutputStream z = new DataOutputStream(new GZIPOutputStream(zipped))) {
      for (String s : statements) z.writeUTF(s);
    }
    out.write(zipped.toByteArray());
    out.flush();
    ex.out = bytes.toByteArray();
    ex.contentType = "application/octet-stream";
  }

  static String hex(byte[] b) {
    StringBuilder s = new StringBuilder();
    for (byte x : b) s.append(String.format("%02x", x));
    return s.toString();
  }
}
