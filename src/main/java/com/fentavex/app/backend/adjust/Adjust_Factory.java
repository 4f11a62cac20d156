/*
 * Factory singleton whose get builds a new Adjust on each call; create returns INSTANCE.
 */
package com.fentavex.app.backend.adjust;

import dagger.internal.Factory;

public enum Adjust_Factory implements Factory<Adjust> {
  INSTANCE;

  @Override public Adjust get() {
    return new Adjust();
  }

  public static Factory<Adjust> create() {
    return INSTANCE;
  }
}
