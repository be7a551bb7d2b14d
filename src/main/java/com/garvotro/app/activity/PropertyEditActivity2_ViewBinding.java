/*
 * Connects PropertyEditActivity2's seven view fields to views looked up by id under the given
 * root. Clicks on the delete button reach the activity's onClick through a debouncing listener.
 * unbind reverses this by nulling each field and detaching the listener, and it may be called only
 * once.
 */
package com.garvotro.app.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class PropertyEditActivity2_ViewBinding<T extends PropertyEditActivity2> implements Unbinder {
  /**
   * The activity whose fields are set. unbind clears it, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener without looking the view up again.
   */
  private View viewBtnDelete;

  public PropertyEditActivity2_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another class; the quoted text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextItemTitle = Utils.findRequiredViewAsType(source, R.id.et_item_title, "field 'mEditTextItemTitle'", EditText.class);
    target.mEditTextItemDescription = Utils.findRequiredViewAsType(source, R.id.et_item_description, "field 'mEditTextItemDescription'", EditText.class);
    target.mInputLayoutTitle = Utils.findRequiredViewAsType(source, R.id.input_item_title, "field 'mInputLayoutTitle'", TextInputLayout.class);
    target.mInputLayoutDesc = Utils.findRequiredViewAsType(source, R.id.input_item_desc, "field 'mInputLayoutDesc'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // One lookup serves both the field and the click handler, so its error text names both.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mButtonDelete' and method 'onClick'");
    target.mButtonDelete = Utils.castView(view, R.id.btn_delete, "field 'mButtonDelete'", Button.class);
    viewBtnDelete = view;
    // The debouncing listener keeps rapid repeated taps from reaching onClick more than once in
    // quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws because the first call nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditTextItemTitle = null;
    target.mEditTextItemDescription = null;
    target.mInputLayoutTitle = null;
    target.mInputLayoutDesc = null;
    target.mProgressBar = null;
    target.mButtonDelete = null;

    // Detaching the listener drops the view's reference to the target activity.
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;

    this.target = null;
  }
}
