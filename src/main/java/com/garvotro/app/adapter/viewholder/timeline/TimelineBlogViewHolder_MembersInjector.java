/*
 * Gives a TimelineBlogViewHolder its Picasso instance by calling the stored Provider once per
 * injectMembers call.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineBlogViewHolder_MembersInjector implements dagger.MembersInjector<TimelineBlogViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public TimelineBlogViewHolder_MembersInjector(Provider<Picasso> picassoProvider) {
    // The assert is checked only with assertions on; a null provider otherwise fails at get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineBlogViewHolder> create(Provider<Picasso> picassoProvider) {
    return new TimelineBlogViewHolder_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(TimelineBlogViewHolder instance) {
    // A null target throws before any provider lookup happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
