/*
 * An education entry with a field of study and a level, bound to the JSON keys fieldOfEducation
 * and degree through Gson SerializedName. toString(Context) builds its display text.
 */
package com.fentavex.app.backend.domain;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.fentavex.app.util.ResourceHelper;

import java.io.Serializable;

public class Education extends ProfileAttribute implements Serializable {

    private String externalId;
    @SerializedName("fieldOfEducation")
    private String field;
    @SerializedName("degree")
    private String level;

    public String getField() {
        return field;
    }

    public String getLevel() {
        return level;
    }

    public void setField(String field) {
        this.field = field;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Adds " - " only when both parts are present. field is used as is, while level always goes
     * through ResourceHelper.getStringResourceOrDefault with the context. For example, field
     * Physics with a null level gives Physics, and both null give an empty string.
     */
    @Override
    public String toString(Context context) {
        StringBuilder buffer = new StringBuilder();

        if (field != null) {
            buffer.append(field);
        }

        if (field != null && level != null) {
            buffer.append(" - ");
        }

        if (level != null) {
            buffer.append(ResourceHelper.getStringResourceOrDefault(context, level));
        }

        return buffer.toString();
    }
}
