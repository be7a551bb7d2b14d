/*
 * Shows one news item in a list row with an optional image and a "#channel" label, and on tap
 * opens one of two detail screens chosen by the item's category. The constructor caches the row's
 * Context, has the hosting BaseActivity's component inject Picasso, and then binds the child
 * views. bindNews fills the views and stores the NewsModel, which onClick later sends as the
 * "news" extra. The cached context is used by both binding and clicking.
 */
package com.garvotro.app.adapter.viewholder;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.NewsDetailActivity;
import com.garvotro.app.activity.NewsTextDetailActivity;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NewsTypeModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.List;

import javax.inject.Inject;

public class NewsItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @BindView(R.id.tv_votes) TextView mTextViewVotes;
    @BindView(R.id.tv_comments) TextView mTextViewComments;
    @BindView(R.id.tv_title) TextView mTextViewTitle;
    @BindView(R.id.tv_info) TextView mTextViewInfo;
    @BindView(R.id.tv_channel) TextView mTextViewChannel;
    @BindView(R.id.iv_news) ImageView mImageViewNews;
    /**
     * Taken from the row view in the constructor. bindNews uses it for string resources and
     * onClick uses it to start the activity.
     */
    private Context context;
    private NewsModel news;
    /**
     * This field is filled by the component injection in the constructor, not by ButterKnife, and
     * bindNews needs it whenever an image URL is present.
     */
    @Inject Picasso picasso;

    public NewsItemViewHolder(View itemView) {
        super(itemView);
        // The cast below throws ClassCastException unless the row was inflated with a BaseActivity
        // context.
        context = itemView.getContext();
        ((BaseActivity) context).component().inject(this);
        ButterKnife.bind(this, itemView);
    }

    public void bindNews(NewsModel news) {
        this.news = news;
        String votesWord = news.getVotesWord();
        String title = news.getTitle();
        UserModel user = news.getUser();
        int comments = news.getComments();
        String userName = user.getName();
        String createdDate = news.getCreatedDate();
        String readFirstImg = news.getReadFirstImg();
        List<NewsTypeModel> newsTypes = news.getNewsTypes();
        // Only the first news type's name is used. A null or empty list gives an empty name, so
        // the channel label reads just "#".
        String channelName = newsTypes != null && !newsTypes.isEmpty() ? newsTypes.get(0).getName() : "";
        // GONE hides the image and also frees its space. The else branch sets VISIBLE again
        // because a recycled row may have been hidden for an earlier item.
        if(readFirstImg == null) {
            mImageViewNews.setVisibility(View.GONE);
        } else {
            Uri url = UrlUtils.toUri(readFirstImg);
            mImageViewNews.setVisibility(View.VISIBLE);
            // The placeholder drawable shows while Picasso loads the image into the view.
            picasso.load(url).placeholder(R.drawable.ic_news_img_empty).into(mImageViewNews);
        }
        // The author name and the date string are joined by a single space.
        String info = String.format("%s %s", userName, createdDate);
        // The comment count fills the number_format resource as its only argument.
        mTextViewComments.setText(context.getString(R.string.number_format, comments));
        mTextViewVotes.setText(votesWord);
        mTextViewTitle.setText(title);
        mTextViewInfo.setText(info);
        mTextViewChannel.setText("#"+channelName);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.putExtra("news", news);
        // Only the exact category "url" opens NewsDetailActivity; any other value, including null,
        // opens NewsTextDetailActivity, because equals is called on the literal.
        if("url".equals(news.getCateType())){
            intent.setClass(context, NewsDetailActivity.class);
        }else {
            intent.setClass(context, NewsTextDetailActivity.class);
        }
        context.startActivity(intent);
    }
}
