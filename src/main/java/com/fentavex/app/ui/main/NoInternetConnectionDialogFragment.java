/*
 * Dialog that tells the user there is no network, with a single button that dismisses it; text and
 * button come from the FentavexDialogFragment template hooks.
 */
package com.fentavex.app.ui.main;

import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

public class NoInternetConnectionDialogFragment extends FentavexDialogFragment {
  @Override
  protected String getText() {
    return getResources().getString(R.string.login_networkselection_nonetwork_text_content);
  }

  @Override
  protected int getButton1Text() {
    // Unlike getText, this hook returns the string resource id, not resolved text.
    return R.string.login_yooturelogin_forgot_notification_ok_button_title;
  }

  @Override
  protected View.OnClickListener getButton1ClickListener() {
    return new FentavexDialogFragment.DismissListener();
  }
}
