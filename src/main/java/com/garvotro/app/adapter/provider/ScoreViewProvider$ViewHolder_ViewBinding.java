/*
 * Connects a ScoreViewProvider.ViewHolder to the views of its row. The constructor finds the
 * avatar image and the name, score and content text views and stores them in the matching fields,
 * and unbind nulls all four again.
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

public class ScoreViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private ScoreViewProvider.ViewHolder target;

  @UiThread
  public ScoreViewProvider$ViewHolder_ViewBinding(ScoreViewProvider.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view has the wrong class, naming the field in
    // the message. The lookups run in order and stop at the first failure, leaving later fields
    // unset.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTextViewScore'", TextView.class);
    target.mTextViewContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTextViewContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreViewProvider.ViewHolder target = this.target;
    // Guards against a second unbind, when target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewScore = null;
    target.mTextViewContent = null;
  }
}
