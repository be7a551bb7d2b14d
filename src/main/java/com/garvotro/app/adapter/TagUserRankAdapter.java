/*
 * Shows a ranked list of users for a tag. Each row holds the 1-based rank, the avatar, the name
 * and a signed change value, and ranks one to three get their own colors. The rank comes from the
 * row's list position, not from the user model, so the list must already be in rank order. The
 * constructor injects Picasso through the BaseActivity component, so the context has to be a
 * BaseActivity. Tapping a row opens PersonActivity for that user.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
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
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class TagUserRankAdapter extends RecyclerView.Adapter<TagUserRankAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<UserModel> users;

    @Inject
    com.squareup.picasso.Picasso imageLoader;

    public TagUserRankAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();

        ((BaseActivity) context).component().inject(this);
    }

    /**
     * Replaces the contents of the adapter's own list. No notify call is made here, so the caller
     * has to refresh the view.
     */
    public void setUsers(List<UserModel> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tag_rank_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed because bind builds the displayed rank and its color from it.
        holder.bind(users.get(position), position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_rank) TextView mTextViewRank;
        @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
        @BindView(R.id.tv_name) TextView mTextViewName;
        @BindView(R.id.tv_rank_incr) TextView mTextViewRankIncr;

        private UserModel user;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(UserModel model, int position) {
            user = model;

            String nameString = user.getName();
            Uri avatarUri = UrlUtils.toUri(user.getAvatarUrl());
            int incr = user.getIncr();

            imageLoader.load(avatarUri).into(mImageViewAvatar);
            mTextViewName.setText(nameString);
            // Positions start at 0, so position 0 shows "#1" and position 9 shows "#10".
            mTextViewRank.setText(String.format("#%d", position + 1));
            // A zero or positive change gets an explicit plus sign, so 5 shows "+5" and 0 shows
            // "+0". Negative values are formatted through the number_format resource instead.
            if (incr >= 0) {
                mTextViewRankIncr.setText("+" + incr);
            } else {
                mTextViewRankIncr.setText(context.getString(R.string.number_format, incr));
            }

            // Every branch sets a color, including the last one. Otherwise a recycled row could
            // keep a top-three color from its previous position.
            if (position == 0) {
                mTextViewRank.setTextColor(ContextCompat.getColor(context, R.color.tagUserRankTop1));
            } else if (position == 1) {
                mTextViewRank.setTextColor(ContextCompat.getColor(context, R.color.tagUserRankTop2));
            } else if (position == 2) {
                mTextViewRank.setTextColor(ContextCompat.getColor(context, R.color.tagUserRankTop3));
            } else {
                mTextViewRank.setTextColor(ContextCompat.getColor(context, R.color.tagUserRankTopOther));
            }

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The context is taken from the clicked view rather than from the adapter's stored
            // one.
            Context context = v.getContext();
            Intent intent = new Intent(context, PersonActivity.class);
            // The user is passed under the key "user", so PersonActivity has to read that same
            // key.
            intent.putExtra("user", user);
            context.startActivity(intent);
        }
    }
}
