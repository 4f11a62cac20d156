/*
 * Text-and-image variant of the what's-new screen; launching goes through the shared
 * AbstractWhatsNewActivity starter, which receives this class, and getLayoutId picks the layout.
 */
package com.fentavex.app.ui.setup;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.fentavex.app.R;
import com.fentavex.app.ui.main.Navigation;

public class WhatsNewTextAndImageActivity extends AbstractWhatsNewActivity {

    public static void startOnTabFromActivity(@Nullable Navigation.Tab tab, Activity fromActivity) {
        startActivityOnTabFromActivity(WhatsNewTextAndImageActivity.class, tab, fromActivity);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_whats_new_text_and_image;
    }

}
