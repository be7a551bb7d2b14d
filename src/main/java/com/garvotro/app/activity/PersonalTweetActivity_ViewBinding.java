/*
 * Binds PersonalTweetActivity's five view fields to the views carrying the matching ids under a
 * source view, and clears them again in unbind.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ScalableRecyclerView;

public class PersonalTweetActivity_ViewBinding<T extends PersonalTweetActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup searches source for the id and casts the view to the field's type; a missing or
   * mismatched view fails with an error naming the field.
   */
  public PersonalTweetActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", ScalableRecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewDescription = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDescription'", TextView.class);
    target.mBtnFollow = Utils.findRequiredViewAsType(source, R.id.btn_follow, "field 'mBtnFollow'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is cleared at the end, so a second unbind call throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mImageViewAvatar = null;
    target.mTextViewDescription = null;
    target.mBtnFollow = null;

    this.target = null;
  }
}
