/*
 * Copies a Picasso instance from a Provider into the picasso field of a
 * DiscoverActivityItemProvider, either through an injector object or through the static
 * injectPicasso helper. Each injection calls get() on the provider once, so whether instances
 * share one Picasso depends on that provider.
 */
package com.garvotro.app.adapter.discover;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ActivityItemProviderMembersInjector implements MembersInjector {
  private final Provider<Picasso> picassoProvider;

  public ActivityItemProviderMembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any object that is not a
    // DiscoverActivityItemProvider.
    inject((DiscoverActivityItemProvider) instance);
  }

  public void inject(DiscoverActivityItemProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static MembersInjector<DiscoverActivityItemProvider> create(Provider<Picasso> picassoProvider) {
      return new ActivityItemProviderMembersInjector(picassoProvider);
  }

  public static void injectPicasso(DiscoverActivityItemProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
