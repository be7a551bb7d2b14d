/*
 * Ranks users in a RecyclerView over HeaderRecyclerAdapter, showing its header while the list is
 * empty. setUsers and addUsers change the private list without notifying observers. Each row from
 * item_user_rank is bound by position: rank number, avatar, name, an increment text and, for the
 * top three, a medal image. Tapping a row opens PersonActivity for that user.
 */
package com.garvotro.app.adapter;

import android.content.Context;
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
import com.garvotro.app.activity.PersonActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserRankListAdapter extends HeaderRecyclerAdapter {
    private LayoutInflater inflater;
    private Context context;

    @Inject
    Picasso picasso;

    private List<UserModel> users = new ArrayList<>();

    /**
     * The context must be a BaseActivity so its component can inject picasso before any row binds.
     */
    public UserRankListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        ((BaseActivity) context).component().inject(this);
    }

    public void setUsers(List<UserModel> users) {
        this.users.clear();
        addUsers(users);
    }

    public void addUsers(List<UserModel> users) {
        this.users.addAll(users);
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindViewHolder((ViewHolder)viewHolder, position);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.item_user_rank, parent, false));
    }

    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // The holder is bound by position rather than by model because the position itself drives
        // the rank number and the medal.
        viewHolder.bind(position);
    }

    @Override
    public int getDataCount() {
        return users.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @BindView(R.id.tv_rank_num)
        TextView tvRankNum;
        @BindView(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.iv_rank)
        ImageView ivRank;

        private UserModel user;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {
            // The user is stored so onClick opens the person this row currently shows.
            user = users.get(position);
            // Ranks are one-based: position 0 passes 1 to text_double, position 9 passes 10.
            tvRankNum.setText(context.getString(R.string.text_double, position + 1));
            Uri avatarUrl = UrlUtils
                    .parseApiUri(user.getAvatarUrl());
            picasso.load(avatarUrl)
                    .placeholder(R.drawable.ic_avatar)
                    .into(ivAvatar);
            tvName.setText(user.getName());
            tvRank.setText(context.getString(R.string.rank_incr, user.getIncr()));

            // Only the first three positions show a medal, in order v6_ic_rank_1 to v6_ic_rank_3.
            // Every other position sets GONE, which is needed because a recycled holder may still
            // show a medal from an earlier top-three row.
            if( position == 0){
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.v6_ic_rank_1);
            }
            else if(position == 1){
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.v6_ic_rank_2);
            }
            else if(position == 2){
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.v6_ic_rank_3);
            }
            else {
                ivRank.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            PersonActivity.start(context, user);
        }
    }
}
