/*
 * Shows one question in a discover row and opens it on tap. onCreateViewHolder inflates the row
 * and fills the ButterKnife fields. onBindViewHolder casts the item to QuestionModel and passes it
 * to the holder, which sets the title and a formatted author line and keeps the model for the
 * click handler. Tapping the row starts SchemeActivity with the question URL as its data and the
 * boolean extra inner set to true.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.QuestionModel;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverQuestionItemProvider extends ItemViewBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Throws ClassCastException if the item is not a QuestionModel or the holder is not this
        // class's ViewHolder.
        bindQuestion((ViewHolder) holder, (QuestionModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_question_view, parent, false));
    }

    protected void bindQuestion(@NonNull ViewHolder holder, @NonNull QuestionModel question) {
        holder.bind(question);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.tv_name)
        TextView mTextViewName;

        private Context context;
        private QuestionModel question;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            context = itemView.getContext();

            itemView.setOnClickListener(this);
        }

        public void bind(QuestionModel question) {
            this.question = question;

            mTextViewTitle.setText(question.getTitle());
            // The user_question string is formatted with the author's name and the answer count,
            // so getUser() must return a user here or this line throws.
            mTextViewName.setText(context.getString(R.string.user_question,
                    question.getUser().getName(), question.getAnswers()));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v == itemView) {
                // question holds the model from the most recent bind, so a recycled row opens the
                // item it currently shows.
                String url = question.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
            }
        }
    }
}
