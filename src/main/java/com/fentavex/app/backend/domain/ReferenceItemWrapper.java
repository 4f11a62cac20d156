/*
 * Wraps either a ReferenceItem or a string resource id so that plain toString yields translated
 * display text. Because of this, the wrapper can be handed to code that shows objects through
 * toString.
 */
package com.fentavex.app.backend.domain;

import android.content.Context;
import android.support.annotation.StringRes;

import com.fentavex.app.util.ResourceHelper;

/**
 * Wrapper class for a {@link ReferenceItem} that adds proper toString functionality that fetches a
 * translated resource.
 */
public class ReferenceItemWrapper {

    private final Context context;
    private final ReferenceItem item;
    /**
     * 0 is used only in the item-backed case, where toString never reads it.
     */
    private final int itemId;

    public ReferenceItemWrapper(Context context, ReferenceItem item) {
        this.context = context;
        this.item = item;
        this.itemId = 0;
    }

    /**
     * item stays null here, and that is what routes toString to context.getString(itemId).
     */
    public ReferenceItemWrapper(Context context, @StringRes int itemId) {
        this.context = context;
        this.item = null;
        this.itemId = itemId;
    }

    public ReferenceItem getItem() {
        return item;
    }

    @Override
    public String toString() {
        // The item's name is passed as a resource key to ResourceHelper, while the id-only form
        // resolves its resource directly.
        return (item != null)
                ? ResourceHelper.getStringResourceOrDefault(context, item.getName())
                : context.getString(itemId);
    }
}
