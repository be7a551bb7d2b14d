/*
 * Hands Dagger the module's stored Context by calling AppModule.provideContext on each get call,
 * and fails with a NullPointerException if that value is null.
 */
package com.garvotro.app.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
