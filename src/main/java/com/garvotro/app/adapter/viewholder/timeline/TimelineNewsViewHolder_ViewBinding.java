/*
 * Binds a TimelineNewsViewHolder's title and news-data TextViews by id after the parent binding
 * has run. unbind nulls both fields before delegating upward.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineNewsViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineNewsViewHolder target;

  @UiThread
  public TimelineNewsViewHolder_ViewBinding(TimelineNewsViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id, so the inflated layout must contain both
    // tv_title and tv_news_data.
    target.mTextViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewNewsData = Utils.findRequiredViewAsType(source, R.id.tv_news_data, "field 'mTextViewNewsData'", TextView.class);
  }

  @Override
  public void unbind() {
    TimelineNewsViewHolder target = this.target;
    // The nulled target makes repeated unbind calls fail rather than silently clear again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewNewsData = null;

    // The parent's fields are cleared after this level's, the reverse of the constructor.
    super.unbind();
  }
}
