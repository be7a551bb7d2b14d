/*
 * Looks up the five views of a TimelineTagViewHolder by id and stores them on the holder after the
 * parent binding. unbind nulls these fields, then lets the parent clear its own.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineTagViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineTagViewHolder target;

  @UiThread
  public TimelineTagViewHolder_ViewBinding(TimelineTagViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.mTextViewTagData = Utils.findRequiredViewAsType(source, R.id.tv_tag_data, "field 'mTextViewTagData'", TextView.class);
    target.mImageViewTagThumb = Utils.findRequiredViewAsType(source, R.id.iv_tag_thumb, "field 'mImageViewTagThumb'", ImageView.class);
    // The shared tv_title and tv_excerpt ids map onto the tag-named fields, so the tag layout
    // reuses the common title and excerpt ids.
    target.mTextViewTagName = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTagName'", TextView.class);
    target.mTextViewTagExcerpt = Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewTagExcerpt'", TextView.class);
    // tv_tag_thumb is a TextView, separate from the ImageView at iv_tag_thumb. Both ids must
    // exist, or the lookup throws.
    target.mTextViewTagThumb = Utils.findRequiredViewAsType(source, R.id.tv_tag_thumb, "field 'mTextViewTagThumb'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineTagViewHolder target = this.target;
    // A second unbind throws because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTagData = null;
    target.mImageViewTagThumb = null;
    target.mTextViewTagName = null;
    target.mTextViewTagExcerpt = null;
    target.mTextViewTagThumb = null;

    // The parent's cleanup runs after this level's fields are released.
    super.unbind();
  }
}
