/*
 * Connects a ProfileFragment to its inflated layout. The constructor looks up each view field by
 * ID and attaches debounced click listeners that call onClickAddItem to the five add buttons.
 * unbind reverses this by clearing the fragment's view fields and the button listeners, and it can
 * succeed only once.
 */
package com.fentavex.app.ui.prome;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.wefika.flowlayout.FlowLayout;
import com.fentavex.app.R;

public class ProfileFragment_ViewBinding<T extends ProfileFragment> implements Unbinder {
  /**
   * Set to null by unbind, which marks this binding as cleared.
   */
  protected T target;

  /**
   * The add buttons are kept only so that unbind can remove their listeners.
   */
  private View addEducationView;

  private View addExperienceView;

  private View addLanguagesView;

  private View addPassionsView;

  private View addSkillsView;

  public ProfileFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails if the ID is not found in source. The AsType form also fails if
    // the view is not of the given class, and the quoted text names the field in that error.
    target.profilePhoto = finder.findRequiredViewAsType(source, R.id.profile_photo, "field 'profilePhoto'", ImageView.class);
    target.scrollview = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.experienceList = finder.findRequiredViewAsType(source, R.id.experience_list, "field 'experienceList'", FlowLayout.class);
    target.emptyExperienceListHint = finder.findRequiredView(source, R.id.empty_experience_list_hint, "field 'emptyExperienceListHint'");
    target.skillsList = finder.findRequiredViewAsType(source, R.id.skills_list, "field 'skillsList'", FlowLayout.class);
    target.emptySkillsListHint = finder.findRequiredView(source, R.id.empty_skills_list_hint, "field 'emptySkillsListHint'");
    target.educationList = finder.findRequiredViewAsType(source, R.id.education_list, "field 'educationList'", FlowLayout.class);
    target.emptyEducationListHint = finder.findRequiredView(source, R.id.empty_education_list_hint, "field 'emptyEducationListHint'");
    target.languagesList = finder.findRequiredViewAsType(source, R.id.languages_list, "field 'languagesList'", FlowLayout.class);
    target.emptyLanguagesListHint = finder.findRequiredView(source, R.id.empty_languages_list_hint, "field 'emptyLanguagesListHint'");
    target.passionsList = finder.findRequiredViewAsType(source, R.id.passions_list, "field 'passionsList'", FlowLayout.class);
    target.emptyPassionsListHint = finder.findRequiredView(source, R.id.empty_passions_list_hint, "field 'emptyPassionsListHint'");
    // One local is reused for all five buttons; each button is stored in its own field before the
    // next lookup replaces the local.
    View view;
    view = finder.findRequiredView(source, R.id.add_education, "method 'onClickAddItem'");
    addEducationView = view;
    // The debouncing listener ignores further clicks until a reset it posts after the first click
    // has run. A quick double tap therefore calls onClickAddItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_experience, "method 'onClickAddItem'");
    addExperienceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_languages, "method 'onClickAddItem'");
    addLanguagesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_passions, "method 'onClickAddItem'");
    addPassionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.add_skills, "method 'onClickAddItem'");
    addSkillsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddItem(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.profilePhoto = null;
    target.scrollview = null;
    target.experienceList = null;
    target.emptyExperienceListHint = null;
    target.skillsList = null;
    target.emptySkillsListHint = null;
    target.educationList = null;
    target.emptyEducationListHint = null;
    target.languagesList = null;
    target.emptyLanguagesListHint = null;
    target.passionsList = null;
    target.emptyPassionsListHint = null;

    // The anonymous listeners capture target, so removing them stops the buttons from holding the
    // fragment after unbinding.
    addEducationView.setOnClickListener(null);
    addEducationView = null;
    addExperienceView.setOnClickListener(null);
    addExperienceView = null;
    addLanguagesView.setOnClickListener(null);
    addLanguagesView = null;
    addPassionsView.setOnClickListener(null);
    addPassionsView = null;
    addSkillsView.setOnClickListener(null);
    addSkillsView = null;

    this.target = null;
  }
}
