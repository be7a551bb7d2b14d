/*
 * Dagger members injector that fills ViewImageListFragment's picasso field from a Picasso
 * provider, either through injectMembers or the static injectPicasso.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ViewImageListFragmentMembersInjector implements MembersInjector<ViewImageListFragment> {
  private final Provider<Picasso> picassoProvider;

  public ViewImageListFragmentMembersInjector(Provider<Picasso> picassoProvider) {
    // The assert is checked only when assertions are enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ViewImageListFragment> create(Provider<Picasso> picassoProvider) {
    return new ViewImageListFragmentMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ViewImageListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on each injection; whether fragments share one Picasso depends on the provider.
    instance.picasso = picassoProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does not check for a null instance.
   */
  public static void injectPicasso(ViewImageListFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
