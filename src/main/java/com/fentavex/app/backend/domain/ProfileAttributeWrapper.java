package com.fentavex.app.backend.domain;

import android.content.Context;
import android.support.annotation.NonNull;

import java.io.Serializable;
import java.util.UUID;

/**
 * Wrapper for each Fentavex profile attribute to add metadata like an id or a type.
 *
 * @param <T> Type of the profile attribute
 */
public class ProfileAttributeWrapper<T extends ProfileAttribute> implements Serializable {

    /**
     * Types of Fentavex profile attributes.
     */
    public enum Type {
        /**
         * Each constant maps to exactly one attribute class. from() compares classes with ==, so a
         * subclass of one of these classes matches no constant.
         */
        EDUCATION(Education.class),
        INTEREST(Interest.class),
        JOB_EXPERIENCE(JobExperience.class),
        LANGUAGE(Language.class),
        SKILL(Skill.class);

        private final Class cls;

        Type(Class cls) {
            this.cls = cls;
        }

        /**
         * Get {@link Type} from the class of an attribute.
         * @param attribute Attribute whose class is checked
         * @param <T> Type
         * @return The found type.
         * @throws IllegalArgumentException If the attribute's class couldn't be matched to any known Type.
         */
        public static <T> Type from(@NonNull T attribute) {
            Class cls = attribute.getClass();
            for (Type type : values()) {
                if (type.cls == cls) {
                    return type;
                }
            }
            throw new IllegalArgumentException(String.format("Got unexpected attribute type: %s", cls.getName()));
        }
    }

    private final String id;
    /**
     * Java serialization of the wrapper also writes this attribute, so the runtime class of T must
     * be Serializable or NotSerializableException is thrown.
     */
    private final T attribute;
    private final Type type;

    /**
     * Every wrapper gets a fresh random UUID, so wrapping the same attribute twice gives two
     * unequal wrappers. Type.from throws IllegalArgumentException for an unlisted class, so
     * construction fails for it.
     */
    public ProfileAttributeWrapper(@NonNull T attribute) {
        this.id = UUID.randomUUID().toString();
        this.attribute = attribute;
        this.type = Type.from(attribute);
    }

    /**
     * Return this wrapper's ID.
     * @return The ID.
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * Return the wrapped profile value.
     * @return The value.
     */
    @NonNull
    public T getValue() {
        return attribute;
    }

    /**
     * Return the ProfileAttribute type.
     * @return The Type.
     */
    @NonNull
    public Type getType() {
        return type;
    }

    public String toString(Context context) {
        return attribute.toString(context);
    }

    /**
     * Equality and hashCode use only the id, never the wrapped value. Two wrappers holding equal
     * attributes still differ.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        //noinspection unchecked
        ProfileAttributeWrapper that = (ProfileAttributeWrapper<?>) o;

        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
