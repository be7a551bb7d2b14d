/*
 * Gives each TimelineTagViewHolder passed in a Picasso instance through its picasso field. The
 * create factory wraps the constructor, and injectViewHolder simply forwards to injectMembers.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class TagViewHolderInjector implements dagger.MembersInjector<TimelineTagViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public TagViewHolderInjector(Provider<Picasso> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineTagViewHolder> create(Provider<Picasso> picassoProvider) {
      return new TagViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineTagViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called once per injection, so the holder receives whatever the provider yields at
    // that moment.
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineTagViewHolder instance) {
    injectMembers(instance);
  }
}
