/*
 * Renders an article timeline entry on top of the shared header: title, excerpt, an optional
 * center-cropped thumbnail and a line with the vote and comment counts from the entry's meta.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.util.UrlUtils;

public class TimelineArticleViewHolder extends TimelineBasicViewHolder {

  @BindView(R.id.tv_title) TextView mTextViewTitle;
  @BindView(R.id.tv_excerpt) TextView mTextViewExcerpt;
  @BindView(R.id.iv_thumb) ImageView mImageThumb;
  @BindView(R.id.tv_article_data) TextView mTextViewArticleData;

  private Context context;

  public TimelineArticleViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    ButterKnife.bind(this, itemView);
  }

  @Override public void bind(TimelineModel model) {
    super.bind(model);
    mTextViewTitle.setText(model.getTitle());

    mTextViewExcerpt.setText(model.getExcerpt());

    ArticleModel articleModel = (ArticleModel) model.getObject();
    // A null or empty thumbnail URL hides the image; because holders are reused for other rows,
    // the else branch must restore VISIBLE or a previously hidden view would stay gone.
    if (TextUtils.isEmpty(articleModel.getThumbnailUrl())) {
      mImageThumb.setVisibility(View.GONE);
    } else {
      mImageThumb.setVisibility(View.VISIBLE);
      Uri url = UrlUtils.parseApiUri(articleModel.getThumbnailUrl());
      // The placeholder shows while loading; fit() plus centerCrop() scales the image to fill the
      // view's measured bounds and crops the overflow.
      picasso.load(url)
          .placeholder(R.drawable.ic_news_img_empty)
          .fit()
          .centerCrop()
          .into(mImageThumb);
    }

    MetaModel meta = model.getMeta();
    mTextViewArticleData.setText(context.getString(R.string.timeline_article, meta.getVotes(), meta.getComments()));
  }
}
