/*
 * Looks up CreateTagDialogFragment's description field, progress bar and submit button, assigns
 * them to the fragment and forwards submit clicks, debounced, to onClick. unbind clears all three
 * fields and the listener.
 */
package com.garvotro.app.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class CreateTagDialogFragment_ViewBinding<T extends CreateTagDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from mButtonSubmit so the listener can be removed after that field is nulled.
   */
  private View submitView;

  public CreateTagDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing or holds another view type, so the layout must
    // contain all of them.
    target.mEditTextDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEditTextDesc'", EditText.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit' and method 'onClick'");
    target.mButtonSubmit = Utils.castView(view, R.id.btn_submit, "field 'mButtonSubmit'", Button.class);
    submitView = view;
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
    // A repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEditTextDesc = null;
    target.mProgressBar = null;
    target.mButtonSubmit = null;

    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
