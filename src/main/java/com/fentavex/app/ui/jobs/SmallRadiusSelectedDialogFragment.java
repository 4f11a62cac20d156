/*
 * Supplies the content text, the first button's title and that button's click handler, a new
 * DismissListener, to the shared dialog fragment for the small radius message.
 */
package com.fentavex.app.ui.jobs;

import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

public class SmallRadiusSelectedDialogFragment extends FentavexDialogFragment {

    @Override
    protected String getText() {
        return getResources().getString(R.string.jobs_locationsetting_selectsmallradius_text_content);
    }

    @Override
    protected int getButton1Text() {
        return R.string.jobs_locationsetting_selectsmallradius_ok_button_title;
    }

    @Override
    protected View.OnClickListener getButton1ClickListener() {
        return new DismissListener();
    }

}
