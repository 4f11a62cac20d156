/*
 * Hands Dagger the FentavexApplication from ContextModule, calling provideFentavexApplication() on
 * each get(), so any caching is the module's, and rejecting null with a NullPointerException.
 */
package com.fentavex.app;

import dagger.internal.Factory;

public final class ContextModule_ProvideFentavexApplicationFactory
    implements Factory<FentavexApplication> {
  private final ContextModule module;

  public ContextModule_ProvideFentavexApplicationFactory(ContextModule module) {
    // Without enabled assertions a null module is caught only when get() dereferences it.
    assert module != null;
    this.module = module;
  }

  @Override
  public FentavexApplication get() {
    FentavexApplication provided = module.provideFentavexApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<FentavexApplication> create(ContextModule module) {
    return new ContextModule_ProvideFentavexApplicationFactory(module);
  }
}
