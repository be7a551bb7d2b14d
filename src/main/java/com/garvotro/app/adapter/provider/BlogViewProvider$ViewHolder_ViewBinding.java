/*
 * Connects the avatar, name, description and follow views of a blog row holder to the views with
 * matching ids, and releases all four on unbind.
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

public class BlogViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private BlogViewProvider.ViewHolder target;

  @UiThread
  public BlogViewProvider$ViewHolder_ViewBinding(BlogViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the row lacks the id or the view has a different type, naming
    // the field in the error.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'mTextViewDescription'", TextView.class);
    // btn_follow is only required to be a TextView, so any TextView subclass in the layout
    // satisfies it.
    target.mButtonFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mButtonFollow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlogViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled first, so a second unbind call throws.
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewDescription = null;
    target.mButtonFollow = null;
  }
}
