/*
 * Sets PropertyEditActivity's toolbar, input layout and property text field from views looked up
 * by id under the given root, and nulls them again on unbind. Each lookup fails if its id is
 * missing or the view has another type.
 */
package com.garvotro.app.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class PropertyEditActivity_ViewBinding<T extends PropertyEditActivity> implements Unbinder {
  protected T target;

  public PropertyEditActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mInputLayout = Utils.findRequiredViewAsType(source, R.id.input_property, "field 'mInputLayout'", TextInputLayout.class);
    target.mEditTextProperty = Utils.findRequiredViewAsType(source, R.id.tv_property, "field 'mEditTextProperty'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once, because it ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mInputLayout = null;
    target.mEditTextProperty = null;

    this.target = null;
  }
}
