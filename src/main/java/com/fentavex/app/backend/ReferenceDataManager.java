/*
 * Singleton cache for the backend's reference data: construction starts an unauthenticated,
 * asynchronous fetch whose successful result is kept in memory and whose profile-quality threshold
 * is copied into Preferences. Until that response arrives, and after any failed attempt, the data
 * stays null; getData() then starts another fetch and still returns null. The location-radius
 * helpers read the cached map of radius strings to warning flags and fall back to an empty list or
 * false while no data is present.
 */
package com.fentavex.app.backend;

import android.support.annotation.Nullable;

import com.fentavex.app.backend.domain.ReferenceData;
import com.fentavex.app.persistence.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class ReferenceDataManager {

    private final BackendProvider backendProvider;
    private final Preferences preferences;
    private ReferenceData referenceData;

    @Inject
    public ReferenceDataManager(BackendProvider backendProvider, Preferences preferences) {
        this.backendProvider = backendProvider;
        this.preferences = preferences;
        // Starting the request in the constructor means building the manager already issues an
        // HTTP request.
        fetchData();
    }

    public void fetchData() {
        if (referenceData == null) {
            Timber.d("retrieving reference data");
            Call<ReferenceData> call = backendProvider.provideUnauthenticated().getReferenceData();
            call.enqueue(new Callback<ReferenceData>() {
                @Override
                public void onResponse(Call<ReferenceData> call, Response<ReferenceData> response) {
                    if (response.isSuccessful()) {
                        referenceData = response.body();
                        preferences.setProfileQualityThreshold(referenceData.getProfileQualityThreshold());
                    } else {
                        // A non-2xx response is routed to onFailure with a null throwable, which
                        // does nothing, so referenceData stays null and the next getData()
                        // retries.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<ReferenceData> call, Throwable t) {
                    // nothing to do here.
                }
            });
        }
    }

    @Nullable
    public ReferenceData getData() {
        if (referenceData == null) {
            fetchData();
        }
        return referenceData;
    }

    @NotNull
    public List<String> getLocationRadii() {
        // The keys are copied into a new ArrayList so sorting never touches the map itself.
        List<String> locations = referenceData != null && referenceData.getLocationRadiiKmsToWarning() != null ?
                new ArrayList<>(referenceData.getLocationRadiiKmsToWarning().keySet()) : Collections.emptyList();
        // Keys are integer strings and sort as numbers in reverse order. For example, "5", "10",
        // "50" sort to "50", "10", "5".
        Collections.sort(locations, (a, b) -> Integer.valueOf(b).compareTo(Integer.valueOf(a)));
        return locations;
    }

    public boolean showWarningForLocationRadius(String locationRadius) {
        if (referenceData == null || referenceData.getLocationRadiiKmsToWarning() == null)
            return false;

        Boolean showWarning = referenceData
                .getLocationRadiiKmsToWarning()
                .get(locationRadius);

        // A radius absent from the map, or mapped to null, counts as no warning; for example "25"
        // when only "5", "10" and "50" are keys returns false.
        if (showWarning == null) {
            return false;
        } else {
            return showWarning;
        }
    }
}
