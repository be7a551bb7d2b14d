/*
 * Supplies Picasso to Dagger. Each get call takes a PicassoHolder from the provider and passes it
 * to AppModule.providePicasso, which returns the holder's instance. A null result throws a
 * NullPointerException, and nothing is cached between calls.
 */
package com.garvotro.app.di.module;

import com.garvotro.app.util.PicassoHolder;
import com.squareup.picasso.Picasso;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PicassoFactory implements Factory<Picasso> {
  private final AppModule module;
  private final Provider<PicassoHolder> provider;

  public PicassoFactory(AppModule module, Provider<PicassoHolder> provider) {
    // These asserts only run when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public Picasso get() {
    return Preconditions.checkNotNull(
        module.providePicasso(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Picasso> create(
      AppModule module, Provider<PicassoHolder> provider) {
    return new PicassoFactory(module, provider);
  }
}
