/*
 * Fills the picasso field of a TimelineNewsViewHolder from the Picasso provider passed in at
 * construction. The static create factory and the constructor give the same injector, and
 * injectViewHolder forwards to injectMembers, so both entry points behave alike.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class NewsViewHolderInjector implements dagger.MembersInjector<TimelineNewsViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public NewsViewHolderInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineNewsViewHolder> create(Provider<Picasso> picassoProvider) {
      return new NewsViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineNewsViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried on every call, so one injector can serve any number of view holders.
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineNewsViewHolder instance) {
    injectMembers(instance);
  }
}
