/*
 * Edits a Skill's text value in a single TextView, on top of AbstractAttributeFragment's add and
 * edit flow. The overrides supply the pieces: populateView fills the field from a skill, clearView
 * empties it, createValue makes a blank Skill, and updateValue copies the trimmed text back but
 * refuses blank input. The keyboard's send action calls saveChanges directly, and no accept button
 * is shown.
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
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.backend.domain.Skill;

public class SkillEditFragment extends AbstractAttributeFragment<Skill> {

    public static Fragment newInstance(ProfileAttributeWrapper<Skill> skillWrapper) {
        return prepareFragment(new SkillEditFragment(), skillWrapper);
    }

    @BindView(R.id.edit_text)
    TextView editText;

    @OnEditorAction(R.id.edit_text)
    boolean onEditorAction(int actionId) {
        boolean handled = false;

        // Only IME_ACTION_SEND saves; for any other action this returns false, so the TextView's
        // default handling goes ahead.
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            saveChanges();
            handled = true;
        }

        return handled;
    }

    @Override
    protected void inject() {
        FentavexApplication.getComponent().inject(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.profile_attribute_skill_edit;
    }

    @Override
    protected int getEditTitleResId() {
        return R.string.yourprofile_skills_edit_header_title;
    }

    @Override
    protected int getAddTitleResId() {
        return -1;
    }

    @Override
    protected boolean showAcceptButton() {
        return false;
    }

    @Override
    protected void populateView(Skill skill) {
        // Uses the Context-taking toString of Skill, not the plain one, to get the displayed text.
        editText.setText(skill.toString(getActivity()));
    }

    @Override
    protected void clearView() {
        editText.setText(null);
    }

    @Override
    protected Skill createValue() {
        return new Skill();
    }

    @Override
    protected boolean updateValue(@NonNull Skill skill) {
        // The text is trimmed, so "  Java " is stored as "Java", while "   " becomes empty and is
        // rejected: the skill stays unchanged and false is returned.
        String value = editText.getText().toString().trim();
        boolean updated = false;

        if (!TextUtils.isEmpty(value)) {
            skill.setValue(value);
            updated = true;
        }

        return updated;
    }
}
