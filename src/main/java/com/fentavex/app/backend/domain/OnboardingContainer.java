/*
 * Holds the onboarding steps and finds one of them by type.
 */
package com.fentavex.app.backend.domain;

import android.support.annotation.Nullable;

import java.util.List;

public class OnboardingContainer {

    private List<OnboardingQuestionDto> steps;

    public List<OnboardingQuestionDto> getSteps() {
        return steps;
    }

    /**
     * Linear scan that returns the first step whose type equals the argument. Returns null when
     * steps is null or no step matches. Enum constants compare by identity with ==, and a null
     * type matches a step whose type is null.
     */
    @Nullable
    public OnboardingQuestionDto getOnboardingQuestion(OnboardingQuestionDto.Type type) {

        if (steps != null) {
            for (OnboardingQuestionDto questionDto : steps) {
                if (type == questionDto.getType()) {
                    return questionDto;
                }
            }
        }

        return null;
    }

    @Override
    public String toString() {
        return "OnboardingContainer{" +
                "steps=" + steps +
                '}';
    }
}
