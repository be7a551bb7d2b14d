/*
 * Renders UserModel items as rows of a multitype RecyclerView list with an avatar, name,
 * description and an optional follow button. Picasso comes from the BaseActivity component
 * injected in the constructor. Full binds go through bindUserModel into ViewHolder.bindUser, while
 * binds with payloads go through updateUserPayload, which can restyle only the follow button. Row
 * taps call the string item listener or, without one, open SchemeActivity, and follow taps go to
 * the boolean listener; the holder reads these listeners, showFollow and picasso from the
 * enclosing provider.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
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
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.UserModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

public class UserViewProvider extends ItemViewBinder {
    /**
     * Passed as the first argument of followListener.onAction.
     */
    public final static String USER_TYPE = "user";

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter registered this binder for UserModel items only; other
        // types throw ClassCastException.
        bindUserModel((ViewHolder) holder, (UserModel) item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        // Goes through updateUserPayload, which defers to the superclass on an empty payload list.
        updateUserPayload((ViewHolder) holder, (UserModel) item, payloads);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * True only when a follow listener was supplied; decides whether rows show the follow button.
     */
    private boolean showFollow;

    /**
     * Passed as the first argument of itemListener.onAction on a row tap.
     */
    public static final String USER_ITEM_KEY = "ITEM_USER";

    @Inject
    Picasso picasso;

    private BooleanActionListener followListener;

    private StringActionListener itemListener;

    private Context context;

    /**
     * With no listeners, rows hide the follow button and row taps navigate by URL.
     */
    public UserViewProvider(Context context) {
        this(context, null, null);
    }

    public UserViewProvider(Context context, StringActionListener itemListener) {
        this(context, null, itemListener);
    }

    public UserViewProvider(Context context, BooleanActionListener listener) {
        this(context, listener, null);
    }

    /**
     * Either listener may be null. Injection comes first so picasso is set before any row binds,
     * and the context has to be a BaseActivity for the cast.
     */
    public UserViewProvider(Context context, BooleanActionListener listener, StringActionListener itemListener) {
        ((BaseActivity) context).component().inject(this);
        this.context = context;
        this.showFollow = listener != null;
        this.followListener = listener;
        this.itemListener = itemListener;
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself.
        return new ViewHolder(inflater.inflate(R.layout.item_user, parent, false));
    }

    protected void bindUserModel(@NonNull ViewHolder holder, @NonNull UserModel item) {
        holder.bindUser(item);
    }

    protected void updateUserPayload(@NonNull UserViewProvider.ViewHolder holder,
            @NonNull UserModel item, @NonNull List<Object> payloads) {
        // Empty payloads means a full rebind, so the superclass handles it instead.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            // Only the first payload is read; it must be an Integer or the cast throws, and any
            // value other than 1 changes nothing.
            switch ((int) payloads.get(0)) {
                // payload 1: refresh the follow button
                case 1: {
                    // Same styling as in bindUser: followed shows the followed text in gray,
                    // unfollowed the follow text in the primary color. Keep both places in step.
                    if (item.isFollowed()) {
                        holder.mButtonFollow.setText(context.getString(R.string.followed));
                        holder.mButtonFollow.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                    } else {
                        holder.mButtonFollow.setText(context.getString(R.string.follow));
                        holder.mButtonFollow.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                    }
                    break;
                }
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private Context context;

        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;

        @BindView(R.id.tv_name)
        TextView mTextViewName;

        @BindView(R.id.tv_description)
        TextView mTextViewDescription;

        @BindView(R.id.btn_follow)
        TextView mButtonFollow;

        private UserModel model;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        public void bindUser(UserModel model) {
            this.model = model;
            // The avatar URL is resolved by UrlUtils.parseApiUri, with ic_avatar shown until the
            // image arrives.
            Uri uri = UrlUtils.parseApiUri(model.getAvatarUrl());
            picasso.load(uri).placeholder(R.drawable.ic_avatar).into(mImageViewAvatar);
            mTextViewName.setText(model.getName());
            mTextViewDescription.setText(model.getDescription());
            // showFollow is fixed per provider, so every row of one list either shows or hides the
            // button.
            if (showFollow) {
                mButtonFollow.setVisibility(View.VISIBLE);
                mButtonFollow.setOnClickListener(this);
                if (model.isFollowed()) {
                    mButtonFollow.setText(context.getString(R.string.followed));
                    mButtonFollow.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                } else {
                    mButtonFollow.setText(context.getString(R.string.follow));
                    mButtonFollow.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                }
            } else {
                mButtonFollow.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(this);
            mButtonFollow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // A follow tap reports type, id, the current followed flag, model and adapter
            // position; updating the state is left to the listener.
            if (v == mButtonFollow) {
                if (followListener != null) {
                    followListener.onAction(USER_TYPE, model.getId(), model.isFollowed(), model, getAdapterPosition());
                }
            } else if (v == itemView) {
                if (itemListener != null) {
                    itemListener.onAction(USER_ITEM_KEY, model);
                } else {
                    String url = model.getUrl();
                    Intent intent = new Intent(context, SchemeActivity.class);
                    // The user's URL becomes the intent data, and the "inner" extra is set to true
                    // for SchemeActivity.
                    intent.setData(Uri.parse(url));
                    intent.putExtra("inner", true);
                    context.startActivity(intent);
                }
            }
        }
    }
}
