package com.fentavex.app;

import android.content.Context;

import dagger.Module;
import dagger.Provides;

@Module
public class ContextModule {
    private final Context context;
    private final FentavexApplication fentavexApplication;

    /**
     * FentavexApplication passes its application context and itself, so both provided objects live
     * as long as the process.
     */
    public ContextModule(Context context, FentavexApplication fentavexApplication) {
        this.context = context;
        this.fentavexApplication = fentavexApplication;
    }

    @Provides
    public Context provideContext() {
        return context;
    }

    @Provides
    public FentavexApplication provideFentavexApplication() {
        return fentavexApplication;
    }
}
