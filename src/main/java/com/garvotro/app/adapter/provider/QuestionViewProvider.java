/*
 * Shows a question as a row with its title and a line of asker name and answer count, and opens
 * the question's link on tap. MultiType's untyped hooks cast and forward to the typed factory and
 * binder, and the binder passes the model to the holder. The stored model lets the click handler
 * act on whatever item the recycled row shows at that moment.
 */
package com.garvotro.app.adapter.provider;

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

public class QuestionViewProvider extends me.drakeet.multitype.ItemViewBinder {

    // Library bind hook; forwards to the typed binder.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((ViewHolder) holder, (QuestionModel) item);
    }

    // Library create hook; forwards to the typed factory.
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The row is inflated unattached, and RecyclerView adds it to the parent itself.
        return new ViewHolder(inflater.inflate(R.layout.item_question, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull QuestionModel item) {
        holder.bindQuestionModel(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        @BindView(R.id.tv_desc)
        TextView mTextViewDesc;

        private Context context;
        private QuestionModel model;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void bindQuestionModel(QuestionModel model) {
            this.model = model;
            mTextViewTitle.setText(model.getTitle());
            // A question without a user still binds with an empty name. For example, no user and 3
            // answers gives the user_question text with an empty name and the count 3.
            String name = model.getUser() == null ? "" : model.getUser().getName();
            mTextViewDesc.setText(context.getString(R.string.user_question,
                    name, model.getAnswers()));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String url = model.getUrl();
            // SchemeActivity gets the question's url as its intent data, with an inner flag of
            // true.
            Intent intent = new Intent(context, SchemeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("inner", true);
            context.startActivity(intent);
        }
    }
}
