/*
 * Fills a SearchQuestionListAdapter.ViewHolder from an inflated row. The constructor finds the
 * title, answer count, answer label and answer area by id and assigns them, failing if any is
 * missing. unbind nulls them and clears the target, so calling it twice throws.
 */
package com.garvotro.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SearchQuestionListAdapter$ViewHolder_ViewBinding<T extends SearchQuestionListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchQuestionListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewAnswer = Utils.findRequiredViewAsType(source, R.id.tv_answers, "field 'mTextViewAnswer'", TextView.class);
    target.mTextViewAnswersText = Utils.findRequiredViewAsType(source, R.id.tv_answers_text, "field 'mTextViewAnswersText'", TextView.class);
    // The answer area is kept as a plain View, so no cast is needed.
    target.mLayoutAnswer = Utils.findRequiredView(source, R.id.layout_answer, "field 'mLayoutAnswer'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTitle = null;
    target.mTextViewAnswer = null;
    target.mTextViewAnswersText = null;
    target.mLayoutAnswer = null;

    this.target = null;
  }
}
