/*
 * Binds a ShareModel into a row that shows the title, the creation time, and an info line built
 * from the author name and bookmark count. A click on the row opens the share's URL through
 * SchemeActivity. The share from the latest bindShare call is kept in a field for onClick to read.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.ShareModel;

public class ShareViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView mTextViewTitle;
    @BindView(R.id.tv_info)
    TextView mTextViewInfo;
    @BindView(R.id.tv_time)
    TextView mTextViewTime;

    private ShareModel share;

    public ShareViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindShare(ShareModel share) {
        this.share = share;

        String title = share.getTitle();
        // getUser must return non-null here, because getName is called on it directly.
        String author = share.getUser().getName();
        int bookmarks = share.getBookmarks();
        String createdTime = share.getCreatedDate();

        // The author name fills %s and the bookmark count fills %d, so 5 bookmarks give the name,
        // a space, 5 and the suffix.
        String bookmarksInfo = String.format("%s %d 人收藏", author, bookmarks);
        mTextViewInfo.setText(bookmarksInfo);
        mTextViewTime.setText(createdTime);
        mTextViewTitle.setText(title);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Read at click time from the stored share, so it reflects the most recent bind.
        String url = share.getUrl();

        Context context = v.getContext();
        Intent intent = new Intent(context, SchemeActivity.class);
        intent.putExtra("inner", true);
        // Uri.parse does not validate its input, so whatever string getUrl returns becomes the
        // intent's data URI.
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }
}
