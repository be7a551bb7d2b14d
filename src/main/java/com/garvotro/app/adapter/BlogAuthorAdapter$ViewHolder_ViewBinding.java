/*
 * Wires the avatar ImageView of a BlogAuthorAdapter row holder to its view and clears it again.
 * The constructor does the lookup and fails if the layout lacks iv_avatar. unbind undoes the
 * lookup and works only once per binding.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BlogAuthorAdapter$ViewHolder_ViewBinding<T extends BlogAuthorAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BlogAuthorAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewAvatar = null;

    this.target = null;
  }
}
