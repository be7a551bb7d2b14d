/*
 * Connects the title, count and checkbox views of a bookmark row holder to the views with matching
 * ids, and clears them on unbind.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BookmarkChooseViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private BookmarkChooseViewProvider.ViewHolder target;

  @UiThread
  public BookmarkChooseViewProvider$ViewHolder_ViewBinding(BookmarkChooseViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the row lacks a view with the id or of the expected type; the quoted
    // field name appears in the error.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.numTextView = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'numTextView'", TextView.class);
    // check_box must be a CheckBox, since the holder toggles and reads its checked state.
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'mCheckBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkChooseViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target before the fields makes a second unbind call fail rather than repeat.
    this.target = null;

    target.titleTextView = null;
    target.numTextView = null;
    target.mCheckBox = null;
  }
}
