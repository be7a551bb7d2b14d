/*
 * Binds AlertAddQuestionDialogFragment's OK button into mButtonOK and forwards its clicks,
 * debounced, to onClick. unbind reverses this and may be called only once.
 */
package com.garvotro.app.dialog;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AlertAddQuestionDialogFragment_ViewBinding<T extends AlertAddQuestionDialogFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener after the fragment's field is cleared.
   */
  private View okView;

  public AlertAddQuestionDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'mButtonOK' and method 'onClick'");
    target.mButtonOK = Utils.castView(view, R.id.btn_ok, "field 'mButtonOK'", Button.class);
    okView = view;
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
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButtonOK = null;

    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
