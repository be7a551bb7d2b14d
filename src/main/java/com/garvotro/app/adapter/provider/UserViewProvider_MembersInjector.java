/*
 * Injects the picasso field of a UserViewProvider from a stored Provider: create() or the
 * constructor builds the injector, and either the instance method or the static helper does the
 * assignment by calling get().
 */
package com.garvotro.app.adapter.provider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserViewProvider_MembersInjector
    implements MembersInjector<UserViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public UserViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<UserViewProvider> create(
      Provider<Picasso> picassoProvider) {
    return new UserViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(UserViewProvider instance) {
    // A null instance is rejected with an explicit message before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(
      UserViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
