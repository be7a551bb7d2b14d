/*
 * Fills the picasso field of an EventViewProvider from a Provider. injectMembers does this for a
 * given instance and refuses null, create builds an injector around a provider, and injectPicasso
 * sets the field from a provider passed in.
 */
package com.garvotro.app.adapter.provider;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class EventViewProvider_MembersInjector implements MembersInjector<EventViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public EventViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<EventViewProvider> create(Provider<Picasso> picassoProvider) {
    return new EventViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(EventViewProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again rather than keeping one Picasso in this injector.
    instance.picasso = picassoProvider.get();
  }

  /**
   * No null check here, so a null instance ends in a NullPointerException from the field write.
   */
  public static void injectPicasso(EventViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
