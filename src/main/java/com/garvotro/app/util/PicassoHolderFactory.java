/*
 * Dagger factory for PicassoHolder. Each get() builds a new holder from the two providers' current
 * values, so a single shared instance only exists where the caller scopes or keeps it.
 */
package com.garvotro.app.util;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class PicassoHolderFactory implements Factory<PicassoHolder> {
  private final Provider<OkHttpClient> clientProvider;
  private final Provider<Context> contextProvider;

  public PicassoHolderFactory(Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider) {
    // The asserts only run with assertions enabled; otherwise a null provider fails later, in
    // get().
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PicassoHolder get() {
    return new PicassoHolder(clientProvider.get(), contextProvider.get());
  }

  public static Factory<PicassoHolder> create(
      Provider<OkHttpClient> clientProvider, Provider<Context> contextProvider) {
    return new PicassoHolderFactory(clientProvider, contextProvider);
  }
}
