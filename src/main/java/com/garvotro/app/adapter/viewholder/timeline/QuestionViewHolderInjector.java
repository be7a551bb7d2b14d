package com.garvotro.app.adapter.viewholder.timeline;

import com.squareup.picasso.u;

import javax.inject.Provider;

public final class QuestionViewHolderInjector implements a.g<TimelineQuestionViewHolder> {
  private final Provider<u> picassoProvider;

  public QuestionViewHolderInjector(Provider<u> picassoProvider) {
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  public static a.g<TimelineQuestionViewHolder> create(Provider<u> picassoProvider) {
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
