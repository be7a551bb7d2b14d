/*
 * Binds the photo view and progress bar of a TweetPhotoFragment by id and type when constructed,
 * and nulls both fields on unbind.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

import uk.co.senab.photoview.PhotoView;

public class TweetPhotoFragment_ViewBinding<T extends TweetPhotoFragment> implements Unbinder {
  protected T target;

  public TweetPhotoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv, "field 'mImageView'", PhotoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a second unbind throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageView = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
