/*
 * Attaches the four views of a tag user-ranking row (rank, avatar, name, rank change) to
 * TagUserRankAdapter.ViewHolder, looking up each one by id in the source view. unbind nulls the
 * same four fields and then drops the target, so a repeat call throws.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagUserRankAdapter$ViewHolder_ViewBinding<T extends TagUserRankAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TagUserRankAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when an id is missing from the row
    // layout.
    target.mTextViewRank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'mTextViewRank'", TextView.class);
    target.mImageViewAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'mImageViewAvatar'", ImageView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mTextViewRankIncr = Utils.findRequiredViewAsType(source, R.id.tv_rank_incr, "field 'mTextViewRankIncr'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means this binding was already unbound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewRank = null;
    target.mImageViewAvatar = null;
    target.mTextViewName = null;
    target.mTextViewRankIncr = null;

    this.target = null;
  }
}
