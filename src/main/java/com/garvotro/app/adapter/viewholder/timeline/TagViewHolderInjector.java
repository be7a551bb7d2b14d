package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.u;

import javax.inject.Provider;

public final class TagViewHolderInjector implements a.g<TimelineTagViewHolder> {
  private final Provider<u> picassoProvider;

  public TagViewHolderInjector(Provider<u> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static a.g<TimelineTagViewHolder> create(Provider<u> picassoProvider) {
      return new TagViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineTagViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineTagViewHolder instance) {
    injectMembers(instance);
  }
}
