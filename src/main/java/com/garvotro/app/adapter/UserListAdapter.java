/*
 * Feeds a RecyclerView with user rows. Each row shows an avatar, the name, @slug, a score and a
 * follower count, and tapping the row opens that user's PersonActivity. onCreateViewHolder and
 * onBindViewHolder pass the work to public create and bind helpers. Each ViewHolder remembers the
 * user it last bound, for its click handler.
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

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserListAdapter extends BaseListAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<UserModel> users;

    @Inject
    Picasso imageLoader;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; every row uses item_user.
        return createUserViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only produces this ViewHolder type.
        bindUserViewHolder((ViewHolder) holder, position);
    }

    public UserListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.users = new ArrayList<>();

        ((BaseActivity)context).component().inject(this);
    }

    /**
     * Clears the list and then reuses appendUsers, so both paths add rows the same way; neither
     * one notifies the RecyclerView.
     */
    public void setUsers(List<UserModel> users) {
        this.users.clear();
        appendUsers(users);
    }

    public void appendUsers(List<UserModel> users) {
        this.users.addAll(users);
    }

    public ViewHolder createUserViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user, parent, false);

        return new ViewHolder(view);
    }

    public void bindUserViewHolder(ViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
        @BindView(R.id.tv_name) TextView mTextViewName;
        @BindView(R.id.tv_slug) TextView mTextViewSlug;
        @BindView(R.id.tv_score) TextView mTextViewScore;
        @BindView(R.id.tv_fans) TextView mTextViewFans;

        private UserModel user;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Stores the user so that onClick opens the row's current user; the field is replaced each
         * time a recycled holder is rebound.
         */
        public void bind(UserModel user) {
            this.user = user;

            String avatarUrl = user.getAvatarUrl();
            String name = user.getName();
            String slug = user.getSlug();
            int score = user.getRank();
            Integer follow =user.getFollowedUsers();

            Uri avatarUri = UrlUtils.toUri(avatarUrl);
            imageLoader.load(avatarUri)
                    .placeholder(R.drawable.ic_avatar)
                    .into(mImageViewAvatar);
            mTextViewName.setText(name);
            // For slug abc and rank 120 the row reads @abc and 声望 120; the 粉丝 line shows
            // getFollowedUsers.
            mTextViewSlug.setText("@" + slug);
            mTextViewScore.setText("声望 " + score);
            mTextViewFans.setText(String.format("粉丝 %d", follow));

            // The holder itself is the click listener, and it is set again on each bind.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, PersonActivity.class);
            intent.putExtra("user", user);
            context.startActivity(intent);
        }
    }
}
