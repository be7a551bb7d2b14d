/*
 * Sets the picasso field of a TimelineQuestionViewHolder from the provider it was built with.
 * injectViewHolder and injectMembers share one path, and a null holder ends in a
 * NullPointerException before anything is assigned.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.Picasso;

import javax.inject.Provider;

public final class QuestionViewHolderInjector implements dagger.MembersInjector<TimelineQuestionViewHolder> {
  private final Provider<Picasso> picassoProvider;

  public QuestionViewHolderInjector(Provider<Picasso> picassoProvider) {
    // Runs only when the JVM has assertions enabled; otherwise a null provider surfaces later, at
    // the first injection.
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static dagger.MembersInjector<TimelineQuestionViewHolder> create(Provider<Picasso> picassoProvider) {
      return new QuestionViewHolderInjector(picassoProvider);
  }

  @Override 
  public void injectMembers(TimelineQuestionViewHolder instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.picasso = picassoProvider.get();
  }

  public void injectViewHolder(TimelineQuestionViewHolder instance) {
    injectMembers(instance);
  }
}
