/*
 * Binds the two buttons, the description text and the checkbox of an UpgradeDialogFragment. Clicks
 * on both buttons go to the fragment's single onClick, which tells them apart by view id. The
 * binding keeps its own references to the two clickable views so that unbind can detach their
 * listeners. Unbind also nulls the fields and works only once.
 */
package com.garvotro.app.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class UpgradeDialogFragment_ViewBinding<T extends UpgradeDialogFragment> implements Unbinder {
  protected T target;

  private View laterView;
  private View nowView;

  public UpgradeDialogFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Lookup and cast are separate steps because the same view also receives a click listener.
    view = Utils.findRequiredView(source, R.id.btn_later, "field 'mButtonLater' and method 'onClick'");
    target.mButtonLater = Utils.castView(view, R.id.btn_later, "field 'mButtonLater'", Button.class);
    laterView = view;
    // The debouncing listener ignores further clicks until the main thread has handled the first,
    // so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_now, "field 'mButtonNow' and method 'onClick'");
    target.mButtonNow = Utils.castView(view, R.id.btn_now, "field 'mButtonNow'", Button.class);
    nowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
    target.mCheckedNoAlert = Utils.findRequiredViewAsType(source, R.id.check_no_alert, "field 'mCheckedNoAlert'", CheckBox.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mButtonLater = null;
    target.mButtonNow = null;
    target.mTextViewDesc = null;
    target.mCheckedNoAlert = null;

    // Listeners are removed so the buttons no longer call into a fragment whose view fields are
    // now null.
    laterView.setOnClickListener(null);
    laterView = null;
    nowView.setOnClickListener(null);
    nowView = null;

    this.target = null;
  }
}
