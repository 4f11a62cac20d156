package com.fentavex.app.backend.domain;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class FentavexProfile {

    /**
     * Package-private so FentavexProfileDeserializer can assign them directly. After
     * deserialization all five lists are non-null, possibly empty, while quality may be null.
     */
    List<ProfileAttributeWrapper<Education>> education;
    List<ProfileAttributeWrapper<Interest>> interests;
    List<ProfileAttributeWrapper<JobExperience>> experience;
    List<ProfileAttributeWrapper<Language>> languages;
    List<ProfileAttributeWrapper<Skill>> skills;
    ProfileQualityInformation quality;

    /**
     * Automatically insert an empty list for the specified type.
     * @param type The type for which to insert an empty list.
     */
    public FentavexProfile(ProfileAttributeWrapper.Type type) {
        // Only the list for the given type is created; the other four stay null. A null type
        // throws NullPointerException from the switch.
        switch (type) {
            case EDUCATION:
                education = new ArrayList<>();
                break;
            case INTEREST:
                interests = new ArrayList<>();
                break;
            case JOB_EXPERIENCE:
                experience = new ArrayList<>();
                break;
            case LANGUAGE:
                languages = new ArrayList<>();
                break;
            case SKILL:
                skills = new ArrayList<>();
                break;
        }
    }

    /* FentavexProfileDeserializer has to instantiate FentavexProfile objects */
    public FentavexProfile() {
    }

    /**
     * Get the users interests.
     *
     * @return The list of interests.
     */
    @NonNull
    public List<ProfileAttributeWrapper<Interest>> getInterests() {
        // Returns the profile's own list, not a copy, so changes by callers affect the profile. It
        // is null when the typed constructor was called with another type.
        return interests;
    }

    /**
     * Get the users languages.
     *
     * @return The list of languages.
     */
    @NonNull
    public List<ProfileAttributeWrapper<Language>> getLanguages() {
        return languages;
    }

    /**
     * Get the users skills.
     *
     * @return The list of skills.
     */
    @NonNull
    public List<ProfileAttributeWrapper<Skill>> getSkills() {
        return skills;
    }

    /**
     * Get the users education.
     *
     * @return The list of education details.
     */
    @NonNull
    public List<ProfileAttributeWrapper<Education>> getEducation() {
        return education;
    }

    /**
     * Get the users previous job assignments
     *
     * @return The list of job assignments.
     */
    @NonNull
    public List<ProfileAttributeWrapper<JobExperience>> getExperience() {
        return experience;
    }

    /**
     * Null when the JSON had no quality object, or when the profile was built with the typed
     * constructor.
     */
    public ProfileQualityInformation getQualityInformation() {
        return quality;
    }
}
