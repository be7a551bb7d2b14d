/*
 * Connects the name text and the check box of a HotTagManagerListAdapter.ViewHolder to one row,
 * and unbind sets them to null again. unbind may run only once for each binding.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class HotTagManagerListAdapter$ViewHolder_ViewBinding<T extends HotTagManagerListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HotTagManagerListAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id, and the message names the field.
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextViewName = null;
    target.mCheckBox = null;

    this.target = null;
  }
}
