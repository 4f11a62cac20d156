/*
 * Edits one free-text Interest profile attribute by supplying the hooks AbstractAttributeFragment
 * declares: layout, header titles, toast prefix, filling and clearing the text field, and creating
 * or updating the value. updateValue copies the trimmed text into the Interest and refuses empty
 * input. Pressing the keyboard's Send action calls saveChanges, and showAcceptButton returns
 * false.
 */
package com.fentavex.app.ui.prome;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.domain.Interest;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;

public class InterestFragment extends AbstractAttributeFragment<Interest> {

  public static Fragment newInstance() {
    return new InterestFragment();
  }
  /**
   * Passes an existing attribute through prepareFragment; the no-argument variant creates a
   * fragment without one.
   */
  public static Fragment newInstance(ProfileAttributeWrapper<Interest> attribute) {
    return prepareFragment(new InterestFragment(), attribute);
  }

  @BindView(R.id.edit_text)
  TextView editText;

  @Override
  protected void inject() {
    FentavexApplication.getComponent().inject(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.profile_attribute_interest;
  }

  @Override
  protected int getEditTitleResId() {
    return R.string.yourprofile_passion_edit_header_title;
  }

  @Override
  protected int getAddTitleResId() {
    return R.string.yourprofile_passion_add_header_title;
  }

  @Override
  protected int getToastPrefixResId() {
    return R.string.yourprofile_passion_confirmadd_text;
  }

  @Override
  protected boolean showAcceptButton() {
    return false;
  }

  @Override
  protected void populateView(Interest attribute) {
    // toString takes the activity as a Context to produce the text shown in the field.
    editText.setText(attribute.toString(getActivity()));
  }

  @Override
  protected void clearView() {
    editText.setText(null);
  }

  @Override
  protected Interest createValue() {
    return new Interest();
  }

  @Override
  protected boolean updateValue(@NonNull Interest attribute) {
    // Trimming first turns whitespace-only input such as "   " into an empty string, which is
    // rejected with false and leaves the attribute unchanged.
    String value = editText.getText().toString().trim();
    if (TextUtils.isEmpty(value)) {
      return false;
    }

    attribute.setValue(value);

    return true;
  }

  @OnEditorAction(R.id.edit_text)
  boolean onEditorAction(int actionId) {
    // Returning true consumes the Send action; any other action returns false so the TextView's
    // default handling still runs.
    if (actionId == EditorInfo.IME_ACTION_SEND) {
      saveChanges();
      return true;
    }

    return false;
  }
}
