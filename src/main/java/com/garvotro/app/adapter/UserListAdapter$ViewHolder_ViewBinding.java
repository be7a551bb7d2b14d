/*
 * Looks up the five required views of a UserListAdapter.ViewHolder by id in the row view and
 * stores them in its fields. unbind nulls those fields and target, and throws if it is called a
 * second time.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class UserListAdapter$ViewHolder_ViewBinding<T extends UserListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if the id is missing or the view has another type, and the error message
   * names the field.
   */
  public UserListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewSlug = Utils.findRequiredViewAsType(source, R.id.tv_slug, "field 'mTextViewSlug'", TextView.class);
    target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTextViewScore'", TextView.class);
    target.mTextViewFans = Utils.findRequiredViewAsType(source, R.id.tv_fans, "field 'mTextViewFans'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewSlug = null;
    target.mTextViewScore = null;
    target.mTextViewFans = null;

    this.target = null;
  }
}
