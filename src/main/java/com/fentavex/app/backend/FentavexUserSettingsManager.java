/*
 * Keeps an in-memory copy of the user's settings and onboarding steps from the backend, answers UI
 * queries from that copy, and writes changes back. When nothing is cached, reads go through
 * hasSettings and fall back to null, an empty list or a 0–100 quota. The match type, quota and
 * keyword setters only change the cached object until saveSettings is called, while the two
 * enable…Search methods save at once. Successful settings fetches and saves replace the cache
 * through cacheSettings, which sorts the region tree and links parents, and then post an event on
 * the bus.
 */
package com.fentavex.app.backend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.fentavex.app.R;
import com.fentavex.app.backend.domain.GeoLocation;
import com.fentavex.app.backend.domain.LocationSearchType;
import com.fentavex.app.backend.domain.MatchType;
import com.fentavex.app.backend.domain.OnboardingContainer;
import com.fentavex.app.backend.domain.OnboardingQuestionDto;
import com.fentavex.app.backend.domain.OnboardingUpdateResponseContainer;
import com.fentavex.app.backend.domain.Region;
import com.fentavex.app.backend.domain.UserSettings;
import com.fentavex.app.backend.domain.WorkQuota;
import com.fentavex.app.communication.Bus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class FentavexUserSettingsManager {

    /**
     * Orders regions by ascending position; for example, positions 3 and 1 give 3 - 1 = 2, so the
     * region with position 1 sorts first.
     */
    private static final Comparator<Region> REGION_COMPARATOR = (region, other) -> region.getPosition() - other.getPosition();

    private final Context context;
    private final BackendProvider provider;
    private final EventBus eventBus;

    /**
     * Onboarding state from the last successful onboarding fetch or interested-visibility
     * confirmation; it is null until one arrives and again after refresh.
     */
    private OnboardingContainer onboardingSteps;
    /**
     * Cached settings, where null means nothing is loaded, which every getter checks through
     * hasSettings; setters create an empty UserSettings instead of failing when this is null.
     */
    private UserSettings settings;

    @Inject
    public FentavexUserSettingsManager(Context context, BackendProvider provider, EventBus eventBus) {
        // Only the application context is kept, so this singleton does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.provider = provider;
        this.eventBus = eventBus;
    }

    /**
     * Forces the manager to refresh it's state from the backend.
     */
    public void refresh() {
        // Both caches are cleared first, so getters return their defaults until the asynchronous
        // responses arrive.
        onboardingSteps = null;
        settings = null;
        fetchSettings();
    }

    private boolean hasSettings() {
        return settings != null;
    }

    /**
     * The location counts as default when nothing is loaded, when no search type is set, or when
     * region search has no regions or an enabled first region; radius search never counts as
     * default.
     */
    public boolean hasDefaultLocationSettings() {
        if (hasSettings()) {
            LocationSearchType searchType = settings.getLocationSearchType();
            if (searchType == LocationSearchType.RADIUS) {
                return false;
            }
            if (searchType != null) {
                List<Region> regions = getRegions();
                return regions == null || regions.isEmpty() || regions.get(0).isEnabled();
            }
        }
        return true;
    }

    /**
     * Default filters mean no keywords, the full 0–100 quota and no match type; because
     * getWorkQuota supplies 0–100 when no quota is stored, a missing quota also counts as default.
     */
    public boolean hasDefaultFilterSettings() {
        if (hasSettings()) {
            WorkQuota quota = getWorkQuota();
            return getFilterKeywords().isEmpty() &&
                    quota.getMin() == 0 && quota.getMax() == 100 &&
                    getMatchType() == null;
        }
        return true;
    }

    @Nullable
    public LocationSearchType getLocationSearchType() {
        return hasSettings() ? settings.getLocationSearchType() : null;
    }

    @Nullable
    public MatchType getMatchType() {
        return hasSettings() ? settings.getMatchType() : null;
    }

    public void setMatchType(MatchType matchType) {
        if (!hasSettings()) {
            // The empty object holds the value before any fetch completes, but a later fetch or
            // refresh replaces it and drops the unsaved value.
            settings = new UserSettings();
        }
        //value takes effect once settings get saved!
        settings.setMatchType(matchType);
    }

    public WorkQuota getWorkQuota() {
        // Returns a fresh 0–100 quota when none is stored, so callers such as
        // hasDefaultFilterSettings need no null check.
        return hasSettings() && settings.getWorkQuota() != null ? settings.getWorkQuota() : new WorkQuota(0, 100);
    }

    public void setWorkQuota(WorkQuota workQuota) {
        if (!hasSettings()) {
            settings = new UserSettings();
        }
        //value takes effect once settings get saved!
        settings.setWorkQuota(workQuota);
    }

    public List<String> getFilterKeywords() {
        return hasSettings() ? settings.getFilterKeywords() : new ArrayList<>();
    }

    public void setFilterKeywords(List<String> filterKeywords) {
        if (!hasSettings()) {
            settings = new UserSettings();
        }
        //value takes effect once settings get saved!
        settings.setFilterKeywords(filterKeywords);
    }

    public boolean hasRegions() {
        // True only when settings are loaded and carry a region list, even if that list is empty.
        return getRegions() != null;
    }

    @Nullable
    public List<Region> getRegions() {
        return hasSettings() ? settings.getRegions() : null;
    }

    /**
     * Switches to region search and sends the settings to the backend straight away; the cache
     * becomes the server's sorted copy only if the save succeeds.
     */
    public void enableRegionSearch(List<Region> regions) {
        if (!hasSettings()) {
            settings = new UserSettings();
        }
        settings.setLocationSearchType(LocationSearchType.REGION);
        settings.setRegions(regions);
        saveSettings();
    }

    @Nullable
    public GeoLocation getLocation() {
        return hasSettings() ? settings.getLocation() : null;
    }

    @Nullable
    public Integer getRadius() {
        return hasSettings() ? settings.getRadius() : null;
    }

    /**
     * Switches to radius search and saves straight away, like enableRegionSearch, keeping the
     * stored regions untouched.
     */
    public void enableRadiusSearch(GeoLocation location, Integer radius) {
        if (!hasSettings()) {
            settings = new UserSettings();
        }
        settings.setLocationSearchType(LocationSearchType.RADIUS);
        settings.setLocation(location);
        settings.setRadius(radius);
        saveSettings();
    }

    public boolean atLeastOneRegionIsEnabled() {
        return atLeastOneRegionIsEnabled(getRegions());
    }

    /**
     * Recurses depth-first through child regions, so a disabled parent still counts when any of
     * its descendants is enabled; a null list counts as none.
     */
    private boolean atLeastOneRegionIsEnabled(List<Region> regions) {
        if (regions != null) {
            for (Region r : regions) {
                if (r.isEnabled() || atLeastOneRegionIsEnabled(r.getRegions())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Builds a display summary: region search joins enabled region names with commas, as in "A,
     * B", and radius search gives the place name and radius, so 25 yields "Place, 25km"; returns
     * null when no type is set or the needed parts are missing.
     */
    @Nullable
    public String getRegionText() {
        LocationSearchType searchType = getLocationSearchType();
        if (LocationSearchType.REGION == searchType) {
            List<String> regionNames = new ArrayList<>();
            addRegionNames(regionNames, getRegions());
            if (!regionNames.isEmpty()) {
                return TextUtils.join(", ", regionNames);
            }
        } else if (LocationSearchType.RADIUS == searchType) {
            GeoLocation location = getLocation();
            Integer radius = getRadius();
            if (location != null && location.getPlaceName() != null && radius != null) {
                return String.format("%s, %skm", location.getPlaceName(), radius);
            }
        }
        return null;
    }

    /**
     * An enabled region adds its own name and its children are not visited, while a disabled
     * region is replaced by its enabled descendants; empty names are skipped.
     */
    private void addRegionNames(List<String> names, List<Region> regions) {
        if (regions != null) {
            for (Region region : regions) {
                if (region.isEnabled()) {
                    String name = region.getName(context);
                    if (!TextUtils.isEmpty(name)) {
                        names.add(name);
                    }
                } else {
                    addRegionNames(names, region.getRegions());
                }
            }
        }
    }

    /**
     * Tells the backend the interested-visibility question was seen; a successful response carries
     * both onboarding state and settings, which replace both caches without posting any event.
     */
    public void confirmInterestedVisibility() {
        Call<OnboardingUpdateResponseContainer> call = provider.provideAuthenticated().confirmInterestedVisibility();
        call.enqueue(new Callback<OnboardingUpdateResponseContainer>() {
            @Override
            public void onResponse(Call<OnboardingUpdateResponseContainer> call, Response<OnboardingUpdateResponseContainer> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully confirmed interested visibility %s", response.body());
                    onboardingSteps = response.body().getOnboardingContainer();
                    cacheSettings(response.body().getSettings());
                } else {
                    // Non-2xx responses are routed to onFailure with no throwable, so both error
                    // paths only log.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<OnboardingUpdateResponseContainer> call, Throwable t) {
                Timber.d("failed to confirm interested visibility");
            }
        });
    }

    /**
     * False until onboarding steps are loaded and contain an answered interested-visibility
     * question.
     */
    public boolean interestedVisibilityWasConfirmed() {
        if (onboardingSteps != null) {
            OnboardingQuestionDto question = onboardingSteps.getOnboardingQuestion(OnboardingQuestionDto.Type.INTERESTED_VISIBILITY);
            if (question != null) {
                return question.isAnswered();
            }
        }
        return false;
    }

    @Nullable
    public String getInterestedVisibilityMessage() {
        if (onboardingSteps != null) {
            OnboardingQuestionDto question = onboardingSteps.getOnboardingQuestion(OnboardingQuestionDto.Type.INTERESTED_VISIBILITY);
            if (question != null) {
                return question.getMessage();
            }
        }
        return null;
    }

    private void fetchSettings() {
        // Both requests start without waiting on each other, so they may complete in any order.
        fetchOnboardingSteps();
        fetchUserSettings();
    }

    private void fetchOnboardingSteps() {
        Call<OnboardingContainer> call = provider.provideAuthenticated().getOnboardingSteps();
        call.enqueue(new Callback<OnboardingContainer>() {
            @Override
            public void onResponse(Call<OnboardingContainer> call, Response<OnboardingContainer> response) {
                if (response.isSuccessful()) {
                    onboardingSteps = response.body();
                    Timber.d("successfully retrieved onboarding steps %s", onboardingSteps);
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<OnboardingContainer> call, Throwable t) {
                Timber.d("failed to retrieve onboarding steps");
            }
        });
    }

    private void fetchUserSettings() {
        Call<UserSettings> call = provider.provideAuthenticated().getUserSettings();
        call.enqueue(new Callback<UserSettings>() {
            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully retrieved user settings %s", response.body());
                    cacheSettings(response.body());
                    // Listeners are notified only after the cache is updated, so they read the new
                    // values.
                    eventBus.post(new Bus.UserSettingsLoaded());
                    // Runs after caching because it reads settings; a language mismatch triggers
                    // one more request, a save.
                    changeLanguageIfNeeded();
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                Timber.d("failed to retrieve user settings");
            }
        });
    }

    /**
     * Sends the current cache as it is; on success the server's copy becomes the cache and
     * UserSettingsSaved is posted, and on failure the local edits stay cached.
     */
    public void saveSettings() {
        Call<UserSettings> call = provider.provideAuthenticated().setUserSettings(settings);
        call.enqueue(new Callback<UserSettings>() {
            @Override
            public void onResponse(Call<UserSettings> call, Response<UserSettings> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully saved user settings %s", response.body());
                    cacheSettings(response.body());
                    eventBus.post(new Bus.UserSettingsSaved());
                } else {
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<UserSettings> call, Throwable t) {
                Timber.d("failed to save user settings");
            }
        });
    }

    private void cacheSettings(UserSettings userSettings) {
        // The region tree is sorted and linked before it is published, so getters never see the
        // unsorted response.
        sortRegionsByPositionAndEnrichWithParent(userSettings.getRegions(), null);
        settings = userSettings;
        Timber.d("cached user settings %s", userSettings);
    }

    /**
     * Sorts each level in place and sets every region's parent, null for top-level regions, then
     * recurses into the children.
     */
    private void sortRegionsByPositionAndEnrichWithParent(List<Region> regions, Region parent) {
        if (regions != null) {
            Collections.sort(regions, REGION_COMPARATOR);
            for (Region region : regions) {
                region.setParent(parent);
                sortRegionsByPositionAndEnrichWithParent(region.getRegions(), region);
            }
        }
    }

    /**
     * Compares the app's current_language resource with the stored language; on a mismatch it
     * writes the resource value and saves it, so the backend's copy follows the app's language.
     */
    private void changeLanguageIfNeeded() {
        String currentLanguage = context.getString(R.string.current_language);
        if (!currentLanguage.equals(settings.getLanguage())) {
            settings.setLanguage(currentLanguage);
            saveSettings();
        }
    }
}
