/*
 * Fills a BookmarkListAdapter.ViewHolder's title, count and check box fields from a row view, and
 * nulls them again on unbind.
 */
package com.garvotro.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BookmarkListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BookmarkListAdapter.ViewHolder target;

  @UiThread
  public BookmarkListAdapter$ViewHolder_ViewBinding(BookmarkListAdapter.ViewHolder target, View source) {
    this.target = target;

    // If an id is missing from the row, or the view is of the wrong type, this fails at once with
    // an exception that names the field.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTextViewNum'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkListAdapter.ViewHolder target = this.target;
    // Unbinding twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewNum = null;
    target.mCheckBox = null;
  }
}
