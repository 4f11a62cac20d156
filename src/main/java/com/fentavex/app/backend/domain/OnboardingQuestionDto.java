/*
 * One onboarding step: whether it was answered, its message and its Type, each exposed only
 * through a getter.
 */
package com.fentavex.app.backend.domain;

public class OnboardingQuestionDto {

    private boolean answered;
    private String message;
    private Type type;

    public boolean isAnswered() {
        return answered;
    }

    public String getMessage() {
        return message;
    }

    public Type getType() {
        return type;
    }

    @Override
    public String toString() {
        return "OnboardingQuestionDto{" +
                "answered=" + answered +
                ", message='" + message + '\'' +
                ", type=" + type +
                '}';
    }

    /**
     * The two kinds of step that OnboardingContainer.getOnboardingQuestion can look up.
     */
    public enum Type {
        ACCOUNT_VISIBILITY,
        INTERESTED_VISIBILITY
    }
}
