/*
 * Injects a Picasso instance into a TimelineLiveViewHolder's picasso field, reading the stored
 * Provider on each call.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineLiveViewHolder_MembersInjector implements dagger.MembersInjector<TimelineLiveViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public TimelineLiveViewHolder_MembersInjector(Provider<Picasso> picassoProvider) {
    // The check runs only with assertions enabled.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineLiveViewHolder> create(Provider<Picasso> picassoProvider) {
    return new TimelineLiveViewHolder_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(TimelineLiveViewHolder instance) {
    // A null holder throws before the provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
