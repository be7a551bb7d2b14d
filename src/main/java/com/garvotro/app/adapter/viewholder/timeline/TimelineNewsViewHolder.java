/*
 * Shows a news-type timeline entry as a title plus one line formatted from the entry's vote and
 * comment counts. It reads no object from the entry and loads no image.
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

public class TimelineNewsViewHolder extends TimelineBasicViewHolder {

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_news_data)
    TextView mTextViewNewsData;
    /**
     * Cached so bind can resolve the format string.
     */
    private Context context;

    public TimelineNewsViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(TimelineModel timelineModel) {
        super.bind(timelineModel);
        mTextViewTitle.setText(timelineModel.getTitle());

        MetaModel metaModel = timelineModel.getMeta();
        // The resource receives votes first, then comments, so its placeholders must accept them
        // in that order.
        mTextViewNewsData.setText(context.getString(
                R.string.timeline_article,
                metaModel.getVotes(),
                metaModel.getComments()
        ));
    }
}
