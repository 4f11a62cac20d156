package com.fentavex.app.backend.domain;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class MatchTypeTypeAdapter extends TypeAdapter<MatchType> {

    @Override
    public void write(JsonWriter out, MatchType value) throws IOException {
        // Null is written as "", which the backend takes as clearing the match type. read() turns
        // "" back into null, so a null value round-trips.
        if (value != null) {
            out.value(value.name());
        }
        else {
            out.value("");
        }
    }

    @Override
    public MatchType read(JsonReader in) throws IOException {
        final MatchType matchType;

        // A JSON null must be consumed with nextNull before returning null, or the reader stays on
        // that token.
        if (in.peek() != JsonToken.NULL) {
            final String name = in.nextString();
            matchType = name.isEmpty() ? null : MatchType.valueOf(name);
        }
        else {
            in.nextNull();
            matchType = null;
        }

        return matchType;
    }
}
