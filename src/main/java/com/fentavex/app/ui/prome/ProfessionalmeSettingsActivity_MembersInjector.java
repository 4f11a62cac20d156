/*
 * Fills the settings activity's injected fields from Dagger Providers. The superclass injector
 * runs first, then each field is set from its own provider. create is a static factory that builds
 * the same injector as the constructor. A fresh get() is made on every injectMembers call, so
 * whether instances are shared depends on how each provider is scoped.
 */
package com.fentavex.app.ui.prome;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.UserDetailsManager;
import com.fentavex.app.backend.FentavexSocialConnectionsManager;
import com.fentavex.app.persistence.Preferences;
import com.fentavex.app.ui.main.AbstractSettingsActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfessionalmeSettingsActivity_MembersInjector implements MembersInjector<ProfessionalmeSettingsActivity> {
    /**
     * Injector for AbstractSettingsActivity; it covers the fields declared there, which this class
     * does not set itself.
     */
    private final MembersInjector<AbstractSettingsActivity> supertypeInjector;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<FentavexSocialConnectionsManager> socialConnectionsManagerProvider;
    private final Provider<UserDetailsManager> userDetailsManagerProvider;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<BackendProvider> backendProvider;

    public ProfessionalmeSettingsActivity_MembersInjector(
            MembersInjector<AbstractSettingsActivity> supertypeInjector,
            Provider<EventBus> eventBusProvider,
            Provider<FentavexSocialConnectionsManager> socialConnectionsManagerProvider,
            Provider<UserDetailsManager> userDetailsManagerProvider,
            Provider<Preferences> preferencesProvider,
            Provider<BackendProvider> backendProvider) {
        // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
        // accepted here and fails later in injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert socialConnectionsManagerProvider != null;
        this.socialConnectionsManagerProvider = socialConnectionsManagerProvider;
        assert userDetailsManagerProvider != null;
        this.userDetailsManagerProvider = userDetailsManagerProvider;
        assert preferencesProvider != null;
        this.preferencesProvider = preferencesProvider;
        assert backendProvider != null;
        this.backendProvider = backendProvider;
    }

    @Override
    public void injectMembers(ProfessionalmeSettingsActivity instance) {
        // A null instance fails fast with a clear message instead of failing at the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields are injected before this class's own fields.
        supertypeInjector.injectMembers(instance);
        // Each field gets the current value of its provider; the order of these assignments does
        // not matter because none of them reads another.
        instance.eventBus = eventBusProvider.get();
        instance.socialConnectionsManager = socialConnectionsManagerProvider.get();
        instance.userDetailsManager = userDetailsManagerProvider.get();
        instance.preferences = preferencesProvider.get();
        instance.backendProvider = backendProvider.get();
    }

    /**
     * Takes the same arguments in the same order as the constructor and just forwards them.
     */
    public static MembersInjector<ProfessionalmeSettingsActivity> create(
            MembersInjector<AbstractSettingsActivity> supertypeInjector,
            Provider<EventBus> eventBusProvider,
            Provider<FentavexSocialConnectionsManager> socialConnectionsManagerProvider,
            Provider<UserDetailsManager> userDetailsManagerProvider,
            Provider<Preferences> preferencesProvider,
            Provider<BackendProvider> backendProvider) {
        return new ProfessionalmeSettingsActivity_MembersInjector(
                supertypeInjector,
                eventBusProvider,
                socialConnectionsManagerProvider,
                userDetailsManagerProvider,
                preferencesProvider,
                backendProvider);
    }
}
