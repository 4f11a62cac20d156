package com.fentavex.app.backend;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.google.gson.Gson;
import com.fentavex.app.R;
import com.fentavex.app.FentavexApplication;
import com.fentavex.app.persistence.Preferences;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides access to backend operations based on credentials
 */
@Singleton
public final class BackendProvider {

    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes (2 MiB) for the on-disk HTTP response cache.
     */
    private static final int CACHE_SIZE_BYTES = 2 * 1024 * 1024;

    @Inject
    Context context;

    @Inject
    Preferences preferences;

    @Inject
    Gson jsonParser;

    /**
     * The one Cache on the http-cache directory, made by the first client. A second Cache on the
     * same directory would write its journal over this one's.
     */
    private Cache cache;

    @Inject
    public BackendProvider() {
    }

    /**
     * Reads the stored credentials on each call. If none are stored (null), no Authorization
     * header is added.
     */
    public Backend provideAuthenticated() {
        return createBackend(preferences.getCredentials(), true);
    }

    public Backend provideAuthenticated(String credentials, boolean handle401error) {
        return createBackend(credentials, handle401error);
    }

    public Backend provideUnauthenticated() {
        return createBackend(null, false);
    }

    /**
     * Each call builds a fresh OkHttpClient and Retrofit instance. They share only the http-cache
     * and its Cache. Synchronized, since calls come from several threads.
     */
    private synchronized Backend createBackend(@Nullable String credentials, boolean handle401error) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Limited to HTTP/1.1, so HTTP/2 is never negotiated.
        clientBuilder.protocols(Collections.singletonList(Protocol.HTTP_1_1));
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        // Interceptors run in the order they are added: session headers, then error handling, then
        // Basic Auth. The error handler therefore sees I/O failures from the auth step and the
        // network.
        clientBuilder.addInterceptor(FentavexApplication.getComponent().provideSessionInterceptor());
        BackendErrorHandler backendErrorHandler = FentavexApplication.getComponent().provideBackendErrorHandler();
        backendErrorHandler.setHandle401Generically(handle401error);
        clientBuilder.addInterceptor(backendErrorHandler);

        final File baseDir = context.getCacheDir();
        // getCacheDir() can return null. In that case the client runs without a cache.
        if (baseDir != null) {
            final File cacheDir = new File(baseDir, "http-cache");
            if (cache == null) {
                cache = new Cache(cacheDir, CACHE_SIZE_BYTES);
            }
            clientBuilder.cache(cache);
        }

        //only add Basic Auth if we have credentials.
        if (credentials != null) {
            clientBuilder.addInterceptor(chain -> {
                Request request = chain.request();
                Request.Builder builder = request.newBuilder();
                // NO_WRAP keeps the Base64 text on one line, since a header value cannot contain
                // line breaks. getBytes() uses the platform default charset.
                String authHeader = "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

                // Accept is only set on clients that have credentials.
                builder.addHeader("Accept", "application/json");
                builder.addHeader("Authorization", authHeader);

                return chain.proceed(builder.build());
            });
        }

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.endpoint))
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(jsonParser));

        return retrofitBuilder.build().create(Backend.class);
    }

}
