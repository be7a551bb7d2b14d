/*
 * Binds the article holder's title, excerpt, thumbnail and data views by id on top of the base
 * header views, and clears those four references on unbind before delegating to the base binding.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.garvotro.app.R;

public class TimelineArticleViewHolder_ViewBinding extends TimelineBasicViewHolder_ViewBinding {
  private TimelineArticleViewHolder target;

  @UiThread
  public TimelineArticleViewHolder_ViewBinding(TimelineArticleViewHolder target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup fails fast with an exception naming the field if the item layout is missing that
    // id or the view has the wrong widget type.
    target.mTextViewTitle =
        Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTextViewTitle'", TextView.class);
    target.mTextViewExcerpt =
        Utils.findRequiredViewAsType(source, R.id.tv_excerpt, "field 'mTextViewExcerpt'", TextView.class);
    target.mImageThumb =
        Utils.findRequiredViewAsType(source, R.id.iv_thumb, "field 'mImageThumb'", ImageView.class);
    target.mTextViewArticleData = Utils.findRequiredViewAsType(source, R.id.tv_article_data,
        "field 'mTextViewArticleData'", TextView.class);
  }

  @Override public void unbind() {
    TimelineArticleViewHolder target = this.target;
    // Clearing target first makes a repeated unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextViewTitle = null;
    target.mTextViewExcerpt = null;
    target.mImageThumb = null;
    target.mTextViewArticleData = null;

    super.unbind();
  }
}
