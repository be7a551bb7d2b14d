/*
 * Finds the four views of a MessageAdapter.ViewHolder by id inside the row view and assigns them
 * to the holder's fields; unbind sets those fields back to null. Every lookup demands that the id
 * exist with the given view type.
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class MessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.ViewHolder target;

  @UiThread
  public MessageAdapter$ViewHolder_ViewBinding(MessageAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.tvBadgeMessage = Utils.findRequiredViewAsType(source, R.id.tv_badge_message, "field 'tvBadgeMessage'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageAdapter.ViewHolder target = this.target;
    // Because target is cleared before the fields, a repeated unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvMessage = null;
    target.tvBadgeMessage = null;
    target.ivAvatar = null;
  }
}
