/*
 * Fills the picasso field of an EventUserViewProvider from a Provider. injectMembers does this for
 * a given instance and rejects null; injectPicasso does the same with a provider passed in; create
 * wraps a provider in a new injector.
 */
package com.garvotro.app.adapter.provider;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class EventUserViewProvider_MembersInjector implements MembersInjector<EventUserViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public EventUserViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    // The assert runs only when assertions are enabled, so a null provider can get past it and
    // fail later at get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<EventUserViewProvider> create(Provider<Picasso> picassoProvider) {
    return new EventUserViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(EventUserViewProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Calls get() on each injection, so the instance receives whatever the provider returns at
    // that moment.
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(EventUserViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
