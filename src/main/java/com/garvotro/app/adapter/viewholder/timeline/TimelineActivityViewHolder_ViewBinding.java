/*
 * Looks up the activity holder's three extra views by id after the base binding has filled the
 * shared ones, and nulls them again on unbind so the holder drops its view references.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineActivityViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineActivityViewHolder target;

  @UiThread
  public TimelineActivityViewHolder_ViewBinding(TimelineActivityViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view is not the requested
    // type, so the layout must contain all three.
    target.mTextViewActivityData =
        Utils.findRequiredViewAsType(source, R.id.tv_activity_data, "field 'mTextViewActivityData'",
            TextView.class);
    target.mImageViewActivityThumb =
        Utils.findRequiredViewAsType(source, R.id.iv_activity_thumb, "field 'mImageViewActivityThumb'",
            ImageView.class);
    target.mTextViewTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  /**
   * Clearing target here makes a second unbind throw; super.unbind() then clears the base header
   * fields.
   */
  @Override public void unbind() {
    TimelineActivityViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewActivityData = null;
    target.mImageViewActivityThumb = null;
    target.mTextViewTitle = null;

    super.unbind();
  }
}
