/*
 * Fills five view fields of a TweetDetailActivity from the source view by id. The toolbar,
 * recycler view and text field are cast to their types, while the submit button and bottom bar are
 * taken as plain views. Any missing id fails at binding time. unbind clears all five fields and
 * the target, so it may run only once.
 */
package com.garvotro.app.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TweetDetailActivity_ViewBinding<T extends TweetDetailActivity> implements Unbinder {
  protected T target;

  public TweetDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentEditText = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEditText'", EditText.class);
    // Kept as a plain View, so any view type with this id is accepted.
    target.mButtonSubmit = Utils.findRequiredView(source, R.id.btn_submit, "field 'mButtonSubmit'");
    target.mLayoutBottom = Utils.findRequiredView(source, R.id.layout_bottom, "field 'mLayoutBottom'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mContentEditText = null;
    target.mButtonSubmit = null;
    target.mLayoutBottom = null;

    this.target = null;
  }
}
