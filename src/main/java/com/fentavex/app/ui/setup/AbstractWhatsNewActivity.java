/*
 * Base for what's-new screens. Subclasses supply the layout id. onCreate injects dependencies,
 * sets the content view, binds the views and reads the optional "tab" extra, and the close button
 * passes that tab on to MainActivity before finishing. startActivityOnTabFromActivity opens such a
 * screen without animation and puts the tab under the same "tab" key.
 */
package com.fentavex.app.ui.setup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.ui.main.MainActivity;
import com.fentavex.app.ui.main.Navigation;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

public abstract class AbstractWhatsNewActivity extends NetworkErrorHandlerActivity {

    protected static void startActivityOnTabFromActivity(Class<? extends Activity> activityClass, @Nullable Navigation.Tab tab, Activity caller) {
        Intent intent = new Intent(caller, activityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        if (tab != null) {
            // The extra is only put when a tab is given, so a reader of "tab" gets null otherwise.
            intent.putExtra("tab", tab);
        }

        caller.startActivity(intent);
    }

    @LayoutRes
    public abstract int getLayoutId();

    private Navigation.Tab tab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);

        setContentView(getLayoutId());
        ButterKnife.bind(this);

        // Null when the extra is absent; proceedToMainScreen hands that null straight on.
        tab = (Navigation.Tab) getIntent().getSerializableExtra("tab");
    }

    @OnClick(R.id.close)
    public void proceedToMainScreen() {
        MainActivity.startOnTabFromActivity(tab, this);
        // Finishing right after starting the main screen removes this screen from the back stack.
        finish();
    }
}
