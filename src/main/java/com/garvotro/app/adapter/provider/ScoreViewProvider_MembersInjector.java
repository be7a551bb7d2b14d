/*
 * Fills the picasso field of a ScoreViewProvider from a Provider. injectMembers does this for a
 * given instance and rejects null, create wraps a provider in a new injector, and injectPicasso
 * sets the field from a provider passed in.
 */
package com.garvotro.app.adapter.provider;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ScoreViewProvider_MembersInjector implements MembersInjector<ScoreViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public ScoreViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    // The assert is skipped when assertions are off, so a null provider would fail only at get().
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ScoreViewProvider> create(Provider<Picasso> picassoProvider) {
    return new ScoreViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ScoreViewProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the provider again, so no Picasso is kept in the injector.
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(ScoreViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
