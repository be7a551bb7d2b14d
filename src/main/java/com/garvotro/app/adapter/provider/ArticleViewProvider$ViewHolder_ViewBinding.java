/*
 * Connects the title and description TextViews of an article row holder to the views with matching
 * ids, and clears them again on unbind.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ArticleViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private ArticleViewProvider.ViewHolder target;

  @UiThread
  public ArticleViewProvider$ViewHolder_ViewBinding(ArticleViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws if the inflated row has no TextView with this id; the quoted field name
    // goes into the message.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a repeated unbind call throw instead of running twice.
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewDesc = null;
  }
}
