/*
 * Settings screen for job matching: two checkboxes pick a match type, a range seek bar picks a
 * work quota in percent, and an editable list holds filter keywords. onCreate loads each value
 * from the settings manager and keeps a snapshot of it, and edits change only the views and a
 * local keyword list. When the screen closes, onClose compares each current value with its
 * snapshot, writes the changed ones to the settings manager and saves once if any value changed.
 * Tapping a keyword loads it into the text field for editing. A long press opens a delete popup,
 * and scroll view touches are swallowed while the popup is shown.
 */
package com.fentavex.app.ui.jobs;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.wefika.flowlayout.FlowLayout;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.FentavexUserSettingsManager;
import com.fentavex.app.backend.domain.MatchType;
import com.fentavex.app.backend.domain.WorkQuota;
import com.fentavex.app.ui.custom.FentavexFullScreenDialogFragment;
import com.fentavex.app.ui.main.AbstractSettingsActivity;
import com.fentavex.app.util.UiUtil;
import com.fentavex.app.widget.DeletePopup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import timber.log.Timber;

public class JobSettingsActivity extends AbstractSettingsActivity {

    /**
     * Tag under which the info dialog is shown, so that onBackPressed can find it again.
     */
    private static final String TAG_JOB_TYPE_INFO = "job_type_info";

    /**
     * Match type read on open; the checkboxes map null to both boxes checked, MIND to mind only
     * and HEART to passion only.
     */
    private MatchType matchTypeWhenOpeningMenu;
    /**
     * This object is modified in place on close and then passed back to the settings manager.
     */
    private WorkQuota workQuotaWhenOpeningMenu;
    /**
     * Private copy of the keywords read on open, compared with currentFilterKeywords in
     * changeFilterKeywordsIfNeeded.
     */
    private List<String> filterKeywordsWhenOpeningMenu;
    /**
     * Working list changed by the keyword field and the delete popup; its indices are the
     * positions captured by the keyword item listeners.
     */
    private List<String> currentFilterKeywords;

    @Inject
    FentavexUserSettingsManager settingsManager;

    @BindView(R.id.mind_checkbox)
    CheckBox mindCheckbox;

    @BindView(R.id.passion_checkbox)
    CheckBox passionCheckbox;

    @BindView(R.id.work_quota_seekbar)
    CrystalRangeSeekbar workQuotaSeekbar;

    @BindView(R.id.work_quota_min)
    TextView workQuotaMinText;

    @BindView(R.id.work_quota_max)
    TextView workQuotaMaxText;

    @BindView(R.id.filter_keyword)
    EditText filterKeyword;

    @BindView(R.id.filter_keywords_list)
    FlowLayout filterKeywordsList;

    @BindView(R.id.filter_keywords_list_container)
    View filterKeywordsListContainer;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    /**
     * False only while a delete popup is open; the scroll view's touch listener returns its
     * negation, so touches are consumed then.
     */
    private boolean scrollingEnabled = true;

    /**
     * A value of -1 means the next Done adds a keyword; any index of 0 or more means Done replaces
     * the keyword at that index.
     */
    private int editedFilterKeywordPosition = -1;

    public static void startFrom(Activity fromActivity) {
        startActivityFrom(JobSettingsActivity.class, fromActivity);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FentavexApplication.getComponent().inject(this);

        // Example: HEART leaves mind unchecked and passion checked, MIND gives mind only, and null
        // checks both boxes.
        mindCheckbox.setChecked(!MatchType.HEART.equals(settingsManager.getMatchType()));
        passionCheckbox.setChecked(!MatchType.MIND.equals(settingsManager.getMatchType()));
        matchTypeWhenOpeningMenu = settingsManager.getMatchType();

        // at least one of the two checkboxes stays checked
        mindCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Unchecking the only checked box checks the other one, so a user with mind only who
            // unchecks mind ends up with passion only.
            if (!isChecked && !passionCheckbox.isChecked()) {
                passionCheckbox.setChecked(true);
            }
        });

        passionCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked && !mindCheckbox.isChecked()) {
                mindCheckbox.setChecked(true);
            }
        });

        workQuotaWhenOpeningMenu = settingsManager.getWorkQuota();
        Timber.d("work quota from settings is %s, %s", workQuotaWhenOpeningMenu.getMin(), workQuotaWhenOpeningMenu.getMax());
        // A stored 100–100 range is shown as 99–99 on the bar, and changeWorkQuotaIfNeeded reads
        // an unmoved 99–99 as no change, so 100–100 stays stored.
        if (workQuotaWhenOpeningMenu.getMin() == 100 && workQuotaWhenOpeningMenu.getMax() == 100) {
            workQuotaSeekbar
                    .setMinStartValue(99)
                    .setMaxStartValue(99)
                    .apply();
        } else {
            workQuotaSeekbar
                    .setMinStartValue(workQuotaWhenOpeningMenu.getMin())
                    .setMaxStartValue(workQuotaWhenOpeningMenu.getMax())
                    .apply();
        }

        workQuotaSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> showWorkQuota(minValue.intValue(), maxValue.intValue()));
        workQuotaSeekbar.setOnRangeSeekbarFinalValueListener((minValue, maxValue) -> showWorkQuota(minValue.intValue(), maxValue.intValue()));
        // The labels are filled once here from the bar's selection, so they show values before the
        // first drag.
        showWorkQuota(workQuotaSeekbar.getSelectedMinValue().intValue(), workQuotaSeekbar.getSelectedMaxValue().intValue());

        filterKeywordsWhenOpeningMenu = new ArrayList<>();
        filterKeywordsWhenOpeningMenu.addAll(settingsManager.getFilterKeywords());

        currentFilterKeywords = new ArrayList<>();
        currentFilterKeywords.addAll(filterKeywordsWhenOpeningMenu);
        showFilterKeywords(currentFilterKeywords);

        // touch events are swallowed while the delete popup is shown
        scrollView.setOnTouchListener((view, motionEvent) -> !scrollingEnabled);

    }

    private void showWorkQuota(int minValue, int maxValue) {
        // The doubled percent sign is a literal, so a value of 40 shows as "40%".
        workQuotaMinText.setText(String.format("%s%%", minValue));
        workQuotaMaxText.setText(String.format("%s%%", maxValue));
    }

    @OnClick(R.id.mind_settings_container)
    public void toggleMind() {
        // Toggling fires the checkbox change listener, so the rule that one box stays checked also
        // applies to taps on the container.
        mindCheckbox.toggle();
    }

    @OnClick(R.id.passion_settings_container)
    public void togglePassion() {
        passionCheckbox.toggle();
    }

    @OnClick(R.id.job_type_info)
    public void showJobTypeInfo() {
        FentavexFullScreenDialogFragment fragment = new JobTypeInfoDialogFragment();
        fragment.show(getSupportFragmentManager(), TAG_JOB_TYPE_INFO);
    }


    @OnEditorAction(R.id.filter_keyword)
    boolean onEditorAction(int actionId) {
        // A handled Done returns false, so the system's default Done handling still runs. Any
        // other action, or empty text, returns true and is consumed. Duplicates are not checked,
        // and text made only of spaces counts as non-empty.
        if (actionId == EditorInfo.IME_ACTION_DONE && !TextUtils.isEmpty(filterKeyword.getText())) {
            String keyword = filterKeyword.getText().toString();

            if (editedFilterKeywordPosition >= 0) {
                Timber.d("updating keyword '%s'", keyword);
                // The index was set by a tap on a keyword item, and the list has not been redrawn
                // since, so it still points at that keyword.
                currentFilterKeywords.set(editedFilterKeywordPosition, keyword);
            } else {
                Timber.d("adding keyword '%s'", keyword);
                currentFilterKeywords.add(keyword);
            }

            // Redrawing also resets the edit position to -1 and clears the field, which ends the
            // edit.
            showFilterKeywords(currentFilterKeywords);

            return false;
        } else {
            return true;
        }
    }


    /**
     * Rebuilds every keyword view from scratch, so the positions captured by the listeners always
     * match the current list order.
     */
    private void showFilterKeywords(List<String> keywords) {
        filterKeywordsList.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(filterKeywordsList.getContext());

        for (int i = 0; i < keywords.size(); i++) {
            TextView itemView = (TextView) inflater.inflate(R.layout.filter_keyword_item, filterKeywordsList, false);
            itemView.setText(keywords.get(i));
            // The loop index is copied into an effectively final local so that the lambdas can
            // capture it.
            int position = i;
            itemView.setOnClickListener((v) -> {
                editedFilterKeywordPosition = position;
                filterKeyword.setText(keywords.get(position));
                filterKeyword.setSelection(filterKeyword.length());
                UiUtil.showKeyboard(filterKeyword);
            });
            itemView.setOnLongClickListener((v) -> {
                return showDeletePopup(v, position);
            });
            filterKeywordsList.addView(itemView);
        }

        // The whole container is hidden when no keywords remain.
        filterKeywordsListContainer.setVisibility(keywords.isEmpty() ? View.GONE : View.VISIBLE);

        // Every redraw ends any edit in progress; after a delete the indices shift, so an old edit
        // position must not survive.
        editedFilterKeywordPosition = -1;
        filterKeyword.setText(null);
    }

    /**
     * Returning true consumes the long press, so the item's click listener does not also start an
     * edit.
     */
    private boolean showDeletePopup(View view, int position) {
        // Scrolling is re-enabled only from onDismissed, when the popup goes away.
        scrollingEnabled = false;

        DeletePopup deletePopup = new DeletePopup(view.getContext());
        deletePopup.setListener(new DeletePopup.Listener() {
            @Override
            public void onClicked() {
                // Position is an int, so this is List.remove(int), which removes by index and not
                // by value; the redraw then renumbers the remaining items.
                currentFilterKeywords.remove(position);
                showFilterKeywords(currentFilterKeywords);
                deletePopup.dismiss();
            }

            @Override
            public void onDismissed() {
                scrollingEnabled = true;
            }
        });
        deletePopup.showAtView(view);
        return true;
    }


    @Override
    protected int getTitleResourceId() {
        return R.string.jobs_jobsettings_header_text_title;
    }

    @Override
    protected int getContentResourceId() {
        return R.layout.content_job_settings;
    }

    @Override
    protected void onClose() {
        // All three helpers run before the check, because putting them inside the || would skip
        // the later writes once an earlier one returned true.
        boolean matchTypeChanged = changeMatchTypeIfNeeded();
        boolean workQuotaChanged = changeWorkQuotaIfNeeded();
        boolean filterKeywordsChanged = changeFilterKeywordsIfNeeded();
        if (matchTypeChanged || workQuotaChanged || filterKeywordsChanged) {
            // Saving happens at most once per close, and only if a value was written.
            settingsManager.saveSettings();
        }
    }

    private boolean changeMatchTypeIfNeeded() {
        boolean changed = false;
        MatchType matchTypeFromCheckboxes = getMatchTypeFromCheckboxes();
        // Null-safe "differ" test in which two nulls count as equal. Example: opened with null
        // (both boxes) and closed with MIND only, so the first and second clauses hold, the third
        // is skipped, and MIND is set. Null itself can be passed to setMatchType.
        if ((matchTypeFromCheckboxes != null || matchTypeWhenOpeningMenu != null)
                && (matchTypeFromCheckboxes == null || !matchTypeFromCheckboxes.equals(matchTypeWhenOpeningMenu))
                && (matchTypeWhenOpeningMenu == null || !matchTypeWhenOpeningMenu.equals(matchTypeFromCheckboxes))) {
            settingsManager.setMatchType(matchTypeFromCheckboxes);
            changed = true;
        }
        return changed;
    }

    private boolean changeWorkQuotaIfNeeded() {
        boolean changed = false;
        int min = workQuotaSeekbar.getSelectedMinValue().intValue();
        int max = workQuotaSeekbar.getSelectedMaxValue().intValue();
        Timber.d("min before %s, max before %s, min now %s, max now %s", workQuotaWhenOpeningMenu.getMin(), workQuotaWhenOpeningMenu.getMax(), min, max);
        // The bar's 99–99 stands for a stored 100–100 (see onCreate), so it keeps that range.
        boolean storedFullRangeShown = min == 99 && max == 99
                && workQuotaWhenOpeningMenu.getMin() == 100 && workQuotaWhenOpeningMenu.getMax() == 100;
        // Example: if the stored range was 50–80 and the bar is moved to 99–99,
        // storedFullRangeShown is false and 99–99 is written. If the stored range was 100–100 and
        // the bar stays at 99–99, nothing is written.
        if (!storedFullRangeShown && (min != workQuotaWhenOpeningMenu.getMin() || max != workQuotaWhenOpeningMenu.getMax())) {
            // The snapshot object itself is updated and handed to setWorkQuota.
            workQuotaWhenOpeningMenu.setMin(min);
            workQuotaWhenOpeningMenu.setMax(max);
            settingsManager.setWorkQuota(workQuotaWhenOpeningMenu);
            changed = true;
        }
        return changed;
    }

    private boolean changeFilterKeywordsIfNeeded() {
        boolean changed = false;
        // List equality compares elements in order, so editing a keyword back to its old text, or
        // adding and then deleting one, counts as unchanged.
        if (!currentFilterKeywords.equals(filterKeywordsWhenOpeningMenu)) {
            settingsManager.setFilterKeywords(currentFilterKeywords);
            changed = true;
        }
        return changed;
    }

    private MatchType getMatchTypeFromCheckboxes() {
        boolean mind = mindCheckbox.isChecked();
        boolean passion = passionCheckbox.isChecked();
        Timber.d("interested in mind: %b, interested in passion: %b", mind, passion);

        // The change listeners keep at least one box checked, so null here means both are checked.
        MatchType matchType = null;
        if (mind && !passion) {
            matchType = MatchType.MIND;
        } else if (!mind && passion) {
            matchType = MatchType.HEART;
        }
        Timber.d("match type is %s", matchType);
        return matchType;
    }

    @Override
    public void onBackPressed() {
        DialogFragment fragment = (DialogFragment) getSupportFragmentManager().findFragmentByTag(TAG_JOB_TYPE_INFO);
        // isRemoving keeps a back press that arrives during the dialog's removal from dismissing
        // it twice; that press falls through to the normal back handling.
        if (fragment != null && !fragment.isRemoving()) {
            fragment.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Declared public and static so the fragment manager can recreate it; it supplies only its
     * title and text resource ids to the full screen dialog.
     */
    public static class JobTypeInfoDialogFragment extends FentavexFullScreenDialogFragment {

        @Override
        protected int getTitleId() {
            return R.string.jobs_jobsettings_type_infoicon_title;
        }

        @Override
        protected int getTextId() {
            return R.string.jobs_jobsettings_type_infoicon_text;
        }
    }
}
