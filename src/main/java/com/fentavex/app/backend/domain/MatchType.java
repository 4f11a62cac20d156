/*
 * Two match kinds, each mapped by a switch to a background drawable, a filled drawable and a title
 * string resource. Job forwards its icon and text lookups here.
 */
package com.fentavex.app.backend.domain;

import com.fentavex.app.R;

import java.io.Serializable;

public enum MatchType implements Serializable {
    HEART,
    MIND;

    /**
     * @return drawable id of the job icon with background, or -1 if unknown.
     */
    @SuppressWarnings("Duplicates")
    public int getDrawableId() {
        final int drawableId;

        switch (this) {
            case HEART:
                drawableId = R.drawable.job_type_heart_background;
                break;
            case MIND:
                drawableId = R.drawable.job_type_mind_background;
                break;
            // HEART and MIND never reach this branch, but Java needs it so that the final local is
            // definitely assigned after a switch over an enum. -1 marks an unknown constant.
            default:
                drawableId = -1;
                break;
        }

        return drawableId;
    }

    @SuppressWarnings("Duplicates")
    public int getFilledDrawableId() {
        final int filledDrawableId;

        switch (this) {
            case HEART:
                filledDrawableId = R.drawable.job_type_heart_filled;
                break;
            case MIND:
                filledDrawableId = R.drawable.job_type_mind_filled;
                break;
            // Needed for definite assignment, as in getDrawableId.
            default:
                filledDrawableId = -1;
                break;
        }

        return filledDrawableId;
    }

    @SuppressWarnings("Duplicates")
    public int getTextId() {
        final int textId;

        switch (this) {
            case HEART:
                textId = R.string.jobs_jobsettings_type_passion_selection_title;
                break;
            case MIND:
                textId = R.string.jobs_jobsettings_type_mind_selection_title;
                break;
            // Needed for definite assignment, as in getDrawableId.
            default:
                textId = -1;
                break;
        }

        return textId;
    }

}
