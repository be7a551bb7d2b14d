/*
 * Fills a grapevine timeline row: after the base header it shows only the excerpt and a line with
 * the vote and comment counts, and unlike the other holders it sets no title.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;

public class TimelineGrapevineViewHolder extends TimelineBasicViewHolder {

  @BindView(R.id.tv_excerpt) TextView mTextViewExcerpt;
  @BindView(R.id.tv_grapevine_data) TextView mTextViewGrapevineData;

  private Context context;

  public TimelineGrapevineViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(TimelineModel model) {
    super.bind(model);

    mTextViewExcerpt.setText(model.getExcerpt());

    MetaModel meta = model.getMeta();
    // Votes, then comments, are the two arguments passed to the timeline_grapevine format string.
    mTextViewGrapevineData.setText(context.getString(R.string.timeline_grapevine, meta.getVotes(), meta.getComments()));
  }
}
