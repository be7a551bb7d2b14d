package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.u;

import javax.inject.Provider;

public final class NewsViewHolderInjector implements a.g<TimelineNewsViewHolder> {
  private final Provider<u> picassoProvider;

  public NewsViewHolderInjector(Provider<u> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static a.g<TimelineNewsViewHolder> create(Provider<u> picassoProvider) {
      return new NewsViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineNewsViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineNewsViewHolder instance) {
    injectMembers(instance);
  }
}
