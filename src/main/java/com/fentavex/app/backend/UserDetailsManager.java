/*
 * Loads the current user's details from the backend and serves the user id and image URL from the
 * last successful response. refresh clears the cache and starts one fetch, and the getters return
 * null until it succeeds. A load also stores the account id in Preferences when the stored one is
 * 0.
 */
package com.fentavex.app.backend;

import android.support.annotation.Nullable;

import com.fentavex.app.backend.domain.UserDetails;
import com.fentavex.app.persistence.Preferences;

import javax.inject.Inject;
import javax.inject.Singleton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class UserDetailsManager {

    private final BackendProvider provider;
    private final Preferences preferences;
    private UserDetails userDetails;

    @Inject
    public UserDetailsManager(BackendProvider provider, Preferences preferences) {
        this.provider = provider;
        this.preferences = preferences;
    }

    public void refresh() {
        userDetails = null;
        fetchData();
    }

    @Nullable
    public String getUserId() {
        return userDetails != null ? userDetails.getUserId() : null;
    }

    @Nullable
    public String getImageUrl() {
        return userDetails != null ? userDetails.getImageUrl() : null;
    }

    private void fetchData() {
        Call<UserDetails> call = provider.provideAuthenticated().getUserDetails();
        call.enqueue(new Callback<UserDetails>() {
            @Override
            public void onResponse(Call<UserDetails> call, Response<UserDetails> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully retrieved user details");
                    userDetails = response.body();
                    // The account id is written only while the stored value is 0, so later loads
                    // never overwrite it. Example: stored 0 and response 42 stores 42; a later
                    // response of 57 leaves 42.
                    if (preferences.getAccountId() == 0) {
                        Timber.d("setting account id");
                        preferences.setAccountId(userDetails.getAccountId());
                    }
                } else onFailure(call, null);
            }

            // Failures only log, so after a refresh userDetails stays null.
            @Override
            public void onFailure(Call<UserDetails> call, Throwable t) {
                Timber.d("failed to retrieve user details");
            }
        });
    }
}
