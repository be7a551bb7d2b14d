/*
 * Binds the news submission screen's views onto an AddNewsActivity and routes clicks on the
 * channel text view to the activity's onClick. The constructor fills the fields and attaches the
 * listener. It also keeps the clicked view in a field of its own, so unbind can detach the
 * listener before dropping the references. Unbind then nulls target so it cannot run twice.
 */
package com.garvotro.app.activity;

import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AddNewsActivity_ViewBinding<T extends AddNewsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the activity field because unbind nulls that field before it removes the
   * listener from this view.
   */
  private View channelView;

  public AddNewsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mEditTextLink = Utils.findRequiredViewAsType(source, R.id.et_link, "field 'mEditTextLink'", EditText.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextDesc = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mEditTextDesc'", EditText.class);
    // One lookup serves both the field and the click handler. The cast on the next line then
    // checks that the view is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_channel, "field 'mTextViewChannel' and method 'onClick'");
    target.mTextViewChannel = Utils.castView(view, R.id.tv_channel, "field 'mTextViewChannel'", TextView.class);
    channelView = view;
    // The debouncing listener lets only the first of several rapid clicks reach onClick. Because
    // the anonymous class captures target, the listener must be removed on unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mInputTitle = Utils.findRequiredViewAsType(source, R.id.input_title, "field 'mInputTitle'", TextInputLayout.class);
    target.mInputLink = Utils.findRequiredViewAsType(source, R.id.input_link, "field 'mInputLink'", TextInputLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
    target.mProgressBarTitle = Utils.findRequiredViewAsType(source, R.id.progressbar_title, "field 'mProgressBarTitle'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mEditTextLink = null;
    target.mEditTextTitle = null;
    target.mEditTextDesc = null;
    target.mTextViewChannel = null;
    target.mInputTitle = null;
    target.mInputLink = null;
    target.mProgressBar = null;
    target.mProgressBarTitle = null;

    // Removing the listener breaks the view's reference back to the activity through the anonymous
    // class.
    channelView.setOnClickListener(null);
    channelView = null;

    this.target = null;
  }
}
