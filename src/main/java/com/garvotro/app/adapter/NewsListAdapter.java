/*
 * Feeds news items into a RecyclerView list. Each row shows votes, comment count, title, author
 * and date, the first channel name and an optional picture, and tapping a row opens one of two
 * detail screens. The adapter owns the backing list: replaceNews and addNews change it, while
 * getItemCount and onBindViewHolder read it by position. The constructor asks the activity's
 * component to inject this adapter before any row is bound, and bind loads pictures through
 * picasso.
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
import com.garvotro.app.activity.NewsDetailActivity;
import com.garvotro.app.activity.NewsTextDetailActivity;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NewsTypeModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {

    com.squareup.picasso.Picasso picasso;
    private Context context;
    private List<NewsModel> newsList;
    private LayoutInflater inflater;

    public NewsListAdapter(Context context) {
        this.context = context;
        this.newsList = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
        // The cast means the context must be a BaseActivity; any other Context throws
        // ClassCastException here.
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.component().inject(this);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_news, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        NewsModel topic = newsList.get(position);
        holder.bind(topic);
    }

    /**
     * Clears first and then appends, so a null list leaves the adapter empty rather than keeping
     * old items. Neither this method nor addNews notifies the RecyclerView, so callers have to do
     * that themselves.
     */
    public void replaceNews(List<NewsModel> newsList) {
        this.newsList.clear();
        this.addNews(newsList);
    }

    public void addNews(List<NewsModel> newsList) {
        // A null list is ignored. Items are appended after the current ones in their given order,
        // and duplicates are kept.
        if (newsList != null)
            this.newsList.addAll(newsList);
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_votes) TextView mTextViewVotes;
        @BindView(R.id.tv_comments) TextView mTextViewComments;
        @BindView(R.id.tv_title) TextView mTextViewTitle;
        @BindView(R.id.tv_info) TextView mTextViewInfo;
        @BindView(R.id.tv_channel) TextView mTextViewChannel;
        @BindView(R.id.iv_news) ImageView mImageViewNews;
        private NewsModel news;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Holders are reused, so every view is set on every call, and the stored news is what
         * onClick later sends. The user must be non-null because its name is read without a check.
         */
        public void bind(NewsModel news) {
            this.news = news;
            String votes = news.getVotesWord();
            String title = news.getTitle();
            UserModel user = news.getUser();
            int comments = news.getComments();
            String name = user.getName();
            String post_date = news.getCreatedDate();
            String readFirstImage = news.getReadFirstImg();
            String typeName;
            List<NewsTypeModel> newsTypes = news.getNewsTypes();
            // Only the first type's name is shown. With a null or empty type list the channel
            // reads just "#".
            if (newsTypes != null && !newsTypes.isEmpty()) {
                typeName = newsTypes.get(0).getName();
            } else {
                typeName = "";
            }
            // A row with no picture hides the view; a reused holder would otherwise keep showing
            // the previous item's picture. The placeholder shows until the loaded image arrives.
            if (readFirstImage == null) {
                mImageViewNews.setVisibility(View.GONE);
            } else {
                Uri url = UrlUtils.toUri(readFirstImage);
                mImageViewNews.setVisibility(View.VISIBLE);
                picasso.load(url).placeholder(R.drawable.ic_news_img_empty).into(mImageViewNews);
            }

            // For example, name "abc" and date "today" give "abc today"; a null part prints as
            // "null".
            String info = String.format("%s %s", name, post_date);

            mTextViewComments.setText(context.getString(R.string.number_format, comments));
            mTextViewVotes.setText(votes);
            mTextViewTitle.setText(title);
            mTextViewInfo.setText(info);
            mTextViewChannel.setText("#" + typeName);

            // The holder itself is the listener, so onClick acts on whatever news the latest bind
            // stored.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.putExtra("news", news);
            // Only a cate type of exactly "url" opens NewsDetailActivity. Any other value, null
            // included, opens NewsTextDetailActivity.
            if ("url".equals(news.getCateType())) {
                intent.setClass(context, NewsDetailActivity.class);
            } else {
                intent.setClass(context, NewsTextDetailActivity.class);
            }
            context.startActivity(intent);
        }
    }
}
