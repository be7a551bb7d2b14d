/*
 * Looks up the grapevine holder's excerpt and data views by id on top of the base header binding,
 * and on unbind nulls both before the base clears its own views and target.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineGrapevineViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineGrapevineViewHolder target;

  @UiThread
  public TimelineGrapevineViewHolder_ViewBinding(TimelineGrapevineViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view is not a TextView.
    target.mTextViewExcerpt =
        Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewExcerpt'", TextView.class);
    target.mTextViewGrapevineData =
        Utils.findRequiredViewAsType(source, R.id.tv_grapevine_data, "field 'mTextViewGrapevineData'",
            TextView.class);
  }

  @Override public void unbind() {
    TimelineGrapevineViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewExcerpt = null;
    target.mTextViewGrapevineData = null;

    super.unbind();
  }
}
