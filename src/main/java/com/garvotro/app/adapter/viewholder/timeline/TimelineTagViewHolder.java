/*
 * Shows a tag-type timeline entry with a thumbnail, the title, the excerpt and a follower-count
 * line. The thumbnail is an image loaded from the tag's URL, or a letter badge taken from the
 * title when the URL is empty. The constructor requests injection from the hosting activity's
 * component before binding views, so picasso is set before any bind. The holder therefore requires
 * its view's context to be a BaseActivity.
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
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.util.UrlUtils;

public class TimelineTagViewHolder extends TimelineBasicViewHolder {

    @BindView(R.id.tv_tag_data)
    TextView mTextViewTagData;
    @BindView(R.id.iv_tag_thumb)
    ImageView mImageViewTagThumb;
    @BindView(R.id.tv_title)
    TextView mTextViewTagName;
    @BindView(R.id.tv_excerpt)
    TextView mTextViewTagExcerpt;
    @BindView(R.id.tv_tag_thumb)
    TextView mTextViewTagThumb;
    /**
     * Cached both for the injection cast and for string formatting.
     */
    private Context context;

    public TimelineTagViewHolder(View view) {
        super(view);
        context = view.getContext();

        ((BaseActivity) context).component().inject(this);

        // Views are bound after injection. The cast just above throws ClassCastException during
        // construction if the context is not a BaseActivity.
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(TimelineModel timelineModel) {
        super.bind(timelineModel);

        // Both thumbnail views are hidden at the start of every bind, so a recycled holder never
        // shows the previous entry's image and letter together. Exactly one is made visible below.
        mTextViewTagThumb.setVisibility(View.INVISIBLE);
        mImageViewTagThumb.setVisibility(View.INVISIBLE);
        // The cast is unchecked, so an entry whose object is not a TagModel throws here.
        TagModel mTag = (TagModel) timelineModel.getObject();
        // isEmpty treats both null and an empty URL as having no thumbnail.
        if (!TextUtils.isEmpty(mTag.getThumbnailUrl())) {
            Uri uri = UrlUtils.parseApiUri(mTag.getThumbnailUrl());
            // One default drawable serves as the placeholder while loading and as the fallback
            // when loading fails.
            picasso.load(uri)
                    .placeholder(R.drawable.ic_default_tag)
                    .error(R.drawable.ic_default_tag)
                    .into(mImageViewTagThumb);
            mImageViewTagThumb.setVisibility(View.VISIBLE);
        } else {
            // No thumbnail: show the first letter of the tag name instead
            String thumbText = timelineModel.getTitle().replace(" ", "").substring(0, 1).toUpperCase();
            // The badge computed above strips spaces and upper-cases the first character: " java
            // lang" gives "J". A title that is empty or all spaces makes substring(0, 1) throw.
            mTextViewTagThumb.setVisibility(View.VISIBLE);
            mTextViewTagThumb.setText(thumbText);
        }

        mTextViewTagName.setText(timelineModel.getTitle());
        mTextViewTagExcerpt.setText(timelineModel.getExcerpt());

        MetaModel metaModel = timelineModel.getMeta();
        // Only the follower count is passed to the timeline_blog format.
        mTextViewTagData.setText(context.getString(
                R.string.timeline_blog,
                metaModel.getFollowers()));
    }
}
