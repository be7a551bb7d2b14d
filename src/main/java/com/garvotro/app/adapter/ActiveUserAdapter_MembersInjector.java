/*
 * Injects a Picasso instance into an ActiveUserAdapter's mPicasso field. It does this either
 * through injectMembers on an instance built by create, or through the static injectPicasso with a
 * provider passed per call. The stored provider is asked for a value at each injection.
 */
package com.garvotro.app.adapter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActiveUserAdapter_MembersInjector implements MembersInjector<ActiveUserAdapter> {
  private final Provider<Picasso> picassoProvider;

  public ActiveUserAdapter_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ActiveUserAdapter> create(
      Provider<Picasso> picassoProvider) {
    return new ActiveUserAdapter_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ActiveUserAdapter instance) {
    // A null target is rejected up front with an explicit NullPointerException rather than failing
    // on the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mPicasso = picassoProvider.get();
  }

  public static void injectPicasso(ActiveUserAdapter instance,
      Provider<Picasso> picassoProvider) {
    instance.mPicasso = picassoProvider.get();
  }
}
