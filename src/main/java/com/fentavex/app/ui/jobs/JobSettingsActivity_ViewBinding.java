/*
 * Looks up the job settings screen's views on the source through the finder, stores them in the
 * activity's fields, and wires listeners to the activity's handlers, after the parent binding has
 * done the same for inherited fields. The four private View fields keep each view that received a
 * listener so that unbind can detach it. unbind clears the activity's fields first and then
 * removes and drops each listener.
 */
package com.fentavex.app.ui.jobs;

import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.wefika.flowlayout.FlowLayout;
import com.fentavex.app.R;
import com.fentavex.app.ui.main.AbstractSettingsActivity_ViewBinding;

public class JobSettingsActivity_ViewBinding<T extends JobSettingsActivity> extends AbstractSettingsActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove the listener added to it; the activity's own filterKeyword
   * field is cleared separately.
   */
  private View filterKeywordView;
  private View mindSettingsView;
  private View passionSettingsView;
  private View jobTypeInfoView;

  public JobSettingsActivity_ViewBinding(final T target, Finder finder, Object source) {
    // The parent binding runs first, so inherited fields are bound before the subclass fields
    // below.
    super(target, finder, source);

    View view;
    target.mindCheckbox = finder.findRequiredViewAsType(source, R.id.mind_checkbox, "field 'mindCheckbox'", CheckBox.class);
    target.passionCheckbox = finder.findRequiredViewAsType(source, R.id.passion_checkbox, "field 'passionCheckbox'", CheckBox.class);
    target.workQuotaSeekbar = finder.findRequiredViewAsType(source, R.id.work_quota_seekbar, "field 'workQuotaSeekbar'", CrystalRangeSeekbar.class);
    target.workQuotaMinText = finder.findRequiredViewAsType(source, R.id.work_quota_min, "field 'workQuotaMinText'", TextView.class);
    target.workQuotaMaxText = finder.findRequiredViewAsType(source, R.id.work_quota_max, "field 'workQuotaMaxText'", TextView.class);
    // Looked up once as a plain View, then cast to EditText for the field and to TextView for the
    // listener, so one lookup serves both the field and the handler.
    view = finder.findRequiredView(source, R.id.filter_keyword, "field 'filterKeyword' and method 'onEditorAction'");
    target.filterKeyword = finder.castView(view, R.id.filter_keyword, "field 'filterKeyword'", EditText.class);
    filterKeywordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // Only the action id is forwarded, and the activity's boolean becomes the listener's
        // result, which tells the text field whether the action was handled.
        return target.onEditorAction(p1);
      }
    });
    target.filterKeywordsListContainer = finder.findRequiredView(source, R.id.filter_keywords_list_container, "field 'filterKeywordsListContainer'");
    target.filterKeywordsList = finder.findRequiredViewAsType(source, R.id.filter_keywords_list, "field 'filterKeywordsList'", FlowLayout.class);
    target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    // No activity field is set for this container; it only gets a click handler and is kept for
    // unbind.
    view = finder.findRequiredView(source, R.id.mind_settings_container, "method 'toggleMind'");
    mindSettingsView = view;
    // The debouncing listener drops clicks that follow too closely on an earlier one, so a fast
    // double tap toggles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toggleMind();
      }
    });
    view = finder.findRequiredView(source, R.id.passion_settings_container, "method 'togglePassion'");
    passionSettingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePassion();
      }
    });
    view = finder.findRequiredView(source, R.id.job_type_info, "method 'showJobTypeInfo'");
    jobTypeInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showJobTypeInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind(), so the subclass fields below can still be cleared
    // even if the parent's unbind resets this.target.
    T target = this.target;
    super.unbind();

    target.mindCheckbox = null;
    target.passionCheckbox = null;
    target.workQuotaSeekbar = null;
    target.workQuotaMinText = null;
    target.workQuotaMaxText = null;
    target.filterKeyword = null;
    target.filterKeywordsListContainer = null;
    target.filterKeywordsList = null;
    target.scrollView = null;

    ((TextView) filterKeywordView).setOnEditorActionListener(null);
    filterKeywordView = null;
    mindSettingsView.setOnClickListener(null);
    mindSettingsView = null;
    passionSettingsView.setOnClickListener(null);
    passionSettingsView = null;
    jobTypeInfoView.setOnClickListener(null);
    jobTypeInfoView = null;
  }
}
