/*
 * Keeps the signed-in user's profile in memory and syncs it with the backend through authenticated
 * Retrofit calls. fetchProfileData loads the whole profile. removeAttribute and addOrEditAttribute
 * send a PATCH whose body holds only one attribute type's list, rebuilt from the cached profile.
 * Every successful response goes through saveProfile, which replaces the cache, stores the quality
 * score and posts ProfileDataLoaded on the EventBus; update calls then post their own success or
 * failure event. The edit methods read the cached profile, so it has to be loaded first.
 */
package com.fentavex.app.backend;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.fentavex.app.backend.domain.ProfileAttribute;
import com.fentavex.app.backend.domain.ProfileAttributeWrapper;
import com.fentavex.app.backend.domain.FentavexProfile;
import com.fentavex.app.communication.Bus;
import com.fentavex.app.func.PropertyGetter;
import com.fentavex.app.persistence.Preferences;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@Singleton
public class FentavexProfileManager {

    private final BackendProvider backendProvider;
    private final EventBus eventBus;
    private final Preferences preferences;

    /**
     * Last profile received from the backend: null until a successful response arrives, then
     * replaced by each later one, including by a null body.
     */
    private FentavexProfile profile;

    @Inject
    public FentavexProfileManager(BackendProvider backendProvider, EventBus eventBus,
                                 Preferences preferences) {
        this.backendProvider = backendProvider;
        this.eventBus = eventBus;
        this.preferences = preferences;
    }

    /**
     * Failures and non-success responses are dropped silently: the cache stays as it was and no
     * event is posted.
     */
    public void fetchProfileData() {
        Call<FentavexProfile> call = backendProvider.provideAuthenticated().getFentavexProfileData();
        call.enqueue(new Callback<FentavexProfile>() {
            @Override
            public void onResponse(Call<FentavexProfile> call, Response<FentavexProfile> response) {
                if (response.isSuccessful()) {
                    saveProfile(response.body());
                }
            }

            @Override
            public void onFailure(Call<FentavexProfile> call, Throwable t) {

            }
        });
    }

    public boolean hasProfile() {
        return profile != null;
    }

    @Nullable
    public FentavexProfile getProfile() {
        return profile;
    }

    /**
     * Sends the cached list for this attribute's type without this entry; on success
     * ProfileDeleteSuccessful follows ProfileDataLoaded.
     */
    public void removeAttribute(@NonNull ProfileAttributeWrapper attribute) {
        FentavexProfile partialProfile = createPartialProfileForAttribute(attribute, false);
        Call<FentavexProfile> call = backendProvider.provideAuthenticated()
                .patchFentavexProfileData(partialProfile);
        call.enqueue(new ProfileUpdateCallback() {
            @Override
            Object getSuccessEvent() {
                return new Bus.ProfileDeleteSuccessful();
            }
        });
    }

    /**
     * Same PATCH as removeAttribute, but the entry is kept, so a new attribute is appended and an
     * edited one moves to the end of its list.
     */
    public void addOrEditAttribute(@NonNull ProfileAttributeWrapper attribute) {
        FentavexProfile partialProfile = createPartialProfileForAttribute(attribute, true);
        Call<FentavexProfile> call = backendProvider.provideAuthenticated()
                .patchFentavexProfileData(partialProfile);
        call.enqueue(new ProfileUpdateCallback() {
            @Override
            Object getSuccessEvent() {
                return new Bus.ProfileUpdateSuccessful();
            }
        });
    }

    /**
     * Picks the getter for the attribute's list by its type so the generic builder below can work
     * on any of these list properties.
     */
    private FentavexProfile createPartialProfileForAttribute(@NonNull ProfileAttributeWrapper attribute,
                                                            boolean keepAttribute) {
        FentavexProfile profile = null;
        switch (attribute.getType()) {
            case EDUCATION:
                profile = createPartialProfileForAttributeType(
                        this.profile,
                        FentavexProfile::getEducation,
                        attribute,
                        keepAttribute
                );
                break;
            case INTEREST:
                profile = createPartialProfileForAttributeType(
                        this.profile,
                        FentavexProfile::getInterests,
                        attribute,
                        keepAttribute
                );
                break;
            case JOB_EXPERIENCE:
                profile = createPartialProfileForAttributeType(
                        this.profile,
                        FentavexProfile::getExperience,
                        attribute,
                        keepAttribute
                );
                break;
            case LANGUAGE:
                profile = createPartialProfileForAttributeType(
                        this.profile,
                        FentavexProfile::getLanguages,
                        attribute,
                        keepAttribute
                );
                break;
            case SKILL:
                profile = createPartialProfileForAttributeType(
                        this.profile,
                        FentavexProfile::getSkills,
                        attribute,
                        keepAttribute
                );
                break;
        }
        return profile;
    }

    private <T extends ProfileAttribute> FentavexProfile createPartialProfileForAttributeType(
            FentavexProfile existingProfile,
            PropertyGetter<FentavexProfile, List<ProfileAttributeWrapper<T>>> getter,
            ProfileAttributeWrapper<T> attribute,
            boolean keepAttribute) {
        List<ProfileAttributeWrapper<T>> existingItems = getter.getProperty(existingProfile);
        // The items go into the list that the getter returns for the new profile, and nothing is
        // set on it afterwards, so the request carries them only because that list belongs to
        // partialProfile.
        FentavexProfile partialProfile = new FentavexProfile(attribute.getType());
        List<ProfileAttributeWrapper<T>> newItems = getter.getProperty(partialProfile);
        newItems.addAll(existingItems);
        // remove drops the first entry equal to attribute, which is how an edit replaces its old
        // version. Example: cached [A, B, C] with attribute B gives [A, C] when removing and [A,
        // C, B] when keeping; an attribute with no equal entry is simply appended.
        newItems.remove(attribute);
        if (keepAttribute) {
            newItems.add(attribute);
        }
        return partialProfile;
    }

    /**
     * Shared handling for PATCH responses; each subclass only chooses the event posted on success.
     */
    private abstract class ProfileUpdateCallback implements Callback<FentavexProfile> {

        @Override
        public void onResponse(Call<FentavexProfile> call, Response<FentavexProfile> response) {
            // saveProfile runs first, so subscribers get ProfileDataLoaded before the success
            // event. HTTP errors go to onFailure with a null Throwable, so both network and server
            // errors post ProfileUpdateFailed.
            if (response.isSuccessful()) {
                saveProfile(response.body());
                eventBus.post(getSuccessEvent());
            } else onFailure(call, null);
        }

        @Override
        public void onFailure(Call<FentavexProfile> call, Throwable t) {
            eventBus.post(new Bus.ProfileUpdateFailed());
        }

        abstract Object getSuccessEvent();
    }

    /**
     * The quality score is written only when quality information is present; otherwise the stored
     * score is left as it was. ProfileDataLoaded is posted even for a null body.
     */
    private void saveProfile(FentavexProfile profile) {
        this.profile = profile;
        if (profile != null && profile.getQualityInformation() != null)
            preferences.setLastProfileQuality(profile.getQualityInformation().getScore());
        eventBus.post(new Bus.ProfileDataLoaded());
    }
}
