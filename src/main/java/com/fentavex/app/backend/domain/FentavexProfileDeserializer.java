package com.fentavex.app.backend.domain;

import android.support.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Handcraft deserialization to match the {@link FentavexProfile} data structure to the backend one.
 */
public class FentavexProfileDeserializer implements JsonDeserializer<FentavexProfile> {

    /**
     * Deserialize the given JSON into objects of the {@link FentavexProfile} domain model.
     */
    @Override
    public FentavexProfile deserialize(JsonElement json,
                                      Type typeOfT,
                                      JsonDeserializationContext context)
            throws JsonParseException {
        // Gson throws IllegalStateException here if the JSON is not an object.
        JsonObject root = json.getAsJsonObject();
        FentavexProfile profile = new FentavexProfile();

        {
            // Each list sits inside a container object; languages live under languages.langs. A
            // missing container or list gives an empty list, so every profile list ends up
            // non-null.
            JsonArray array = getList(root, "languages", "langs");
            profile.languages = createAttributeList(array,
                    element -> context.deserialize(element, Language.class));
        }
        {
            JsonArray array = getList(root, "interests", "interests");
            // Interests and skills are plain JSON strings, so they are built directly. The other
            // types go through the Gson context so their registered adapters apply.
            profile.interests = createAttributeList(array,
                    element -> new Interest(element.getAsString()));
        }
        {
            JsonArray array = getList(root, "skills", "skills");
            profile.skills = createAttributeList(array,
                    element -> new Skill(element.getAsString()));
        }
        {
            JsonArray array = getList(root, "educationContainer", "education");
            // Education and experience containers are named differently from the lists inside
            // them, unlike interests and skills.
            profile.education = createAttributeList(array,
                    element -> context.deserialize(element, Education.class));
        }
        {
            JsonArray array = getList(root, "experienceContainer", "experience");
            profile.experience = createAttributeList(array,
                    element -> context.deserialize(element, JobExperience.class));
        }
        {
            // A missing quality key passes null to Gson, which then returns null.
            JsonElement element = root.get("quality");
            profile.quality = context.deserialize(element, ProfileQualityInformation.class);
        }

        return profile;
    }

    /**
     * Create a list of {@link ProfileAttributeWrapper}s of type T using the specified
     * {@code objectCreator}.
     *
     * @param array         The JSON array
     * @param objectCreator The creator implementation
     * @param <T>           The type of result
     * @return A list of {@link ProfileAttributeWrapper} objects.
     */
    @NonNull
    private static <T extends ProfileAttribute> List<ProfileAttributeWrapper<T>> createAttributeList(@NonNull JsonArray array,
                                                                                                     @NonNull ObjectCreator<T> objectCreator) {
        // Each element gets a new random id, so deserializing the same JSON twice gives wrappers
        // that are not equal. A JSON null element creates a null item, and wrapping it throws
        // NullPointerException.
        List<ProfileAttributeWrapper<T>> items = new ArrayList<>();
        for (JsonElement element : array) {
            T item = objectCreator.create(element);
            items.add(new ProfileAttributeWrapper<>(item));
        }
        return items;
    }

    /**
     * Extract a {@link JsonArray} from the {@code root} using the specified keys.
     *
     * @param root         Parent object to extract the array from.
     * @param containerKey Boxes the array named as {@code listKey}
     * @param listKey      Key of the array
     * @return A possible array. If no suitable array can be found <em>never</em> {@code null} is
     * returned but instead a newly initialized {@code JsonArray} is returned.
     */
    @NonNull
    private static JsonArray getList(@NonNull JsonObject root,
                                     @NonNull String containerKey,
                                     @NonNull String listKey) {
        JsonArray array;
        // Gson's getAsJsonObject casts, so a container that is present but not an object throws
        // ClassCastException instead of falling back. The same applies to a listKey value that is
        // not an array.
        JsonObject container = root.getAsJsonObject(containerKey);
        if (container != null) {
            array = container.getAsJsonArray(listKey);
            if (array != null) return array;
        }
        // A new array on each call, so no caller shares it with another.
        return new JsonArray();
    }

    /**
     * Small utility interface to encapsulate the creation of a {@link ProfileAttribute} from a
     * {@link JsonElement}.
     */
    interface ObjectCreator<T> {

        /**
         * Called once per array element, in array order.
         */
        T create(JsonElement element);
    }
}
