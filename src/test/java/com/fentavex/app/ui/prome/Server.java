package com.fentavex.app.ui.prome;

import com.fentavex.app.Phone;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The signed-in account as the stand-in server keeps it, read over the server's HTTP interface with the
 * credentials the app stored (Phone.server), as another device of the same user would.
 */
final class Server {

    static final String PROFILE = "/api/v2.0/users/me/profiles/fentavex";

    private Server() {
    }

    static JsonObject get(String path) {
        return Phone.server("GET", path, null).getAsJsonObject();
    }

    /** The entries of one profile list at the server, e.g. ("skills", "skills"). */
    static JsonArray profileList(String container, String list) {
        JsonObject profile = get(PROFILE);
        return profile.has(container) ? profile.getAsJsonObject(container).getAsJsonArray(list)
                : new JsonArray();
    }
}
