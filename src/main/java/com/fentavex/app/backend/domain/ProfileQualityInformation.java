/*
 * Holds profile quality scores, with a float score and a message for each of education, job
 * history, languages and skills, plus an overall score, label, message and warning.
 * FentavexProfileDeserializer builds it from the "quality" object through context.deserialize. The
 * class has no setters, so values arrive only through that path.
 */
package com.fentavex.app.backend.domain;

/**
 * Container for the profile quality scores and messages.
 */
public class ProfileQualityInformation {

    /**
     * Package-private with no initializers, so a key missing from the JSON leaves its Java
     * default: 0 for a float score and null for a message string.
     */
    float educationScore;
    String educationScoreMessage;
    float jobHistoryScore;
    String jobHistoryScoreMessage;
    float languageScore;
    String languageScoreMessage;
    float skillsScore;
    String skillsScoreMessage;
    float score;
    String scoreLabel;
    String scoreMessage;
    String scoreWarning;

    public float getEducationScore() {
        return educationScore;
    }

    public String getEducationScoreMessage() {
        return educationScoreMessage;
    }

    public float getJobHistoryScore() {
        return jobHistoryScore;
    }

    public String getJobHistoryScoreMessage() {
        return jobHistoryScoreMessage;
    }

    public float getLanguageScore() {
        return languageScore;
    }

    public String getLanguageScoreMessage() {
        return languageScoreMessage;
    }

    public float getSkillsScore() {
        return skillsScore;
    }

    public String getSkillsScoreMessage() {
        return skillsScoreMessage;
    }

    public float getScore() {
        return score;
    }

    public String getScoreLabel() {
        return scoreLabel;
    }

    public String getScoreMessage() {
        return scoreMessage;
    }

    public String getScoreWarning() {
        return scoreWarning;
    }
}
