/*
 * Binds the title and description TextViews of a BlogListAdapter row holder from its item view,
 * and nulls them in unbind. Both views are required, so a layout missing either id fails at
 * construction. Calling unbind twice throws.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BlogListAdapter$ViewHolder_ViewBinding<T extends BlogListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public BlogListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewTitle = null;
    target.mTextViewDesc = null;

    this.target = null;
  }
}
