/*
 * Wires a SchoolEditActivity to its layout. The constructor looks up each required view by id in
 * the given root, casts it to the field's type and stores it on the target. It also routes clicks
 * on the delete button to the target's onClick. unbind undoes all of this by clearing every field
 * and the click listener, and works only once per instance, because a second call finds target
 * null and throws.
 */
package com.garvotro.app.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class SchoolEditActivity_ViewBinding<T extends SchoolEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the delete button.
   */
  private View deleteView;

  public SchoolEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextItemTitle = Utils.findRequiredViewAsType(source, R.id.et_item_title, "field 'mEditTextItemTitle'", AutoCompleteTextView.class);
    target.mEditTextItemDescription = Utils.findRequiredViewAsType(source, R.id.et_item_description, "field 'mEditTextItemDescription'", EditText.class);
    target.mInputLayoutTitle = Utils.findRequiredViewAsType(source, R.id.input_item_title, "field 'mInputLayoutTitle'", TextInputLayout.class);
    target.mInputLayoutDesc = Utils.findRequiredViewAsType(source, R.id.input_item_desc, "field 'mInputLayoutDesc'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    // Looked up once and reused for both the field and the click listener; the description string
    // names both uses for the error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'mButtonDelete' and method 'onClick'");
    target.mButtonDelete = Utils.castView(view, R.id.btn_delete, "field 'mButtonDelete'", Button.class);
    deleteView = view;
    // The debouncing listener drops clicks that arrive too close together before passing the view
    // to the target's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditTextItemTitle = null;
    target.mEditTextItemDescription = null;
    target.mInputLayoutTitle = null;
    target.mInputLayoutDesc = null;
    target.mProgressBar = null;
    target.mButtonDelete = null;

    deleteView.setOnClickListener(null);
    deleteView = null;

    this.target = null;
  }
}
