/*
 * Copies a Picasso instance from a Provider into the picasso field of a DiscoverTagItemProvider,
 * the field its holders use to load banners. It works through an injector object or through the
 * static injectPicasso helper. Each injection calls get() on the provider once.
 */
package com.garvotro.app.adapter.discover;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class TagItemProviderMembersInjector implements MembersInjector {
  private final Provider<Picasso> picassoProvider;

  public TagItemProviderMembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public void injectMembers(Object instance) {
    // The cast throws ClassCastException for any object that is not a DiscoverTagItemProvider.
    inject((DiscoverTagItemProvider) instance);
  }

  public void inject(DiscoverTagItemProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static MembersInjector<DiscoverTagItemProvider> create(Provider<Picasso> picassoProvider) {
      return new TagItemProviderMembersInjector(picassoProvider);
  }

  public static void injectPicasso(DiscoverTagItemProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
