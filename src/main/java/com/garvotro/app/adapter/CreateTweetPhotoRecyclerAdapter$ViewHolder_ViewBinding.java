/*
 * Finds the required ImageView with id iv in a photo cell and stores it in the holder's
 * mImageView, failing at construction if the layout lacks it. unbind nulls the field and throws if
 * called a second time.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CreateTweetPhotoRecyclerAdapter$ViewHolder_ViewBinding<T extends CreateTweetPhotoRecyclerAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public CreateTweetPhotoRecyclerAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;

    this.target = null;
  }
}
