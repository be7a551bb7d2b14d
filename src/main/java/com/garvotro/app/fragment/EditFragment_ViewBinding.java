/*
 * Copies the editor fragment's toolbar and content field from the inflated layout into its fields
 * and clears them on unbind. Both views are required, so a missing id fails immediately.
 */
package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class EditFragment_ViewBinding implements Unbinder {
  private EditFragment target;

  @UiThread
  public EditFragment_ViewBinding(EditFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditTextContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditFragment target = this.target;
    // A repeated unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditTextContent = null;
  }
}
