/*
 * Stand-in for the hosted Layer messaging service (the server side the Layer Android SDK talks to).
 * Served under /layer/ by the stand-in server; the client stand-in is stubs/android/com/layer/sdk.
 * In-memory, thread-safe (all state guarded by the class lock).
 *
 * HTTP endpoints (JSON; authenticated ones take "Authorization: Layer session-token=\"<token>\""):
 *   GET    /layer/ping                                   -> {"ok":true}
 *   POST   /layer/nonces                                 -> {"nonce":"..."}
 *   POST   /layer/sessions {"identity_token":"..."}      -> {"session_token","user_id"} | 401
 *   DELETE /layer/sessions                               -> 204
 *   GET    /layer/conversations                          -> [CONVERSATION...] of the session user
 *   GET    /layer/conversations/{uuid}/messages          -> [MESSAGE...] oldest first
 *   POST   /layer/conversations/{uuid}/messages {"parts":[{"mime_type","body"(base64)}]} -> MESSAGE (201)
 *   POST   /layer/messages/{uuid}/receipts {"type":"read"} -> 204
 *   GET    /layer/changes?since={seq}                    -> {"seq":n,"conversations":[CONVERSATION changed after since]}
 *   POST   /layer/push-tokens {"token":"..."}            -> 204
 * CONVERSATION = {"id","participants":[ids],"total_message_count","unread_message_count","last_message":MESSAGE|null}
 * MESSAGE = {"id":"layer:///messages/<uuid>","conversation_id","sender_id","sent_at"(epoch ms),
 *            "parts":[{"mime_type","body"(base64)}],"is_unread"}
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class Messaging {

    public static final String CONVERSATION_PREFIX = "layer:///conversations/";
    public static final String MESSAGE_PREFIX = "layer:///messages/";

    // Shared secret of the identity-token signature (provider key "stub-key").
    private static final byte[] TOKEN_SECRET =
            "fentavex-stub-layer-identity-secret-2f7c9a41".getBytes(StandardCharsets.UTF_8);
    private static final String KEY_ID = "stub-key";
    private static final String PROVIDER_ID = "fentavex-stub-provider";
    private static final long TOKEN_LIFETIME_SECONDS = 300;

    private static final Gson GSON = new Gson();

    private static final class Part {
        final String mimeType;
        final byte[] body;

        Part(String mimeType, byte[] body) {
            this.mimeType = mimeType;
            this.body = body;
        }
    }

    private static final class Msg {
        final String uuid;
        final String senderId;
        final long sentAt;
        final List<Part> parts;
        final Set<String> readBy = new HashSet<>();

        Msg(String uuid, String senderId, long sentAt, List<Part> parts) {
            this.uuid = uuid;
            this.senderId = senderId;
            this.sentAt = sentAt;
            this.parts = parts;
        }
    }

    private static final class Conv {
        final String uuid;
        final List<String> participants;
        final List<Msg> messages = new ArrayList<>();
        long changeSeq;

        Conv(String uuid, List<String> participants) {
            this.uuid = uuid;
            this.participants = participants;
        }
    }

    private static final Map<String, Conv> conversations = new LinkedHashMap<>();
    private static final Map<String, Msg> messagesById = new HashMap<>();
    private static final Map<String, Conv> conversationOfMessage = new HashMap<>();
    private static final Set<String> issuedNonces = new HashSet<>();
    private static final Map<String, String> sessions = new HashMap<>();
    private static final Map<String, String> pushTokens = new HashMap<>();
    private static long seq;
    private static long lastSentAt;

    private Messaging() {
    }

    // ------------------------------------------------------------------ public API for the backend

    /** Adds the /layer/ endpoints to the server. */
    public static void register(HttpServer server) {
        server.createContext("/layer/", Messaging::handle);
    }

    /** Signed identity token (JWT, HS256) for the given nonce and messaging user id. */
    public static String identityToken(String nonce, String userId) {
        long iat = System.currentTimeMillis() / 1000;
        JsonObject header = new JsonObject();
        header.addProperty("typ", "JWT");
        header.addProperty("alg", "HS256");
        header.addProperty("cty", "layer-eit;v=1");
        header.addProperty("kid", KEY_ID);
        JsonObject claims = new JsonObject();
        claims.addProperty("iss", PROVIDER_ID);
        claims.addProperty("prn", userId);
        claims.addProperty("iat", iat);
        claims.addProperty("exp", iat + TOKEN_LIFETIME_SECONDS);
        claims.addProperty("nce", nonce);
        // The token is signed with HMAC-SHA256 over a shared secret kept in this class. The hosted
        // service instead expects identity tokens signed with RS256 by the provider's private RSA
        // key, and checks them against the uploaded public key that kid names.
        String signingInput = b64url(GSON.toJson(header).getBytes(StandardCharsets.UTF_8)) + "."
                + b64url(GSON.toJson(claims).getBytes(StandardCharsets.UTF_8));
        return signingInput + "." + b64url(hmac(signingInput));
    }

    /** Open sessions of the messaging user (a test hook, see StubServer.messagingSessions). */
    public static int sessionCount(String userId) {
        synchronized (Messaging.class) {
            int count = 0;
            for (String user : sessions.values()) {
                if (user.equals(userId)) count++;
            }
            return count;
        }
    }

    /** Creates a conversation with the given participants; returns "layer:///conversations/<uuid>". */
    public static String createConversation(List<String> participantUserIds) {
        synchronized (Messaging.class) {
            Conv conv = new Conv(UUID.randomUUID().toString(), new ArrayList<>(participantUserIds));
            conversations.put(conv.uuid, conv);
            conv.changeSeq = ++seq;
            return CONVERSATION_PREFIX + conv.uuid;
        }
    }

    /** Appends a text/plain message (conversation id in full or short form). */
    public static void sendMessage(String conversationId, String senderUserId, String text) {
        synchronized (Messaging.class) {
            Conv conv = conversations.get(shortId(conversationId, CONVERSATION_PREFIX));
            if (conv == null) {
                throw new IllegalArgumentException("unknown conversation " + conversationId);
            }
            List<Part> parts = new ArrayList<>();
            parts.add(new Part("text/plain", text.getBytes(StandardCharsets.UTF_8)));
            append(conv, senderUserId, parts);
        }
    }

    /** Test hook: the text/plain messages of a conversation (full or short id), oldest first, as "senderUserId: text". */
    public static List<String> messages(String conversationId) {
        synchronized (Messaging.class) {
            List<String> texts = new ArrayList<>();
            for (Msg msg : conversations.get(shortId(conversationId, CONVERSATION_PREFIX)).messages) {
                for (Part part : msg.parts) {
                    if (part.mimeType.equals("text/plain")) {
                        texts.add(msg.senderId + ": " + new String(part.body, StandardCharsets.UTF_8));
                    }
                }
            }
            return texts;
        }
    }

    /** Test hook: how many messages of the conversation (full or short id) the user has not read. */
    public static int unread(String conversationId, String userId) {
        synchronized (Messaging.class) {
            int unread = 0;
            for (Msg msg : conversations.get(shortId(conversationId, CONVERSATION_PREFIX)).messages) {
                if (!msg.readBy.contains(userId)) {
                    unread++;
                }
            }
            return unread;
        }
    }

    // ------------------------------------------------------------------ state operations (hold the lock)

    private static Msg append(Conv conv, String senderId, List<Part> parts) {
        // strictly increasing sentAt so the order by SENT_AT equals the insertion order
        long now = Math.max(System.currentTimeMillis(), lastSentAt + 1);
        lastSentAt = now;
        Msg msg = new Msg(UUID.randomUUID().toString(), senderId, now, parts);
        msg.readBy.add(senderId);
        conv.messages.add(msg);
        messagesById.put(msg.uuid, msg);
        conversationOfMessage.put(msg.uuid, conv);
        conv.changeSeq = ++seq;
        return msg;
    }

    /** Returns the user id of a valid token, consuming its nonce; null if invalid. */
    private static String verifyIdentityToken(String token) {
        if (token == null) {
            return null;
        }
        String[] pieces = token.split("\\.");
        if (pieces.length != 3) {
            return null;
        }
        byte[] expected = hmac(pieces[0] + "." + pieces[1]);
        byte[] actual;
        JsonObject header;
        JsonObject claims;
        try {
            actual = Base64.getUrlDecoder().decode(pieces[2]);
            header = new JsonParser().parse(
                    new String(Base64.getUrlDecoder().decode(pieces[0]), StandardCharsets.UTF_8)).getAsJsonObject();
            claims = new JsonParser().parse(
                    new String(Base64.getUrlDecoder().decode(pieces[1]), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
        if (!MessageDigest.isEqual(expected, actual)) {
            return null;
        }
        // Here only HS256 tokens signed with the same shared secret pass. The hosted service
        // verifies RS256 signatures with the provider's public key.
        if (!"HS256".equals(str(header, "alg")) || !KEY_ID.equals(str(header, "kid"))) {
            return null;
        }
        String nonce = str(claims, "nce");
        String userId = str(claims, "prn");
        if (nonce == null || userId == null || userId.isEmpty() || !claims.has("exp")) {
            return null;
        }
        if (!issuedNonces.remove(nonce)) {
            return null;
        }
        if (claims.get("exp").getAsLong() < System.currentTimeMillis() / 1000) {
            return null;
        }
        return userId;
    }

    // ------------------------------------------------------------------ HTTP

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/layer/".length());
            String method = ex.getRequestMethod();
            String[] seg = path.isEmpty() ? new String[0] : path.split("/");
            Reply reply;
            synchronized (Messaging.class) {
                reply = route(ex, method, seg);
            }
            send(ex, reply.status, reply.body);
        } catch (RuntimeException e) {
            JsonObject err = new JsonObject();
            err.addProperty("error", String.valueOf(e));
            send(ex, 400, err);
        } finally {
            ex.close();
        }
    }

    private static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Reply reply(int status) {
        return new Reply(status, null);
    }

    private static Reply route(HttpExchange ex, String method, String[] seg) throws IOException {
        if (seg.length == 1 && seg[0].equals("ping") && method.equals("GET")) {
            JsonObject o = new JsonObject();
            o.addProperty("ok", true);
            return new Reply(200, o);
        }
        if (seg.length == 1 && seg[0].equals("nonces") && method.equals("POST")) {
            String nonce = UUID.randomUUID().toString();
            issuedNonces.add(nonce);
            JsonObject o = new JsonObject();
            o.addProperty("nonce", nonce);
            return new Reply(201, o);
        }
        if (seg.length == 1 && seg[0].equals("sessions") && method.equals("POST")) {
            String userId = verifyIdentityToken(str(body(ex), "identity_token"));
            if (userId == null) {
                JsonObject err = new JsonObject();
                err.addProperty("error", "invalid identity token");
                return new Reply(401, err);
            }
            String session = UUID.randomUUID().toString();
            sessions.put(session, userId);
            JsonObject o = new JsonObject();
            o.addProperty("session_token", session);
            o.addProperty("user_id", userId);
            return new Reply(201, o);
        }

        String session = sessionToken(ex);
        String user = session == null ? null : sessions.get(session);
        if (user == null) {
            return reply(401);
        }
        if (seg.length == 1 && seg[0].equals("sessions") && method.equals("DELETE")) {
            sessions.remove(session);
            return reply(204);
        }
        if (seg.length == 1 && seg[0].equals("push-tokens") && method.equals("POST")) {
            pushTokens.put(user, str(body(ex), "token"));
            return reply(204);
        }
        if (seg.length == 1 && seg[0].equals("changes") && method.equals("GET")) {
            long since = Long.parseLong(queryParam(ex, "since", "0"));
            JsonArray changed = new JsonArray();
            for (Conv conv : conversations.values()) {
                if (conv.changeSeq > since && conv.participants.contains(user)) {
                    changed.add(conversationJson(conv, user));
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("seq", seq);
            o.add("conversations", changed);
            return new Reply(200, o);
        }
        if (seg.length >= 1 && seg[0].equals("conversations")) {
            if (seg.length == 1 && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Conv conv : conversations.values()) {
                    if (conv.participants.contains(user)) {
                        list.add(conversationJson(conv, user));
                    }
                }
                return new Reply(200, list);
            }
            Conv conv = seg.length >= 2 ? conversations.get(seg[1]) : null;
            if (conv == null || !conv.participants.contains(user)) {
                return reply(404);
            }
            if (seg.length == 3 && seg[2].equals("messages") && method.equals("GET")) {
                JsonArray list = new JsonArray();
                for (Msg msg : conv.messages) {
                    list.add(messageJson(conv, msg, user));
                }
                return new Reply(200, list);
            }
            if (seg.length == 3 && seg[2].equals("messages") && method.equals("POST")) {
                List<Part> parts = new ArrayList<>();
                for (JsonElement p : body(ex).getAsJsonArray("parts")) {
                    JsonObject po = p.getAsJsonObject();
                    parts.add(new Part(str(po, "mime_type"), Base64.getDecoder().decode(str(po, "body"))));
                }
                if (parts.isEmpty()) {
                    return reply(400);
                }
                Msg msg = append(conv, user, parts);
                return new Reply(201, messageJson(conv, msg, user));
            }
        }
        if (seg.length == 3 && seg[0].equals("messages") && seg[2].equals("receipts") && method.equals("POST")) {
            Msg msg = messagesById.get(seg[1]);
            Conv conv = conversationOfMessage.get(seg[1]);
            if (msg == null || !conv.participants.contains(user)) {
                return reply(404);
            }
            if (!"read".equals(str(body(ex), "type"))) {
                return reply(400);
            }
            if (msg.readBy.add(user)) {
                conv.changeSeq = ++seq;
            }
            return reply(204);
        }
        return reply(404);
    }

    private static JsonObject conversationJson(Conv conv, String user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", CONVERSATION_PREFIX + conv.uuid);
        JsonArray participants = new JsonArray();
        for (String p : conv.participants) {
            participants.add(p);
        }
        o.add("participants", participants);
        int unread = 0;
        for (Msg msg : conv.messages) {
            if (!msg.readBy.contains(user)) {
                unread++;
            }
        }
        o.addProperty("total_message_count", conv.messages.size());
        o.addProperty("unread_message_count", unread);
        o.add("last_message", conv.messages.isEmpty() ? null
                : messageJson(conv, conv.messages.get(conv.messages.size() - 1), user));
        return o;
    }

    private static JsonObject messageJson(Conv conv, Msg msg, String user) {
        JsonObject o = new JsonObject();
        o.addProperty("id", MESSAGE_PREFIX + msg.uuid);
        o.addProperty("conversation_id", CONVERSATION_PREFIX + conv.uuid);
        o.addProperty("sender_id", msg.senderId);
        o.addProperty("sent_at", msg.sentAt);
        JsonArray parts = new JsonArray();
        for (Part part : msg.parts) {
            JsonObject po = new JsonObject();
            po.addProperty("mime_type", part.mimeType);
            po.addProperty("body", Base64.getEncoder().encodeToString(part.body));
            parts.add(po);
        }
        o.add("parts", parts);
        o.addProperty("is_unread", !msg.readBy.contains(user));
        return o;
    }

    // ------------------------------------------------------------------ helpers

    private static String sessionToken(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        String prefix = "Layer session-token=\"";
        if (auth == null || !auth.startsWith(prefix) || !auth.endsWith("\"")) {
            return null;
        }
        return auth.substring(prefix.length(), auth.length() - 1);
    }

    private static JsonObject body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        }
    }

    private static String queryParam(HttpExchange ex, String name, String fallback) {
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) {
                    return pair.substring(eq + 1);
                }
            }
        }
        return fallback;
    }

    private static void send(HttpExchange ex, int status, JsonElement json) throws IOException {
        if (json == null) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String shortId(String id, String prefix) {
        return id.startsWith(prefix) ? id.substring(prefix.length()) : id;
    }

    private static String b64url(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static byte[] hmac(String input) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(TOKEN_SECRET, "HmacSHA256"));
            return mac.doFinal(input.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
