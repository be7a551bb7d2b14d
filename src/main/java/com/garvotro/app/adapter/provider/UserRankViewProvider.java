/*
 * Renders UserModel items as ranked rows in a multitype RecyclerView list. The constructor injects
 * Picasso through the BaseActivity component; each bind fills the holder's rank number, avatar,
 * name and increment text, and gives the first three positions distinct rank icons. A tap anywhere
 * on a row opens SchemeActivity with the user's URL.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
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
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

public class UserRankViewProvider extends ItemViewBinder {
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered for UserModel items only; other types throw
        // ClassCastException.
        bindUserModel((ViewHolder) holder, (UserModel) item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    @Inject
    Picasso picasso;

    /**
     * The context must be a BaseActivity; it is used only for injection and is not stored.
     */
    public UserRankViewProvider(Context context) {
        ((BaseActivity) context).component().inject(this);
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_user_rank, parent, false));
    }

    protected void bindUserModel(@NonNull ViewHolder holder, @NonNull UserModel item) {
        holder.bindUser(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;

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

        private UserModel model;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        public void bindUser(UserModel model) {
            this.model = model;
            // The number shown comes from the adapter position, not the model: position 0 shows 1,
            // position 4 shows 5, formatted by the text_double resource.
            tvRankNum.setText(context.getString(R.string.text_double, this.getAdapterPosition() + 1));
            Uri uri = UrlUtils.parseApiUri(model.getAvatarUrl());
            // The avatar URL is resolved by UrlUtils.parseApiUri, with ic_avatar shown until the
            // image loads.
            picasso.load(uri).placeholder(R.drawable.ic_avatar).into(ivAvatar);
            tvName.setText(model.getName());
            // The rank_incr resource formats the model's increment value.
            tvRank.setText(context.getString(R.string.rank_incr, model.getIncr()));

            // Positions 0, 1 and 2 get rank icons 1, 2 and 3; every other row hides the icon,
            // which matters because a recycled row may still carry an icon from a top position.
            if (this.getAdapterPosition() == 0) {
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.v6_ic_rank_1);
            } else if (this.getAdapterPosition() == 1) {
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.v6_ic_rank_2);
            } else if (this.getAdapterPosition() == 2) {
                ivRank.setVisibility(View.VISIBLE);
                ivRank.setImageResource(R.drawable.v6_ic_rank_3);
            } else {
                ivRank.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Only the row view registers this listener in bindUser, so this test matches row
            // taps.
            if (v == itemView) {
                String url = model.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
            }
        }
    }
}
