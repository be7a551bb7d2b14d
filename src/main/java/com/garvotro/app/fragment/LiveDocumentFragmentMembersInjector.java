/*
 * Gives a LiveDocumentFragment its Picasso image loader. The provider passed to the constructor or
 * create is kept. injectMembers refuses a null target, then writes one value from that provider
 * into the picasso field. injectPicasso makes the same write with a provider the caller supplies.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class LiveDocumentFragmentMembersInjector implements MembersInjector<LiveDocumentFragment> {
  private final Provider<Picasso> picassoProvider;

  public LiveDocumentFragmentMembersInjector(Provider<Picasso> picassoProvider) {
    // This check is enforced only when assertions are enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<LiveDocumentFragment> create(Provider<Picasso> picassoProvider) {
    return new LiveDocumentFragmentMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(LiveDocumentFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(LiveDocumentFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
