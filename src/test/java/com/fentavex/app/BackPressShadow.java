package com.fentavex.app;

import android.app.Activity;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

/**
 * The host's back key (registered for all tests in robolectric.properties): on a phone, back on a screen
 * the app started above another finishes it through the activity's own finish(), so an override that sets
 * the result runs; Robolectric's ShadowActivity marks it finished directly, skipping such an override.
 */
@Implements(Activity.class)
public class BackPressShadow extends ShadowActivity {

    @RealObject
    private Activity activity;

    @Implementation
    protected void onBackPressed() {
        activity.finish();
    }
}
