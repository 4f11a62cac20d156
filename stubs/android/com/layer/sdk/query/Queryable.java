/*
 * Stand-in for the Layer Android SDK's Queryable: objects that executeQuery returns.
 */
package com.layer.sdk.query;

import android.net.Uri;

public interface Queryable {

    Uri getId();

    /** A queryable property, used by Predicate and SortDescriptor. */
    interface Property {
    }
}
