/*
 * A RecyclerView adapter that shows tags with their name, excerpt and follower count. Tapping a
 * row opens TagDetailActivity for that tag. setTags replaces the whole list and redraws it. Each
 * ViewHolder keeps the tag it last bound, and its click handler reads that tag.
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

public class FollowingTagListAdapter extends RecyclerView.Adapter<FollowingTagListAdapter.ViewHolder> {

    private Context context;

    private List<TagModel> tags;
    private LayoutInflater inflater;

    public FollowingTagListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tags = new ArrayList<>();
    }

    /**
     * This copies the given items into the adapter's own list and redraws every row.
     */
    public void setTags(List<TagModel> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_following_tag, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(tags.get(position));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.tv_followers)
        TextView mTextViewFollowers;
        @BindView(R.id.tv_desc)
        TextView mTextViewDesc;

        private TagModel tag;

        /**
         * The click listener is set once, here. It works for recycled holders because onClick
         * reads the tag stored by the latest bind.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void bind(TagModel tag) {
            this.tag = tag;

            String name = tag.getName();
            String desc = tag.getExcerpt();
            int followers = tag.getFollowers();

            mTextViewTitle.setText(name);
            mTextViewDesc.setText(desc);
            // The follower count goes in through %d, so 37 followers shows 37 after the label.
            mTextViewFollowers.setText(String.format("关注 %d", followers));
        }

        @Override
        public void onClick(View v) {
            // The context is the one given to the adapter, not the view's context.
            Intent intent = new Intent(context, TagDetailActivity.class);
            intent.putExtra("tag", tag);
            context.startActivity(intent);
        }
    }
}
