/*
 * Copies a Picasso instance from a Provider into the picasso field of a
 * DiscoverBannerItemProvider, either through an injector object or through the static
 * injectPicasso helper. Each injection calls get() on the provider once, so whether instances
 * share one Picasso depends on that provider.
 */
package com.garvotro.app.adapter.discover;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class BannerItemProviderMembersInjector implements MembersInjector {
  private final Provider<Picasso> picassoProvider;

  public BannerItemProviderMembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any object that is not a DiscoverBannerItemProvider.
    inject((DiscoverBannerItemProvider) instance);
  }

  public void inject(DiscoverBannerItemProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static MembersInjector<DiscoverBannerItemProvider> create(Provider<Picasso> picassoProvider) {
      return new BannerItemProviderMembersInjector(picassoProvider);
  }

  public static void injectPicasso(DiscoverBannerItemProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
