/*
 * One-button dialog telling the user that showing interest is not possible yet. Its button closes
 * the dialog and then posts a ShowProfessionalMe event on the injected event bus.
 */
package com.fentavex.app.ui.jobs;

import android.os.Bundle;
import android.view.View;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ProfileQualityTooLowToShowInterestDialogFragment extends FentavexDialogFragment {

  @Inject EventBus eventBus;

  /**
   * Takes no arguments, because the dialog's content comes entirely from string resources.
   */
  public static ProfileQualityTooLowToShowInterestDialogFragment newInstance() {
    return new ProfileQualityTooLowToShowInterestDialogFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Fills eventBus from the application component. The button listener uses it, so this must run
    // before any click.
    FentavexApplication.getComponent().inject(this);
  }

  @Override
  protected String getText() {
    return getString(R.string.yootureaccount_complete_interestednotpossible_content_text);
  }

  @Override
  protected int getButton1Text() {
    return R.string.yootureaccount_complete_interestednotpossible_button_text;
  }

  @Override
  protected View.OnClickListener getButton1ClickListener() {
    return v -> {
      dismiss();
      eventBus.post(new Bus.ShowProfessionalMe());
    };
  }
}
