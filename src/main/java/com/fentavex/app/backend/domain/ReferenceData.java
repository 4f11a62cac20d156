/*
 * Read-only reference lists (education degrees, language levels, languages, industry groups), plus
 * a radius-to-warning map and the profile quality threshold. There are no setters or constructor,
 * so values are set only by reflection, as a JSON mapper does.
 */
package com.fentavex.app.backend.domain;

import java.util.List;
import java.util.Map;

public class ReferenceData {

    private List<ReferenceItem> educationDegrees;
    private List<ReferenceItem> languageLevels;
    private List<ReferenceItem> languages;
    private List<String> industryGroups;
    /**
     * Keys are strings, so a caller has to parse them before comparing radii numerically.
     */
    private Map<String, Boolean> locationRadiiKmsToWarning;
    /**
     * Stays 0 when the JSON has no such key.
     */
    private float profileQualityThreshold;

    public List<ReferenceItem> getEducationDegrees() {
        return educationDegrees;
    }

    public List<ReferenceItem> getLanguageLevels() {
        return languageLevels;
    }

    public List<ReferenceItem> getLanguages() {
        return languages;
    }

    public List<String> getIndustryGroups() {
        return industryGroups;
    }

    public Map<String, Boolean> getLocationRadiiKmsToWarning() {
        return locationRadiiKmsToWarning;
    }

    public float getProfileQualityThreshold() {
        return profileQualityThreshold;
    }
}
