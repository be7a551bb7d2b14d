/*
 * Binds the single title TextView of a TimelineUnknownViewHolder after the parent binding. unbind
 * clears it before delegating upward.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineUnknownViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineUnknownViewHolder target;

  @UiThread
  public TimelineUnknownViewHolder_ViewBinding(TimelineUnknownViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if tv_title is missing or is not a TextView.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineUnknownViewHolder target = this.target;
    // A repeated unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;

    // The parent is unbound last.
    super.unbind();
  }
}
