/*
 * Sets a FeedAdapter's picasso field from a stored Picasso provider, either via injectMembers on
 * an instance made by create or via the static injectPicasso with a provider supplied per call.
 */
package com.garvotro.app.adapter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedAdapter_MembersInjector implements MembersInjector<FeedAdapter> {
  private final Provider<Picasso> picassoProvider;

  public FeedAdapter_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<FeedAdapter> create(Provider<Picasso> picassoProvider) {
    return new FeedAdapter_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(FeedAdapter instance) {
    // Null targets fail fast with a NullPointerException carrying an explicit message.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(FeedAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
