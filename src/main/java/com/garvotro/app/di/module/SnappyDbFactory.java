/*
 * Supplies the SnappyDB store by passing the Context from contextProvider to
 * AppModule.provideSnappyDb on each get call. An IllegalStateException from the module, raised
 * when the store cannot be opened, passes straight through get. A null result becomes a
 * NullPointerException.
 */
package com.garvotro.app.di.module;

import android.content.Context;

import com.snappydb.DB;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SnappyDbFactory implements Factory<DB> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public SnappyDbFactory(AppModule module, Provider<Context> contextProvider) {
    // These asserts only run when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DB get() {
    return Preconditions.checkNotNull(
        module.provideSnappyDb(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DB> create(AppModule module, Provider<Context> contextProvider) {
    return new SnappyDbFactory(module, contextProvider);
  }
}
