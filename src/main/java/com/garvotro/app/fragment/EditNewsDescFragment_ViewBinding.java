package com.garvotro.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

/**
 * Copies the news editor's toolbar, title field and description field from the inflated layout
 * into the fragment and nulls them on unbind. Each id is required, so a layout lacking any of them
 * fails as soon as the binding is constructed, not when the fragment first uses the view.
 */
public class EditNewsDescFragment_ViewBinding implements Unbinder {
  private EditNewsDescFragment target;

  @UiThread
  public EditNewsDescFragment_ViewBinding(EditNewsDescFragment target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.edit_title, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'mEditTextContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditNewsDescFragment target = this.target;
    // After one unbind target is null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEditTextTitle = null;
    target.mEditTextContent = null;
  }
}
