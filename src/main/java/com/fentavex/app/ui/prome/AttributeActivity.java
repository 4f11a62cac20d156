/*
 * Hosts one attribute fragment and carries out its requests. startForAdd and startForEdit put a
 * mode, plus either a type or an attribute, into the intent. onCreate picks the matching fragment
 * and adds it only on a first creation, because a restored activity gets its fragment back from
 * the fragment manager. Delete and save events from the fragment are passed on to the profile
 * manager.
 */
package com.fentavex.app.ui.prome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.ui.main.NetworkErrorHandlerActivity;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;

public class AttributeActivity extends NetworkErrorHandlerActivity {

    @Inject
    FentavexProfileManager profileManager;

    private static final String EXTRA_MODE = "mode";
    private static final String EXTRA_ATTRIBUTE = "attribute";
    private static final String EXTRA_ATTRIBUTE_TYPE = "attribute_type";

    private static final String MODE_EDIT = "edit";
    private static final String MODE_ADD = "add";

    /**
     * Add mode sends only the type; the attribute extra stays unset.
     */
    static void startForAdd(Context context, ProfileAttributeWrapper.Type type) {
        Intent intent = new Intent(context, AttributeActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_ADD);
        intent.putExtra(EXTRA_ATTRIBUTE_TYPE, type);
        context.startActivity(intent);
    }

    static void startForEdit(Context context, ProfileAttributeWrapper attribute) {
        Intent intent = new Intent(context, AttributeActivity.class);
        intent.putExtra(EXTRA_MODE, MODE_EDIT);
        intent.putExtra(EXTRA_ATTRIBUTE, attribute);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FentavexApplication.getComponent().inject(this);

        setContentView(R.layout.activity_attribute);
        ButterKnife.bind(this);

        // ADJUST_RESIZE shrinks the window when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        String mode = getIntent().getStringExtra(EXTRA_MODE);
        ProfileAttributeWrapper attribute = (ProfileAttributeWrapper) getIntent().getSerializableExtra(EXTRA_ATTRIBUTE);
        ProfileAttributeWrapper.Type attributeType = (ProfileAttributeWrapper.Type) getIntent().getSerializableExtra(EXTRA_ATTRIBUTE_TYPE);

        if (savedInstanceState == null) {
            // Any mode other than "edit", including a missing one, falls through to add. Add needs
            // the type extra, because a switch on a null enum throws NullPointerException.
            if (MODE_EDIT.equals(mode)) {
                showFragment(createEditFragment(attribute));
            } else {
                showFragment(createAddFragment(attributeType));
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit transition with a slide to the right.
        overridePendingTransition(R.anim.no_animation, R.anim.slide_out_right);
    }

    private static Fragment createAddFragment(ProfileAttributeWrapper.Type type) {
        switch (type) {
            case EDUCATION:
                return EducationFragment.newInstance();
            case INTEREST:
                return InterestFragment.newInstance();
            case JOB_EXPERIENCE:
                return ExperienceFragment.newInstance();
            case LANGUAGE:
                return LanguageFragment.newInstance();
            case SKILL:
                // Skills use separate add and edit fragments, while every other type uses one
                // class, with or without an attribute.
                return SkillAddFragment.newInstance();
            default:
                throw new IllegalArgumentException(String.format("Got unexpected attribute type: %s", type));
        }
    }

    private static Fragment createEditFragment(ProfileAttributeWrapper attribute) {
        switch (attribute.getType()) {
            case EDUCATION:
                return EducationFragment.newInstance(attribute);
            case INTEREST:
                return InterestFragment.newInstance(attribute);
            case JOB_EXPERIENCE:
                return ExperienceFragment.newInstance(attribute);
            case LANGUAGE:
                return LanguageFragment.newInstance(attribute);
            case SKILL:
                return SkillEditFragment.newInstance(attribute);
            default:
                throw new IllegalArgumentException(String.format("Got unexpected attribute type: %s", attribute.getType()));
        }
    }

    /**
     * A plain add with no back-stack entry, so Back leaves the activity instead of emptying the
     * container.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, fragment);
        transaction.commit();
    }

    @Subscribe
    public void onEvent(Bus.DeleteProfileAttribute e) {
        // The fragment's delete button posts this event, and its wrapper is passed on as is.
        profileManager.removeAttribute(e.getData());
    }

    @Subscribe
    public void onEvent(Bus.SaveProfileAttribute e) {
        // Serves both modes; in add mode the wrapper was built by the fragment's first accept.
        profileManager.addOrEditAttribute(e.getData());
    }
}
