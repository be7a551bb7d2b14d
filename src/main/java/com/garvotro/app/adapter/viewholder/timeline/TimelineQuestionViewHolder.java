/*
 * Shows a question-type timeline entry in one of two shapes, chosen on every bind from the entry's
 * action name. The answer shape shows the excerpt with vote and comment counts. The question shape
 * hides the excerpt and shows followers, answers and the accepted state. Title and excerpt text
 * are set in both shapes.
 */
package com.garvotro.app.adapter.viewholder.timeline;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.MetaModel;
import com.garvotro.app.model.persistent.TimelineModel;

public class TimelineQuestionViewHolder extends TimelineBasicViewHolder {

    @BindView(R.id.iv_avatar)
    ImageView mImageViewAvatar;
    @BindView(R.id.tv_name)
    TextView mTextViewName;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @BindView(R.id.tv_question_data)
    TextView mTextViewQuestionData;
    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_excerpt)
    TextView mTextViewExcerpt;
    /**
     * Cached for resolving the two format strings.
     */
    private Context context;

    public TimelineQuestionViewHolder(View view) {
        super(view);
        context = view.getContext();
        ButterKnife.bind(this, view);
    }

    @Override
    public void bind(TimelineModel timelineModel) {
        super.bind(timelineModel);

        MetaModel metaModel = timelineModel.getMeta();
        // isEmpty guards against a null action name before contains is called. The test is a
        // case-sensitive substring match, so an action named "new_answer" takes the answer branch.
        if (!TextUtils.isEmpty(timelineModel.getActionName())
                && timelineModel.getActionName().contains("answer")) {
            // Visibility is set on both branches because holders are recycled. A holder last used
            // for an answer would otherwise keep its excerpt visible.
            mTextViewExcerpt.setVisibility(View.VISIBLE);
            mTextViewQuestionData.setText(context.getString(
                    R.string.timeline_answer,
                    metaModel.getVotes(),
                    metaModel.getComments()
            ));
        } else {
            // The question shape hides the excerpt but still formats three values.
            mTextViewExcerpt.setVisibility(View.GONE);
            mTextViewQuestionData.setText(context.getString(
                    R.string.timeline_question,
                    metaModel.getFollowers(),
                    metaModel.getAnswers(),
                    metaModel.isAccepted() ? "已解决" : "未解决"
            ));
        }
        mTextViewTitle.setText(timelineModel.getTitle());
        // The excerpt text is set even when the view is hidden, so a later answer bind needs no
        // extra step.
        mTextViewExcerpt.setText(timelineModel.getExcerpt());
    }
}
