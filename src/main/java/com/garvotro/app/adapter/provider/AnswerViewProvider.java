/*
 * Shows an answer entry as a list row with its title and a description line built from the user's
 * name and the question's answers value. Tapping the row opens the entry's URL in SchemeActivity.
 * MultiType calls onCreateViewHolder and onBindViewHolder, which hand off to createViewHolder and
 * bindItem. The inner holder keeps the last bound model, so the click handler acts on the entry
 * the row currently shows.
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
import com.garvotro.app.model.persistent.AnswerModel;

public class AnswerViewProvider extends me.drakeet.multitype.ItemViewBinder {

    public AnswerViewProvider() {
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Assumes the binder is registered only for AnswerModel; any other item type fails the
        // cast.
        bindItem((ViewHolder) holder, (AnswerModel) item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflates the item_question layout; false leaves attaching the row to RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_question, parent, false));
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull AnswerModel item) {
        viewHolder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        @BindView(R.id.tv_desc)
        TextView mTextViewDesc;

        private AnswerModel model;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();
        }

        public void bind(AnswerModel model) {
            this.model = model;

            mTextViewTitle.setText(model.getTitle());
            // Fills user_question with the user's name first and the question's getAnswers value
            // second. Both getUser and getQuestion must return non-null here, or the call chain
            // throws.
            mTextViewDesc.setText(context.getString(R.string.user_question, model.getUser().getName(), model
                    .getQuestion().getAnswers()));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reads the model saved by the most recent bind, so a recycled holder opens its
            // current entry.
            String url = model.getUrl();
            Intent intent = new Intent(context, SchemeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("inner", true);
            // Starts SchemeActivity with the entry URL as data and the inner extra set to true.
            context.startActivity(intent);
        }
    }

}
