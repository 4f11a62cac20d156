/*
 * Stand-in for the app's own backend server (the service behind backend/Backend.java, reached at
 * R.string.endpoint = http://localhost:18080/). Serves the 35 calls of Backend.java from in-memory
 * state (Store) and the seed data file stubs/server/seed.json. The same HTTP server carries the
 * Layer messaging stand-in (Messaging, under /layer/) and the users' photos that user details name
 * (under /photos/); start() also starts the HTTPS sign-in and
 * link stand-in (SignInService).
 *
 * Start: stubserver.StubServer.main (keeps running) or StubServer.start() from a test (idempotent).
 * The seed file is read from the system property stubserver.seed, else stubs/server/seed.json
 * relative to the working directory.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class StubServer {

    public static final int PORT = 18080;

    /**
     * Lowest app version answered with 2xx by checkCompatibility; X-AppVersion below it gets 406.
     * Set from seed.json (settings.minAppVersion) on the first start; tests may change it at any
     * time. The system property stubserver.minAppVersion, read per request, overrides it.
     */
    public static volatile String minAppVersion;

    private static boolean started;

    private static final Pattern VACANCY = Pattern.compile("/api/v1\\.0/users/vacancies/(\\d+)");
    private static final Pattern RELATION = Pattern.compile("/api/v2\\.0/users/vacancies/(\\d+)/relation/([^/]+)");
    private static final Pattern VIEW_STATUS = Pattern.compile("/api/v2\\.0/users/vacancies/(\\d+)/viewstatus/([^/]+)");
    private static final Pattern REPORT = Pattern.compile("/api/v1\\.0/analytics/vacancies/(\\d+)");
    private static final Pattern POSTAL_CODE = Pattern.compile("/api/v1\\.0/locations/ch/([^/]+)");
    private static final Pattern SOCIAL = Pattern.compile("/api/v1\\.0/users/social-connections/([^/]+)");

    private StubServer() {
    }

    public static void main(String[] args) throws Exception {
        start();
        Thread.currentThread().join();
    }

    /**
     * Starts the server once. Its threads serve every run in this JVM, so they take the server's class loader,
     * not the caller's (a run's phone tells its own threads by theirs).
     */
    public static synchronized void start() {
        if (started) return;
        Thread caller = Thread.currentThread();
        ClassLoader callerLoader = caller.getContextClassLoader();
        caller.setContextClassLoader(StubServer.class.getClassLoader());
        try {
            launch();
        } finally {
            caller.setContextClassLoader(callerLoader);
        }
    }

    private static void launch() {
        try {
            String seedPath = System.getProperty("stubserver.seed", "stubs/server/seed.json");
            JsonObject seed = new JsonParser().parse(
                    new String(Files.readAllBytes(Paths.get(seedPath)), StandardCharsets.UTF_8)).getAsJsonObject();
            Store.load(seed);
            if (minAppVersion == null) {
                minAppVersion = seed.getAsJsonObject("settings").get("minAppVersion").getAsString();
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(PORT), 0);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread thread = new Thread(r, "stubserver");
                thread.setDaemon(true);
                return thread;
            }));
            server.createContext("/api/", StubServer::handle);
            server.createContext("/photos/", StubServer::photo);
            Messaging.register(server);
            server.start();
            System.out.println("stub server listening on http://localhost:" + PORT + "/");
        } catch (BindException e) {
            System.out.println("port " + PORT + " already bound, assuming the stub server runs there: " + e.getMessage());
        } catch (IOException e) {
            throw new IllegalStateException("stub server could not start", e);
        }
        started = true;
        try {
            SignInService.start();
        } catch (Exception e) {
            System.err.println("sign-in service did not start: " + e);
        }
    }

    // ------------------------------------------------------------------ test hooks

    /** Emails of the password resets asked for known accounts, oldest first. */
    public static List<String> passwordResets() {
        synchronized (Store.class) {
            return Store.passwordResets();
        }
    }

    /** Notification device tokens registered for the account. */
    public static Set<String> deviceTokens(long accountId) {
        synchronized (Store.class) {
            return Store.deviceTokens(accountId);
        }
    }

    /** "accountId:vacancyId" of every reportJob call, oldest first. */
    public static List<String> jobReports() {
        synchronized (Store.class) {
            return Store.jobReports();
        }
    }

    /** Revokes every credential pair of the account, so its next call gets 401. */
    public static void revokeCredentials(long accountId) {
        synchronized (Store.class) {
            Store.revokeCredentials(accountId);
        }
    }

    /** Open messaging (Layer) sessions of the account's user. */
    public static int messagingSessions(long accountId) {
        String userId;
        synchronized (Store.class) {
            userId = Store.messagingUserId(accountId);
        }
        return userId == null ? 0 : Messaging.sessionCount(userId);
    }

    /** Gives the account a photo (PNG bytes): user details then name its URL, which serves it. */
    public static void setPhoto(long accountId, byte[] png) {
        synchronized (Store.class) {
            Store.setPhoto(accountId, png);
        }
    }

    /** An answer: status code and JSON body (null = no body). */
    static final class Reply {
        final int status;
        final JsonElement body;

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    static Reply ok(JsonElement body) {
        return new Reply(200, body);
    }

    /** Calls typed ResponseBody: any JSON will do, but a body must be there (a 204 gives the caller a null body). */
    static Reply done() {
        return new Reply(200, new JsonObject());
    }

    static Reply status(int code) {
        return new Reply(code, null);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            JsonObject body = readBody(exchange);
            synchronized (Store.class) {
                reply = route(exchange, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = status(500);
        }
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        if (reply.body == null) {
            exchange.sendResponseHeaders(reply.status, -1);
        } else {
            byte[] bytes = Store.GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            exchange.sendResponseHeaders(reply.status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }

    /** GET /photos/<accountId>: the account's photo, public like an image host's. */
    private static void photo(HttpExchange exchange) throws IOException {
        byte[] photo;
        synchronized (Store.class) {
            photo = Store.photo(exchange.getRequestURI().getPath());
        }
        if (photo == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, photo.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(photo);
            }
        }
        exchange.close();
    }

    private static JsonObject readBody(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        try (InputStream in = exchange.getRequestBody()) {
            byte[] chunk = new byte[8192];
            for (int n; (n = in.read(chunk)) > 0; ) buffer.write(chunk, 0, n);
        }
        String text = new String(buffer.toByteArray(), StandardCharsets.UTF_8).trim();
        if (text.isEmpty()) return new JsonObject();
        JsonElement json = new JsonParser().parse(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static Reply route(HttpExchange exchange, JsonObject body) {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getQuery();
        String credentials = basicCredentials(exchange);
        Store.Texts texts = Store.texts(exchange.getRequestHeaders().getFirst("Accept-Language"));
        String call = method + " " + path;

        // calls that need no known credential pair
        switch (call) {
            case "GET /api/v1.0/commons/refdata":
                return ok(Store.referenceData());
            case "POST /api/v1.0/users/accounts":
                return Store.createAccount(body, credentials, texts);
            case "POST /api/v1.0/auth":
                return Store.login(body, credentials);
            case "POST /api/v1.0/auth/users":
                return Store.socialLogin(body, credentials, texts);
            case "PATCH /api/v1.0/auth/password":
                Store.resetPassword(body);
                return done();
            default:
                break;
        }

        Store.Account account = Store.account(credentials);
        if (account == null) return status(401);

        switch (call) {
            case "GET /api/v1.0/apps/compatibility":
                return compatible(exchange.getRequestHeaders().getFirst("X-AppVersion")) ? done() : status(406);
            case "POST /api/v1.0/auth/signout":
                Store.logout(account, credentials, body);
                return done();
            case "GET /api/v1.0/auth/userdetails":
                return ok(Store.userDetails(account));
            case "GET /api/v2.0/users/vacancies":
                return ok(Store.jobList(account, texts));
            case "GET /api/v2.0/users/vacancies/bookmarks":
                return ok(Store.bookmarks(account, queryParameter(query, "bookmarkType")));
            case "GET /api/v2.0/users/vacancies/morelikethis":
                return Store.moreLikeThis(account, queryParameter(query, "vacancyId"), false, texts);
            case "GET /api/v2.0/users/vacancies/morecorporatelikethis":
                return Store.moreLikeThis(account, queryParameter(query, "vacancyId"), true, texts);
            case "GET /api/v1.0/users/social-connections":
                return ok(Store.socialConnections(account));
            case "POST /api/v1.0/users/social-connections":
                return Store.addSocialConnection(account, body);
            case "GET /api/v1.0/commons/auto-completions/skills":
                return ok(Store.skillCompletions());
            case "GET /api/v1.0/users/me/suggestions/skills":
                return ok(Store.skillSuggestions(account));
            case "GET /api/v1.0/users/me/suggestions/languages":
                return ok(Store.languageSuggestions(account));
            case "POST /api/v1.0/notifications/devices":
                return Store.registerDevice(account, body);
            case "DELETE /api/v1.0/notifications/devices":
                Store.unregisterDevice(account, body);
                return done();
            case "GET /api/v1.0/onboarding":
                return ok(Store.onboarding(account, texts));
            case "PATCH /api/v1.0/onboarding/interestedvisibility":
                return ok(Store.confirmInterestedVisibility(account, texts));
            case "GET /api/v1.0/users/settings":
                return ok(account.settings.deepCopy());
            case "PATCH /api/v1.0/users/settings":
                return ok(Store.mergeSettings(account, body));
            case "POST /api/v1.0/communications/identity-tokens":
                return ok(Store.identityToken(account, body));
            case "GET /api/v1.0/communications/conversationvacancies":
                return ok(Store.conversations(account));
            case "PATCH /api/v1.0/communications/conversations":
                return Store.updateConversation(account, body);
            case "GET /api/v2.0/prome":
                return ok(Store.professionalMe(account));
            case "GET /api/v2.0/users/me/profiles/fentavex":
                return ok(Store.profile(account, texts));
            case "PATCH /api/v2.0/users/me/profiles/fentavex":
                return ok(Store.patchProfile(account, body, texts));
            default:
                break;
        }

        Matcher m;
        if ("GET".equals(method) && (m = VACANCY.matcher(path)).matches()) {
            return Store.job(account, m.group(1));
        }
        if ("PATCH".equals(method) && (m = RELATION.matcher(path)).matches()) {
            return Store.updateRelation(account, m.group(1), m.group(2));
        }
        if ("PATCH".equals(method) && (m = VIEW_STATUS.matcher(path)).matches()) {
            return Store.updateViewStatus(account, m.group(1), m.group(2));
        }
        if ("POST".equals(method) && (m = REPORT.matcher(path)).matches()) {
            return Store.reportJob(account, m.group(1));
        }
        if ("GET".equals(method) && (m = POSTAL_CODE.matcher(path)).matches()) {
            return ok(Store.locations(m.group(1)));
        }
        if ("DELETE".equals(method) && (m = SOCIAL.matcher(path)).matches()) {
            return Store.removeSocialConnection(account, m.group(1));
        }
        return status(404);
    }

    /** "uuidA:uuidB" from "Authorization: Basic …", or null. */
    private static String basicCredentials(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) return null;
        try {
            return new String(Base64.getDecoder().decode(header.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    private static String queryParameter(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals(name)) return pair.substring(eq + 1);
            }
        }
        return null;
    }

    /** X-AppVersion "ANDROID-2.0.2" against the minimum; no header counts as compatible. */
    private static boolean compatible(String appVersion) {
        if (appVersion == null) return true;
        String minimum = System.getProperty("stubserver.minAppVersion", minAppVersion);
        String[] have = appVersion.substring(appVersion.lastIndexOf('-') + 1).split("\\.");
        String[] need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i].trim()) : 0;
            int b = i < need.length ? Integer.parseInt(need[i].trim()) : 0;
            if (a != b) return a > b;
        }
        return true;
    }
}
