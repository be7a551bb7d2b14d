/*
 * Dagger members injector that fills ViewImageFragment's picasso field from a Picasso provider,
 * either through injectMembers or the static injectPicasso.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ViewImageFragmentMembersInjector implements MembersInjector<ViewImageFragment> {
  private final Provider<Picasso> picassoProvider;

  public ViewImageFragmentMembersInjector(Provider<Picasso> picassoProvider) {
    // The assert is checked only when assertions are enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ViewImageFragment> create(Provider<Picasso> picassoProvider) {
    return new ViewImageFragmentMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ViewImageFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection; whether one Picasso is shared depends on the provider.
    instance.picasso = picassoProvider.get();
  }

  /**
   * This static form skips the null check done by injectMembers.
   */
  public static void injectPicasso(ViewImageFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
