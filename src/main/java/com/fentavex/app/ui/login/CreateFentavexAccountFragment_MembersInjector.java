/*
 * Dagger builds this injector through create, passing the injector for the Fragment supertype and
 * one Provider for each injected field. injectMembers then asks each provider for a value and
 * writes it straight into the package-visible fields eventBus, backendProvider, adjust and gson.
 * No state is kept between calls apart from the stored providers.
 */
package com.fentavex.app.ui.login;

import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.backend.adjust.Adjust;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the injected fields of CreateFentavexAccountFragment after the Fragment members have gone
 * through the supertype injector.
 */
public final class CreateFentavexAccountFragment_MembersInjector implements MembersInjector<CreateFentavexAccountFragment> {
    private final MembersInjector<Fragment> supertypeInjector;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<BackendProvider> backendProvider;
    private final Provider<Adjust> adjustProvider;
    private final Provider<Gson> gsonProvider;

    public CreateFentavexAccountFragment_MembersInjector(MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider, Provider<BackendProvider> backendProvider, Provider<Adjust> adjustProvider, Provider<Gson> gsonProvider) {
        // These asserts only run when the JVM has assertions enabled, so a null provider can be
        // stored here and only fail later, inside injectMembers.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert backendProvider != null;
        this.backendProvider = backendProvider;
        assert adjustProvider != null;
        this.adjustProvider = adjustProvider;
        assert gsonProvider != null;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public void injectMembers(CreateFentavexAccountFragment instance) {
        // A null fragment fails fast with an explicit message before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype runs first, so inherited Fragment members are filled before this class
        // writes its own fields.
        supertypeInjector.injectMembers(instance);
        // get() is called on every injection, so whether instances are shared across fragments
        // depends on each provider's scope, not on this class.
        instance.eventBus = eventBusProvider.get();
        instance.backendProvider = backendProvider.get();
        instance.adjust = adjustProvider.get();
        instance.gson = gsonProvider.get();
    }

    /**
     * Static factory with the same arguments and checks as the constructor.
     */
    public static MembersInjector<CreateFentavexAccountFragment> create(MembersInjector<Fragment> supertypeInjector, Provider<EventBus> eventBusProvider, Provider<BackendProvider> backendProvider, Provider<Adjust> adjustProvider, Provider<Gson> gsonProvider) {
        return new CreateFentavexAccountFragment_MembersInjector(supertypeInjector, eventBusProvider, backendProvider, adjustProvider, gsonProvider);
    }
}
