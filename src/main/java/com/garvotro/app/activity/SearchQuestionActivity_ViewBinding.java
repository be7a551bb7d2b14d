/*
 * Connects a SearchQuestionActivity to its layout. The constructor finds the toolbar, hint text,
 * paged list and title field by id, casts each to its field's type and assigns it on the target.
 * unbind sets those fields back to null and clears the stored target, so a second call throws
 * IllegalStateException.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;
import com.garvotro.app.widget.LoadMoreListView;

public class SearchQuestionActivity_ViewBinding<T extends SearchQuestionActivity> implements Unbinder {
  protected T target;

  public SearchQuestionActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mTextViewSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'mTextViewSearchHint'", TextView.class);
    // The list uses the platform id android.R.id.list rather than an app id.
    target.mLoadMoreListView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'mLoadMoreListView'", LoadMoreListView.class);
    target.mEditTextTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'mEditTextTitle'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mTextViewSearchHint = null;
    target.mLoadMoreListView = null;
    target.mEditTextTitle = null;

    this.target = null;
  }
}
