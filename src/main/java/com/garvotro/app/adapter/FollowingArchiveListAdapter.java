/*
 * Lists bookmarks as rows and opens ArchiveContentListActivity for the bookmark that is tapped.
 * Rows are created and filled through the createItemViewHolder, bindItemViewHolder and
 * getDataCount hooks of BaseListAdapter. Each ViewHolder keeps the bookmark it last showed, so
 * onClick sends that bookmark in the intent.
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
import com.garvotro.app.activity.ArchiveContentListActivity;
import com.garvotro.app.model.persistent.BookmarkModel;

import java.util.ArrayList;
import java.util.List;

public class FollowingArchiveListAdapter extends BaseListAdapter<FollowingArchiveListAdapter.ViewHolder> {

    private Context context;

    private List<BookmarkModel> bookmarks;
    private LayoutInflater inflater;

    public FollowingArchiveListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bookmarks = new ArrayList<>();
    }

    /**
     * This clears the list and adds through addBookmarks, and neither method notifies the adapter.
     * The caller has to trigger the redraw.
     */
    public void setBookmarks(List<BookmarkModel> bookmarks) {
        this.bookmarks.clear();
        addBookmarks(bookmarks);
    }

    public void addBookmarks(List<BookmarkModel> bookmarks) {
        this.bookmarks.addAll(bookmarks);
    }

    @Override
    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_following_archive, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void bindItemViewHolder(ViewHolder holder, int position) {
        holder.bind(bookmarks.get(position));
    }

    @Override
    public int getDataCount() {
        return bookmarks.size();
    }

    /**
     * An inner class, so onClick can use the adapter's context to start the activity.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.tv_num)
        TextView mTextViewNum;
        @BindView(R.id.tv_followers)
        TextView mTextViewFollowers;

        private BookmarkModel bookmark;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * This stores the bookmark that onClick will send, and it registers the click listener
         * again on every bind. The counts are formatted into text: a num of 12 gives "12" followed
         * by the entry label, and followersWord is inserted as given.
         */
        public void bind(BookmarkModel bookmark) {
            this.bookmark = bookmark;

            String title = bookmark.getTitle();
            int followers = bookmark.getFollowers();
            int num = bookmark.getNum();
            String followersWord = bookmark.getFollowersWord();

            mTextViewTitle.setText(title);
            mTextViewNum.setText(String.format("%d个条目", num));
            mTextViewFollowers.setText(String.format("%s人关注", followersWord));

            itemView.setOnClickListener(this);
        }

        /**
         * Sends the bookmark from the latest bind under the "bookmark" extra.
         */
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, ArchiveContentListActivity.class);
            intent.putExtra("bookmark", bookmark);
            context.startActivity(intent);
        }
    }
}
