/*
 * Each get call fetches an OkHttpClientProvider from builderProvider and passes it to
 * AppModule.provideOkHttpClient, which returns that provider's client. A null result becomes a
 * NullPointerException with a fixed message. The factory itself stores only the module and the
 * provider, and caches nothing between calls.
 */
package com.garvotro.app.di.module;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import com.garvotro.app.network.OkHttpClientProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OkHttpClientFactory implements Factory<OkHttpClient> {
  private final AppModule module;
  private final Provider<OkHttpClientProvider> builderProvider;

  public OkHttpClientFactory(AppModule module, Provider<OkHttpClientProvider> builderProvider) {
    // These asserts only run when the JVM has assertions enabled.
    assert module != null;
    this.module = module;
    assert builderProvider != null;
    this.builderProvider = builderProvider;
  }

  @Override
  public OkHttpClient get() {
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(builderProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(
      AppModule module, Provider<OkHttpClientProvider> builderProvider) {
    return new OkHttpClientFactory(module, builderProvider);
  }
}
