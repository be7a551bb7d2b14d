/*
 * Links BindRegisterFragment's three view fields to the views with the matching ids under a given
 * root, and clears them again on unbind. A missing id or wrong view type fails with a message
 * naming the field, and a second unbind throws IllegalStateException.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ClearableEditText;

public class BindRegisterFragment_ViewBinding<T extends BindRegisterFragment> implements Unbinder {
  protected T target;

  public BindRegisterFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextEmail'", ClearableEditText.class);
    target.mEditTextName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEditTextName'", ClearableEditText.class);
    target.mBtnBind = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnBind'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextEmail = null;
    target.mEditTextName = null;
    target.mBtnBind = null;

    this.target = null;
  }
}
