/*
 * Passes a Retrofit.Builder from builderProvider into provideRetrofit on the module instance it
 * was given. A subclass passed in as that module, such as CustomUrlModule, DevApiModule or
 * TestApiModule, therefore decides the base URL. A null result throws a NullPointerException.
 */
package com.garvotro.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Factory<Retrofit> {
  private final AppModule module;
  private final Provider<Retrofit.Builder> builderProvider;

  public RetrofitFactory(AppModule module, Provider<Retrofit.Builder> builderProvider) {
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public Retrofit get() {
    return Preconditions.checkNotNull(
        module.provideRetrofit(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit> create(
      AppModule module, Provider<Retrofit.Builder> builderProvider) {
    return new RetrofitFactory(module, builderProvider);
  }
}
