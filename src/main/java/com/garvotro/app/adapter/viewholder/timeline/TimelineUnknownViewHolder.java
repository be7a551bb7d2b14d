/*
 * Fallback holder that sets only the entry's title after the base bind runs, reading no object,
 * meta data or image.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.TimelineModel;

public class TimelineUnknownViewHolder extends TimelineBasicViewHolder {

    /**
     * The only view this holder fills.
     */
    @BindView(R.id.tv_title)
    TextView mTextViewTitle;

    public TimelineUnknownViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(TimelineModel timelineModel) {
        super.bind(timelineModel);

        mTextViewTitle.setText(timelineModel.getTitle());
    }
}
