/*
 * Links BindExistsFragment's six view fields to the views with the matching ids under a given
 * root, and clears them again on unbind. Each lookup is required, so a missing id or wrong view
 * type fails with a message naming the field. unbind works once; a second call throws
 * IllegalStateException because target is already cleared.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.ClearableEditText;

public class BindExistsFragment_ViewBinding<T extends BindExistsFragment> implements Unbinder {
  protected T target;

  public BindExistsFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mEditTextEmail = Utils.findRequiredViewAsType(source, R.id.et_mail, "field 'mEditTextEmail'", ClearableEditText.class);
    target.mEditTextPassword = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'mEditTextPassword'", ClearableEditText.class);
    target.mBtnBind = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'mBtnBind'", Button.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // A plain View, since only its visibility is toggled by the radio choice.
    target.mPasswordField = Utils.findRequiredView(source, R.id.password_field, "field 'mPasswordField'");
    target.mRadioGroupVerify = Utils.findRequiredViewAsType(source, R.id.radio_group_verify, "field 'mRadioGroupVerify'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextEmail = null;
    target.mEditTextPassword = null;
    target.mBtnBind = null;
    target.mProgressBar = null;
    target.mPasswordField = null;
    target.mRadioGroupVerify = null;

    this.target = null;
  }
}
