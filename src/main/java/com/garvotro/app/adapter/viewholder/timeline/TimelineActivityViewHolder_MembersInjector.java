/*
 * Supplies a TimelineActivityViewHolder with its Picasso instance. Each injectMembers call reads a
 * fresh value from the stored Provider and writes it into the holder's picasso field.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineActivityViewHolder_MembersInjector implements dagger.MembersInjector<TimelineActivityViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public TimelineActivityViewHolder_MembersInjector(Provider<Picasso> picassoProvider) {
    // The assert runs only when JVM assertions are enabled. Otherwise a null provider is stored
    // and fails later at get().
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineActivityViewHolder> create(Provider<Picasso> picassoProvider) {
    return new TimelineActivityViewHolder_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(TimelineActivityViewHolder instance) {
    // A null holder fails fast, before the provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
