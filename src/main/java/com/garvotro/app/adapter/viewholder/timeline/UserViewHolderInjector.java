package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.u;

import javax.inject.Provider;

public final class UserViewHolderInjector implements a.g<TimelineUserViewHolder> {
  private final Provider<u> picassoProvider;

  public UserViewHolderInjector(Provider<u> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static a.g<TimelineUserViewHolder> create(Provider<u> picassoProvider) {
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
