/*
 * Shows a row of author avatars in a RecyclerView, one cell per UserModel. The caller hands users
 * to setUsers, and onCreateViewHolder inflates an avatar cell. onBindViewHolder then loads that
 * user's avatar URL into the cell through the injected Picasso, with the default avatar drawable
 * shown until the image arrives. The context must be a BaseActivity, because the constructor casts
 * it to inject picasso.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * BlogAuthorAdapter
 *
 * 显示作者头像
 */
public class BlogAuthorAdapter extends RecyclerView.Adapter<BlogAuthorAdapter.ViewHolder> {
    private Context context;
    /**
     * Owned by the adapter: setUsers copies the caller's elements into it, so later changes to the
     * caller's list are not seen here.
     */
    private List<UserModel> users;
    private LayoutInflater inflater;

    @Inject Picasso picasso;

    public BlogAuthorAdapter(Context context) {
        this.context = context;
        users = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        ((BaseActivity) context).component().inject(this);
    }

    /**
     * The old users are removed before addAll runs, so a null argument throws with the list
     * already empty. Nothing here notifies the RecyclerView, so the caller must do that after
     * replacing the users.
     */
    public void setUsers(List<UserModel> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position indexes users directly, which is valid because getItemCount reports
        // users.size().
        final UserModel user = users.get(position);

        final Uri uri = UrlUtils.toUri(user.getAvatarUrl());
        picasso.load(uri)
                .placeholder(R.drawable.ic_avatar)
                .into(holder.mImageViewAvatar);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
