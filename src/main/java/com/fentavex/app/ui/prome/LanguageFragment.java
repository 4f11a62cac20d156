/*
 * Edits a Language profile attribute made of a language key and an ability level. The language is
 * picked in LanguageListFragment, opened by startLanguageChooser; the choice comes back as a
 * Bus.LanguageSelected event that stores the key, shows its display text and pops the back stack.
 * The level comes from a spinner filled in onActivityCreated with reference-data levels behind a
 * prompt entry at position 0. updateValue writes both only when a key is set and the selected
 * spinner entry carries a ReferenceItem.
 */
package com.fentavex.app.ui.prome;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.domain.Language;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.backend.domain.ReferenceItem;
import com.fentavex.app.backend.domain.ReferenceItemWrapper;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.util.ResourceHelper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class LanguageFragment extends AbstractAttributeFragment<Language> {

  public static Fragment newInstance(){
    return new LanguageFragment();
  }
  public static Fragment newInstance(ProfileAttributeWrapper<Language> attribute) {
    return prepareFragment(new LanguageFragment(), attribute);
  }

  @BindView(R.id.language)
  TextView language;
  @BindView(R.id.spinner)
  Spinner spinner;

  @Inject
  ReferenceDataManager refDataManager;

  /**
   * Holds the chosen language's key between selection and save; the TextView only shows text
   * looked up from it.
   */
  private String languageKey;

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    Context context = getActivity();

    // The list always starts with the prompt entry, so index 0 stands for no level.
    List<ReferenceItemWrapper> abilityLevelItems = getAbilityLevelItems(context);

    // Stays 0, the prompt entry, when there is no attribute or its level matches no item.
    int levelIndex = 0;

    String level = null;
    if (attribute != null) {
      level = attribute.getValue().getLevel();
    }

    if (level != null) {
      for (int i = 0; i < abilityLevelItems.size(); i++) {
        ReferenceItemWrapper wrapper = abilityLevelItems.get(i);
        // The null check skips wrappers with no ReferenceItem; the level is compared by id, e.g. a
        // stored level equal to the id of the item at index 3 selects index 3.
        if (wrapper.getItem() != null && wrapper.getItem().getId().equals(level)) {
          levelIndex = i;
          break;
        }
      }
    }

    SpinnerAdapter adapter =
        new ReferenceItemSpinnerAdapter(context, abilityLevelItems);
    spinner.setAdapter(adapter);
    spinner.setSelection(levelIndex);
  }

  @Override
  protected void inject() {
    FentavexApplication.getComponent().inject(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.profile_attribute_language;
  }

  @Override
  protected int getEditTitleResId() {
    return R.string.yourprofile_languages_edit_header_title;
  }

  @Override
  protected int getAddTitleResId() {
    return R.string.yourprofile_languages_add_header_title;
  }

  @Override
  protected int getToastPrefixResId() {
    return R.string.yourprofile_language_confirmadd_text;
  }

  @OnClick(R.id.language)
  public void startLanguageChooser() {
    showFragment(LanguageListFragment.newInstance());
  }

  @Override
  protected void populateView(Language attribute) {
    languageKey = attribute.getLanguage();
    // Turns the stored key into display text through ResourceHelper.
    String language = ResourceHelper.getStringResourceOrDefault(getActivity(), languageKey);
    setLanguageText(language);
  }

  @Override
  protected void clearView() {
    setLanguageText(null);
    languageKey = null;
    // Resets the spinner to the prompt entry at index 0.
    spinner.setSelection(0);
  }

  @Override
  protected Language createValue() {
    return new Language();
  }

  @Override
  protected boolean updateValue(@NonNull Language attribute) {
    // Without a chosen language nothing is saved; false reports that the attribute was not
    // updated.
    if (TextUtils.isEmpty(languageKey)) {
      return false;
    }

    // The cast relies on the adapter holding ReferenceItemWrapper entries, as built by
    // getAbilityLevelItems; a wrapper without an item means no real level is chosen, so the update
    // is refused.
    ReferenceItem item = ((ReferenceItemWrapper) spinner.getSelectedItem()).getItem();
    if (item == null) {
      return false;
    }

    attribute.setLanguage(languageKey);
    // The level is stored as the ReferenceItem id, the same id onActivityCreated matches to
    // restore the selection.
    attribute.setLevel(item.getId());

    return true;
  }

  @Subscribe
  public void onEvent(Bus.LanguageSelected e) {
    languageKey = e.getData();
    setLanguageText(ResourceHelper.getStringResourceOrDefault(getActivity(), e.getData()));
    getFragmentManager().popBackStack();
  }

  private void setLanguageText(String language) {
    // The prompt string id goes along with the value; clearView passes null here.
    setHintTextFieldValue(this.language, R.string.yourprofile_language_language_prompttext,
        language);
  }

  private List<ReferenceItemWrapper> getAbilityLevelItems(Context context) {
    // With no reference data loaded, an empty level list is used, leaving only the prompt entry.
    List<ReferenceItem> levels =
        refDataManager.getData() != null ?
            refDataManager.getData().getLanguageLevels() :
            new ArrayList<ReferenceItem>();

    // Capacity is the level count plus one for the prompt.
    List<ReferenceItemWrapper> items = new ArrayList<>(levels.size() + 1);
    items.add(new ReferenceItemWrapper(context, R.string.yourprofile_language_level_prompttext));
    for (ReferenceItem level : levels) {
      items.add(new ReferenceItemWrapper(context, level));
    }

    return items;
  }
}
