/*
 * Binds the title and name TextViews of a DiscoverQuestionItemProvider row to their fields, and
 * unbind clears them again; unbind may be called only once.
 */
package com.garvotro.app.adapter.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverQuestionItemProvider$ViewHolder_ViewBinding implements Unbinder {
  private DiscoverQuestionItemProvider.ViewHolder target;

  @UiThread
  public DiscoverQuestionItemProvider$ViewHolder_ViewBinding(DiscoverQuestionItemProvider.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not a TextView, so a
    // layout mismatch shows up as soon as the holder is created.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'",  TextView.class);
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'",  TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverQuestionItemProvider.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewName = null;
  }
}
