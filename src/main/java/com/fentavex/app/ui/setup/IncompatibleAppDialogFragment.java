/*
 * Tells the user the app is outdated and offers "update" and "later" buttons, with all texts taken
 * from string resources. Each button dismisses the dialog before calling the matching listener
 * method. With no listener set, a button only dismisses.
 */
package com.fentavex.app.ui.setup;

import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

public class IncompatibleAppDialogFragment extends FentavexDialogFragment {

    @Override
    protected String getText() {
        return getResources().getString(R.string.login_outdatedversion_text_content);
    }

    @Override
    protected int getButton1Text() {
        return R.string.login_outdatedversion_text_button_update;
    }

    @Override
    protected View.OnClickListener getButton1ClickListener() {
        return view -> {
            dismiss();
            // The null check lets the dialog be shown without a listener.
            if (listener != null) {
                listener.onButton1Click();
            }
        };
    }

    @Override
    protected int getButton2Text() {
        return R.string.login_outdatedversion_text_button_later;
    }

    @Override
    protected View.OnClickListener getButton2ClickListener() {
        return view -> {
            dismiss();
            if (listener != null) {
                listener.onButton2Click();
            }
        };
    }
}
