/*
 * Holds profile-quality and peer-group figures: a quality score, a peer-group average, an
 * attractiveness value and four lists of common features with percentages. Every nested class
 * implements Serializable, because Java serialization of ProfessionalMe reaches into them and
 * would otherwise throw NotSerializableException.
 */
package com.fentavex.app.backend.domain;

import java.io.Serializable;
import java.util.List;

public class ProfessionalMe implements Serializable{

    private ProfileQualityInformation profileQualityInformation;
    private PeerGroupInformation peerGroupInformation;

    public ProfileQualityInformation getProfileQualityInformation() {
        return profileQualityInformation;
    }

    public PeerGroupInformation getPeerGroupInformation() {
        return peerGroupInformation;
    }

    public static class ProfileQualityInformation implements Serializable {

        private float qualityScore;

        public float getQualityScore(){
            return qualityScore;
        }
    }

    /**
     * The four feature lists stay null when the data omits them, since nothing here assigns
     * defaults.
     */
    public  static class PeerGroupInformation implements Serializable{

        private float peerGroupAverage;
        private float profileAttractiveness;
        private List<Feature> commonLanguages;
        private List<Feature> commonEducations;
        private List<Feature> mostCommonSkills;
        private List<Feature> mostCommonExperiences;

        public List<Feature> getCommonLanguages() {
            return commonLanguages;
        }

        public List<Feature> getCommonEducations() {
            return commonEducations;
        }

        public List<Feature> getMostCommonExperiences() {
            return mostCommonExperiences;
        }

        public List<Feature> getMostCommonSkills() {
            return mostCommonSkills;
        }

        public float getPeerGroupAverage() {
            return peerGroupAverage;
        }

        public float getProfileAttractiveness() {
            return profileAttractiveness;
        }
    }

    /**
     * A named feature with a percentage; toString returns only the name, so a Feature, or a list
     * of them, prints as readable names.
     */
    public static class Feature implements Serializable {

        private String featureName;
        private float percentage;

        public float getPercentage() {
            return percentage;
        }

        public String getFeatureName() {
            return featureName;
        }

        @Override
        public String toString() {
            return featureName;
        }
    }
}
