/*
 * Base holder for timeline rows: it injects Picasso through the hosting activity's component,
 * binds the avatar, time and name views, and on bind fills them from a TimelineModel while
 * remembering that model for clicks. Subclasses call super.bind() first, then fill their own
 * views. A tap on the row opens SchemeActivity with the entry's URL as data, so bind() must run
 * before any click.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.MaxLinesTextLimiter;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class TimelineBasicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

  @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
  @BindView(R.id.tv_time) TextView mTextViewTime;
  @BindView(R.id.tv_name) TextView mTextViewName;

  @Inject Picasso picasso;

  private Context context;

  private TimelineModel model;

  public TimelineBasicViewHolder(View itemView) {
    super(itemView);
    this.context = itemView.getContext();
    ((BaseActivity)context).component().inject(this);
    ButterKnife.bind(this, itemView);
  }

  public void bind(TimelineModel model) {
    this.model = model;

    // Avatar source: a trigger wins over the user; a trigger whose type is neither "user" nor
    // "tag", or no trigger and no user, keeps this empty Uri.
    Uri url = Uri.parse("");
    if (model.getTrigger() != null) {
      if (TextUtils.equals(model.getTriggerType(), "user")) {
        url = UrlUtils.parseApiUri(((UserModel) model.getTrigger()).getAvatarUrl());
      } else if (TextUtils.equals(model.getTriggerType(), "tag")) {
        url = UrlUtils.parseApiUri(((TagModel) model.getTrigger()).getThumbnailUrl());
      }
    } else if (model.getUser() != null) {
      url = UrlUtils.parseApiUri(model.getUser().getAvatarUrl());
    }

    // The same avatar drawable covers both the loading phase and a failed load.
    picasso.load(url)
        .placeholder(R.drawable.ic_avatar)
        .error(R.drawable.ic_avatar)
        .into(mImageViewAvatar);

    mTextViewTime.setText(model.getDate());

    SpannableStringBuilder buildLinkedText = TextFormatUtils.buildLinkedText(model.getDetailSentence());

    mTextViewName.getViewTreeObserver()
        .addOnGlobalLayoutListener(new MaxLinesTextLimiter(mTextViewName, 1));

    mTextViewName.setText(buildLinkedText);
    mTextViewName.setLinkTextColor(ContextCompat.getColor(context, R.color.primary));
    mTextViewName.setMovementMethod(LinkMovementMethod.getInstance());
    // Setting a movement method turns focusability back on, which is why setFocusable(false)
    // follows it rather than preceding it.
    mTextViewName.setFocusable(false);

    itemView.setOnClickListener(this);
  }

  @Override public void onClick(View v) {
    if (v == itemView) {
      Intent intent = new Intent();
      String url = model.getUrl();
      intent.setClass(context, SchemeActivity.class);
      intent.setData(Uri.parse(url));
      intent.putExtra("inner", true);
      context.startActivity(intent);
    }
  }
}
