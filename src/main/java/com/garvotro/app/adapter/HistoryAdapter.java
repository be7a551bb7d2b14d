/*
 * Lists history entries in a RecyclerView, built on HeaderRecyclerAdapter, with one title and
 * description row per entry. The adapter keeps the entry list, inflates rows and hands the entry
 * at each position to its ViewHolder. The holder builds the description text from the entry type
 * and opens the entry url in SchemeActivity on tap.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.HistoryModel;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends HeaderRecyclerAdapter<HistoryAdapter.ViewHolder> {

    private List<HistoryModel> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    public HistoryAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Replaces the list contents. Neither this method nor appendItems calls notify, so the
     * RecyclerView shows the change only after a later notify call on the adapter.
     */
    public void setItems(List<HistoryModel> newItems){
        items.clear();
        appendItems(newItems);
    }

    public void appendItems(List<HistoryModel> newItems){
        items.addAll(newItems);
    }

    @Override
    public ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Reuses the item_question row layout.
        View view = inflater.inflate(R.layout.item_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_desc) TextView tvDesc;

        private HistoryModel item;
        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HistoryModel item) {
            this.item = item;
            tvTitle.setText(item.getTitle());
            String type = item.getType();
            String name = item.getUser() != null ? item.getUser().getName() : "null";
            // Default text for every type other than article, share and question.
            String desc = context.getString(R.string.text, name);
            if(TextUtils.equals(type, "article")){
                // Article and share use the same bookmark wording; question uses the answer count
                // instead.
                desc = context.getString(R.string.user_bookmark_2,
                        name, item.getMeta().getBookmarks());
            }else if(TextUtils.equals(type, "share")){
                desc = context.getString(R.string.user_bookmark_2,
                        name, item.getMeta().getBookmarks());
            }else if(TextUtils.equals(type, "question")){
                desc = context.getString(R.string.user_question_2,
                        name, item.getMeta().getAnswers());
            }
            tvDesc.setText(desc);
            // Set again on every bind; when tapped, the holder reads the entry saved at the start
            // of bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String url = item.getUrl();
            // Explicit intent to SchemeActivity that carries the url as its data and the boolean
            // extra inner set to true.
            Intent intent = new Intent(context, SchemeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("inner", true);
            context.startActivity(intent);
        }
    }


}
