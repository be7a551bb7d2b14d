/*
 * Finds the banner row's ImageView by id and clears it on unbind, which throws if the bindings
 * were already cleared.
 */
package com.garvotro.app.adapter.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverBannerItemProvider$ViewHolder_ViewBinding implements Unbinder {

  private DiscoverBannerItemProvider.ViewHolder target;

  @UiThread
  public DiscoverBannerItemProvider$ViewHolder_ViewBinding(DiscoverBannerItemProvider.ViewHolder target, View source) {
    this.target = target;
    // This throws at bind time if iv_banner is missing or is not an ImageView, so the field is set
    // once construction finishes.
    target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mImageBanner'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverBannerItemProvider.ViewHolder target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBanner = null;
  }
}
