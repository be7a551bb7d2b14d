/*
 * Looks up five views of a UserRankListAdapter.ViewHolder by id in the row view and assigns them,
 * including the avatar as a CircleImageView; unbind sets all five back to null. Each lookup
 * requires the id to exist with the requested type, so the layout's avatar must be a
 * CircleImageView.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class UserRankListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserRankListAdapter.ViewHolder target;

  @UiThread
  public UserRankListAdapter$ViewHolder_ViewBinding(UserRankListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvRankNum = Utils.findRequiredViewAsType(source, R.id.tv_rank_num, "field 'tvRankNum'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", CircleImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tvRank'", TextView.class);
    target.ivRank = Utils.findRequiredViewAsType(source, R.id.iv_rank, "field 'ivRank'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserRankListAdapter.ViewHolder target = this.target;
    // The target is nulled before the fields, so any later unbind throws here rather than clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRankNum = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvRank = null;
    target.ivRank = null;
  }
}
