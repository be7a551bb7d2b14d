/*
 * ButterKnife binder for the tag fragment: the constructor looks up the four views by id in the
 * inflated root and writes them into the fragment's fields, failing with an exception naming the
 * field if one is missing. unbind nulls them and then the target, so calling it twice throws.
 */
package com.garvotro.app.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TagFragment_ViewBinding<T extends TagFragment> implements Unbinder {
  protected T target;

  public TagFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The following-section container is kept as a plain View, so no type check is made.
    target.mFollowingLayout = Utils.findRequiredView(source, R.id.layout_focus, "field 'mFollowingLayout'");
    target.mFollowingTextView = Utils.findRequiredViewAsType(source, R.id.tv_focus_tag, "field 'mFollowingTextView'", TextView.class);
    target.mHotTagTextView = Utils.findRequiredViewAsType(source, R.id.tv_hot_tag, "field 'mHotTagTextView'", TextView.class);
    target.mContentLoadingProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mContentLoadingProgressBar'", ContentLoadingProgressBar.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mFollowingLayout = null;
    target.mFollowingTextView = null;
    target.mHotTagTextView = null;
    target.mContentLoadingProgressBar = null;

    this.target = null;
  }
}
