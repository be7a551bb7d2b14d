/*
 * Produces the cache LiteOrm for Dagger. On every get call it passes the Context from
 * contextProvider to AppModule.provideCacheLiteOrm, and a null result is turned into a
 * NullPointerException with a fixed message. It keeps no instance of its own.
 */
package com.garvotro.app.di.module;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CacheLiteOrmFactory implements Factory<LiteOrm> {
  private final AppModule module;
  private final Provider<Context> contextProvider;

  public CacheLiteOrmFactory(AppModule module, Provider<Context> contextProvider) {
    // These asserts only run when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiteOrm get() {
    return Preconditions.checkNotNull(
        module.provideCacheLiteOrm(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiteOrm> create(AppModule module, Provider<Context> contextProvider) {
    return new CacheLiteOrmFactory(module, contextProvider);
  }
}
