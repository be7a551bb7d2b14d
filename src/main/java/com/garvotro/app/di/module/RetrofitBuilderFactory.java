/*
 * Builds the configured Retrofit.Builder by fetching an OkHttpClient from its provider and passing
 * it to AppModule.provideRetrofitBuilder. Each get call runs the module method again, and a null
 * result throws a NullPointerException with a fixed message.
 */
package com.garvotro.app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitBuilderFactory implements Factory<Retrofit.Builder> {
  private final AppModule module;
  private final Provider<OkHttpClient> provider;

  public RetrofitBuilderFactory(AppModule module, Provider<OkHttpClient> provider) {
    // These asserts only run when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert provider != null;
    this.provider = provider;
  }

  @Override
  public Retrofit.Builder get() {
    return Preconditions.checkNotNull(
        module.provideRetrofitBuilder(provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Retrofit.Builder> create(
      AppModule module, Provider<OkHttpClient> provider) {
    return new RetrofitBuilderFactory(module, provider);
  }
}
