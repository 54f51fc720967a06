// Local stand-in for the event's backend services (edition webservices, accounts, user data,
// statistics, community aggregator and chat), for tests and local runs only. It keeps its state in
// memory and answers from it.
package com.syrivel.stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.UriCompliance;
import org.eclipse.jetty.io.Content;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.Callback;
import org.eclipse.jetty.websocket.server.WebSocketUpgradeHandler;

/**
 * One HTTP server on 127.0.0.1 for every host the app talks to. Endpoints are matched by the end of
 * their path, so any base-URL prefix works; websocket upgrades on any path
 * speak the "graphql-ws" protocol of the chat server.
 */
public final class Backend {

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

  public final Accounts accounts = new Accounts(this);
  public final EditionServices editions = new EditionServices(this);
  public final Community community = new Community(this);
  public final MediaServices media = new MediaServices(this);
  public final PeopleFinder peopleFinder = new PeopleFinder(this);
  private final Server server = new Server();
  private final ServerConnector connector = new ServerConnector(server);

  private Backend() {
  }

  /** Starts a stand-in on 127.0.0.1:port (0 = a free port), loading the sample edition if found. */
  public static Backend start(int port) throws Exception {
    Backend backend = new Backend();
    backend.editions.loadProject(projectDir());
    backend.connector.setHost("127.0.0.1");
    backend.connector.setPort(port);
    // host URLs configured with a trailing slash give "//" before the path (content/revisions), as a
    // front server that merges slashes would take them
    backend.connector.getConnectionFactory(HttpConnectionFactory.class).getHttpConfiguration()
        .setUriCompliance(UriCompliance.DEFAULT.with("EMPTY_SEGMENTS", UriCompliance.Violation.AMBIGUOUS_EMPTY_SEGMENT));
    backend.server.addConnector(backend.connector);
    WebSocketUpgradeHandler ws = WebSocketUpgradeHandler.from(backend.server, container ->
        container.addMapping("/*", (request, response, callback) -> {
          if (request.getSubProtocols().contains("graphql-ws")) response.setAcceptedSubProtocol("graphql-ws");
          return backend.community.newSocket();
        }));
    ws.setHandler(new Handler.Abstract() {
      @Override
      public boolean handle(Request request, Response response, Callback callback) {
        backend.serve(request, response, callback);
        return true;
      }
    });
    backend.server.setHandler(ws);
    backend.server.start();
    return backend;
  }

  public int port() {
    return connector.getLocalPort();
  }

  /** Takes the server off the network (connections refused, open sockets closed) or back on it; its state stays. */
  public void offline(boolean off) throws Exception {
    if (off) connector.stop();
    else connector.start();
  }

  /** http://127.0.0.1:port (no trailing slash). */
  public String baseUrl() {
    return "http://127.0.0.1:" + port();
  }

  public void stop() throws Exception {
    community.closeSockets();
    server.stop();
  }

  /** Starts the stand-in (port from args[0], default 8080) with demo people and serves until killed. */
  public static void main(String[] args) throws Exception {
    Backend backend = start(args.length > 0 && !args[0].isBlank() ? Integer.parseInt(args[0].trim()) : 8080);
    backend.seedDemo();
    System.out.println("Backend stand-in listening on " + backend.baseUrl() + "/");
    backend.server.join();
  }

  /** Three attendees, a QR code, a video and the sample's push variant, so that a person can try the screens. */
  public void seedDemo() {
    accounts.addAccount("alex", "Alex", "Martin", "alex.martin@example.org", "Product manager", "Northwind");
    accounts.addAccount("sam", "Sam", "Lee", "sam.lee@example.org", "Engineer", "Contoso");
    accounts.addAccount("jordan", "Jordan", "Diaz", "jordan.diaz@example.org", "Buyer", "Fabrikam");
    editions.addQrCode("DEMOEXPO-EX-1001", "Demo exhibitor", "Booth A1", "exhibitor", 1, 1, 10);
    media.addVideo("1001", "Opening keynote", MediaServices.EMPTY_MP4);
    media.addVariant("demo-android-variant", "demo-android-secret");
  }

  // --- HTTP

  /** One request as the handlers see it. */
  static final class Exchange {
    String method;
    String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final Map<String, String> form = new LinkedHashMap<>();
    String body = "";
    Request request;
    int status = 200;
    String contentType = "application/json; charset=utf-8";
    byte[] out = new byte[0];
    String location;

    String header(String name) {
      return request.getHeaders().get(name);
    }

    Iterable<String> headers(String name) {
      return request.getHeaders().getValuesList(name);
    }

    String param(String name) {
      String v = query.get(name);
      return v != null ? v : form.get(name);
    }

    Exchange json(int status, Object value) {
      this.status = status;
      this.out = (value instanceof JsonElement ? GSON.toJson((JsonElement) value) : GSON.toJson(value)).getBytes(StandardCharsets.UTF_8);
      return this;
    }

    Exchange text(int status, String text) {
      this.status = status;
      this.contentType = "text/plain; charset=utf-8";
      this.out = text.getBytes(StandardCharsets.UTF_8);
      return this;
    }
  }

  private void serve(Request request, Response response, Callback callback) {
    Exchange ex = new Exchange();
    ex.request = request;
    ex.method = request.getMethod();
    String path = request.getHttpURI().getPath();
    ex.path = path.length() > 1 && path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
    parseParams(request.getHttpURI().getQuery(), ex.query);
    try {
      ex.body = Content.Source.asString(request, StandardCharsets.UTF_8);
      String type = String.valueOf(request.getHeaders().get(HttpHeader.CONTENT_TYPE));
      if (type.startsWith("application/x-www-form-urlencoded") && !ex.body.startsWith("data=[")) parseParams(ex.body, ex.form);
      route(ex);
    } catch (Exception e) {
      e.printStackTrace();
      JsonObject error = new JsonObject();
      error.addProperty("result", "error");
      error.addProperty("error", String.valueOf(e));
      ex.json(500, error);
    }
    response.setStatus(ex.status);
    response.getHeaders().put(HttpHeader.CONTENT_TYPE, ex.contentType);
    if (ex.location != null) response.getHeaders().put(HttpHeader.LOCATION, ex.location);
    response.write(true, ByteBuffer.wrap(ex.out), callback);
  }

  private void route(Exchange ex) throws Exception {
    String p = ex.path;
    boolean get = ex.method.equals("GET"), post = ex.method.equals("POST");
    if (get && p.endsWith("/container/manifest")) editions.manifest(ex);
    else if (get && p.endsWith("/container/branch-packages")) editions.branchPackages(ex);
    else if (get && p.startsWith("/packages/")) editions.packageFile(ex);
    else if (get && p.endsWith("/check")) accounts.check(ex);
    else if (get && p.endsWith("/oauth/authorize")) accounts.authorize(ex);
    else if (post && p.endsWith("/oauth-provider/sherpa-ajax/do-register-and-login")) accounts.registerAndLogin(ex);
    else if (post && p.endsWith("/services/user-data/full-sync")) editions.sync(ex, true);
    else if (post && p.endsWith("/services/user-data/partial-sync")) editions.sync(ex, false);
    else if (post && p.endsWith("/json-services/data-import/import-new-stats")) editions.importStats(ex);
    else if (get && p.endsWith("/scan/qr")) editions.scan(ex);
    else if (get && p.matches(".*/services/qr/scan/?")) editions.campaignScan(ex);
    else if (get && p.endsWith("/dynamic-aggregate/qrc/user-rank")) editions.rank(ex);
    else if (get && p.contains("/aggregate/")) editions.leaderboard(ex, p.substring(p.lastIndexOf('/') + 1));
    else if (post && p.endsWith("/services/survey/post")) editions.vote(ex);
    else if (ex.method.equals("DELETE") && p.endsWith("/delete/user")) accounts.deleteUser(ex);
    else if (get && p.endsWith("/content/revisions")) editions.revisions(ex);
    else if (get && p.contains(EditionServices.FILE_RESOURCES)) editions.fileResource(ex);
    else if (post && p.endsWith("/guest/token")) accounts.guestToken(ex);
    else if (get && p.endsWith("/json-services/messaging/unread-count")) community.unreadCount(ex);
    else if (post && p.endsWith("/graphqlb")) community.aggregator(ex);
    else if (post && p.endsWith("/graphql")) community.chat(ex);
    else if (get && p.matches(".*/video/[^/]+/config")) media.config(ex, p.split("/")[p.split("/").length - 2]);
    else if (get && p.matches(".*/video/[^/]+/file")) media.file(ex, p.split("/")[p.split("/").length - 2]);
    else if (post && p.endsWith("/rest/registry/device")) media.register(ex);
    else if (ex.method.equals("PUT") && p.contains("/rest/registry/device/pushMessage/")) media.opened(ex, p.substring(p.lastIndexOf('/') + 1));
    else if (post && p.endsWith("/sharelocation")) peopleFinder.shareLocation(ex);
    else if (get && p.endsWith("/userinfo")) peopleFinder.userInfo(ex);
    else ex.text(404, "No stand-in endpoint for " + ex.method + " " + ex.path);
  }

  static void parseParams(String raw, Map<String, String> into) {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }

  /** The project folder: -Dbackend.basedir, else the working directory or the nearest parent holding pom.xml. */
  static Path projectDir() {
    String configured = System.getProperty("backend.basedir");
    if (configured != null && !configured.isBlank()) return Paths.get(configured);
    Path dir = Paths.get("").toAbsolutePath();
    for (Path d = dir; d != null; d = d.getParent()) {
      if (Files.exists(d.resolve("pom.xml")) && Files.isDirectory(d.resolve("src/main/assets"))) return d;
    }
    return dir;
  }

  static long now() {
    return System.currentTimeMillis() / 1000;
  }

  static JsonObject obj(Object... keyValues) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < keyValues.length; i += 2) {
      Object v = keyValues[i + 1];
      String k = (String) keyValues[i];
      if (v == null) o.add(k, com.google.gson.JsonNull.INSTANCE);
      else if (v instanceof JsonElement) o.add(k, (JsonElement) v);
      else if (v instanceof Number) o.addProperty(k, (Number) v);
      else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
      else o.addProperty(k, v.toString());
    }
    return o;
  }
}
