/*
 * Shows the user's profile as five tag lists (experience, skills, education, languages, passions),
 * each filled from the profile held by profileManager and paired with a hint view shown when that
 * list is empty. The lists are rebuilt on every resume and after each ProfileDeleteSuccessful
 * event, which reaches onEvent only between onStart and onStop. Tapping an add button or a tag
 * opens AttributeActivity to add or edit. A long press opens a delete popup that locks scrolling
 * until it is dismissed.
 */
package com.fentavex.app.ui.prome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.wefika.flowlayout.FlowLayout;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.backend.AutoCompletionDataManager;
import com.fentavex.app.backend.ReferenceDataManager;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexProfileManager;
import com.fentavex.app.backend.adjust.Adjust;
import com.fentavex.app.backend.domain.ProfileAttribute;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.backend.domain.FentavexProfile;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.func.PropertyGetter;
import com.fentavex.app.ui.custom.CircleTransformation;
import com.fentavex.app.widget.DeletePopup;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileFragment extends Fragment {

    public static ProfileFragment newInstance() {
        return new ProfileFragment();
    }

    @Inject EventBus eventBus;
    @Inject FentavexProfileManager profileManager;
    @Inject ReferenceDataManager refDataManager;
    @Inject AutoCompletionDataManager autoCompletionDataManager;
    @Inject Adjust adjust;
    @Inject UserDetailsManager userDetailsManager;

    @BindView(R.id.profile_photo) ImageView profilePhoto;
    @BindView(R.id.scrollview) ScrollView scrollview;

    /**
     * Read by the ScrollView touch listener. It is false from a long press on a tag until that
     * tag's delete popup reports onDismissed.
     */
    private boolean scrollingEnabled = true;
    @BindView(R.id.experience_list) FlowLayout experienceList;
    @BindView(R.id.empty_experience_list_hint) View emptyExperienceListHint;
    @BindView(R.id.skills_list) FlowLayout skillsList;
    @BindView(R.id.empty_skills_list_hint) View emptySkillsListHint;
    @BindView(R.id.education_list) FlowLayout educationList;
    @BindView(R.id.empty_education_list_hint) View emptyEducationListHint;
    @BindView(R.id.languages_list) FlowLayout languagesList;
    @BindView(R.id.empty_languages_list_hint) View emptyLanguagesListHint;
    @BindView(R.id.passions_list) FlowLayout passionsList;
    @BindView(R.id.empty_passions_list_hint) View emptyPassionsListHint;

    /**
     * Holds the popup opened by the latest long press, so the delete-success event can close it.
     * It is null when no popup has been opened, or after onEvent has closed it.
     */
    private DeletePopup deletePopup;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before the next lines, because they call the injected managers.
        FentavexApplication.getComponent().inject(this);
        refDataManager.fetchData();
        autoCompletionDataManager.fetchSkills();

        adjust.trackEvent(Adjust.Event.PROFILE_DETAILS_VIEWED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prome_profile, container, false);
        // Fills every @BindView field from this view and wires the add buttons to onClickAddItem.
        // The views used below and in onViewCreated are set only after this call.
        ButterKnife.bind(this, view);

        // Consume touches while scrolling is disabled (e.g. while the delete popup is shown)
        scrollview.setOnTouchListener((v, event) -> !scrollingEnabled);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String imageUrl = userDetailsManager.getImageUrl();
        // Without an image URL, the photo view keeps what the layout gives it. With one, Picasso
        // loads the image asynchronously, crops it to a circle and sets it on profilePhoto.
        if (imageUrl != null) {
            Picasso.with(view.getContext())
                    .load(imageUrl)
                    .transform(new CircleTransformation())
                    .into(profilePhoto);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        eventBus.register(this);
    }

    @Override
    public void onStop() {
        eventBus.unregister(this);
        super.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding on every resume lets changes saved in AttributeActivity show when the user
        // comes back.
        showProfile();
    }

    private void showProfile() {
        // With no profile, nothing is touched, so the lists keep what the layout or an earlier
        // call put in them.
        if (profileManager.hasProfile()) {
            FentavexProfile profile = profileManager.getProfile();

            setListItems(passionsList, emptyPassionsListHint, profile, p -> p.getInterests());
            setListItems(languagesList, emptyLanguagesListHint, profile, p -> p.getLanguages());
            setListItems(skillsList, emptySkillsListHint, profile, p -> p.getSkills());
            setListItems(educationList, emptyEducationListHint, profile, p -> p.getEducation());
            setListItems(experienceList, emptyExperienceListHint, profile, p -> p.getExperience());
        }
    }

    /**
     * Clears the list, adds one tag per wrapper the getter returns, and shows the empty hint only
     * when there were none; it returns the item count. For example, a profile with three skills
     * yields three tags, the hint set to GONE and a result of 3. With no skills, the hint is
     * VISIBLE and 0 is returned.
     */
    private <T extends ProfileAttribute> int setListItems(FlowLayout list, View emptyView,
                                                          FentavexProfile profile,
                                                          PropertyGetter<FentavexProfile,
                                                                         List<ProfileAttributeWrapper<T>>> getter) {
        // Clearing first keeps the repeated calls from resume and from delete events from stacking
        // duplicate tags.
        list.removeAllViews();
        List<ProfileAttributeWrapper<T>> items = getter.getProperty(profile);
        for(ProfileAttributeWrapper<T> item : items) {
            addListItem(list, item);
        }
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        return items.size();
    }

    private void addListItem(FlowLayout list, ProfileAttributeWrapper item) {
        Context context = list.getContext();
        // Inflating with list as parent but without attaching gives the tag FlowLayout layout
        // params. The cast requires the root of profile_item to be a TextView.
        TextView itemView = (TextView) LayoutInflater.from(context)
                .inflate(R.layout.profile_item, list, false);
        itemView.setText(item.toString(context));
        itemView.setOnClickListener(v -> editItem(item));
        // showDeletePopup returns true, which consumes the long press so it is not also handled as
        // a click that opens the editor.
        itemView.setOnLongClickListener(v -> showDeletePopup(v, item));
        list.addView(itemView);
    }

    @OnClick({
            R.id.add_education,
            R.id.add_experience,
            R.id.add_languages,
            R.id.add_passions,
            R.id.add_skills
    })
    public void onClickAddItem(View v) {
        // The view ID picks the attribute type. An ID outside the five listed throws in
        // getProfileAttributeType before any activity starts.
        Activity activity = getActivity();
        AttributeActivity.startForAdd(activity, getProfileAttributeType(v.getId()));
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.no_animation);
    }

    private void editItem(ProfileAttributeWrapper item) {
        Activity activity = getActivity();
        AttributeActivity.startForEdit(activity, item);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.no_animation);
    }

    private boolean showDeletePopup(View view, ProfileAttributeWrapper item) {
        // Turned off before the popup opens, so the ScrollView listener swallows touches. Only the
        // listener's onDismissed turns it back on.
        scrollingEnabled = false;
        deletePopup = new DeletePopup(view.getContext());
        deletePopup.setListener(new DeletePopup.Listener() {
            @Override
            public void onClicked() {
                // The popup only requests the removal. Closing the popup and redrawing the lists
                // wait for the ProfileDeleteSuccessful event handled in onEvent.
                profileManager.removeAttribute(item);
            }

            @Override
            public void onDismissed() {
                scrollingEnabled = true;
            }
        });
        deletePopup.showAtView(view);
        return true;
    }

    @Subscribe
    public void onEvent(Bus.ProfileDeleteSuccessful e) {
        // Null when no popup is open; the lists are redrawn in either case.
        if (deletePopup != null) {
            deletePopup.dismiss();
            deletePopup = null;
        }
        showProfile();
    }

    @SuppressLint("DefaultLocale")
    private static ProfileAttributeWrapper.Type getProfileAttributeType(@IdRes int id) {
        ProfileAttributeWrapper.Type type;
        switch (id) {
            case R.id.add_experience:
                type = ProfileAttributeWrapper.Type.JOB_EXPERIENCE;
                break;
            case R.id.add_skills:
                type = ProfileAttributeWrapper.Type.SKILL;
                break;
            case R.id.add_education:
                type = ProfileAttributeWrapper.Type.EDUCATION;
                break;
            case R.id.add_languages:
                type = ProfileAttributeWrapper.Type.LANGUAGE;
                break;
            case R.id.add_passions:
                type = ProfileAttributeWrapper.Type.INTEREST;
                break;
            default:
                throw new IllegalArgumentException(String.format("Unexpected ID: %d", id));
        }
        return type;
    }

}
