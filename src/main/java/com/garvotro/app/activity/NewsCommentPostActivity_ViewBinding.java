/*
 * Connects NewsCommentPostActivity's two bound view fields to views in its inflated layout, and
 * clears them on unbind. The constructor looks each view up by id and fails if it is missing or of
 * the wrong type; unbind nulls the fields and rejects a second call.
 */
package com.garvotro.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class NewsCommentPostActivity_ViewBinding<T extends NewsCommentPostActivity> implements Unbinder {
  protected T target;

  public NewsCommentPostActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextContent = null;
    target.mProgressBar = null;

    this.target = null;
  }
}
