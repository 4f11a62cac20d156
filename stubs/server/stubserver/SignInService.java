/*
 * Stand-in for three hosted services the app reaches over HTTPS, which are not rebuilt:
 *   - LinkedIn's OAuth 2 sign-in (authorization page, token endpoint) and its member-id API,
 *   - Xing's OAuth 1 sign-in (request token, authorization page, access token) and its users/me API,
 *   - Branch's link service: the Branch SDK's install and open requests (plus close and logout,
 *     which the SDK sends on its own), answered with the data carried by the link that opened the app.
 * It serves them on 127.0.0.1:443 for the host names the code uses; stubs/hosts points those names at
 * this machine for the test JVM (-Djdk.net.hosts.file). Its certificate is made at start by keytool,
 * and this JVM is made to trust it (see trust()). In-memory, all state guarded by the class lock.
 *
 * The test plays the user's browser: it fetches the authorization URL the app's WebView was given,
 * without following redirects, and hands the 302 Location to the app's WebViewClient. Query
 * parameters added to that URL choose what the user does:
 *   member=<name>    who signs in (default "member"); the member id is "li-<name>" / "xing-<name>"
 *   decision=deny    the user refuses: LinkedIn redirects with error=access_denied, Xing with
 *                    oauth_problem=user_refused and no oauth_verifier
 *
 * Endpoints:
 *   GET  https://www.linkedin.com/oauth/v2/authorization?response_type=code&client_id&redirect_uri[&state]
 *        -> 302 redirect_uri?code=..[&state=..]
 *   POST https://www.linkedin.com/oauth/v2/accessToken  grant_type=authorization_code, code, client_id,
 *        redirect_uri (query or form body) -> {"access_token","expires_in"} | 400
 *   GET  https://api.linkedin.com/v1/people/~:(id)?format=json  token as oauth2_access_token or
 *        access_token parameter or "Authorization: Bearer" -> {"id"} | 401
 *   POST https://api.xing.com/v1/request_token   (OAuth 1 parameters in header, query or form body;
 *        oauth_callback) -> oauth_token=..&oauth_token_secret=..&oauth_callback_confirmed=true
 *   GET  https://api.xing.com/v1/authorize?oauth_token=..  -> 302 callback?oauth_token=..&oauth_verifier=..
 *   POST https://api.xing.com/v1/access_token  oauth_token, oauth_verifier -> oauth_token=..&oauth_token_secret=.. | 401
 *   GET  https://api.xing.com/v1/users/me.json  oauth_token -> {"users":[{"id"}]} | 401
 *   POST https://api.branch.io/v1/install, /v1/open  -> {"session_id","identity_id","device_fingerprint_id",
 *        "link","data":"<JSON text>"[,"link_click_id"]}; data comes from external_intent_uri
 *        (or android_app_link_url): the link's query parameters, "$deeplink_path" from its
 *        $deeplink_path parameter or else its path, "~referring_link", "+clicked_branch_link",
 *        "+is_first_session"
 *   POST https://api.branch.io/v1/close, /v1/logout  -> {} / {"session_id","identity_id","link"}
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * start() builds a self-signed key pair with keytool and makes this JVM accept it, then serves
 * every request through handle(), which holds the class lock while the endpoint methods read and
 * change the static maps. Each flow works only in order: a code or request token exists only after
 * its authorization step, and it is removed once it is exchanged. Start-up runs at most once per
 * JVM, guarded by both the static field and a system property, and any exception raised while
 * handling a request is answered as a 500 carrying its text.
 */
public final class SignInService {

    /** Host names served here; each is a SAN of the certificate and a line entry of stubs/hosts. */
    static final String[] HOST_NAMES = {
            "www.linkedin.com", "api.linkedin.com", "api.xing.com", "api.branch.io", "localhost"};

    static final int PORT = 443;
    static final long LINKEDIN_TOKEN_SECONDS = 60L * 24 * 3600;

    private static final String STORE_PASSWORD = "changeit";
    private static final String ALIAS = "signin";
    /** JVM-wide mark, so a second class loader (another Robolectric sandbox) does not bind again. */
    private static final String STARTED_PROPERTY = "stubserver.signin.started";
    private static final String DEFAULT_MEMBER = "member";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private static HttpsServer server;

    // LinkedIn: authorization codes and access tokens.
    private static final Map<String, LinkedInCode> linkedInCodes = new HashMap<>();
    private static final Map<String, LinkedInToken> linkedInTokens = new HashMap<>();
    // Xing: request tokens (by token) and access tokens (by token).
    private static final Map<String, XingRequestToken> xingRequestTokens = new HashMap<>();
    private static final Map<String, XingAccessToken> xingAccessTokens = new HashMap<>();
    // Branch: identity per device fingerprint.
    private static final Map<String, String> branchIdentities = new HashMap<>();

    private static final class LinkedInCode {
        String clientId;
        String redirectUri;
        String memberId;
    }

    private static final class LinkedInToken {
        String memberId;
        long expiresAt;
    }

    private static final class XingRequestToken {
        String consumerKey;
        String secret;
        String callback;
        String verifier;
        String memberId;
    }

    private static final class XingAccessToken {
        String consumerKey;
        String secret;
        String memberId;
    }

    private SignInService() {
    }

    public static synchronized void start() throws Exception {
        if (server != null || System.getProperty(STARTED_PROPERTY) != null) {
            return;
        }
        Path dir = Files.createTempDirectory("signin-stub");
        KeyStore keyStore = makeKeyStore(dir.resolve("server.p12"));
        trust(keyStore, dir.resolve("trust.p12"));

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, STORE_PASSWORD.toCharArray());
        SSLContext serverContext = SSLContext.getInstance("TLS");
        serverContext.init(kmf.getKeyManagers(), null, null);
        // The JDK's TLS sets up its EC groups once, from the first provider at that time; under
        // Robolectric, which puts Conscrypt first later, that set-up fails, so it is done now.
        serverContext.createSSLEngine();

        HttpsServer s = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        s.setHttpsConfigurator(new HttpsConfigurator(serverContext));
        s.createContext("/", SignInService::handle);
        s.start();
        server = s;
        System.setProperty(STARTED_PROPERTY, "true");
    }

    /** Runs keytool for a self-signed key pair whose SANs name every host served here. */
    private static KeyStore makeKeyStore(Path file) throws Exception {
        StringBuilder san = new StringBuilder("SAN=ip:127.0.0.1");
        for (String host : HOST_NAMES) {
            san.append(",dns:").append(host);
        }
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "EC",
                "-validity", "3650", "-dname", "CN=sign-in and link stand-in",
                "-ext", san.toString(), "-keystore", file.toString(), "-storetype", "PKCS12",
                "-storepass", STORE_PASSWORD, "-keypass", STORE_PASSWORD)
                .redirectErrorStream(true).start();
        String output = new String(readAll(process.getInputStream()), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed: " + output);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(file)) {
            keyStore.load(in, STORE_PASSWORD.toCharArray());
        }
        return keyStore;
    }

    /**
     * Makes this JVM trust the certificate: a trust store holding it becomes javax.net.ssl.trustStore
     * (read by every trust manager factory initialised with the platform default, e.g. OkHttp's and
     * Conscrypt's), and a context over it becomes the default SSLContext and the default socket
     * factory of HttpsURLConnection (scribe and the Branch SDK), in case either was made already.
     */
    private static void trust(KeyStore keyStore, Path file) throws Exception {
        KeyStore trustStore = KeyStore.getInstance("PKCS12");
        trustStore.load(null, null);
        trustStore.setCertificateEntry(ALIAS, keyStore.getCertificate(ALIAS));
        try (OutputStream out = Files.newOutputStream(file)) {
            trustStore.store(out, STORE_PASSWORD.toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", file.toString());
        System.setProperty("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trustStore);
        SSLContext clientContext = SSLContext.getInstance("TLS");
        clientContext.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(clientContext);
        HttpsURLConnection.setDefaultSSLSocketFactory(clientContext.getSocketFactory());
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase();
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod();
            synchronized (SignInService.class) {
                if (host.equals("www.linkedin.com") && path.equals("/oauth/v2/authorization") && method.equals("GET")) {
                    linkedInAuthorize(exchange);
                } else if (host.equals("www.linkedin.com") && path.equals("/oauth/v2/accessToken")) {
                    linkedInAccessToken(exchange);
                } else if (host.equals("api.linkedin.com") && path.startsWith("/v1/people/~") && method.equals("GET")) {
                    linkedInProfile(exchange);
                } else if (host.equals("api.xing.com") && path.equals("/v1/request_token")) {
                    xingRequestToken(exchange);
                } else if (host.equals("api.xing.com") && path.equals("/v1/authorize") && method.equals("GET")) {
                    xingAuthorize(exchange);
                } else if (host.equals("api.xing.com") && path.equals("/v1/access_token")) {
                    xingAccessToken(exchange);
                } else if (host.equals("api.xing.com") && path.startsWith("/v1/users/me") && method.equals("GET")) {
                    xingMe(exchange);
                } else if (host.equals("api.branch.io") && method.equals("POST")
                        && (path.equals("/v1/install") || path.equals("/v1/open"))) {
                    branchInstallOrOpen(exchange, path.equals("/v1/install"));
                } else if (host.equals("api.branch.io") && path.equals("/v1/close") && method.equals("POST")) {
                    branchClose(exchange);
                } else if (host.equals("api.branch.io") && path.equals("/v1/logout") && method.equals("POST")) {
                    branchLogout(exchange);
                } else {
                    send(exchange, 404, "text/plain", "not found: " + host + path);
                }
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    // ---- LinkedIn (OAuth 2)

    private static void linkedInAuthorize(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String clientId = params.get("client_id");
        String redirectUri = params.get("redirect_uri");
        // Any client_id and any redirect_uri are accepted, and the user is sent to that
        // redirect_uri. A real OAuth 2 server checks both against the registered client, and under
        // RFC 6749 it must not redirect to a URI that fails that check.
        if (isEmpty(clientId) || isEmpty(redirectUri)) {
            send(exchange, 400, "text/plain", "client_id and redirect_uri are required");
            return;
        }
        Map<String, String> answer = new LinkedHashMap<>();
        if (!"code".equals(params.get("response_type"))) {
            answer.put("error", "unsupported_response_type");
            answer.put("error_description", "response_type must be code");
        } else if ("deny".equals(params.get("decision"))) {
            answer.put("error", "access_denied");
            answer.put("error_description", "The member denied the authorization request");
        } else {
            // Codes in this stub never expire and stay in the map until they are exchanged. RFC
            // 6749 recommends that authorization codes live at most ten minutes.
            LinkedInCode code = new LinkedInCode();
            code.clientId = clientId;
            code.redirectUri = redirectUri;
            code.memberId = "li-" + memberName(params);
            String value = newId();
            linkedInCodes.put(value, code);
            answer.put("code", value);
        }
        if (params.get("state") != null) {
            answer.put("state", params.get("state"));
        }
        redirect(exchange, redirectUri, answer);
    }

    private static void linkedInAccessToken(HttpExchange exchange) throws IOException {
        Map<String, String> params = requestParams(exchange);
        if (!"authorization_code".equals(params.get("grant_type"))) {
            sendJson(exchange, 400, error("unsupported_grant_type", "grant_type must be authorization_code"));
            return;
        }
        LinkedInCode code = linkedInCodes.get(params.get("code"));
        if (code == null || !code.clientId.equals(params.get("client_id"))
                || !code.redirectUri.equals(params.get("redirect_uri"))) {
            sendJson(exchange, 400, error("invalid_request",
                    "unknown or used code, or client_id / redirect_uri differ from the authorization request"));
            return;
        }
        linkedInCodes.remove(params.get("code"));
        LinkedInToken token = new LinkedInToken();
        token.memberId = code.memberId;
        token.expiresAt = System.currentTimeMillis() + LINKEDIN_TOKEN_SECONDS * 1000;
        String value = newId();
        linkedInTokens.put(value, token);
        // The token answer has no token_type field. RFC 6749 requires one in a successful token
        // response, and for LinkedIn its value is "Bearer".
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", value);
        answer.addProperty("expires_in", LINKEDIN_TOKEN_SECONDS);
        sendJson(exchange, 200, answer);
    }

    private static void linkedInProfile(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String value = params.get("oauth2_access_token");
        if (value == null) {
            value = params.get("access_token");
        }
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (value == null && authorization != null && authorization.startsWith("Bearer ")) {
            value = authorization.substring("Bearer ".length()).trim();
        }
        LinkedInToken token = linkedInTokens.get(value);
        if (token == null || token.expiresAt < System.currentTimeMillis()) {
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 401);
            answer.addProperty("message", "Invalid access token");
            sendJson(exchange, 401, answer);
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", token.memberId);
        sendJson(exchange, 200, answer);
    }

    // ---- Xing (OAuth 1.0a)

    private static void xingRequestToken(HttpExchange exchange) throws IOException {
        // Only the consumer key and the callback are read here. oauth_signature, oauth_timestamp,
        // oauth_nonce and oauth_signature_method are never checked, so a request with a wrong
        // signature or none at all gets a token. A server following OAuth 1.0a (RFC 5849) rejects
        // such requests.
        Map<String, String> params = oauthParams(exchange);
        String consumerKey = params.get("oauth_consumer_key");
        String callback = params.get("oauth_callback");
        if (isEmpty(consumerKey) || isEmpty(callback)) {
            send(exchange, 401, "text/plain", "oauth_consumer_key and oauth_callback are required");
            return;
        }
        XingRequestToken token = new XingRequestToken();
        token.consumerKey = consumerKey;
        token.callback = callback;
        token.secret = newId();
        String value = newId();
        xingRequestTokens.put(value, token);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("oauth_token", value);
        answer.put("oauth_token_secret", token.secret);
        answer.put("oauth_callback_confirmed", "true");
        send(exchange, 200, "application/x-www-form-urlencoded", formEncode(answer));
    }

    private static void xingAuthorize(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String value = params.get("oauth_token");
        XingRequestToken token = xingRequestTokens.get(value);
        if (token == null || token.verifier != null) {
            send(exchange, 401, "text/plain", "unknown or already authorized request token");
            return;
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("oauth_token", value);
        if ("deny".equals(params.get("decision"))) {
            xingRequestTokens.remove(value);
            answer.put("oauth_problem", "user_refused");
        } else {
            token.memberId = "xing-" + memberName(params);
            token.verifier = newId();
            answer.put("oauth_verifier", token.verifier);
        }
        redirect(exchange, token.callback, answer);
    }

    private static void xingAccessToken(HttpExchange exchange) throws IOException {
        // As for request tokens, no signature is verified. The request-token secret handed out
        // earlier is never used, so a request that proves no knowledge of it is still given an
        // access token.
        Map<String, String> params = oauthParams(exchange);
        String value = params.get("oauth_token");
        XingRequestToken requestToken = xingRequestTokens.get(value);
        if (requestToken == null || requestToken.verifier == null
                || !requestToken.verifier.equals(params.get("oauth_verifier"))
                || !requestToken.consumerKey.equals(params.get("oauth_consumer_key"))) {
            send(exchange, 401, "text/plain", "unknown or unauthorized request token, or wrong verifier");
            return;
        }
        xingRequestTokens.remove(value);
        XingAccessToken token = new XingAccessToken();
        token.consumerKey = requestToken.consumerKey;
        token.memberId = requestToken.memberId;
        token.secret = newId();
        String access = newId();
        xingAccessTokens.put(access, token);
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("oauth_token", access);
        answer.put("oauth_token_secret", token.secret);
        send(exchange, 200, "application/x-www-form-urlencoded", formEncode(answer));
    }

    private static void xingMe(HttpExchange exchange) throws IOException {
        Map<String, String> params = oauthParams(exchange);
        // Only the token and the consumer key are compared here. The access-token secret and the
        // signature an OAuth 1 server would verify on each API call are ignored.
        XingAccessToken token = xingAccessTokens.get(params.get("oauth_token"));
        if (token == null || !token.consumerKey.equals(params.get("oauth_consumer_key"))) {
            sendJson(exchange, 401, error("INVALID_OAUTH_TOKEN", "unknown access token"));
            return;
        }
        JsonObject user = new JsonObject();
        user.addProperty("id", token.memberId);
        JsonArray users = new JsonArray();
        users.add(user);
        JsonObject answer = new JsonObject();
        answer.add("users", users);
        sendJson(exchange, 200, answer);
    }

    // ---- Branch

    private static void branchInstallOrOpen(HttpExchange exchange, boolean install) throws IOException {
        // The install and open requests are read only for the fields used below, and no field is
        // required. A missing branch_key still gets a session and a link with an empty key part,
        // and a body that Gson parses to null is treated like an empty object.
        JsonObject request = GSON.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                JsonObject.class);
        String fingerprint = string(request, "device_fingerprint_id");
        if (fingerprint == null) {
            fingerprint = newId();
        }
        String identity = string(request, "identity_id");
        if (identity == null) {
            identity = branchIdentities.get(fingerprint);
        }
        if (identity == null) {
            identity = newId();
        }
        branchIdentities.put(fingerprint, identity);

        String link = string(request, "external_intent_uri");
        if (link == null) {
            link = string(request, "android_app_link_url");
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", newId());
        answer.addProperty("identity_id", identity);
        answer.addProperty("device_fingerprint_id", fingerprint);
        answer.addProperty("link", userLink(request, identity));
        answer.addProperty("data", linkData(link, install).toString());
        if (string(request, "link_identifier") != null) {
            answer.addProperty("link_click_id", string(request, "link_identifier"));
        }
        sendJson(exchange, 200, answer);
    }

    /**
     * The data of the opening link: its query parameters (but link_click_id), $deeplink_path from
     * its parameter of that name or else from the link's path, and the SDK's own flags.
     */
    static JsonObject linkData(String link, boolean firstSession) {
        JsonObject data = new JsonObject();
        if (link != null) {
            URI uri = URI.create(link);
            for (Map.Entry<String, String> param : parseForm(uri.getRawQuery()).entrySet()) {
                if (!param.getKey().equals("link_click_id")) {
                    data.addProperty(param.getKey(), param.getValue());
                }
            }
            String path = uri.getPath() == null ? "" : uri.getPath().replaceFirst("^/+", "");
            if (!data.has("$deeplink_path") && !path.isEmpty()) {
                data.addProperty("$deeplink_path", path);
            }
            data.addProperty("~referring_link", link);
        }
        data.addProperty("+clicked_branch_link", link != null);
        data.addProperty("+is_first_session", firstSession);
        return data;
    }

    /**
     * Close is answered with an empty object for any body, and it leaves every identity and
     * session as it was.
     */
    private static void branchClose(HttpExchange exchange) throws IOException {
        sendJson(exchange, 200, new JsonObject());
    }

    /** Logout leaves the device with a new, anonymous identity and a new session. */
    private static void branchLogout(HttpExchange exchange) throws IOException {
        JsonObject request = GSON.fromJson(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8),
                JsonObject.class);
        String identity = newId();
        String fingerprint = string(request, "device_fingerprint_id");
        if (fingerprint != null) {
            branchIdentities.put(fingerprint, identity);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("session_id", newId());
        answer.addProperty("identity_id", identity);
        answer.addProperty("link", userLink(request, identity));
        sendJson(exchange, 200, answer);
    }

    private static String userLink(JsonObject request, String identity) throws UnsupportedEncodingException {
        String key = string(request, "branch_key");
        return "https://api.branch.io/a/" + (key == null ? "" : key) + "?%24identity_id="
                + URLEncoder.encode(identity, "UTF-8");
    }

    // ---- helpers

    private static String memberName(Map<String, String> params) {
        String member = params.get("member");
        return isEmpty(member) ? DEFAULT_MEMBER : member;
    }

    /** Query and form-body parameters; the body only for a form-encoded request. */
    private static Map<String, String> requestParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = parseForm(exchange.getRequestURI().getRawQuery());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
            params.putAll(parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8)));
        }
        return params;
    }

    /** OAuth 1 parameters from the query, a form body and the "Authorization: OAuth ..." header. */
    private static Map<String, String> oauthParams(HttpExchange exchange) throws IOException {
        Map<String, String> params = requestParams(exchange);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (authorization != null && authorization.startsWith("OAuth ")) {
            for (String part : authorization.substring("OAuth ".length()).split(",")) {
                int eq = part.indexOf('=');
                if (eq > 0) {
                    String value = part.substring(eq + 1).trim();
                    if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                        value = value.substring(1, value.length() - 1);
                    }
                    params.put(decode(part.substring(0, eq).trim()), decode(value));
                }
            }
        }
        return params;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return params;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            if (eq < 0) {
                params.put(decode(pair), "");
            } else {
                params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String formEncode(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(param.getValue(), "UTF-8"));
        }
        return out.toString();
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void redirect(HttpExchange exchange, String target, Map<String, String> params) throws IOException {
        String location = target + (target.contains("?") ? "&" : "?") + formEncode(params);
        exchange.getResponseHeaders().set("Location", location);
        exchange.sendResponseHeaders(302, -1);
    }

    private static JsonObject error(String error, String description) {
        JsonObject answer = new JsonObject();
        answer.addProperty("error", error);
        answer.addProperty("error_description", description);
        return answer;
    }

    private static String string(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull()
                ? object.get(name).getAsString() : null;
    }

    private static boolean isEmpty(String value) {
        return value == null || value.isEmpty();
    }

    private static String newId() {
        byte[] bytes = new byte[12];
        RANDOM.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        send(exchange, status, "application/json", GSON.toJson(body));
    }

    private static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType + "; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
    }
}
