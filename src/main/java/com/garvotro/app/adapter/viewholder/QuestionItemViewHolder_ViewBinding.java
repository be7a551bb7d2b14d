/*
 * Implements ButterKnife's Unbinder for QuestionItemViewHolder and splits its lookups into
 * required and optional ones. Title, time and tag container use findRequiredViewAsType and throw
 * when missing. The answer badge, its two labels and the info line may come back null, which
 * matches the @Nullable fields the holder checks. unbind nulls all seven fields and then the
 * target, and a second call throws.
 */
package com.garvotro.app.adapter.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class QuestionItemViewHolder_ViewBinding<T extends QuestionItemViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public QuestionItemViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    // The field is a plain View, so findViewById needs no cast; it yields null when the layout
    // lacks this id.
    target.mViewAnswer = source.findViewById(R.id.layout_answer);
    // Optional lookups return null for an absent id instead of throwing, so the holder can tell
    // which layout it got.
    target.mTextViewAnswers = Utils.findOptionalViewAsType(source, R.id.tv_answers, "field 'mTextViewAnswers'", TextView.class);
    target.mTextViewAnswersText = Utils.findOptionalViewAsType(source, R.id.tv_answers_text, "field 'mTextViewAnswersText'", TextView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mLayoutTagContainer = Utils.findRequiredViewAsType(source, R.id.layout_tag_container, "field 'mLayoutTagContainer'", LinearLayout.class);
    target.mTextViewInfo = Utils.findOptionalViewAsType(source, R.id.tv_info, "field 'mTextViewInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // All seven fields are cleared, the optional ones as well, so the holder keeps no view
    // references after unbinding.
    target.mTextViewTitle = null;
    target.mViewAnswer = null;
    target.mTextViewAnswers = null;
    target.mTextViewAnswersText = null;
    target.mTextViewTime = null;
    target.mLayoutTagContainer = null;
    target.mTextViewInfo = null;

    this.target = null;
  }
}
