/*
 * Dagger injector for ResetFentavexPasswordDialogFragment. create stores the
 * FentavexDialogFragment injector with one provider for the backend and one for the event bus;
 * injectMembers then calls each provider once per injection and writes the results into
 * package-visible fields. Apart from the stored providers it keeps no state.
 */
package com.fentavex.app.ui.login;

import com.fentavex.app.backend.BackendProvider;
import com.fentavex.app.ui.custom.FentavexDialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills backendProvider and eventBus on ResetFentavexPasswordDialogFragment after the supertype
 * injector handles FentavexDialogFragment members.
 */
public final class ResetFentavexPasswordDialogFragment_MembersInjector implements MembersInjector<ResetFentavexPasswordDialogFragment> {
    private final MembersInjector<FentavexDialogFragment> supertypeInjector;
    private final Provider<BackendProvider> backendProvider;
    private final Provider<EventBus> eventBusProvider;

    public ResetFentavexPasswordDialogFragment_MembersInjector(MembersInjector<FentavexDialogFragment> supertypeInjector, Provider<BackendProvider> backendProvider, Provider<EventBus> eventBusProvider) {
        // The asserts only take effect with assertions enabled; otherwise a null argument is
        // stored and fails later during injection.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert backendProvider != null;
        this.backendProvider = backendProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(ResetFentavexPasswordDialogFragment instance) {
        // Null instances are rejected explicitly so no provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Running the supertype injector first means any FentavexDialogFragment fields are set
        // before the two fields below.
        supertypeInjector.injectMembers(instance);
        instance.backendProvider = backendProvider.get();
        instance.eventBus = eventBusProvider.get();
    }

    /**
     * Static factory with the same checks as the constructor.
     */
    public static MembersInjector<ResetFentavexPasswordDialogFragment> create(MembersInjector<FentavexDialogFragment> supertypeInjector, Provider<BackendProvider> backendProvider, Provider<EventBus> eventBusProvider) {
        return new ResetFentavexPasswordDialogFragment_MembersInjector(supertypeInjector, backendProvider, eventBusProvider);
    }
}
