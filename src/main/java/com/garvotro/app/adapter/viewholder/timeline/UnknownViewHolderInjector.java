/*
 * Assigns the picasso field of a TimelineUnknownViewHolder from the stored provider. Callers can
 * use create or the constructor, then injectMembers or injectViewHolder; the two injection methods
 * run the same code and reject a null holder.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class UnknownViewHolderInjector implements dagger.MembersInjector<TimelineUnknownViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public UnknownViewHolderInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineUnknownViewHolder> create(Provider<Picasso> picassoProvider) {
      return new UnknownViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineUnknownViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Only this one field is set; any other fields of the holder are left as they were.
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineUnknownViewHolder instance) {
    injectMembers(instance);
  }
}
