/*
 * Displays a bookmark timeline entry on the shared header: its title, an excerpt shown only when
 * present, and a line built from the entry's follower count.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;

public class TimelineBookmarkViewHolder extends TimelineBasicViewHolder {

  @BindView(R.id.tv_bookmark_data) TextView mTextViewBookmarkData;
  @BindView(R.id.tv_excerpt) TextView mTextViewExcerpt;
  @BindView(R.id.tv_title) TextView mTextViewTitle;

  private Context context;

  public TimelineBookmarkViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(TimelineModel model) {
    super.bind(model);

    mTextViewTitle.setText(model.getTitle());

    // Null or empty excerpts collapse the view with GONE; the VISIBLE branch resets a recycled
    // holder that hid it earlier.
    if (TextUtils.isEmpty(model.getExcerpt())) {
      mTextViewExcerpt.setVisibility(View.GONE);
    } else {
      mTextViewExcerpt.setVisibility(View.VISIBLE);
      mTextViewExcerpt.setText(model.getExcerpt());
    }

    MetaModel meta = model.getMeta();
    // Uses the same timeline_blog string and follower count as the blog holder.
    mTextViewBookmarkData.setText(context.getString(R.string.timeline_blog, meta.getFollowers()));
  }
}
