/*
 * Base for settings screens. onCreate sets a shared frame layout, inflates the subclass's content
 * layout into its settings_content container, binds views and sets the title from the subclass's
 * string resource. Opening slides in from the bottom and closing reverses that. Both the back
 * press and the close button go through canClose, so a subclass can veto closing and react in
 * onClose.
 */
package com.fentavex.app.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;

public abstract class AbstractSettingsActivity extends NetworkErrorHandlerActivity {

    @BindView(R.id.settings_title) TextView settingsTitle;

    /**
     * Starts clazz with an explicit intent. The enter transition is overridden right after
     * startActivity, which is when Android applies it.
     */
    protected static void startActivityFrom(Class<? extends Activity> clazz, Activity fromActivity) {
        Intent intent = new Intent(fromActivity, clazz);
        fromActivity.startActivity(intent);
        fromActivity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.fade_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        ViewGroup contentLayout = (ViewGroup) findViewById(R.id.settings_content);
        // Content is inflated before ButterKnife.bind so that views in the subclass's layout can
        // be bound too.
        getLayoutInflater().inflate(getContentResourceId(), contentLayout);
        ButterKnife.bind(this);

        settingsTitle.setText(getTitleResourceId());
    }

    @Override
    public void onBackPressed() {
        // When canClose is false, the back press does nothing at all.
        if (canClose()) {
            super.onBackPressed();
            close();
        }
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.settings_close_button)
    public void close() {
        if (canClose()) {
            finish();
            overridePendingTransition(R.anim.fade_in, R.anim.slide_out_bottom);

            // onClose runs after finish has been requested, so the activity is already finishing
            // when a subclass reacts.
            onClose();
        }
    }

    protected boolean canClose() {
        return true;
    }

    protected void onClose() {
    }

    @LayoutRes
    protected abstract int getContentResourceId();

    @StringRes
    protected abstract int getTitleResourceId();

}
