/*
 * Attaches the four views of a user search row (avatar, name, slug, score) to the matching fields
 * of a SearchUserAdapter.ViewHolder, and detaches them again. The constructor looks up each view
 * by id inside the source view. unbind nulls the same fields and then drops the target, so the
 * object works for one bind/unbind cycle only.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SearchUserAdapter$ViewHolder_ViewBinding<T extends SearchUserAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public SearchUserAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the quoted field when the id is not found
    // in source, so the row layout must contain every one of these ids.
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewSlug = Utils.findRequiredViewAsType(source, R.id.tv_slug, "field 'mTextViewSlug'", TextView.class);
    target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTextViewScore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of this method, so a second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewSlug = null;
    target.mTextViewScore = null;

    this.target = null;
  }
}
