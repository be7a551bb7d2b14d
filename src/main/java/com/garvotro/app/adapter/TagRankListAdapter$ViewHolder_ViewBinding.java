/*
 * Attaches a tag row's name and score text views to TagRankListAdapter.ViewHolder by looking up
 * each id in the source view. unbind nulls both fields and clears the target last, so calling it
 * twice throws IllegalStateException.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagRankListAdapter$ViewHolder_ViewBinding<T extends TagRankListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public TagRankListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTextViewTag'", TextView.class);
    target.mTextViewScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTextViewScore'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target here means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTag = null;
    target.mTextViewScore = null;

    this.target = null;
  }
}
