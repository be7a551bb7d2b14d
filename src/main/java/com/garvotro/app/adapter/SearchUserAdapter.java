/*
 * Shows search results in a RecyclerView, one row per user with avatar, name, @slug and formatted
 * rank, and passes the user of a tapped row to a listener. The constructor casts the context to
 * BaseActivity and injects the Picasso loader through its component, so the context has to be such
 * an activity. setUsers replaces the backing list. onBindViewHolder hands the user at a position
 * to ViewHolder.bind, which fills the row and makes the whole item clickable. The adapter never
 * calls a notify method itself, so new data appears only after the RecyclerView is notified from
 * outside.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<UserModel> users;
    private SparseBooleanArray selectedStates;

    private OnUserSelectedListener listener;

    /**
     * Set by the injection call in the constructor; it is read on every bind to load avatars.
     */
    @Inject com.squareup.picasso.Picasso imageLoader;

    public SearchUserAdapter(Context context,
                             OnUserSelectedListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = new ArrayList<>();
        this.listener = listener;

        selectedStates = new SparseBooleanArray();

        ((BaseActivity) context).component().inject(this);
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list do not
     * alter the rows.
     */
    public void setUsers(List<UserModel> users) {
        this.users.clear();
        this.users.addAll(users);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is passed along as well, and the holder keeps it next to the user.
        holder.bind(users.get(position), position);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    /**
     * Receives the user behind a tapped row.
     */
    public interface OnUserSelectedListener {
        void onSelected(UserModel user);
    }

    /**
     * An inner (non-static) class, because it reads the adapter's context, imageLoader,
     * selectedStates and listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
        @BindView(R.id.tv_name) TextView mTextViewName;
        @BindView(R.id.tv_slug) TextView mTextViewSlug;
        @BindView(R.id.tv_score) TextView mTextViewScore;

        private UserModel user;
        private int position;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields through the generated binding class; bind depends on this
            // having run.
            ButterKnife.bind(this, itemView);
        }

        public void bind(UserModel model, int position) {
            user = model;
            this.position = position;

            boolean isSelected = selectedStates.get(position, false);

            String name = user.getName();
            String slug = user.getSlug();
            int rank = user.getRank();
            Uri avatarUri = UrlUtils.toUri(user.getAvatarUrl());

            mTextViewName.setText(name);
            // Adds the @ prefix to the slug, so the slug "abc" is shown as "@abc".
            mTextViewSlug.setText("@" + slug);
            // The rank is formatted through the number_format string resource, using the adapter's
            // context.
            mTextViewScore.setText(context.getString(R.string.number_format, rank));
            imageLoader.load(avatarUri).into(mImageViewAvatar);

            // The holder itself is the click handler, and it reads the user field at click time,
            // so a recycled row reports its current user.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // listener is called without a null check, so the adapter has to be built with a
            // non-null listener.
            listener.onSelected(user);
        }
    }
}
