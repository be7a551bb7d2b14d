/*
 * Wires AddToutiaoDialogFragment's view fields and button clicks from a view hierarchy, and undoes
 * that on unbind. The constructor looks up each required id, casts it, stores it in the fragment
 * and routes both buttons through debouncing listeners to onClick. unbind nulls the fields,
 * detaches the listeners and clears the target.
 */
package com.garvotro.app.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AddToutiaoDialogFragment_ViewBinding<T extends AddToutiaoDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Held here, apart from the fragment's fields, so unbind can still reach the views to remove
   * their listeners after those fields are nulled.
   */
  private View cancelView;

  private View nextView;

  public AddToutiaoDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and its message names the field and method given here.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'mButtonCancel' and method 'onClick'");
    target.mButtonCancel = Utils.castView(view, R.id.btn_cancel, "field 'mButtonCancel'", Button.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'mButtonNext' and method 'onClick'");
    target.mButtonNext = Utils.castView(view, R.id.btn_next, "field 'mButtonNext'", Button.class);
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mInputContent = Utils.findRequiredViewAsType(source, R.id.input_content, "field 'mInputContent'", TextInputLayout.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call fails here, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButtonCancel = null;
    target.mButtonNext = null;
    target.mInputContent = null;
    target.mEditTextContent = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    nextView.setOnClickListener(null);
    nextView = null;

    this.target = null;
  }
}
