/*
 * Binds one QuestionModel into a list row: it rebuilds a strip of small tag labels in the tag
 * container, fills the title, creation time and a followers/answers line, and makes the whole row
 * open QuestionDetailActivity. The question from the latest bindQuestion call is kept in a field,
 * and onClick sends that question, so bindQuestion must run before a click is handled.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import java.util.List;

public class QuestionArchiveViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;
    @BindView(R.id.tv_info)
    TextView mTextViewInfo;
    @BindView(R.id.layout_tag_container)
    LinearLayout mLayoutTagContainer;

    /**
     * Set by bindQuestion and read by onClick, so a click always sends the question from the most
     * recent bind.
     */
    private QuestionModel question;

    public QuestionArchiveViewHolder(View itemView) {
        super(itemView);
        // Fills the four @BindView fields from itemView; bindQuestion uses them, so this must
        // happen first.
        ButterKnife.bind(this, itemView);
    }

    public void bindQuestion(QuestionModel question) {
        this.question = question;
        Context context = itemView.getContext();
        List<TagModel> tags = question.getTags();
        // Holders are recycled, so the container may still hold the previous question's labels;
        // without clearing, old tags would stay and the new ones would be appended after them.
        mLayoutTagContainer.removeAllViews();

        // Converts dp to pixels: at density 2.0 the 6 dp and 2 dp padding become 12 px and 4 px,
        // and the 4 dp right margin becomes 8 px; the int casts truncate any fraction.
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
            // The margin is changed after setLayoutParams but still applies, because tv holds this
            // same params object and addView reads it from the view.
            lp.rightMargin = (int) (4 * density);
            mLayoutTagContainer.addView(tv);
        }

        String title = question.getTitle();
        int answers = question.getAnswers();
        int followers = question.getFollowers();
        String createdTime = question.getCreatedDate();


        // Followers fill the first %d and answers the second, so 12 followers and 3 answers appear
        // in that order.
        mTextViewInfo.setText(String.format("%d人关注、%d个回答", followers, answers));
        mTextViewTitle.setText(title);
        mTextViewTime.setText(createdTime);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Context context = v.getContext();
        Intent intent = new Intent(context, QuestionDetailActivity.class);
        // The whole QuestionModel goes into the intent under the key "question", which compiles
        // only because the model is Serializable or Parcelable.
        intent.putExtra("question", question);
        context.startActivity(intent);
    }
}
