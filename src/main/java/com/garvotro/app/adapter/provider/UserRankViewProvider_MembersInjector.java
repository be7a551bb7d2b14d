/*
 * Sets a UserRankViewProvider's picasso field from the Provider passed at creation, via
 * injectMembers or the static injectPicasso that takes its own provider; every injection calls
 * get() anew.
 */
package com.garvotro.app.adapter.provider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRankViewProvider_MembersInjector
    implements MembersInjector<UserRankViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public UserRankViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    // Java asserts are off unless enabled at runtime, so a null provider usually surfaces only
    // when an injection calls get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<UserRankViewProvider> create(Provider<Picasso> picassoProvider) {
    return new UserRankViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(UserRankViewProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(UserRankViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
