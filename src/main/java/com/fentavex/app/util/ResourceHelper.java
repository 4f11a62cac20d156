/*
 * Looks up string resources by a runtime key instead of a compiled R.string id. Keys are
 * normalised by replacing dots and hyphens with underscores, resolved with getIdentifier in the
 * app's package, and read; callers choose between falling back to the key itself or throwing when
 * nothing is found.
 */
package com.fentavex.app.util;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;

public final class ResourceHelper {

    private ResourceHelper() {
        // not instantiable
    }

    /**
     * A null key or a key with no matching resource returns the key unchanged, so null in gives
     * null out.
     */
    @Nullable
    public static String getStringResourceOrDefault(Context context, @Nullable String key) {
        String value = fetchStringResource(context, key);
        return value != null ? value : key;
    }

    public static String getStringResource(Context context, @Nullable String key) throws
            IllegalArgumentException {
        String value = fetchStringResource(context, key);
        if (value != null) {
            return value;
        } else {
            throw new IllegalArgumentException(String.format("Unable to find resource for key '%s'.",
                    key));
        }
    }

    /**
     * getIdentifier returns 0 when no resource matches, which callers treat as not found; for
     * example key "job.title-short" is looked up as job_title_short.
     */
    private static int getStringResourceId(Context context, String key) {
        if (key == null) return 0;
        String name = getMappedKey(key);
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    @Nullable
    private static String fetchStringResource(Context context, @Nullable String key) {
        int resId = getStringResourceId(context, key);
        if (resId > 0) {
            try {
                return context.getResources().getString(resId);
            } catch (Resources.NotFoundException x) {
                String name = getMappedKey(key);
                if (name == null) {
                    name = "(null)";
                }

                String resName;
                try {
                    resName = context.getResources().getResourceName(resId);
                } catch (Resources.NotFoundException ignored) {
                    resName = "(unknown)";
                }

                String errorMessage = String.format("No string value found for R.string.%s; ID: " +
                        "0x%x; full resource name: %s", name, resId, resName);

                throw new RuntimeException(errorMessage, x);
            }
        } else {
            return null;
        }
    }

    @Nullable
    private static String getMappedKey(@Nullable String key) {
        return key == null ? null : key.replaceAll("[.-]", "_");
    }

}
