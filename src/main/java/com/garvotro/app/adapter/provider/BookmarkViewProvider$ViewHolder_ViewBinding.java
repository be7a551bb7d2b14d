/*
 * Wires the title and count views of a BookmarkViewProvider.ViewHolder row by id and clears them
 * on unbind. The first unbind drops the target, so a second call throws.
 */
package com.garvotro.app.adapter.provider;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class BookmarkViewProvider$ViewHolder_ViewBinding implements Unbinder {
  private BookmarkViewProvider.ViewHolder target;

  @UiThread
  public BookmarkViewProvider$ViewHolder_ViewBinding(BookmarkViewProvider.ViewHolder target,
      View source) {
    this.target = target;

    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    // The description field is bound to the tv_num view, so the count text written by the holder
    // lands there.
    target.mTextViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTextViewDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkViewProvider.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewDesc = null;
  }
}
