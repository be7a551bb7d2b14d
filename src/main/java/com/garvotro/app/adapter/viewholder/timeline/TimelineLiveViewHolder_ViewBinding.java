/*
 * Looks up the three views of a TimelineLiveViewHolder by id inside its item view and stores them
 * in the holder's fields. The parent binding runs first and handles the inherited fields. unbind
 * reverses the process: it clears this level's fields, then lets the parent clear its own.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineLiveViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineLiveViewHolder target;

  @UiThread
  public TimelineLiveViewHolder_ViewBinding(TimelineLiveViewHolder target, View source) {
    // The parent binding must run before this level's lookups.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name is used in that error message.
    target.mTextViewLiveData = Utils.findRequiredViewAsType(source, R.id.tv_live_data, "field 'mTextViewLiveData'", TextView.class);
    target.mImageViewLiveThumb = Utils.findRequiredViewAsType(source, R.id.iv_live_thumb, "field 'mImageViewLiveThumb'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineLiveViewHolder target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewLiveData = null;
    target.mImageViewLiveThumb = null;
    target.mTextViewTitle = null;

    // The parent unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
