/*
 * Binds a QuestionModel into a row that can come from different layouts. The title, time and tag
 * container must exist, while the answer badge, its two labels and the info line are optional and
 * are filled only when present. Tags are rebuilt as small labels on every bind. The badge shows
 * the answer count and switches colours and caption between the resolved and unresolved states.
 * The last bound question is kept in a field, and onClick sends it to QuestionDetailActivity using
 * the context captured at construction.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @Nullable
    @BindView(R.id.layout_answer)
    View mViewAnswer;
    @Nullable
    @BindView(R.id.tv_answers)
    TextView mTextViewAnswers;
    @Nullable
    @BindView(R.id.tv_answers_text)
    TextView mTextViewAnswersText;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @Nullable
    @BindView(R.id.tv_info)
    TextView mTextViewInfo;
    @BindView(R.id.layout_tag_container)
    LinearLayout mLayoutTagContainer;
    /**
     * Captured once from itemView and reused for resources, colours and starting the detail
     * activity.
     */
    private Context context;

    private QuestionModel question;

    public QuestionItemViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        ButterKnife.bind(this, itemView);
    }

    public void bindQuestion(QuestionModel question) {
        this.question = question;

        List<TagModel> tags = question.getTags();
        // A null tag list is treated as empty, so the loop is skipped and the container is only
        // cleared.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        // Clearing is needed because recycled holders still carry the previous question's labels.
        mLayoutTagContainer.removeAllViews();

        // At density 3.0 the 6 dp horizontal padding becomes 18 px and the 4 dp right margin 12
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        for (TagModel tag : tags) {
            TextView tv = new AppCompatTextView(context);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(lp);
            tv.setText(tag.getName());
            tv.setPadding((int) (6 * density), (int) (2 * density), (int) (6 * density), (int) (2 * density));
            tv.setTextColor(ContextCompat.getColor(context, R.color.primary));
            tv.setBackgroundColor(Color.parseColor("#F0F9F6"));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            lp.rightMargin = (int) (4 * density);
            mLayoutTagContainer.addView(tv);
        }

        String title = question.getTitle();
        Boolean resolved = question.isAccepted();
        int answers = question.getAnswers();
        int followers = question.getFollowers();
        String createdTime = question.getCreatedDate();

        // Only the badge container is null-checked; a layout that has layout_answer is expected to
        // also have tv_answers and tv_answers_text.
        if (mViewAnswer != null) {
            mTextViewAnswers.setText(context.getString(R.string.number_format, answers));
            int solution1;
            int solution2;
            // A true value picks the resolved background and text colours and the solved caption;
            // otherwise the unresolved pair and the answer caption are used. solution1 becomes the
            // badge background and solution2 the colour of both labels.
            if (resolved) {
                solution1 = ContextCompat.getColor(context, R.color.colorResolved);
                solution2 = ContextCompat.getColor(context, R.color.textColorResolved);
                mTextViewAnswersText.setText(R.string.solved);
            } else {
                solution1 = ContextCompat.getColor(context, R.color.colorUnresolved);
                solution2 = ContextCompat.getColor(context, R.color.textColorUnresolved);
                mTextViewAnswersText.setText(R.string.answer);
            }
            mViewAnswer.setBackgroundColor(solution1);
            mTextViewAnswers.setTextColor(solution2);
            mTextViewAnswersText.setTextColor(solution2);
        }

        // The info line exists only in some layouts; followers fill the first slot and answers the
        // second.
        if (mTextViewInfo != null) {
            mTextViewInfo.setText(String.format("%d人关注、%d个回答", followers, answers));
        }

        mTextViewTitle.setText(title);
        mTextViewTime.setText(createdTime);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Uses the stored constructor context rather than the clicked view's context.
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("question", question);
        context.startActivity(intent);
    }
}
