package com.fentavex.app.backend.domain;

import android.content.Context;

/**
 * Base class for every profile element.
 */
public abstract class ProfileAttribute {

    /**
     * Get this profile attribute as string.
     *
     * @param context Android context
     * @return Human-readable description.
     */
    public abstract String toString(Context context);
}
