/*
 * Sets the picasso field of a UserRankListAdapter from a Picasso provider, either through
 * injectMembers or through the static injectAdapterField. injectMembers throws a
 * NullPointerException for a null adapter, and the static form skips that check. Each call asks
 * the provider again through get.
 */
package com.garvotro.app.adapter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserRankListAdapterMembersInjector implements MembersInjector<UserRankListAdapter> {
  private final Provider<Picasso> picassoProvider;

  public UserRankListAdapterMembersInjector(Provider<Picasso> picassoProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<UserRankListAdapter> create(
      Provider<Picasso> picassoProvider) {
    return new UserRankListAdapterMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(UserRankListAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectAdapterField(
      UserRankListAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
