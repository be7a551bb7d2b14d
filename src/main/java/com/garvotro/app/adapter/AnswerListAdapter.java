/*
 * Lists a user's answers by the question each belongs to. A row shows the question title, answer
 * count, creation time and comma-joined tag names, and a tap opens the question's detail screen.
 * setAnswers replaces the held list and addAnswers appends to it. getView reuses rows through a
 * ViewHolder kept in the view tag, and bindView fills it from the question at that position. The
 * answer count box is coloured by whether the question has an accepted answer.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.model.persistent.AnswerModel;
import com.garvotro.app.model.persistent.QuestionModel;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

public class AnswerListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private LayoutInflater inflater;
    private Context context;
    private List<AnswerModel> answers;

    public AnswerListAdapter(Context context) {
        this.context = context;
        this.answers = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return answers.size();
    }

    @Override
    public Object getItem(int position) {
        return answers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setAnswers.
        return position;
    }

    public void setAnswers(List<AnswerModel> answers) {
        this.answers.clear();
        this.answers.addAll(answers);
    }

    public void addAnswers(List<AnswerModel> answers) {
        this.answers.addAll(answers);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows inflate and bind a holder; a recycled row already carries one in its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_answer_question, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }
        bindView(convertView, position);
        return convertView;
    }

    private void bindView(View view, int position) {
        // Rows display the answer's question, not the answer text itself.
        QuestionModel question = answers.get(position).getQuestion();
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        List<TagModel> tags = question.getTags();
        // For example, tags named a and b become "a，b", joined with a fullwidth comma.
        List<String> tagNames = new ArrayList<>();
        for (TagModel tag : tags) {
            tagNames.add(tag.getName());
        }
        viewHolder.tagsTextView.setText(org.jsoup.helper.StringUtil.join(tagNames, "，"));
        String title = question.getTitle();
        // Must be non-null: the if below unboxes it and would throw NullPointerException on null.
        Boolean isAccepted = question.isAccepted();
        int answerNum = question.getAnswers();
        String createdTime = question.getCreatedDate();
        int bgColor;
        int textColor;
        viewHolder.answersTextView.setText(String.valueOf(answerNum));
        // Accepted questions get the resolved colour pair and others the unresolved pair. Both
        // colours are set every time because recycled rows keep old colours.
        if (isAccepted) {
            bgColor = ContextCompat.getColor(context, R.color.colorResolved);
            textColor = ContextCompat.getColor(context, R.color.textColorResolved);
        }
        else {
            bgColor = ContextCompat.getColor(context, R.color.colorUnresolved);
            textColor = ContextCompat.getColor(context, R.color.textColorUnresolved);
        }
        viewHolder.answersTextView.setBackgroundColor(bgColor);
        viewHolder.answersTextView.setTextColor(textColor);
        viewHolder.titleTextView.setText(title);
        viewHolder.timeTextView.setText(createdTime);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tap passes the answer's question, so the detail screen opens on the question.
        QuestionModel question = answers.get(position).getQuestion();
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        intent.putExtra("question", question);
        context.startActivity(intent);
    }

    /**
     * Holds one row's views, bound by ButterKnife and stored as the row's tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_title)
        public TextView titleTextView;

        @BindView(R.id.tv_answers)
        public TextView answersTextView;

        @BindView(R.id.tv_time)
        public TextView timeTextView;

        @BindView(R.id.tv_tag)
        public TextView tagsTextView;
    }

}
