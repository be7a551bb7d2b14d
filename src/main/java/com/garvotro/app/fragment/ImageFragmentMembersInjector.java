/*
 * Dagger member injector for ImageFragment: it sets the fragment's picasso field from the provider
 * given at creation, either through injectMembers on an instance or through the static
 * injectPicasso. Each call asks the provider again.
 */
package com.garvotro.app.fragment;

import dagger.MembersInjector;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class ImageFragmentMembersInjector implements MembersInjector<ImageFragment> {
  private final Provider<Picasso> picassoProvider;

  public ImageFragmentMembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<ImageFragment> create(Provider<Picasso> picassoProvider) {
    return new ImageFragmentMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(ImageFragment instance) {
    // A null fragment fails here with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectPicasso(ImageFragment instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
