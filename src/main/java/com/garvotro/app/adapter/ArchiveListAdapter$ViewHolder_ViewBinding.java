/*
 * Wires the bookmark count, author, time and title text views of an ArchiveListAdapter ViewHolder
 * from an inflated row, and clears them again. unbind nulls those four fields and the stored
 * target, so calling it twice throws IllegalStateException.
 */
package com.garvotro.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvotro.app.R;

public class ArchiveListAdapter$ViewHolder_ViewBinding<T extends ArchiveListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ArchiveListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // The bookmark count field is bound to the tv_archives id, not to an id named after bookmarks.
    target.mBookmarkNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_archives, "field 'mBookmarkNumTextView'", TextView.class);
    target.mAuthorTextView = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'mAuthorTextView'", TextView.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTimeTextView'", TextView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBookmarkNumTextView = null;
    target.mAuthorTextView = null;
    target.mTimeTextView = null;
    target.mTitleTextView = null;

    this.target = null;
  }
}
