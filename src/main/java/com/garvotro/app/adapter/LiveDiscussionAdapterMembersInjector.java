/*
 * Sets the picasso field of a LiveDiscussionAdapter from a Picasso provider, either through
 * injectMembers or through the static injectAdapterField. injectMembers rejects a null adapter
 * with a NullPointerException, while the static form does no check. Each call asks the provider
 * again through get.
 */
package com.garvotro.app.adapter;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveDiscussionAdapterMembersInjector implements MembersInjector<LiveDiscussionAdapter> {
  private final Provider<Picasso> picassoProvider;

  public LiveDiscussionAdapterMembersInjector(Provider<Picasso> picassoProvider) {
    // The assert runs only when assertions are enabled; otherwise a null provider fails later, at
    // get.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static MembersInjector<LiveDiscussionAdapter> create(
      Provider<Picasso> picassoProvider) {
    return new LiveDiscussionAdapterMembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(LiveDiscussionAdapter instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public static void injectAdapterField(
      LiveDiscussionAdapter instance, Provider<Picasso> picassoProvider) {
    instance.picasso = picassoProvider.get();
  }
}
