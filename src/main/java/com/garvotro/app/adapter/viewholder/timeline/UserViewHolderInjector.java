/*
 * Sets the picasso field on a TimelineUserViewHolder using the provider handed to the constructor
 * or to create. injectViewHolder is a plain alias of injectMembers, and passing null throws a
 * NullPointerException.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class UserViewHolderInjector implements dagger.MembersInjector<TimelineUserViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public UserViewHolderInjector(Provider<Picasso> picassoProvider) {
    // This check is skipped unless assertions are enabled at runtime, so it does not guard
    // production builds.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineUserViewHolder> create(Provider<Picasso> picassoProvider) {
      return new UserViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineUserViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineUserViewHolder instance) {
    injectMembers(instance);
  }
}
