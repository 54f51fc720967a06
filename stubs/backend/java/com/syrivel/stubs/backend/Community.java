// Local stand-in for the event's backend services: the community aggregator (graphqlb) and the chat
// GraphQL server (HTTP mutations, "graphql-ws" websocket subscriptions).
package com.syrivel.stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.eclipse.jetty.websocket.api.Callback;
import org.eclipse.jetty.websocket.api.Session;

/** Connections, conversations, blocks and live subscriptions. Operations are told apart by their root field. */
public final class Community {

  static final class Connection {
    final String uid, from, to;
    String linkState = "INVITED";
    boolean deleted;

    Connection(String uid, String from, String to) {
      this.uid = uid;
      this.from = from;
      this.to = to;
    }
  }

  static final class Group {
    final String uid;
    String type;
    final Set<String> users = new LinkedHashSet<>(), inactive = new LinkedHashSet<>();
    final List<JsonObject> messages = new ArrayList<>();
    /** user -> {lastReadTimestamp, hideMessageBeforeTimestamp} */
    final Map<String, long[]> states = new HashMap<>();
    final String createdTime;
    String updatedTime;
    /** The session the conversation belongs to (TargetGroup shape), null for none. */
    JsonObject target;

    Group(String uid, String type) {
      this.uid = uid;
      this.type = type;
      this.createdTime = this.updatedTime = isoNow();
    }
  }

  /** One websocket subscription: kind "events" or "eventsTyping", for one user. */
  record Subscription(Socket socket, String id, String kind, String uid) {
  }

  private final Backend backend;
  private final Map<String, Connection> connections = new LinkedHashMap<>();
  private final Map<String, Group> groups = new LinkedHashMap<>();
  private final Set<String> blocks = new HashSet<>();
  /** e-mail validation token -> {uid, email} */
  private final Map<String, String[]> emailTokens = new HashMap<>();
  private final List<Subscription> subscriptions = new CopyOnWriteArrayList<>();
  private final List<Socket> sockets = new CopyOnWriteArrayList<>();
  public String schemaCode = "demo";

  Community(Backend backend) {
    this.backend = backend;
  }

  /** A pending e-mail change that changeUserEmail(token) confirms. */
  public synchronized void addEmailToken(String token, String uid, String email) {
    emailTokens.put(token, new String[]{uid, email});
  }

  /** The badge count of the user of the jwt: others' messages sent in the user's groups since the user last read them. */
  void unreadCount(Backend.Exchange ex) throws Exception {
    Accounts.Account me = backend.accounts.byToken(ex.param("jwt"));
    if (me == null) {
      ex.json(401, Backend.obj("success", false));
      return;
    }
    SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    iso.setTimeZone(TimeZone.getTimeZone("UTC"));
    int count = 0;
    synchronized (this) {
      for (Group g : groups.values()) {
        if (!g.users.contains(me.id)) continue;
        long lastRead = g.states.getOrDefault(me.id, new long[2])[0];
        for (JsonObject m : g.messages) {
          boolean mine = me.id.equals(m.getAsJsonObject("user").get("uid").getAsString());
          if (!mine && iso.parse(m.get("senttime").getAsString()).getTime() / 1000 > lastRead) count++;
        }
      }
    }
    ex.json(200, Backend.obj("success", true, "notificationCount", count));
  }

  /** Starts a conversation as the server would for createConversation; returns its uid. */
  public String createConversation(String authorUid, List<String> memberUids, String message) {
    return doCreate(authorUid, memberUids, message, UUID.randomUUID().toString(), UUID.randomUUID().toString());
  }

  /** [authorUid] sends [content] from another client (its own tempId) as the chat server's sendMessage would; false if refused. */
  public boolean sendMessage(String authorUid, String groupUid, String content) {
    return sendMessage(authorUid, groupUid, content, null, UUID.randomUUID().toString());
  }

  /** The contents of the conversation's messages, oldest first. */
  public synchronized List<String> messages(String groupUid) {
    List<String> list = new ArrayList<>();
    for (JsonObject m : groups.get(groupUid).messages) list.add(m.get("content").getAsString());
    return list;
  }

  /** [uid] ignores the connection request of the conversation from its client (ignore_connection, declineConversation). */
  public boolean decline(String uid, String groupUid) {
    synchronized (this) {
      for (String other : groups.get(groupUid).users) {
        Connection c = connectionBetween(uid, other);
        if (c != null) c.deleted = true;
      }
    }
    return changeGroup(uid, "declineConversation", groupUid);
  }

  /** Ties the conversation to the edition's session [sessionId], as a session's chat group is. */
  public synchronized void tieToSession(String groupUid, String sessionId, String name) {
    groups.get(groupUid).target = Backend.obj("id", sessionId, "__typename", "Session", "name", name, "image", null, "startTime", null);
  }

  /** Dates the conversation's message at [index] (oldest first) [days] days back, as if sent then. */
  public synchronized void backdate(String groupUid, int index, int days) {
    groups.get(groupUid).messages.get(index).addProperty("senttime", isoAt(System.currentTimeMillis() - days * 86_400_000L));
  }

  /** The lastReadTimestamp that [uid] set on the conversation (updateState), 0 if none. */
  public synchronized long lastRead(String groupUid, String uid) {
    return groups.get(groupUid).states.getOrDefault(uid, new long[2])[0];
  }

  /** [fromUid] invites [toUid] to connect (INVITED), as the connection-create mutation does; ACCEPTED once answered. */
  public synchronized void connect(String fromUid, String toUid, String linkState) {
    Connection c = new Connection(UUID.randomUUID().toString(), fromUid, toUid);
    c.linkState = linkState;
    connections.put(c.uid, c);
  }

  /** The conversation's type (DIRECT, CONNECTION, GROUP...). */
  public synchronized String groupType(String groupUid) {
    return groups.get(groupUid).type;
  }

  /** The link state of the connection between the two users (INVITED, ACCEPTED), null if none. */
  public synchronized String linkState(String uid, String otherUid) {
    Connection c = connectionBetween(uid, otherUid);
    return c == null ? null : c.linkState;
  }

  /** The conversations that [uid] is a member of, oldest first. */
  public synchronized List<String> conversations(String uid) {
    List<String> list = new ArrayList<>();
    for (Group g : groups.values()) if (g.users.contains(uid)) list.add(g.uid);
    return list;
  }

  /** The conversation's members (those who left are not). */
  public synchronized Set<String> members(String groupUid) {
    return new LinkedHashSet<>(groups.get(groupUid).users);
  }

  /** Whether [uid] blocks [otherUid] (blockUser, until unblockUser). */
  public synchronized boolean blocks(String uid, String otherUid) {
    return blocks.contains(uid + ">" + otherUid);
  }

  synchronized void forget(String uid) {
    connections.values().removeIf(c -> c.from.equals(uid) || c.to.equals(uid));
    blocks.removeIf(b -> b.startsWith(uid + ">") || b.endsWith(">" + uid));
    for (Group g : groups.values()) {
      if (g.users.remove(uid)) g.inactive.add(uid);
    }
  }


  // --- aggregator (graphqlb)

  void aggregator(Backend.Exchange ex) {
    JsonObject body = JsonParser.parseString(ex.body).getAsJsonObject();
    JsonObject vars = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables") : new JsonObject();
    String field = rootField(body);
    Accounts.Account caller = backend.accounts.byToken(ex.header("jwt-token"));
    JsonObject data = new JsonObject();
    String error = null;
    synchronized (this) {
      switch (field) {
        case "communityUser" -> data.add(field, communityUsers(vars, caller));
        case "CommunityUserConnectionCreateForUserAndConnectedUser" -> {
          String from = str(vars, "userId", caller == null ? null : caller.id), to = str(vars, "linkedUserId", null);
          Connection c = connectionBetween(from, to);
          if (c == null && backend.accounts.byId(from) != null && backend.accounts.byId(to) != null) {
            c = new Connection(UUID.randomUUID().toString(), from, to);
            connections.put(c.uid, c);
          }
          if (c == null) error = "Unknown user";
          data.add(field, c == null ? JsonNull.INSTANCE : connectionJson(c));
        }
        case "CommunityUserConnectionUpdate", "CommunityUserConnectionDelete" -> {
          Connection c = connections.get(str(vars, "uid", ""));
          if (c == null) error = "Unknown connection";
          else if (field.endsWith("Update")) c.linkState = "ACCEPTED";
          else c.deleted = true;
          data.add(field, c == null ? JsonNull.INSTANCE : connectionJson(c));
        }
        case "communityUserConnection" -> data.add(field, userConnections(vars));
        case "connectionLookup" -> {
          JsonArray list = new JsonArray();
          Accounts.Account other = backend.accounts.byId(str(vars, "otherUser", null));
          if (other != null) list.add(userJson(other, str(vars, "authUser", null), true));
          data.add(field, list);
        }
        case "changeUserEmail" -> {
          String[] change = emailTokens.remove(str(vars, "token", ""));
          Accounts.Account a = change == null ? null : backend.accounts.byId(change[0]);
          if (a != null) a.email = change[1];
          else error = "Invalid or expired token";
          data.add(field, a == null ? JsonNull.INSTANCE : Backend.obj("uid", a.id));
        }
        case "messageGroup" -> data.add(field, messagesArguments(str(body, "query", ""), messageGroups(vars, caller)));
        case "messageGroupLookup" -> {
          Set<String> members = new HashSet<>(strings(vars.get("members")));
          JsonArray list = new JsonArray();
          for (Group g : groups.values()) {
            Set<String> all = new HashSet<>(g.users);
            all.addAll(g.inactive);
            if (all.equals(members)) list.add(groupJson(g, true, str(vars, "author", caller == null ? null : caller.id)));
          }
          data.add(field, list);
        }
        default -> error = "Unsupported operation " + field;
      }
    }
    JsonObject answer = Backend.obj("data", data);
    if (error != null) {
      JsonArray errors = new JsonArray();
      errors.add(Backend.obj("message", error, "locations", new JsonArray(), "extensions", Backend.obj("classification", "DataFetchingException")));
      answer.add("errors", errors);
    }
    ex.json(200, answer);
  }

  private JsonArray communityUsers(JsonObject vars, Accounts.Account caller) {
    JsonArray list = new JsonArray();
    String me = str(vars, "myUid", caller == null ? null : caller.id);
    if (vars.has("uid")) {
      Accounts.Account a = backend.accounts.byId(str(vars, "uid", null));
      if (a != null) list.add(userJson(a, me, true));
      return list;
    }
    String search = str(vars, "_fts", "").toLowerCase();
    List<Accounts.Account> people = new ArrayList<>();
    for (Accounts.Account a : backend.accounts.members()) {
      String text = (a.firstName + " " + a.lastName + " " + a.jobTitle + " " + a.employerName).toLowerCase();
      if (!a.id.equals(me) && text.contains(search)) people.add(a);
    }
    people.sort(Comparator.comparing((Accounts.Account a) -> a.lastName).thenComparing(a -> a.firstName));
    int offset = vars.has("offset") ? vars.get("offset").getAsInt() : 0, first = vars.has("first") ? vars.get("first").getAsInt() : people.size();
    for (int i = Math.max(offset, 0); i < Math.min(people.size(), offset + first); i++) list.add(userJson(people.get(i), me, true));
    return list;
  }

  private JsonArray userConnections(JsonObject vars) {
    JsonObject filter = vars.has("filter") ? vars.getAsJsonObject("filter") : new JsonObject();
    String me = null;
    for (JsonElement or : filter.has("OR") ? filter.getAsJsonArray("OR") : new JsonArray()) {
      for (String side : new String[]{"user", "connectedUser"}) {
        JsonObject o = or.getAsJsonObject();
        if (o.has(side)) me = str(o.getAsJsonObject(side), "uid", me);
      }
    }
    JsonObject names = filter.has("user") ? filter.getAsJsonObject("user") : new JsonObject();
    String firstPrefix = str(names, "firstName_starts_with", "").toLowerCase(), lastPrefix = str(names, "lastName_starts_with", "").toLowerCase();
    JsonArray list = new JsonArray();
    for (Connection c : connections.values()) {
      if (c.deleted || (filter.has("linkState") && !c.linkState.equals(str(filter, "linkState", "")))) continue;
      if (me != null && !c.from.equals(me) && !c.to.equals(me)) continue;
      Accounts.Account other = backend.accounts.byId(c.from.equals(me) ? c.to : c.from);
      if (other == null || !other.firstName.toLowerCase().startsWith(firstPrefix) || !other.lastName.toLowerCase().startsWith(lastPrefix)) continue;
      list.add(connectionJson(c));
    }
    return list;
  }

  private JsonArray messageGroups(JsonObject vars, Accounts.Account caller) {
    JsonObject filter = vars.has("filter") && vars.get("filter").isJsonObject() ? vars.getAsJsonObject("filter") : new JsonObject();
    JsonArray list = new JsonArray();
    String uid = vars.has("uid") ? str(vars, "uid", null) : str(filter, "uid", null);
    if (uid != null) {
      Group g = groups.get(uid);
      if (g != null) list.add(groupJson(g, true, caller == null ? null : caller.id));
      return list;
    }
    String me = str(vars, "authUser", caller == null ? null : caller.id);
    if (filter.has("users_some")) me = str(filter.getAsJsonObject("users_some"), "uid", me);
    Set<String> types = filter.has("type_in") ? new HashSet<>(strings(filter.get("type_in"))) : null;
    List<Group> mine = new ArrayList<>();
    for (Group g : groups.values()) {
      if ((g.users.contains(me) || g.inactive.contains(me)) && (types == null || types.contains(g.type))) mine.add(g);
    }
    mine.sort(Comparator.comparing((Group g) -> g.updatedTime).reversed());
    for (Group g : mine) list.add(groupJson(g, true, me));
    return list;
  }

  private static final Pattern MESSAGES_ARGUMENTS = Pattern.compile("messages\\s*\\(([^)]*)\\)"), FIRST = Pattern.compile("first\\s*:\\s*(\\d+)");

  /** Applies the query's messages(orderBy: senttime_desc, first: n) arguments to each group's messages (held oldest first). */
  private static JsonArray messagesArguments(String query, JsonArray groups) {
    Matcher arguments = MESSAGES_ARGUMENTS.matcher(query);
    if (!arguments.find()) return groups;
    Matcher first = FIRST.matcher(arguments.group(1));
    long limit = first.find() ? Long.parseLong(first.group(1)) : Long.MAX_VALUE;
    for (JsonElement g : groups) {
      List<JsonElement> messages = new ArrayList<>();
      g.getAsJsonObject().getAsJsonArray("messages").forEach(messages::add);
      if (arguments.group(1).contains("senttime_desc")) Collections.reverse(messages);
      JsonArray kept = new JsonArray();
      messages.stream().limit(limit).forEach(kept::add);
      g.getAsJsonObject().add("messages", kept);
    }
    return groups;
  }

  // --- chat (HTTP)

  void chat(Backend.Exchange ex) {
    JsonObject body = JsonParser.parseString(ex.body).getAsJsonObject();
    JsonObject vars = body.has("variables") && body.get("variables").isJsonObject() ? body.getAsJsonObject("variables") : new JsonObject();
    Accounts.Account me = null;
    for (String auth : ex.headers("Authorization")) if (me == null) me = backend.accounts.byToken(auth);
    String field = rootField(body);
    if (me == null) {
      JsonArray errors = new JsonArray();
      errors.add(Backend.obj("message", "Unauthorized"));
      ex.json(401, Backend.obj("data", null, "errors", errors));
      return;
    }
    boolean done = switch (field) {
      case "sendMessage" -> sendMessage(me.id, str(vars, "groupId", ""), str(vars, "content", ""), str(vars, "subject", null), str(vars, "tempId", null));
      case "createConversation" -> doCreate(me.id, uids(vars.get("users")), str(vars, "message", null), str(vars, "tempId", UUID.randomUUID().toString()),
          str(vars, "messageTempId", null)) != null;
      case "acceptConversation", "declineConversation", "leaveConversation" -> changeGroup(me.id, field, uid(vars.get("group")));
      case "addParticipants" -> addParticipants(me.id, str(vars, "uid", ""), uids(vars.get("users")));
      case "blockUser", "unblockUser" -> block(me.id, uid(vars.get("user")), field.equals("blockUser"));
      case "typing" -> typing(me, str(vars, "groupId", ""), str(vars, "event", "START_TYPING"));
      // the uid of the caller's state in the group ("<group>:<user>", as the group's messageGroupStates give it)
      case "updateState" -> updateState(me.id, str(vars, "uid", "").replace(":" + me.id, ""), vars.get("lastReadTimestamp"), vars.get("hideMessageBeforeTimestamp"));
      default -> false;
    };
    ex.json(200, Backend.obj("data", Backend.obj(field, done)));
  }

  private boolean sendMessage(String me, String groupUid, String content, String subject, String tempId) {
    JsonObject message;
    Group g;
    synchronized (this) {
      g = groups.get(groupUid);
      if (g == null || !g.users.contains(me) || content.isEmpty() || blockedWithin(g, me)) return false;
      message = addMessage(g, me, "REGULAR", content, subject, tempId);
    }
    push(g, "SEND_MESSAGE", message);
    return true;
  }

  String doCreate(String me, List<String> members, String text, String tempId, String messageTempId) {
    Group g;
    JsonObject message = null;
    synchronized (this) {
      Set<String> all = new LinkedHashSet<>(members);
      all.add(me);
      if (all.size() < 2 || groups.containsKey(tempId)) return null;
      for (String u : all) if (backend.accounts.byId(u) == null) return null;
      String type = "GROUP";
      if (all.size() == 2) {
        String other = all.stream().filter(u -> !u.equals(me)).findFirst().orElse(me);
        if (blocks.contains(me + ">" + other) || blocks.contains(other + ">" + me)) return null;
        Connection c = connectionBetween(me, other);
        type = c != null && !c.linkState.equals("ACCEPTED") ? "CONNECTION" : "DIRECT";
      }
      g = new Group(tempId, type);
      g.users.addAll(all);
      for (String u : all) g.states.put(u, new long[2]);
      groups.put(g.uid, g);
      if (text != null && !text.isEmpty()) message = addMessage(g, me, "REGULAR", text, null, messageTempId);
    }
    push(g, "CREATE_CONVERSATION", groupEvent(g, tempId));
    if (message != null) push(g, "SEND_MESSAGE", message);
    return g.uid;
  }

  private boolean changeGroup(String me, String operation, String groupUid) {
    Group g;
    Set<String> audience;
    String event;
    synchronized (this) {
      g = groups.get(groupUid);
      if (g == null || !g.users.contains(me)) return false;
      audience = new LinkedHashSet<>(g.users);
      switch (operation) {
        case "acceptConversation" -> {
          if (g.type.equals("CONNECTION") || g.type.equals("RECONNECTION")) g.type = "DIRECT";
          event = "ACCEPT_CONVERSATION";
        }
        case "declineConversation" -> {
          g.type = "DISCONNECTED";
          event = "DECLINE_CONVERSATION";
        }
        default -> {
          g.users.remove(me);
          g.inactive.add(me);
          addMessage(g, me, "USER_LEAVE", "", null, null);
          event = "DELETE_PARTICIPANT";
        }
      }
      g.updatedTime = isoNow();
    }
    pushTo(audience, "events", eventPayload(event, groupEvent(g, null)));
    return true;
  }

  private boolean addParticipants(String me, String groupUid, List<String> added) {
    Group g;
    List<JsonObject> joined = new ArrayList<>();
    synchronized (this) {
      g = groups.get(groupUid);
      if (g == null || !g.users.contains(me)) return false;
      for (String u : added) {
        if (backend.accounts.byId(u) == null || g.users.contains(u)) continue;
        g.inactive.remove(u);
        g.users.add(u);
        g.states.putIfAbsent(u, new long[2]);
        joined.add(addMessage(g, u, "USER_JOIN", "", null, null));
      }
      if (g.users.size() > 2 && g.type.equals("DIRECT")) g.type = "GROUP";
    }
    push(g, "ADD_PARTICIPANT", groupEvent(g, null));
    for (JsonObject m : joined) push(g, "SEND_MESSAGE", m);
    return !joined.isEmpty();
  }

  private boolean block(String me, String other, boolean block) {
    Accounts.Account a = backend.accounts.byId(me), b = backend.accounts.byId(other);
    if (a == null || b == null || a == b) return false;
    synchronized (this) {
      if (block ? !blocks.add(me + ">" + other) : !blocks.remove(me + ">" + other)) return false;
    }
    pushTo(Set.of(me), "events", eventPayload(block ? "BLOCK_USER" : "UNBLOCK_USER", userOutput(b)));
    pushTo(Set.of(other), "events", eventPayload(block ? "BLOCKED_USER" : "UNBLOCKED_USER", userOutput(a)));
    return true;
  }

  /** [uid] starts (START_TYPING) or stops typing in the conversation, as the chat server's typing mutation. */
  public boolean typing(String uid, String groupUid, String event) {
    return typing(backend.accounts.byId(uid), groupUid, event);
  }

  private boolean typing(Accounts.Account me, String groupUid, String event) {
    Set<String> others;
    synchronized (this) {
      Group g = groups.get(groupUid);
      if (g == null || !g.users.contains(me.id)) return false;
      others = new LinkedHashSet<>(g.users);
      others.remove(me.id);
    }
    JsonObject payload = Backend.obj("eventsTyping", Backend.obj("event", event, "groupId", groupUid, "user", Backend.obj("uid", me.id, "firstName", me.firstName)));
    pushTo(others, "eventsTyping", payload);
    return true;
  }

  private boolean updateState(String me, String groupUid, JsonElement lastRead, JsonElement hideBefore) {
    Group g;
    long[] state;
    synchronized (this) {
      g = groups.get(groupUid);
      if (g == null || !(g.users.contains(me) || g.inactive.contains(me))) return false;
      state = g.states.computeIfAbsent(me, k -> new long[2]);
      if (lastRead != null && !lastRead.isJsonNull()) state[0] = lastRead.getAsLong();
      if (hideBefore != null && !hideBefore.isJsonNull()) state[1] = hideBefore.getAsLong();
    }
    JsonObject data = Backend.obj("__typename", "EventGroupStateOutput", "uid", g.uid + ":" + me, "schemaCode", schemaCode,
        "lastReadTimestamp", state[0], "group", Backend.obj("uid", g.uid), "user", Backend.obj("uid", me));
    pushTo(new LinkedHashSet<>(g.users), "events", eventPayload("UPDATE_CONVERSATION_STATE", data));
    return true;
  }

  private JsonObject addMessage(Group g, String author, String type, String content, String subject, String tempId) {
    Accounts.Account a = backend.accounts.byId(author);
    JsonObject m = Backend.obj("uid", UUID.randomUUID().toString(), "content", content, "type", type, "senttime", isoNow(),
        "user", a == null ? Backend.obj("uid", author) : userJson(a, null, false), "subject", subject, "tempId", tempId);
    g.messages.add(m);
    g.updatedTime = m.get("senttime").getAsString();
    return m;
  }

  private boolean blockedWithin(Group g, String me) {
    for (String u : g.users) if (blocks.contains(me + ">" + u) || blocks.contains(u + ">" + me)) return g.users.size() == 2;
    return false;
  }

  // --- JSON

  /** The NetworkCommunityUser / NetworkExtendedCommunityUser shape; with viewer relations when full. */
  private JsonObject userJson(Accounts.Account a, String viewer, boolean full) {
    JsonObject o = Backend.obj("uid", a.id, "firstName", a.firstName, "lastName", a.lastName, "jobTitle", a.jobTitle,
        "employerName", a.employerName, "pictureFileResource", null);
    if (!full) return o;
    int count = 0;
    for (Connection c : connections.values()) if (!c.deleted && c.linkState.equals("ACCEPTED") && (c.from.equals(a.id) || c.to.equals(a.id))) count++;
    Connection ours = viewer == null ? null : connectionBetween(viewer, a.id);
    Group direct = null;
    for (Group g : groups.values()) {
      if (viewer != null && g.type.equals("DIRECT") && g.users.size() + g.inactive.size() == 2 && g.users.contains(viewer) && g.users.contains(a.id)) direct = g;
    }
    JsonArray urls = new JsonArray();
    for (String url : a.socialUrls) urls.add(Backend.obj("uid", a.id + ":" + urls.size(), "type", "social", "name", "social", "url", url));
    JsonObject extra = Backend.obj("bio", a.bio, "bannerFileResource", null, "email", a.email, "editionRegistrationMappings", new JsonArray(),
        "urls", urls, "profileRoles", new JsonArray(), "interests", new JsonArray(), "_connectionCount", count, "_followerCount", 0,
        "_ourConnection", ours == null ? null : connectionJson(ours), "_isRecommendedForMe", false,
        "_isBlockedByMe", viewer != null && blocks.contains(viewer + ">" + a.id), "_isBlockedByThem", viewer != null && blocks.contains(a.id + ">" + viewer),
        "_ourDirectMessageGroup", direct == null ? null : groupJson(direct, false, null));
    extra.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
    return o;
  }

  private JsonObject personJson(String uid) {
    Accounts.Account a = backend.accounts.byId(uid);
    return a == null ? Backend.obj("uid", uid, "firstName", "Former", "lastName", "member") : userJson(a, null, false);
  }

  private JsonObject connectionJson(Connection c) {
    return Backend.obj("uid", c.uid, "linkState", c.linkState, "deleted", c.deleted, "user", personJson(c.from), "connectedUser", personJson(c.to));
  }

  /** The aggregator's MessageGroup shape; its users as [viewer] sees them (connection, blocks) when given. */
  private JsonObject groupJson(Group g, boolean withMessages, String viewer) {
    JsonArray users = new JsonArray(), inactive = new JsonArray(), states = new JsonArray(), messages = new JsonArray();
    g.users.forEach(u -> users.add(viewer == null || backend.accounts.byId(u) == null ? personJson(u) : userJson(backend.accounts.byId(u), viewer, true)));
    g.inactive.forEach(u -> inactive.add(personJson(u)));
    g.states.forEach((u, s) -> states.add(Backend.obj("uid", g.uid + ":" + u, "hideMessageBeforeTimestamp", s[1] > 0,
        "lastReadTimestamp", s[0], "user", personJson(u))));
    if (withMessages) g.messages.forEach(messages::add);
    return Backend.obj("uid", g.uid, "groupType", g.type, "messages", messages, "target", g.target, "users", users,
        "inactiveUsers", inactive, "messageGroupStates", states, "createdTime", g.createdTime, "updatedTime", g.updatedTime);
  }

  /** EventGroupOutput, in the subscription's selection order. */
  private synchronized JsonObject groupEvent(Group g, String tempId) {
    JsonArray users = new JsonArray(), inactive = new JsonArray(), states = new JsonArray();
    g.users.forEach(u -> users.add(eventUser(u, true)));
    g.inactive.forEach(u -> inactive.add(eventUser(u, false)));
    g.states.keySet().forEach(u -> states.add(Backend.obj("uid", g.uid + ":" + u)));
    return Backend.obj("__typename", "EventGroupOutput", "uid", g.uid, "schemaCode", schemaCode, "groupType", g.type, "tempId", tempId,
        "users", users, "inactiveUsers", inactive, "messageGroupStates", states, "createdTime", g.createdTime, "updatedTime", g.updatedTime);
  }

  private JsonObject eventUser(String uid, boolean withJob) {
    JsonObject p = personJson(uid), o = Backend.obj("uid", uid, "firstName", p.get("firstName"), "lastName", p.get("lastName"));
    if (withJob) o.add("jobTitle", p.get("jobTitle"));
    o.add("pictureFileResource", JsonNull.INSTANCE);
    return o;
  }

  private JsonObject messageEvent(String groupUid, JsonObject m) {
    JsonObject u = m.getAsJsonObject("user");
    return Backend.obj("__typename", "EventMessageOutput", "uid", m.get("uid"), "schemaCode", schemaCode, "messageType", m.get("type"),
        "tempId", m.get("tempId"), "senttime", m.get("senttime"), "user", eventUser(u.get("uid").getAsString(), false), "subject", m.get("subject"), "content", m.get("content"),
        "toUserView", false, "toUserRead", false, "group", Backend.obj("uid", groupUid));
  }

  private static JsonObject userOutput(Accounts.Account a) {
    return Backend.obj("__typename", "UserOutput", "uid", a.id, "firstName", a.firstName, "lastName", a.lastName);
  }

  private static JsonObject eventPayload(String type, JsonObject data) {
    return Backend.obj("events", Backend.obj("type", type, "success", true, "data", data));
  }

  private void push(Group g, String type, JsonObject dataOrMessage) {
    Set<String> audience;
    synchronized (this) {
      audience = new LinkedHashSet<>(g.users);
      if (type.equals("CREATE_CONVERSATION") || type.equals("ADD_PARTICIPANT")) audience.addAll(g.inactive);
    }
    JsonObject data = type.equals("SEND_MESSAGE") ? messageEvent(g.uid, dataOrMessage) : dataOrMessage;
    pushTo(audience, "events", eventPayload(type, data));
  }

  private void pushTo(Set<String> uids, String kind, JsonObject data) {
    for (Subscription s : subscriptions) {
      if (s.kind.equals(kind) && uids.contains(s.uid)) {
        s.socket.send(Backend.obj("id", s.id, "type", "data", "payload", Backend.obj("data", data)));
      }
    }
  }

  private Connection connectionBetween(String a, String b) {
    for (Connection c : connections.values()) {
      if (!c.deleted && ((c.from.equals(a) && c.to.equals(b)) || (c.from.equals(b) && c.to.equals(a)))) return c;
    }
    return null;
  }

  // --- websocket (graphql-ws)

  Socket newSocket() {
    return new Socket();
  }

  void closeSockets() {
    for (Socket s : sockets) if (s.session != null) s.session.close();
  }

  /** The legacy subscriptions-transport-ws protocol: connection_init/ack, start/data, stop/complete, ka. */
  public final class Socket implements Session.Listener.AutoDemanding {
    Session session;
    Accounts.Account account;

    @Override
    public void onWebSocketOpen(Session session) {
      this.session = session;
      sockets.add(this);
    }

    @Override
    public void onWebSocketText(String text) {
      JsonObject msg = JsonParser.parseString(text).getAsJsonObject();
      String type = str(msg, "type", ""), id = str(msg, "id", null);
      JsonObject payload = msg.has("payload") && msg.get("payload").isJsonObject() ? msg.getAsJsonObject("payload") : new JsonObject();
      switch (type) {
        case "connection_init" -> {
          account = backend.accounts.byToken(str(payload, "Authorization", null));
          // The keep-alive "ka" is sent only once here, right after the ack. A
          // subscriptions-transport-ws server with keep-alive turned on sends it again at each
          // interval while the socket stays open.
          send(Backend.obj("type", "connection_ack"));
          send(Backend.obj("type", "ka"));
        }
        case "start" -> {
          JsonObject vars = payload.has("variables") && payload.get("variables").isJsonObject() ? payload.getAsJsonObject("variables") : new JsonObject();
          Accounts.Account who = vars.has("token") ? backend.accounts.byToken(str(vars, "token", null)) : account;
          String kind = rootField(payload);
          if (who == null || !(kind.equals("events") || kind.equals("eventsTyping"))) {
            send(Backend.obj("id", id, "type", "error", "payload", Backend.obj("message", who == null ? "Invalid token" : "Unknown subscription " + kind)));
          } else {
            subscriptions.add(new Subscription(this, id, kind, who.id));
          }
        }
        case "stop" -> {
          subscriptions.removeIf(s -> s.socket == this && s.id.equals(id));
          send(Backend.obj("id", id, "type", "complete"));
        }
        case "connection_terminate" -> session.close();
        default -> send(Backend.obj("type", "error", "payload", Backend.obj("message", "Unknown message type " + type)));
      }
    }

    @Override
    public void onWebSocketClose(int statusCode, String reason) {
      subscriptions.removeIf(s -> s.socket == this);
      sockets.remove(this);
    }

    synchronized void send(JsonObject message) {
      if (session != null && session.isOpen()) session.sendText(Backend.GSON.toJson(message), Callback.NOOP);
    }
  }

  // --- helpers

  private static final Pattern ROOT = Pattern.compile("\\{\\s*(?:([A-Za-z_][A-Za-z0-9_]*)\\s*:\\s*)?([A-Za-z_][A-Za-z0-9_]*)");

  /** The first field of the operation's selection set (its alias when there is one, which is also the data key). */
  static String rootField(JsonObject body) {
    String query = str(body, "query", "");
    Matcher m = ROOT.matcher(query);
    // Only the first field of the selection set is read, so an operation with several root fields
    // is answered for the first one alone. A GraphQL server resolves every root field of the
    // operation.
    if (m.find()) return m.group(1) != null ? m.group(1) : m.group(2);
    return str(body, "operationName", "");
  }

  static String str(JsonObject o, String key, String fallback) {
    return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : fallback;
  }

  private static List<String> strings(JsonElement e) {
    List<String> list = new ArrayList<>();
    if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) list.add(x.getAsString());
    return list;
  }

  private static String uid(JsonElement baseInput) {
    return baseInput != null && baseInput.isJsonObject() ? str(baseInput.getAsJsonObject(), "uid", "") : "";
  }

  private static List<String> uids(JsonElement baseInputs) {
    List<String> list = new ArrayList<>();
    if (baseInputs != null && baseInputs.isJsonArray()) for (JsonElement x : baseInputs.getAsJsonArray()) list.add(uid(x));
    return list;
  }

  static String isoNow() {
    return isoAt(System.currentTimeMillis());
  }

  static String isoAt(long millis) {
    SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(new Date(millis));
  }
}
