/*
 * Hands Dagger the Gson parser from CommunicationModule: each get() calls provideJsonParser() and
 * throws a NullPointerException on null, so any parser configuration lives in the module, not
 * here.
 */
package com.fentavex.app.communication;

import com.google.gson.Gson;

import dagger.internal.Factory;

public final class CommunicationModule_ProvideJsonParserFactory implements Factory<Gson> {
  private final CommunicationModule module;

  public CommunicationModule_ProvideJsonParserFactory(CommunicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    Gson provided = module.provideJsonParser();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Gson> create(CommunicationModule module) {
    return new CommunicationModule_ProvideJsonParserFactory(module);
  }
}
