package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.u;

import javax.inject.Provider;

public final class UnknownViewHolderInjector implements a.g<TimelineUnknownViewHolder> {
  private final Provider<u> picassoProvider;

  public UnknownViewHolderInjector(Provider<u> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static a.g<TimelineUnknownViewHolder> create(Provider<u> picassoProvider) {
      return new UnknownViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineUnknownViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineUnknownViewHolder instance) {
    injectMembers(instance);
  }
}
