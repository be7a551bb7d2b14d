/*
 * Fills the picasso field of a TimelineArticleViewHolder from a Provider held since construction.
 * The create factory and the public constructor give the same result.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimelineArticleViewHolder_MembersInjector implements dagger.MembersInjector<TimelineArticleViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public TimelineArticleViewHolder_MembersInjector(Provider<Picasso> picassoProvider) {
    // The assert is skipped unless assertions are enabled, so a null provider would surface only
    // at injection time.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineArticleViewHolder> create(Provider<Picasso> picassoProvider) {
    return new TimelineArticleViewHolder_MembersInjector(picassoProvider);
  }

  @Override
  public void injectMembers(TimelineArticleViewHolder instance) {
    // Rejecting null first keeps the provider from being called for a holder that cannot receive
    // the value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }
}
