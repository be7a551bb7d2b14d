/*
 * Finds the article row's author-line and title TextViews by id and clears both references on
 * unbind, which may run only once.
 */
package com.garvotro.app.adapter.discover;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class DiscoverArticleItemProvider$ViewHolder_ViewBinding implements Unbinder {

  private DiscoverArticleItemProvider.ViewHolder target;

  @UiThread
  public DiscoverArticleItemProvider$ViewHolder_ViewBinding(DiscoverArticleItemProvider.ViewHolder target,
      View source) {
    this.target = target;
    // This throws at bind time if tv_name is missing or is not a TextView.
    target.mTextViewName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTextViewName'", TextView.class);
    // This applies the same check to tv_title.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DiscoverArticleItemProvider.ViewHolder target = this.target;
    if(target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes a second unbind throw.
    this.target = null;

    target.mTextViewName = null;
    target.mTextViewTitle = null;
  }
}
