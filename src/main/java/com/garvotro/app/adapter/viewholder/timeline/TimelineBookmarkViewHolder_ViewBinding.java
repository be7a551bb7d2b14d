/*
 * Binds the bookmark holder's title, data and excerpt views after the base header views, and
 * clears those three references on unbind before the base clears the rest.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineBookmarkViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineBookmarkViewHolder target;

  @UiThread
  public TimelineBookmarkViewHolder_ViewBinding(TimelineBookmarkViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // The layout must hold TextViews with these ids, or the lookup throws.
    target.mTextViewTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewBookmarkData =
        Utils.findRequiredViewAsType(source, R.id.tv_bookmark_data, "field 'mTextViewBookmarkData'",
            TextView.class);
    target.mTextViewExcerpt =
        Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewExcerpt'", TextView.class);
  }

  @Override public void unbind() {
    TimelineBookmarkViewHolder target = this.target;
    // Clearing target before nulling fields makes a second unbind throw immediately.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewBookmarkData = null;
    target.mTextViewExcerpt = null;

    super.unbind();
  }
}
