/*
 * Binds the banner ImageView and the name TextView of a DiscoverTagItemProvider tile to their
 * fields, and unbind clears them; unbind is allowed once per instance.
 */
package com.garvotro.app.adapter.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverTagItemProvider$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverTagItemProvider.ViewHolder target;

  @UiThread
  public DiscoverTagItemProvider$ViewHolder_ViewBinding(DiscoverTagItemProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has the wrong type, so a mismatched tile
    // layout fails when the holder is built.
    target.mImageBanner = Utils.findRequiredViewAsType(source, R.id.iv_banner, "field 'mImageBanner'",  ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'",  TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverTagItemProvider.ViewHolder target = this.target;
    // A repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageBanner = null;
    target.mTextViewName = null;
  }
}
