/*
 * Connects the holder's single text field to the tv_item view of its inflated layout, and clears
 * it on unbind, which may run only once.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class StringViewProvider2$ViewHolder_ViewBinding implements Unbinder {
  private StringViewProvider2.ViewHolder target;

  @UiThread
  public StringViewProvider2$ViewHolder_ViewBinding(StringViewProvider2.ViewHolder target,
      View source) {
    this.target = target;

    // Throws, naming the field, if tv_item is missing or is not a TextView.
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.tv_item, "field 'mTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StringViewProvider2.ViewHolder target = this.target;
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
  }
}
