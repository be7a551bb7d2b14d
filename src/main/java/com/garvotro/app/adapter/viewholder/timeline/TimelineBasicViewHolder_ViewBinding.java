/*
 * Binds the three header views shared by all timeline holders and clears them on unbind; subclass
 * bindings run this constructor first and call this unbind() last, which @CallSuper requires of
 * overrides.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineBasicViewHolder_ViewBinding implements Unbinder {
  private TimelineBasicViewHolder target;

  @UiThread
  public TimelineBasicViewHolder_ViewBinding(TimelineBasicViewHolder target, View source) {
    this.target = target;

    target.mImageViewAvatar =
        Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewTime =
        Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTextViewTime'", TextView.class);
    target.mTextViewName =
        Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
  }

  @CallSuper @Override public void unbind() {
    TimelineBasicViewHolder target = this.target;
    // target doubles as the bound flag: once cleared, any later unbind throws rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewTime = null;
    target.mTextViewName = null;
  }
}
