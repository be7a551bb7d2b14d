/*
 * Assigns the picasso field of a TimelineBookmarkViewHolder from a Provider captured when the
 * injector is built.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineBookmarkViewHolder_MembersInjector implements dagger.MembersInjector<TimelineBookmarkViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public TimelineBookmarkViewHolder_MembersInjector(Provider<Picasso> picassoProvider) {
    // The assert is skipped when assertions are disabled, so a null provider is stored and fails
    // on the first injection.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineBookmarkViewHolder> create(Provider<Picasso> picassoProvider) {
    return new TimelineBookmarkViewHolder_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(TimelineBookmarkViewHolder instance) {
    // Fails fast on a null holder instead of calling the provider.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
