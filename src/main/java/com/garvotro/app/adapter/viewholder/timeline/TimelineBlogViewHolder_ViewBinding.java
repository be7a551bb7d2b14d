/*
 * Binds the blog holder's five extra views by id after the base binding has filled the header
 * views, and on unbind nulls them before the base clears its own three.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineBlogViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineBlogViewHolder target;

  @UiThread
  public TimelineBlogViewHolder_ViewBinding(TimelineBlogViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // A missing id or a view of the wrong class makes this lookup throw with the field name in the
    // message, so the item layout must provide all five ids.
    target.mTextViewTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewExcerpt =
        Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewExcerpt'", TextView.class);
    target.mTextViewBlogData =
        Utils.findRequiredViewAsType(source, R.id.tv_blog_data, "field 'mTextViewBlogData'", TextView.class);
    target.mTextViewBlogThumb =
        Utils.findRequiredViewAsType(source, R.id.tv_blog_thumb, "field 'mTextViewBlogThumb'", TextView.class);
    target.mImageViewBlogThumb =
        Utils.findRequiredViewAsType(source, R.id.iv_blog_thumb, "field 'mImageViewBlogThumb'", ImageView.class);
  }

  /**
   * The subclass keeps its own typed target, so clearing it does not clear the base's;
   * super.unbind() handles that field and its own repeat check.
   */
  @Override public void unbind() {
    TimelineBlogViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewExcerpt = null;
    target.mTextViewBlogData = null;
    target.mTextViewBlogThumb = null;
    target.mImageViewBlogThumb = null;

    super.unbind();
  }
}
