/*
 * Turns a profile into a Gson JSON object in which each of five attribute lists becomes a nested
 * object holding one array under its own key. serialize hands each list with its two keys to
 * addAttributes, which serializes only the wrapped values through the Gson context.
 */
package com.fentavex.app.backend.domain;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.List;

public class FentavexProfileSerializer implements JsonSerializer<FentavexProfile> {

    @Override
    public JsonElement serialize(FentavexProfile profile, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject root = new JsonObject();
        // The container key and the inner key differ for some lists, e.g. two languages give
        // {"languages":{"langs":[v1,v2]}}.
        addAttributes(context, root, profile.getLanguages(), "languages", "langs");
        addAttributes(context, root, profile.getInterests(), "interests", "interests");
        addAttributes(context, root, profile.getSkills(), "skills", "skills");
        addAttributes(context, root, profile.getEducation(), "educationContainer", "education");
        addAttributes(context, root, profile.getExperience(), "experienceContainer", "experience");
        return root;
    }

    private static <T extends ProfileAttribute> void addAttributes(final JsonSerializationContext context,
                                                                   final JsonObject root,
                                                                   final List<ProfileAttributeWrapper<T>> attributes,
                                                                   final String containerKey,
                                                                   final String listKey) {
        // A null list leaves its key out of the output, while an empty list still yields a
        // container holding an empty array.
        if (attributes != null) {
            final JsonObject container = new JsonObject();
            final JsonArray list = new JsonArray();
            for (final ProfileAttributeWrapper<T> attribute : attributes) {
                // Only the wrapped value goes to the context, so the wrapper's own fields never
                // reach the JSON and each value uses whatever adapter Gson has for its runtime
                // type.
                list.add(context.serialize(attribute.getValue()));
            }
            container.add(listKey, list);
            root.add(containerKey, container);
        }
    }
}
