package com.fentavex.app.backend.domain;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class StringProfileAttributeSerializer implements JsonSerializer<StringProfileAttribute> {

    @Override
    public JsonElement serialize(StringProfileAttribute src,
                                 Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Writes the attribute as a bare JSON string, the same shape FentavexProfileDeserializer
        // reads back for interests and skills.
        return new JsonPrimitive(src.getValue());
    }
}
