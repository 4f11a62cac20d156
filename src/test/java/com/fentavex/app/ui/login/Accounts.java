/*
 * Makes and reads accounts at the StubServer over its HTTP interface, sending every request with
 * Basic authorization. make posts a new account with random credentials and demands a 201, then
 * returns an email built from the name. userId asks which user a set of credentials belongs to.
 * Both build their connection through open. Only make starts the server itself.
 */
package com.fentavex.app.ui.login;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.UUID;

import stubserver.StubServer;

/** Accounts at the stand-in server, made and read over its HTTP interface as another device would. */
public final class Accounts {

    /**
     * Every account made here gets this password, so tests can sign in with it or reuse it as a
     * known-good value.
     */
    public static final String PASSWORD = "secret123";

    private Accounts() {
    }

    /** Makes an account (first name {@code name}) and returns its email; the app stores nothing. */
    public static String make(String name) {
        StubServer.start();
        String email = name + "@example.com";
        // The name becomes both the first name and the email's local part, so each test passes a
        // unique name.
        String body = "{\"firstName\":\"" + name + "\",\"lastName\":\"Tester\",\"email\":\"" + email
                + "\",\"password\":\"" + PASSWORD + "\"}";
        // Two random UUIDs joined by a colon fill the Basic header's user and password parts with
        // credentials that belong to no account.
        HttpURLConnection connection = open("/api/v1.0/users/accounts", UUID.randomUUID() + ":" + UUID.randomUUID());
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Any status other than 201 fails the test, with the code in the message.
            if (connection.getResponseCode() != 201) {
                throw new AssertionError("account not made: " + connection.getResponseCode());
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return email;
    }

    /** The user id (email or social member id) the server binds to the credentials, or null on 401. */
    public static String userId(String credentials) {
        HttpURLConnection connection = open("/api/v1.0/auth/userdetails", credentials);
        try {
            // The 401 check comes before reading, because HttpURLConnection throws on
            // getInputStream for an error status.
            if (connection.getResponseCode() == 401) {
                return null;
            }
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                JsonObject details = new JsonParser().parse(reader).getAsJsonObject();
                return details.get("userId").getAsString();
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static HttpURLConnection open(String path, String credentials) {
        try {
            // The credentials are Base64-encoded exactly as given, so callers pass them already in
            // user:password form.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + StubServer.PORT + path)
                    .openConnection();
            connection.setRequestProperty("Authorization", "Basic "
                    + Base64.getEncoder().encodeToString(credentials.getBytes(StandardCharsets.UTF_8)));
            return connection;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
