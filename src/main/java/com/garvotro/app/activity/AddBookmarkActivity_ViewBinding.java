/*
 * Binds the bookmark creation screen's toolbar, progress bar, title and description fields and
 * privacy switch onto an AddBookmarkActivity, and clears them again on unbind. The constructor
 * must run before unbind, and unbind works only once.
 */
package com.garvotro.app.activity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class AddBookmarkActivity_ViewBinding<T extends AddBookmarkActivity> implements Unbinder {
  protected T target;

  public AddBookmarkActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    // The progressbar id must resolve to a ContentLoadingProgressBar here rather than a plain
    // ProgressBar, or the lookup throws.
    target.mLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mLoadingProgressBar'", ContentLoadingProgressBar.class);
    target.mTitleEditText = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mTitleEditText'", EditText.class);
    target.mDescEditText = Utils.findRequiredViewAsType(source, R.id.et_desc, "field 'mDescEditText'", EditText.class);
    target.mSwitchPrivate = Utils.findRequiredViewAsType(source, R.id.switch_private, "field 'mSwitchPrivate'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mLoadingProgressBar = null;
    target.mTitleEditText = null;
    target.mDescEditText = null;
    target.mSwitchPrivate = null;

    // Nulling target is what makes a repeated unbind throw.
    this.target = null;
  }
}
