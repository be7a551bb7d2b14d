/*
 * Connects the title, followers and description text fields of a
 * FollowingTagListAdapter.ViewHolder to one tag row, and unbind sets them to null again. unbind
 * may run only once for each binding.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class FollowingTagListAdapter$ViewHolder_ViewBinding<T extends FollowingTagListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public FollowingTagListAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the message names the field.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewFollowers = Utils.findRequiredViewAsType(source, R.id.tv_followers, "field 'mTextViewFollowers'", TextView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTitle = null;
    target.mTextViewFollowers = null;
    target.mTextViewDesc = null;

    this.target = null;
  }
}
