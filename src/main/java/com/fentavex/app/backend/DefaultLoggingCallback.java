/*
 * Retrofit callback that only logs the outcome of a call under the given request label: debug on a
 * 2xx response, a warning with the status code otherwise, and a warning with the throwable when
 * the call fails without a response.
 */
package com.fentavex.app.backend;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

public class DefaultLoggingCallback<T> implements Callback<T> {

    private String request;

    public DefaultLoggingCallback(String request) {
        this.request = request;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            Timber.d( "Successfully executed: %s", request);
        } else {
            Timber.w( "Failed executing %s with status %s", request, response.code());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        Timber.w(throwable, "Failed executing: %s", request);
    }
}
