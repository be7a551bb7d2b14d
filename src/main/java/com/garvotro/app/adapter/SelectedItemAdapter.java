/*
 * Shows the currently selected users as avatar-only items and removes a user when its item is
 * tapped. The list starts empty, and in this class it only ever shrinks through removeUser. That
 * method finds the user by equals, drops it and tells the RecyclerView about that one removal. A
 * tap removes the item first and then informs the optional OnUserRemoveListener. The Picasso field
 * is filled only by injection, and this class never injects it, so the owner has to inject it
 * before any row is bound.
 */
package com.garvotro.app.adapter;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SelectedItemAdapter extends RecyclerView.Adapter<SelectedItemAdapter.ViewHolder> {
    private List<UserModel> users = new ArrayList<>();
    private LayoutInflater inflater;
    private OnUserRemoveListener listener;

    @Inject
    com.squareup.picasso.Picasso imageLoader;

    /**
     * indexOf matches by equals and returns the first hit, and an unknown user (-1) is ignored.
     * Example: removing the user at index 2 of 5 calls notifyItemRemoved(2), and the items after
     * it move up by one.
     */
    public void removeUser(UserModel user) {
        int index = users.indexOf(user);
        if (index >= 0) {
            users.remove(index);
            notifyItemRemoved(index);
        }
    }

    @Override
    public SelectedItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is created from the parent's context on first use, because the adapter has
        // no constructor that receives a context.
        if (inflater == null) inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_invite_selected_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public interface OnUserRemoveListener {
        void onRemove(UserModel user);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;

        private UserModel user;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(UserModel user) {
            this.user = user;

            Uri avatarUri = UrlUtils.toUri(user.getAvatarUrl());
            imageLoader.load(avatarUri).into(mImageViewAvatar);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The user is removed before the listener runs, so the listener sees the list without
            // it.
            removeUser(user);
            // The listener is optional, hence the null check.
            if (listener != null) listener.onRemove(user);
        }
    }
}
