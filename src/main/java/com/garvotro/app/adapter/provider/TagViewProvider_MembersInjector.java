/*
 * Fills a TagViewProvider's picasso field from a held Provider, through injectMembers or the
 * static injectPicasso; each injection calls get() once, so whether instances share one Picasso
 * depends on the provider's scope.
 */
package com.garvotro.app.adapter.provider;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TagViewProvider_MembersInjector
    implements MembersInjector<TagViewProvider> {
  private final Provider<Picasso> picassoProvider;

  public TagViewProvider_MembersInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<TagViewProvider> create(
      Provider<Picasso> picassoProvider) {
    return new TagViewProvider_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(TagViewProvider instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  /**
   * Unlike injectMembers, this skips the null check, so a null instance fails only on the field
   * write.
   */
  public static void injectPicasso(
      TagViewProvider instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
