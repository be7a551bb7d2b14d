/*
 * Shows a timeline entry whose object is an ActivityModel: the base class fills avatar, time and
 * linked sentence, then this holder adds the title, a banner image and a line formatted from the
 * entry's sign count.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.ActivityModel;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.util.UrlUtils;

public class TimelineActivityViewHolder extends TimelineBasicViewHolder {

  @BindView(R.id.tv_activity_data) TextView mTextViewActivityData;
  @BindView(R.id.iv_activity_thumb) ImageView mImageViewActivityThumb;
  @BindView(R.id.tv_title) TextView mTextViewTitle;

  private Context context;

  public TimelineActivityViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(TimelineModel model) {
    super.bind(model);

    mTextViewTitle.setText(model.getTitle());

    // Throws ClassCastException if the entry's object is not an ActivityModel, so only activity
    // entries may be routed to this holder.
    ActivityModel activityModel = (ActivityModel) model.getObject();
    Uri bannerUrl = UrlUtils.parseApiUri(activityModel.getBannerUrl());
    // fit() makes Picasso wait for the view's measured size and scale the banner to it.
    picasso.load(bannerUrl).fit().into(mImageViewActivityThumb);

    MetaModel meta = model.getMeta();
    mTextViewActivityData.setText(context.getString(R.string.timeline_activity, meta.getSigns()));
  }
}
