/*
 * Attaches the avatar, action and description views of an EventViewProvider.ViewHolder to their
 * ids in the row, and detaches them on unbind. The first unbind drops the target, so calling it
 * twice throws IllegalStateException.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class EventViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private EventViewProvider.ViewHolder target;

  @UiThread
  public EventViewProvider$ViewHolder_ViewBinding(EventViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    // These are required lookups: a missing id, or a view of another type, fails with an error
    // naming the quoted field.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTextViewAction'", TextView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewAction = null;
    target.mTextViewDesc = null;
  }
}
