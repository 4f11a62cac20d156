/*
 * Caches the user's social network connections from the backend and answers whether the LinkedIn
 * or Xing link is active. The list is reloaded by refresh, after a successful removal, and
 * whenever a Bus.SocialConnectionAdded event arrives, since the manager subscribes to the EventBus
 * when it is built. Each successful load posts SocialConnectionsUpdated. Queries read only the
 * cached list, so they return false until a load has succeeded.
 */
package com.fentavex.app.backend;

import com.fentavex.app.backend.domain.SocialConnection;
import com.fentavex.app.communication.Bus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@Singleton
public class FentavexSocialConnectionsManager {

    private final BackendProvider provider;
    private final EventBus eventBus;

    /**
     * Null means not loaded yet or cleared by refresh; it is also null after a successful response
     * with no body.
     */
    private List<SocialConnection> socialConnections;

    @Inject
    public FentavexSocialConnectionsManager(BackendProvider provider, EventBus eventBus) {
        this.provider = provider;
        this.eventBus = eventBus;
        // Registering here lets onEvent receive events as soon as the manager exists; EventBus
        // rejects classes without a public @Subscribe method, so onEvent must stay that way.
        this.eventBus.register(this);
    }

    /**
     * Clearing first makes hasData and the provider checks false until the new list arrives; the
     * true flag marks the resulting event as an initial load.
     */
    public void refresh() {
        socialConnections = null;
        fetchData(true);
    }

    public boolean hasData() {
        return socialConnections != null;
    }

    public boolean isLinkedInEnabled() {
        return isProviderEnabled("linkedin");
    }

    public boolean isXingEnabled() {
        return isProviderEnabled("xing");
    }

    /**
     * A provider counts as enabled only if some cached connection has that id and has not expired;
     * expired entries alone yield false.
     */
    private boolean isProviderEnabled(String providerId) {
        if (hasData()) {
            for (SocialConnection socialConnection : socialConnections) {
                if (providerId.equals(socialConnection.getProviderId()) && !socialConnection.hasExpired()) {
                    return true;
                }
            }
        }

        return false;
    }

    public void removeLinkedIn() {
        removeProvider("linkedin");
    }

    public void removeXing() {
        removeProvider("xing");
    }

    /**
     * The cached list is not changed here; it changes only when the follow-up fetch returns, and a
     * failed removal is only logged.
     */
    private void removeProvider(String providerId) {
        Timber.d("removing %s", providerId);
        Call<ResponseBody> call = provider.provideAuthenticated().removeSocialNetwork(providerId);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Timber.d("successfully removed %s", providerId);
                    fetchData(false);
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Timber.d("failed to remove %s", providerId);
            }
        });
    }

    private void fetchData(boolean isInitialLoad) {
        Call<List<SocialConnection>> call = provider.provideAuthenticated().getSocialConnections();
        call.enqueue(new Callback<List<SocialConnection>>() {
            @Override
            public void onResponse(Call<List<SocialConnection>> call,
                                   Response<List<SocialConnection>> response) {
                // Non-success responses go to onFailure, which logs and leaves the previous list
                // in place.
                if (response.isSuccessful()) {
                    socialConnections = response.body();
                    Timber.d("successfully retrieved social connections %s", socialConnections);
                    eventBus.post(new Bus.SocialConnectionsUpdated(isInitialLoad));
                } else onFailure(call, null);
            }

            @Override
            public void onFailure(Call<List<SocialConnection>> call, Throwable t) {
                Timber.d("failed to retrieve social connections");
            }
        });
    }

    @Subscribe
    public void onEvent(Bus.SocialConnectionAdded event) {
        fetchData(false);
    }
}
