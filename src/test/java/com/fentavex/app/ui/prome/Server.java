package com.fentavex.app.ui.prome;

import com.fentavex.app.persistence.Preferences;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import stubserver.StubServer;

/**
 * The signed-in account as the stand-in server keeps it, read and changed over the server's HTTP
 * interface with the credentials the app stored, as another device of the same user would.
 */
final class Server {

    static final String PROFILE = "/api/v2.0/users/me/profiles/fentavex";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private Server() {
    }

    static JsonObject get(String path) {
        return call("GET", path, null).getAsJsonObject();
    }

    static JsonElement call(String method, String path, String json) {
        String[] credentials = new Preferences(RuntimeEnvironment.getApplication()).getCredentials().split(":", 2);
        RequestBody body = json == null ? null
                : RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), json);
        Request request = new Request.Builder()
                .url("http://localhost:" + StubServer.PORT + path)
                .header("Authorization", Credentials.basic(credentials[0], credentials[1]))
                .method(method, body)
                .build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new AssertionError(method + " " + path + ": " + response.code());
            }
            return new JsonParser().parse(response.body().string());
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** The entries of one profile list at the server, e.g. ("skills", "skills"). */
    static JsonArray profileList(String container, String list) {
        JsonObject profile = get(PROFILE);
        return profile.has(container) ? profile.getAsJsonObject(container).getAsJsonArray(list)
                : new JsonArray();
    }
}
