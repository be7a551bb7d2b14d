/*
 * Shows tweet notifications in a list. Each row names the user who triggered it, a status part
 * that depends on the action, and a preview of the tweet involved. getView inflates
 * item_tweet_notification once per row view and reuses the ViewHolder kept in its tag.
 * bindViewHolder first hides every optional view through the holder's hide methods, then shows
 * only what the action and the tweet type call for. A row tap opens the tweet's detail screen.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.TweetDetailActivity;
import com.garvotro.app.model.persistent.CommentModel;
import com.garvotro.app.model.persistent.TweetModel;
import com.garvotro.app.model.persistent.TweetNotificationModel;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TweetNotificationListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

    private Context context;
    private LayoutInflater inflater;
    private List<TweetNotificationModel> notifications;

    @Inject
    Picasso imageLoader;

    /**
     * Opens the detail screen for the tapped row's tweet without asking for a result. It runs only
     * where this adapter is registered as a list's item click listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TweetModel tweet = notifications.get(position).getTweet();

        Intent intent = new Intent(context, TweetDetailActivity.class);
        intent.putExtra("tweet", tweet);
        context.startActivity(intent);
    }

    public class ViewHolder {
        @BindView(R.id.tv_deleted)
        TextView mTextViewDeleted;
        @BindView(R.id.tv_name)
        TextView mTextViewName;
        @BindView(R.id.tv_time)
        TextView mTextViewTime;
        @BindView(R.id.tv_content)
        TextView mTextViewContent;
        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;
        @BindView(R.id.tv_tweet)
        TextView mTextViewTweet;
        @BindView(R.id.iv_preview)
        ImageView mImageViewPreview;
        @BindView(R.id.iv_icon)
        ImageView mImageViewIcon;

        /**
         * Hides every view that depends on the action. It runs before each bind so that a recycled
         * row drops the previous row's status.
         */
        public void hideStatusViews() {
            mTextViewContent.setVisibility(View.GONE);
            mImageViewPreview.setVisibility(View.GONE);
            mImageViewIcon.setVisibility(View.GONE);
            mTextViewDeleted.setVisibility(View.GONE);
        }

        /**
         * Hides the tweet text and preview; both hide methods hide mImageViewPreview.
         */
        public void hideTweetViews() {
            mTextViewTweet.setVisibility(View.GONE);
            mImageViewPreview.setVisibility(View.GONE);
        }
    }

    /**
     * context must be a BaseActivity for the cast and injection below.
     */
    public TweetNotificationListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.notifications = new ArrayList<>();

        ((BaseActivity)context).component().inject(this);
    }

    /**
     * Copies into the adapter's own list; callers must refresh the view with notifyDataSetChanged.
     */
    public void setNotifications(List<TweetNotificationModel> notifications) {
        this.notifications.clear();
        this.notifications.addAll(notifications);
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public Object getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        return notifications.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_tweet_notification, parent, false);

            ViewHolder holder = new ViewHolder();
            ButterKnife.bind(holder, convertView);

            convertView.setTag(holder);
        }

        ViewHolder holder = (ViewHolder)convertView.getTag();
        bindViewHolder(holder, position);

        return convertView;
    }

    private void bindViewHolder(ViewHolder holder, int position) {
        TweetNotificationModel notification = notifications.get(position);

        UserModel triggerUser = notification.getTriggerUser();
        Uri avatarUrl = UrlUtils.toUri(triggerUser.getAvatarUrl());
        String userNick = triggerUser.getName();
        String actionTime = notification.getCreatedDate();

        holder.mTextViewName.setText(userNick);
        holder.mTextViewTime.setText(actionTime);

        imageLoader.load(avatarUrl)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.mImageViewAvatar);

        String action = notification.getActionName();
        // Because the status views are reset before the branches, actions other than comment and
        // favorite leave the status area empty.
        holder.hideStatusViews();
        if (action.equals("comment")) {
            CommentModel comment = notification.getComment();
            // A comment whose status is anything other than available shows only the deleted
            // label, never its text.
            if (comment.getCurrentStatus().equals("available")) {
                String content = comment.getOriginalText();
                holder.mTextViewContent.setText(content);
                holder.mTextViewContent.setVisibility(View.VISIBLE);
            } else {
                holder.mTextViewDeleted.setVisibility(View.VISIBLE);
            }
        } else if (action.equals("favorite")) {
            // Favorite rows show a fixed ic_like_checked icon instead of text.
            holder.mImageViewIcon.setImageResource(R.drawable.ic_like_checked);
            holder.mImageViewIcon.setVisibility(View.VISIBLE);
        }

        // extract tweet
        TweetModel tweet = notification.getTweet();
        String type = tweet.getTypeName();
        // Text tweets show their text and image tweets show their first thumbnail; any other type
        // shows neither.
        holder.hideTweetViews();
        if (type.equals("text")) {
            String original = tweet.getText();
            holder.mTextViewTweet.setVisibility(View.VISIBLE);
            holder.mTextViewTweet.setText(original);
        } else if (type.equals("image")) {
            holder.mImageViewPreview.setVisibility(View.VISIBLE);
            Uri preview = UrlUtils.toUri(tweet.getThumbnailImage().get(0));
            imageLoader.load(preview).into(holder.mImageViewPreview);
        }
    }
}
