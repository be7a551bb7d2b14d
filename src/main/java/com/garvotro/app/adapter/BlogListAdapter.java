/*
 * Lists blogs, with each row showing a blog's name and description, and opens BlogActivity with
 * the tapped blog as the extra "blog". It plugs into BaseListAdapter through createItemViewHolder,
 * bindItem and getDataCount. Data comes in through setBlogs, which replaces the list, or through
 * appendBlogs, which adds to its end.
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
import com.garvotro.app.activity.BlogActivity;
import com.garvotro.app.model.persistent.BlogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * BlogListAdapter
 *
 * blog 列表
 */
public class BlogListAdapter extends BaseListAdapter {
    private Context context;
    private List<BlogModel> blogs;
    private LayoutInflater inflater;

    public BlogListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        blogs = new ArrayList<>();
    }

    /**
     * Clears the list first and then reuses appendBlogs to fill it. Neither method notifies the
     * RecyclerView of the change.
     */
    public void setBlogs(List<BlogModel> blogs) {
        this.blogs.clear();
        appendBlogs(blogs);
    }

    public void appendBlogs(List<BlogModel> blogs) {
        this.blogs.addAll(blogs);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_following_blog, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The cast requires that every holder passed here came from createItemViewHolder of this
     * adapter.
     */
    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder)holder).bind(blogs.get(position));
    }

    @Override
    public int getDataCount() {
        return blogs.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title) TextView mTextViewTitle;
        @BindView(R.id.tv_desc) TextView mTextViewDesc;
        /**
         * Holds the blog last bound, which onClick reads so that a recycled holder opens the blog
         * it currently shows.
         */
        private BlogModel blog;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BlogModel blog) {
            this.blog = blog;
            final String title = blog.getName();
            final String desc = blog.getDescription();
            mTextViewTitle.setText(title);
            mTextViewDesc.setText(desc);

            // The holder itself is the listener, so setting it again on every bind just replaces
            // it with the same object.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, BlogActivity.class);
            intent.putExtra("blog", blog);
            context.startActivity(intent);
        }
    }
}
