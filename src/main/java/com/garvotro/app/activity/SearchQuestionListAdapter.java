/*
 * Backs the question search list: holds QuestionModel items in one list, draws each row as a title
 * plus an answer count, and opens the question's detail screen when a row is tapped. The owning
 * activity fills it through replaceItems or appendItems and must then call notifyDataSetChanged
 * itself, since neither method does. Rows are recycled through a ViewHolder stored in the view's
 * tag.
 */
package com.garvotro.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.garvotro.app.model.persistent.QuestionModel;

import java.util.ArrayList;
import java.util.List;

public class SearchQuestionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

  private LayoutInflater inflater;
  private List<QuestionModel> questions;
  private Context context;

  public SearchQuestionListAdapter(Context context) {
    this.context = context;
    inflater = LayoutInflater.from(context);
    questions = new ArrayList<>();
  }

  @Override
  public int getCount() {
    return questions.size();
  }

  @Override
  public Object getItem(int position) {
    return questions.get(position);
  }

  /**
   * Clears first and then reuses appendItems, so a refresh with an empty list leaves the adapter
   * empty.
   */
  public void replaceItems(List<QuestionModel> questions) {
    this.questions.clear();
    appendItems(questions);
  }

  public void appendItems(List<QuestionModel> answers) {
    questions.addAll(answers);
  }

  @Override
  public long getItemId(int position) {
    // Ids are just positions, so they do not stay tied to a question across replaceItems.
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view;
    // A new row is inflated and bound to a ViewHolder once; recycled rows reuse the holder kept in
    // their tag.
    if (convertView == null) {
      view = inflater.inflate(R.layout.item_add_question_search, null);
      ViewHolder vh = new ViewHolder();
      ButterKnife.bind(vh, view);
      view.setTag(vh);
    } else view = convertView;

    bindViewHolder((ViewHolder) view.getTag(), position);
    return view;
  }

  private void bindViewHolder(ViewHolder vh, int position) {
    QuestionModel question = questions.get(position);

    String title = question.getTitle();
    int answerCount = question.getAnswers();

    vh.mTextViewTitle.setText(title);
    vh.mTextViewAnswer.setText(context.getString(R.string.number_format, answerCount));

    boolean isAccepted = question.isAccepted();

    int textColorUnresolved = ContextCompat.getColor(context, R.color.textColorUnresolved);
    int textColorResolved = ContextCompat.getColor(context, R.color.textColorResolved);
    int backgroundColorUnresolved = Color.parseColor("#E5F4EF");
    int backgroundColorResolved = Color.parseColor("#EEEEEE");

    // Rows whose question has no accepted answer get the unresolved colours, and accepted ones get
    // the resolved colours, on both the area, the count and its label.
    if (!isAccepted) {
      // unaccepted
      vh.mLayoutAnswer.setBackgroundColor(backgroundColorUnresolved);
      vh.mTextViewAnswer.setTextColor(textColorUnresolved);
      vh.mTextViewAnswersText.setTextColor(textColorUnresolved);
    } else {
      vh.mLayoutAnswer.setBackgroundColor(backgroundColorResolved);
      vh.mTextViewAnswer.setTextColor(textColorResolved);
      vh.mTextViewAnswersText.setTextColor(textColorResolved);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    QuestionModel question = questions.get(position);

    Intent intent = new Intent(context, QuestionDetailActivity.class);
    // The tapped QuestionModel is passed whole under the question extra.
    intent.putExtra("question", question);
    context.startActivity(intent);
  }

  class ViewHolder {
    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_answers)
    TextView mTextViewAnswer;
    @BindView(R.id.tv_answers_text)
    TextView mTextViewAnswersText;
    @BindView(R.id.layout_answer)
    View mLayoutAnswer;
  }

}
