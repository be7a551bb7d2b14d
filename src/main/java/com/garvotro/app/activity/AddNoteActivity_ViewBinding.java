/*
 * Binds the note editor's views onto an AddNoteActivity and forwards clicks on the language button
 * to the activity's onClick. The button is also kept in languageView so unbind can detach its
 * listener. The constructor fills the fields and unbind clears them all, and unbind may run only
 * once.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AddNoteActivity_ViewBinding<T extends AddNoteActivity> implements Unbinder {
  protected T target;

  private View languageView;

  public AddNoteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The same view becomes both the mBtnLanguage field, after a cast to Button, and the click
    // source.
    view = Utils.findRequiredView(source, R.id.btn_language, "field 'mBtnLanguage' and method 'onClick'");
    target.mBtnLanguage = Utils.castView(view, R.id.btn_language, "field 'mBtnLanguage'", Button.class);
    languageView = view;
    // Rapid repeated taps are collapsed so that onClick fires once. The listener captures target,
    // so it stays attached until unbind removes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEditTextTitle'", EditText.class);
    target.mEditTextContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEditTextContent'", EditText.class);
    target.mSwitchPrivate = Utils.findRequiredViewAsType(source, R.id.switch_private, "field 'mSwitchPrivate'", SwitchCompat.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mBtnLanguage = null;
    target.mEditTextTitle = null;
    target.mEditTextContent = null;
    target.mSwitchPrivate = null;
    target.mProgressBar = null;

    // This must come before languageView is nulled, otherwise the listener and its hold on the
    // activity could no longer be removed.
    languageView.setOnClickListener(null);
    languageView = null;

    this.target = null;
  }
}
