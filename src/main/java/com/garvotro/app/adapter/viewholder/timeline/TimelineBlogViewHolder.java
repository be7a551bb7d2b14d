/*
 * Shows a blog timeline entry: the base header, then a one-letter text thumbnail taken from the
 * title, the title and excerpt, and a line formatted with the blog's follower count.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;

public class TimelineBlogViewHolder extends TimelineBasicViewHolder {

  @BindView(R.id.iv_blog_thumb) ImageView mImageViewBlogThumb;
  @BindView(R.id.tv_blog_thumb) TextView mTextViewBlogThumb;
  @BindView(R.id.tv_blog_data) TextView mTextViewBlogData;
  @BindView(R.id.tv_title) TextView mTextViewTitle;
  @BindView(R.id.tv_excerpt) TextView mTextViewExcerpt;

  private Context context;

  public TimelineBlogViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    ((BaseActivity) context).component().inject(this);
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(TimelineModel model) {
    super.bind(model);

    // The thumbnail shows the title's first non-space character, upper-cased
    mTextViewBlogThumb.setVisibility(View.VISIBLE);
    // Only space characters are removed, so for the title "  my blog" the thumbnail shows "M"; a
    // title of only spaces yields an empty thumbnail, and a null title would throw.
    String strippedTitle = model.getTitle().replace(" ", "");
    String char2String = strippedTitle.isEmpty() ? "" : strippedTitle.substring(0, 1).toUpperCase();
    mTextViewBlogThumb.setText(char2String);

    mTextViewTitle.setText(model.getTitle());
    mTextViewExcerpt.setText(model.getExcerpt());

    MetaModel meta = model.getMeta();
    // timeline_blog receives a single argument, the follower count.
    mTextViewBlogData.setText(context.getString(R.string.timeline_blog, meta.getFollowers()));
  }
}
