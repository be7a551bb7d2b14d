/*
 * Resolves the six views of a TimelineQuestionViewHolder by id and stores them on the holder after
 * the parent binding runs. unbind nulls the same six fields, then defers to the parent.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineQuestionViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineQuestionViewHolder target;

  @UiThread
  public TimelineQuestionViewHolder_ViewBinding(TimelineQuestionViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Every lookup throws if its id is missing, so the layout used for this holder must contain
    // all six ids with matching view types.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewExcerpt = Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewExcerpt'", TextView.class);
    target.mTextViewQuestionData = Utils.findRequiredViewAsType(source, R.id.tv_question_data, "field 'mTextViewQuestionData'", TextView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineQuestionViewHolder target = this.target;
    // After the first unbind, target is null and further calls throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewTime = null;
    target.mTextViewTitle = null;
    target.mTextViewExcerpt = null;
    target.mTextViewQuestionData = null;
    target.mTextViewName = null;

    // The parent is unbound last, mirroring the constructor.
    super.unbind();
  }
}
