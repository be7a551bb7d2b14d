/*
 * Lists discussions in a RecyclerView on top of HeaderRecyclerAdapter, so its header view is shown
 * while the list is empty. Callers fill or extend the private list with setDiscussions,
 * addDiscussions or prependDiscussion. None of these notify observers, so the caller must trigger
 * a refresh afterwards. The base class routes creation and binding to createDataViewHolder and
 * bindDataViewHolder, which inflate item_live_discuss and fill each inner ViewHolder from the
 * discussion at that position. Tapping a row opens DiscussionDetailActivity for it.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.DiscussionDetailActivity;
import com.garvotro.app.model.persistent.DiscussionModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class LiveDiscussionAdapter extends HeaderRecyclerAdapter {
    private static final String TAG = "LiveDiscussionAdapter";

    private LayoutInflater inflater;
    private Context context;

    @Inject
    Picasso picasso;

    private List<DiscussionModel> discussions = new ArrayList<>();

    /**
     * The context must be a BaseActivity, because its component injects picasso here; any other
     * context fails the cast before any row is bound.
     */
    public LiveDiscussionAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        ((BaseActivity) context).component().inject(this);
    }

    public void setDiscussions(List<DiscussionModel> discussions) {
        // Clearing first makes this a full replacement; the elements of the list passed in are
        // added, but that list itself is not kept.
        this.discussions.clear();
        addDiscussions(discussions);
    }

    public void addDiscussions(List<DiscussionModel> discussions) {
        this.discussions.addAll(discussions);
    }



    /**
     * Inserting at index 0 shifts every existing entry down by one, e.g. the item at position 0
     * moves to 1.
     */
    public void prependDiscussion(DiscussionModel discussion) { discussions.add(0, discussion); }



    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder)viewHolder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_live_discuss, parent, false));
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.bind(discussions.get(position));
    }

    @Override
    public int getDataCount() {
        return discussions.size();
    }


    /**
     * Inner rather than static, so each holder reads the adapter's picasso and context.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.iv_avatar)
        ImageView ivAvatar;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_discuss_num)
        TextView tvDiscussNum;
        @BindView(R.id.tv_name)
        TextView tvName;

        private DiscussionModel discussion;

         public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DiscussionModel discussion) {
            // The discussion is kept so onClick can pass the one this row shows at the time of the
            // tap.
            this.discussion = discussion;
            Uri avatarUrl = UrlUtils
                    .parseApiUri(discussion.getUser()
                            .getAvatarUrl());
            picasso.load(avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .into(ivAvatar);
             tvName.setText(discussion.getUser().getName());
             tvTime.setText(discussion.getModifiedDate());
             tvDiscussNum.setText(discussion.getComments());

            tvTitle.setText(discussion.getTitle());
            // The listener is set on every bind; since the holder is its own listener, rebinding a
            // recycled row just redirects the click to the newly stored discussion.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The discussion travels as the "discussion" extra for DiscussionDetailActivity to
            // read.
            Intent i = new Intent(context, DiscussionDetailActivity.class);
            i.putExtra("discussion", discussion);
            context.startActivity(i);
        }
    }
}
