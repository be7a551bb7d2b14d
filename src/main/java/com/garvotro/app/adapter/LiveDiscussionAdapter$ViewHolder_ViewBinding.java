/*
 * Looks up the five views of a LiveDiscussionAdapter.ViewHolder by id in the given root view and
 * stores them in the holder's fields; unbind later nulls those fields. Each lookup requires the
 * view to exist with the stated type. The target is kept so that unbind knows which holder to
 * clear.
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

public class LiveDiscussionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private LiveDiscussionAdapter.ViewHolder target;

  @UiThread
  public LiveDiscussionAdapter$ViewHolder_ViewBinding(LiveDiscussionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDiscussNum = Utils.findRequiredViewAsType(source, R.id.tv_discuss_num, "field 'tvDiscussNum'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveDiscussionAdapter.ViewHolder target = this.target;
    // Clearing target before the fields makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivAvatar = null;
    target.tvTime = null;
    target.tvDiscussNum = null;
    target.tvName = null;
  }
}
