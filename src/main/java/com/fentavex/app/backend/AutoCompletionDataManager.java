package com.fentavex.app.backend;

import android.support.annotation.NonNull;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Keeps the skill names offered while typing a new skill. They load asynchronously and only once:
 * until the first successful response, getSkills() returns an empty list.
 */
@Singleton
public class AutoCompletionDataManager {

    private final BackendProvider backendProvider;
    private List<String> skills;

    @Inject
    public AutoCompletionDataManager(BackendProvider backendProvider) {
        this.backendProvider = backendProvider;
    }

    public void fetchSkills() {
        // Only a loaded list stops a new request.
        if (skills == null) {
            Timber.d("retrieving auto completion skills");
            Call<List<String>> call = backendProvider.provideAuthenticated().getAutoCompletionSkills();
            call.enqueue(new Callback<List<String>>() {
                @Override
                public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        skills = response.body();
                    } else {
                        // Nothing is stored, so the next getSkills() retries.
                        onFailure(call, null);
                    }
                }

                @Override
                public void onFailure(Call<List<String>> call, Throwable t) {
                    Timber.w(t, "failed to retrieve auto completion skills");
                }
            });
        }
    }

    @NonNull
    public List<String> getSkills() {
        if (skills == null) {
            fetchSkills();
            return Collections.emptyList();
        }
        return skills;
    }
}
