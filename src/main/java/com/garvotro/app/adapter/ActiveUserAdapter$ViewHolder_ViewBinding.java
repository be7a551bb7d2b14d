/*
 * Fills one ActiveUserAdapter.ViewHolder from a row view. ActiveUserAdapter.getView calls
 * ButterKnife.bind(viewHolder, convertView), which assigns the avatar image and the title and
 * description text views here, and unbind nulls them again.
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

public class ActiveUserAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ActiveUserAdapter.ViewHolder target;

  @UiThread
  public ActiveUserAdapter$ViewHolder_ViewBinding(ActiveUserAdapter.ViewHolder target, View source) {
    this.target = target;

    // Required lookups throw at bind time if the row layout lacks any of these ids.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActiveUserAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewTitle = null;
    target.mTextViewDesc = null;
  }
}
