/*
 * Shows questions in a list whose rows come in two layouts chosen by a mode flag. Each row fills
 * its title, time and a strip of tag chips and, when the layout has them, an answer badge and a
 * follower and answer info line. The adapter plugs into BaseListAdapter through
 * getContentItemCount, onCreateItemViewHolder and onBindItemViewHolder, which delegate to
 * createQuestionHolder and bindQuestion. Tapping a row opens the question detail screen with the
 * bound question.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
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

public class QuestionRecyclerAdapter extends BaseListAdapter {

    private ArrayList<QuestionModel> questions;
    private LayoutInflater inflater;
    /**
     * A value of 0 inflates item_question and any other value item_archive_question. Set it before
     * rows are created, because existing holders keep the layout they were inflated with.
     */
    private int layoutMode = 0;
    private Context context;

    public QuestionRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.questions = new ArrayList<>();
    }

    /**
     * Unlike the null check in NewsListAdapter, a null list throws here from addAll. Neither this
     * method nor addQuestions notifies the RecyclerView.
     */
    public void replaceQuestions(List<QuestionModel> questions) {
        this.questions.clear();
        this.questions.addAll(questions);
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public void addQuestions(List<QuestionModel> questions) {
        this.questions.addAll(questions);
    }

    public QuestionRecyclerAdapter.ViewHolder createQuestionHolder(ViewGroup parent, int viewType) {
        View view;
        if(layoutMode == 0) {
            view = inflater.inflate(R.layout.item_question, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_archive_question, parent, false);
        }
        return new ViewHolder(view);
    }

    public void bindQuestion(QuestionRecyclerAdapter.ViewHolder holder, int position) {
        QuestionModel question = questions.get(position);
        holder.bind(question);
    }

    @Override
    public int getContentItemCount() {
        return questions.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int pos) {
        return createQuestionHolder(parent, pos);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every item holder comes from createQuestionHolder.
        bindQuestion((ViewHolder) holder, position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title) TextView mTextViewTitle;
        @BindView(R.id.tv_time) TextView mTextViewTime;
        @BindView(R.id.layout_tag_container) LinearLayout mLayoutTagContainer;
        @Nullable @BindView(R.id.layout_answer) View mViewAnswer;
        @Nullable @BindView(R.id.tv_answers) TextView mTextViewAnswers;
        @Nullable @BindView(R.id.tv_answers_text)TextView mTextViewAnswersText;
        @Nullable @BindView(R.id.tv_info)TextView mTextViewInfo;
        private QuestionModel question;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(QuestionModel question) {
            this.question = question;
            List<TagModel> tags = question.getTags();
            // Null tags are treated as an empty list, so the container is simply emptied.
            if (tags == null) tags = new ArrayList<>();
            // Holders are reused, so old chips must be removed first; otherwise a recycled row
            // would keep the previous question's tags and append new ones.
            mLayoutTagContainer.removeAllViews();
            Resources r = context.getResources();
            // density converts dp to pixels. At density 3.0 each chip gets 18 px of horizontal
            // padding and 6 px of vertical padding, with a 12 px gap on its right.
            float dimensionRatio = r.getDisplayMetrics().density;
            for (TagModel tag: tags) {
                AppCompatTextView tagTextView = new AppCompatTextView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                tagTextView.setLayoutParams(layoutParams);
                tagTextView.setText(tag.getName());
                tagTextView.setPadding(
                        (int) (dimensionRatio * 6),
                        (int) (dimensionRatio * 2),
                        (int) (dimensionRatio * 6),
                        (int) (dimensionRatio * 2)
                );
                tagTextView.setTextColor(ContextCompat.getColor(context, R.color.primary));
                tagTextView.setBackgroundColor(Color.parseColor("#F0F9F6"));
                tagTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                // Setting the margin after setLayoutParams still takes effect, because the same
                // params object stays attached and addView reads it.
                layoutParams.rightMargin = (int) (dimensionRatio * 4);
                mLayoutTagContainer.addView(tagTextView);
            }

            String title = question.getTitle();
            // The Boolean is unboxed in the answer block below, so a null value throws whenever
            // that block exists.
            Boolean accepted = question.isAccepted();
            int answers = question.getAnswers();
            int followers = question.getFollowers();
            String createdDate = question.getCreatedDate();

            int backgroundColor, textColor;
            // Only the answer layout's presence is checked, so when it exists the answer count and
            // label views must exist too. An accepted question gets the resolved colours and
            // label, and any other gets the unresolved ones.
            if(mViewAnswer != null) {

                mTextViewAnswers.setText(context.getString(R.string.number_format, answers));

                if (accepted) {
                    backgroundColor = ContextCompat.getColor(context, R.color.colorResolved);
                    textColor = ContextCompat.getColor(context, R.color.textColorResolved);
                    mTextViewAnswersText.setText(R.string.solved);
                } else {
                    backgroundColor = ContextCompat.getColor(context, R.color.colorUnresolved);
                    textColor = ContextCompat.getColor(context, R.color.textColorUnresolved);
                    mTextViewAnswersText.setText(R.string.answer);
                }

                mViewAnswer.setBackgroundColor(backgroundColor);
                mTextViewAnswers.setTextColor(textColor);
                mTextViewAnswersText.setTextColor(textColor);
            }

            if(mTextViewInfo != null) {
                // For example, 12 followers and 3 answers render as "12人关注、3个回答".
                String infoMessage = String.format("%d人关注、%d个回答", followers, answers);
                mTextViewInfo.setText(infoMessage);
            }

            mTextViewTitle.setText(title);
            mTextViewTime.setText(createdDate);

            // The holder is the listener, so a click sends the question stored by the latest bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent questionIntent = new Intent(context, QuestionDetailActivity.class);
            questionIntent.putExtra("question", question);
            context.startActivity(questionIntent);
        }
    }
}
