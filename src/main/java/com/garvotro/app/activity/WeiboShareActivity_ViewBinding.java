/*
 * Wires the four view fields of a WeiboShareActivity from a source view and clears them again. The
 * constructor looks each view up by id and type. unbind nulls the same fields and then the stored
 * target, so a second unbind call fails with IllegalStateException.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class WeiboShareActivity_ViewBinding<T extends WeiboShareActivity> implements Unbinder {
  protected T target;

  public WeiboShareActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is absent from the source view or holds
    // another view type. The quoted text names the field in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mCheckBoxWithLongWeibo = Utils.findRequiredViewAsType(source, R.id.checkbox_with_long_weibo, "field 'mCheckBoxWithLongWeibo'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks bindings that were already cleared, so unbind runs its clearing only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditTextContent = null;
    target.mProgressBar = null;
    target.mCheckBoxWithLongWeibo = null;

    this.target = null;
  }
}
