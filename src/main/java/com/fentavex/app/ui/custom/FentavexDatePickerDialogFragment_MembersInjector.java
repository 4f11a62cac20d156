/*
 * Fills the injected eventBus field of FentavexDatePickerDialogFragment. injectMembers first runs
 * the DialogFragment supertype injector, then assigns a bus taken from the provider on each call.
 * The static create method is a shortcut for the constructor.
 */
package com.fentavex.app.ui.custom;

import android.support.v4.app.DialogFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class FentavexDatePickerDialogFragment_MembersInjector implements MembersInjector<FentavexDatePickerDialogFragment> {
    private final MembersInjector<DialogFragment> supertypeInjector;
    private final Provider<EventBus> eventBusProvider;

    public FentavexDatePickerDialogFragment_MembersInjector(
            MembersInjector<DialogFragment> supertypeInjector,
            Provider<EventBus> eventBusProvider) {
        // These asserts are checked only when assertions are enabled.
        assert supertypeInjector != null;
        this.supertypeInjector = supertypeInjector;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public void injectMembers(FentavexDatePickerDialogFragment instance) {
        // A null instance fails with an explicit message before any injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        supertypeInjector.injectMembers(instance);
        // Works because eventBus is package-private and this class is in the same package.
        instance.eventBus = eventBusProvider.get();
    }

    public static MembersInjector<FentavexDatePickerDialogFragment> create(
            MembersInjector<DialogFragment> supertypeInjector,
            Provider<EventBus> eventBusProvider) {
        return new FentavexDatePickerDialogFragment_MembersInjector(supertypeInjector, eventBusProvider);
    }
}
