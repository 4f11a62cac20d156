/*
 * Shows a form for adding or editing an Education attribute: a free-text field of study plus a
 * degree level chosen from a spinner. The spinner list is built from reference data with a prompt
 * at index 0. When an existing level is not in that list, it is inserted just after the prompt so
 * it can still be shown and kept. updateValue writes the trimmed field and the selected level into
 * the Education only when both are present. The keyboard's Send action saves only when a real
 * level is selected. refDataManager must be injected before onActivityCreated or clearView run,
 * because getDegreeLevelItems reads it.
 */
package com.fentavex.app.ui.prome;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.OnEditorAction;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.domain.Education;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.backend.domain.ReferenceItem;
import com.fentavex.app.backend.domain.ReferenceItemWrapper;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * A {@code Fragment} used to display a form to add or edit a {@link Education} profile attribute.
 */
public class EducationFragment extends AbstractAttributeFragment<Education> {
    @BindView(R.id.field) EditText field;
    @BindView(R.id.spinner) Spinner spinner;
    /**
     * Set by inject(), then read by getDegreeLevelItems whenever the spinner list is built.
     */
    @Inject ReferenceDataManager refDataManager;

    /**
     * Created in onActivityCreated; clearView refills this same adapter, so it must not run before
     * then.
     */
    private ReferenceItemSpinnerAdapter spinnerAdapter;

    @NonNull
    public static Fragment newInstance() {
        return new EducationFragment();
    }

    @NonNull
    public static Fragment newInstance(ProfileAttributeWrapper<Education> attribute) {
        // Edit variant: the existing attribute is passed to prepareFragment along with the new
        // fragment.
        EducationFragment fragment = new EducationFragment();

        return prepareFragment(fragment, attribute);
    }

    @Override
    protected int getToastPrefixResId() {
        return R.string.yourprofile_education_confirmadd_text;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Context context = getActivity();

        // Create the list for the spinner
        List<ReferenceItemWrapper> levelItems = getDegreeLevelItems(context);

        // If a value already exists set the spinner to show the correct degree level,
        // if it's not in the current list add an item for it
        String degreeLevel = null;
        // Only an existing attribute carries a level to preselect; otherwise the prompt stays
        // selected.
        if (this.attribute != null) {
            degreeLevel = this.attribute.getValue().getLevel();
        }
        // Index 0 is the prompt.
        int selectedLevel = 0;
        if (degreeLevel != null) {
            boolean isStandardLevel = false;

            // Matches on the item name, and skips the prompt because its wrapper has no item.
            // Example: list [prompt, A, B] and stored level "B" give selectedLevel 2.
            for (int i = 0; i < levelItems.size(); i++) {
                ReferenceItemWrapper wrapper = levelItems.get(i);

                if (wrapper.getItem() != null && wrapper.getItem().getName().equals(degreeLevel)) {
                    isStandardLevel = true;
                    selectedLevel = i;
                    break;
                }
            }
            // A stored level unknown to the reference data goes in at index 1, after the prompt.
            // Example: stored "X" with [prompt, A, B] gives [prompt, X, A, B] with selection 1.
            if (!isStandardLevel) {
                levelItems.add(1, new ReferenceItemWrapper(context, new ReferenceItem(degreeLevel)));
                selectedLevel = 1;
            }
        }

        // Set adapter for the spinner
        spinnerAdapter = new ReferenceItemSpinnerAdapter(context, levelItems);
        spinner.setAdapter(spinnerAdapter);
        spinner.setSelection(selectedLevel);
    }

    @Override
    protected void inject() {
        FentavexApplication.getComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_attribute_education;
    }

    @Override
    protected int getEditTitleResId() {
        return R.string.yourprofile_education_edit_header_title;
    }

    @Override
    protected int getAddTitleResId() {
        return R.string.yourprofile_education_add_header_title;
    }

    @OnEditorAction(R.id.field)
    boolean onEditorAction(int actionId) {
        // Position 0 is the prompt, so Send saves only once a real level is chosen. Returning
        // false leaves the action to the default handling.
        if (actionId == EditorInfo.IME_ACTION_SEND && spinner.getSelectedItemPosition() > 0) {
            this.saveChanges();
            return true;
        }

        return false;
    }

    @Override
    protected void populateView(Education attribute) {
        // Only the text is set here; the spinner's selection was already chosen in
        // onActivityCreated.
        this.field.setText(attribute.getField());
    }

    @Override
    protected void clearView() {
        this.field.setText(null);

        // Rebuilding from reference data also drops any custom level that onActivityCreated
        // inserted at index 1.
        this.spinnerAdapter.clear();
        this.spinnerAdapter.addAll(this.getDegreeLevelItems(this.getActivity()));
        this.spinner.setSelection(0);
    }

    @NonNull
    @Override
    protected Education createValue() {
        return new Education();
    }

    @Override
    protected boolean updateValue(@NonNull Education attribute) {
        // Trimming makes whitespace-only input count as empty and fail.
        String field = this.field.getText().toString().trim();
        if (TextUtils.isEmpty(field)) {
            return false;
        }

        // The prompt wrapper has a null item, so leaving the spinner on the prompt rejects the
        // update.
        ReferenceItem levelItem = ((ReferenceItemWrapper)this.spinner.getSelectedItem()).getItem();
        if (levelItem == null) {
            return false;
        }

        // The attribute is changed only after both checks pass, so a false return leaves it
        // untouched.
        attribute.setField(field);
        attribute.setLevel(levelItem.getName());

        return true;
    }

    /**
     * Returns the prompt followed by one entry per degree, in reference data order. For example, 5
     * degrees give 6 entries. Without reference data the list holds the prompt alone.
     */
    private List<ReferenceItemWrapper> getDegreeLevelItems(Context context) {
        // Fill the spinner with the values from the reference data
        List<ReferenceItemWrapper> levelItems;
        // With no reference data loaded, the list holds only the prompt, and no level can be
        // saved.
        if (this.refDataManager.getData() != null) {
            List<ReferenceItem> standardLevels = this.refDataManager.getData().getEducationDegrees();
            // One extra slot for the prompt at the head of the list.
            levelItems = new ArrayList<>(standardLevels.size() + 1);

            // First item is the prompt
            levelItems.add(new ReferenceItemWrapper(context, R.string.yourprofile_education_level_prompttext));

            for (ReferenceItem level : standardLevels) {
                levelItems.add(new ReferenceItemWrapper(context, level));
            }
        } else {
            levelItems = new ArrayList<>();
            levelItems.add(new ReferenceItemWrapper(context, R.string.yourprofile_education_level_prompttext));
        }

        return levelItems;
    }
}
