package com.fentavex.app.backend.domain;

import android.content.Context;

import com.fentavex.app.util.ResourceHelper;

import java.io.Serializable;

public class Language extends ProfileAttribute implements Serializable {

    /**
     * A resource key, e.g. a reference data language id.
     */
    private String language;
    /**
     * The id of one of the reference data language levels.
     */
    private String level;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * Joins language and level with " - ", adding the separator only when both are present. Both
     * are passed through ResourceHelper.
     */
    @Override
    public String toString(Context context) {
        StringBuilder buffer = new StringBuilder();

        if (language != null) {
            buffer.append(ResourceHelper.getStringResourceOrDefault(context, language));
        }

        if (language != null && level != null) {
            buffer.append(" - ");
        }

        if (level != null) {
            buffer.append(ResourceHelper.getStringResourceOrDefault(context, level));
        }

        return buffer.toString();
    }
}
