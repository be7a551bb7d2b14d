/*
 * Wires an AddToBookmarkActivity's view fields to views found under a source view, and clears them
 * again. The constructor looks up the toolbar, the list (under the platform list id), the
 * create-bookmark text view and the progress bar, each required to exist and to have the given
 * type, and assigns them into the target. unbind nulls those same four fields and then drops the
 * target, so it can succeed only once.
 */
package com.garvotro.app.activity;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.LoadMoreListView;

public class AddToBookmarkActivity_ViewBinding<T extends AddToBookmarkActivity> implements Unbinder {
  protected T target;

  public AddToBookmarkActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolBar'", Toolbar.class);
    target.mBookmarkListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mBookmarkListView'", LoadMoreListView.class);
    target.mAddBookmarkTextView = Utils.findRequiredViewAsType(source, R.id.tv_create_bookmark, "field 'mAddBookmarkTextView'", TextView.class);
    target.mContentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mContentLoadingProgressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolBar = null;
    target.mBookmarkListView = null;
    target.mAddBookmarkTextView = null;
    target.mContentLoadingProgressBar = null;

    this.target = null;
  }
}
