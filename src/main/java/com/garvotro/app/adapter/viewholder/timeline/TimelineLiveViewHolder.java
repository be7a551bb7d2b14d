/*
 * Renders a live-type timeline entry as a title, a banner image and a sign-count line. The
 * constructor sizes the banner box once from the screen width, and every later bind reuses that
 * box. bind expects the entry's object to be a LiveModel and uses the inherited picasso field,
 * which must be set before bind runs.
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
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.UrlUtils;

public class TimelineLiveViewHolder extends TimelineBasicViewHolder {

    @BindView(R.id.iv_live_thumb)
    ImageView mImageViewLiveThumb;
    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_live_data)
    TextView mTextViewLiveData;
    /**
     * Kept from the item view so bind can format string resources.
     */
    private Context context;

    public TimelineLiveViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);

        // 16:9 thumbnail, 96dp narrower than the screen
        int mWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 96.0F);
        // Multiplying before dividing keeps precision. For example, a width of 792 px gives 7128 /
        // 16 = 445 px after integer truncation.
        int mHeight = mWidth * 9 / 16;
        // Writing fixed sizes into the layout params gives fit() below concrete bounds. Every
        // recycled use of this holder keeps the same box.
        mImageViewLiveThumb.getLayoutParams().width = mWidth;
        mImageViewLiveThumb.getLayoutParams().height = mHeight;
    }

    @Override
    public void bind(TimelineModel timelineModel) {
        super.bind(timelineModel);
        mTextViewTitle.setText(timelineModel.getTitle());

        // The cast is unchecked, so an entry whose object is not a LiveModel throws
        // ClassCastException here.
        LiveModel data = (LiveModel) timelineModel.getObject();
        Uri uri = UrlUtils.parseApiUri(data.getBannerUrl());
        // fit() scales to the view's bounds and centerCrop fills them, trimming the overflow, so a
        // banner of any aspect ratio fills the 16:9 box.
        picasso.load(uri).fit().centerCrop().into(mImageViewLiveThumb);

        MetaModel metaModel = timelineModel.getMeta();
        // Only the signs count from the meta model feeds this format string.
        mTextViewLiveData.setText(context.getString(
                R.string.timeline_activity,
                metaModel.getSigns()
        ));
    }
}
