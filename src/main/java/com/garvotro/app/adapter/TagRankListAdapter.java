/*
 * Lists tags, each with a score, and opens a tag's detail screen when its row is tapped. It
 * extends BaseListAdapter and supplies item rows through the onCreateItemViewHolder,
 * onBindItemViewHolder and getDataCount hooks rather than the plain RecyclerView methods. setTags
 * replaces the data and addTags appends to it. Neither one notifies the adapter, so the caller has
 * to refresh the list. The stored context is used both to format scores and to start the detail
 * activity.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.TagDetailActivity;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

public class TagRankListAdapter extends BaseListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<TagModel> tags;

    public TagRankListAdapter(Context context) {
        this.context = context;
        tags = new ArrayList<>();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears the list and then reuses addTags. Example: setTags([a, b]) followed by addTags([c])
     * leaves [a, b, c].
     */
    public void setTags(List<TagModel> tags) {
        this.tags.clear();
        addTags(tags);
    }

    public void addTags(List<TagModel> tags) {
        this.tags.addAll(tags);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tag_rank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateItemViewHolder in this class only ever returns this
        // ViewHolder type.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.bind(tags.get(position));
    }

    @Override
    public int getDataCount() {
        return tags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_tag) TextView mTextViewTag;
        @BindView(R.id.tv_score) TextView mTextViewScore;

        private TagModel tag;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(TagModel tag) {
            this.tag = tag;

            String tagString = tag.getName();
            // The score shown is the tag's incr value, formatted through the number_format
            // resource.
            int score = tag.getIncr();
            mTextViewTag.setText(tagString);
            mTextViewScore.setText(context.getString(R.string.number_format, score));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, TagDetailActivity.class);
            // The whole TagModel goes into the intent under the key "tag", so the receiving screen
            // has to read that same key.
            intent.putExtra("tag", tag);
            context.startActivity(intent);
        }
    }
}
