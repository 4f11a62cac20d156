/*
 * Response pairing updated onboarding steps with UserSettings. Nothing in the class assigns either
 * field, so both stay null until set reflectively.
 */
package com.fentavex.app.backend.domain;

public class OnboardingUpdateResponseContainer {

    private OnboardingContainer onboardingContainer;
    private UserSettings settings;

    public OnboardingContainer getOnboardingContainer() {
        return onboardingContainer;
    }

    public UserSettings getSettings() {
        return settings;
    }

    @Override
    public String toString() {
        return "OnboardingUpdateResponseContainer{" +
                "onboardingContainer=" + onboardingContainer +
                ", settings=" + settings +
                '}';
    }
}
