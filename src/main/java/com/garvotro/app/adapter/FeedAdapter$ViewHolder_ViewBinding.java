/*
 * Connects a FeedAdapter.ViewHolder to the views inside one inflated feed row and later
 * disconnects it. The constructor looks up each view by id in the row and stores it in the
 * matching holder field. unbind sets those fields back to null and can succeed only once per
 * binding.
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvotro.app.R;

public class FeedAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FeedAdapter.ViewHolder target;

  @UiThread
  public FeedAdapter$ViewHolder_ViewBinding(FeedAdapter.ViewHolder target, View source) {
    // Kept so unbind can find the holder; null afterwards marks the binding as cleared.
    this.target = target;

    // Each lookup fails with an exception that includes the quoted field description if the id is
    // missing from the row or the view has a different type.
    target.ivBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'ivBanner'", RoundedImageView.class);
    target.tvBannerType = Utils.findRequiredViewAsType(source, R.id.tv_banner_type, "field 'tvBannerType'", TextView.class);
    target.mLayoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'mLayoutBanner'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    // Looked up as a plain View, so a view of any type with this id is accepted.
    target.mLayoutAction = Utils.findRequiredView(source, R.id.layout_action, "field 'mLayoutAction'");
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'mTextViewAction'", TextView.class);
    target.mTextViewExcerpt = Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewExcerpt'", TextView.class);
    target.mTextViewType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTextViewType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedAdapter.ViewHolder target = this.target;
    // A second call to unbind throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding holds no reference to the holder afterwards.
    this.target = null;

    target.ivBanner = null;
    target.tvBannerType = null;
    target.mLayoutBanner = null;
    target.tvTitle = null;
    target.tvDesc = null;
    target.mLayoutAction = null;
    target.mImageViewAvatar = null;
    target.mTextViewAction = null;
    target.mTextViewExcerpt = null;
    target.mTextViewType = null;
  }
}
