/*
 * Fills the picasso field of a LiveViewProvider from a Provider. injectMembers handles a given
 * instance and rejects null, create wraps a provider in a new injector, and injectPicasso sets the
 * field from a provider passed in.
 */
package com.garvotro.app.adapter.provider;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class LiveViewProvider_MembersInjector implements MembersInjector<LiveViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public LiveViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    // With assertions disabled, a null provider is stored and fails only when get() is first
    // called.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<LiveViewProvider> create(Provider<Picasso> picassoProvider) {
    return new LiveViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(LiveViewProvider instance) {
    // Fails early with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(LiveViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
