/*
 * Shows a blog as a row with avatar, name, description and an optional follow toggle, and supports
 * a partial rebind that refreshes only that toggle. The constructors inject picasso and store two
 * optional listeners; the follow button is shown only when a follow listener is given. Row taps go
 * to the item listener if one was supplied, and otherwise open the blog URL in SchemeActivity.
 * Follow taps report the blog's id, followed state, model and adapter position. A full bind runs
 * ViewHolder.bind, while a bind with payloads runs bindItemWithPayloads.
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
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.listener.StringActionListener;
import com.garvotro.app.model.persistent.BlogModel;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class BlogViewProvider extends me.drakeet.multitype.ItemViewBinder {

    /**
     * Type string sent to the follow listener, so it can tell a blog follow apart from other
     * kinds.
     */
    public static final String TYPE_BLOG = "blog";
    /**
     * Tag sent to the item listener together with the tapped model.
     */
    public static final String TAG_ITEM = "ITEM_TAG";

    @Inject
    Picasso picasso;

    private BooleanActionListener followListener;
    private StringActionListener itemListener;
    /**
     * Set once in the constructor from whether a follow listener was passed, and read by every
     * bind.
     */
    private boolean followEnabled;
    /**
     * The constructor's context, used by payload updates; each holder uses its own item view's
     * context instead.
     */
    private Context context;

    /**
     * With no listeners, the follow button stays hidden and a row tap opens the blog URL.
     */
    public BlogViewProvider(Context context) {
        this(context, null, null);
    }

    public BlogViewProvider(Context context, StringActionListener itemListener) {
        this(context, null, itemListener);
    }

    public BlogViewProvider(Context context, BooleanActionListener followListener) {
        this(context, followListener, null);
    }

    /**
     * Every constructor ends here. The context must be a BaseActivity for the injection cast, and
     * picasso must be injected before any bind loads an avatar.
     */
    public BlogViewProvider(Context context, BooleanActionListener followListener, StringActionListener itemListener) {
        ((BaseActivity) context).component().inject(this);

        this.context = context;
        // Example: BlogViewProvider(ctx, itemListener) passes a null followListener, so
        // followEnabled is false and every bind hides the follow button.
        followEnabled = followListener != null;
        this.followListener = followListener;
        this.itemListener = itemListener;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindItem((ViewHolder) holder, (BlogModel) item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        // This overload receives payloads from a call such as notifyItemChanged(position,
        // payload). That lets a follow change restyle one button without reloading the avatar.
        bindItemWithPayloads((ViewHolder) holder, (BlogModel) item, payloads);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_blog, parent, false));
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull BlogModel item) {
        viewHolder.bind(item);
    }

    protected void bindItemWithPayloads(@NonNull ViewHolder viewHolder, @NonNull BlogModel item, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind was asked for, so it goes to the base binder's
        // three-argument method.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(viewHolder, item, payloads);
        } else {
            // Only the first payload is read, and it must be an Integer or the cast throws. Value
            // 1 restyles the follow button from item.isFollowed, and any other value changes
            // nothing. Example: notifyItemChanged(3, 1) on a row whose model now reports followed
            // sets that button to the followed text in text_gray.
            int payloadValue = (Integer) payloads.get(0);
            switch (payloadValue) {
                case 1:
                    // update follow button
                    if (item.isFollowed()) {
                        // This styling mirrors the one in ViewHolder.bind; the two must be kept
                        // the same.
                        viewHolder.mButtonFollow.setText(context.getString(R.string.followed));
                        viewHolder.mButtonFollow.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
                    } else {
                        viewHolder.mButtonFollow.setText(context.getString(R.string.follow));
                        viewHolder.mButtonFollow.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
                    }
                    break;
            }
        }
    }

    /**
     * Non-static, so it can read picasso, followEnabled and both listeners from the enclosing
     * binder.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView mImageViewAvatar;

        @BindView(R.id.tv_name)
        TextView mTextViewName;

        @BindView(R.id.tv_description)
        TextView mTextViewDescription;

        @BindView(R.id.btn_follow)
        TextView mButtonFollow;

        private BlogModel model;

        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();
        }

        public void bind(BlogModel model) {
            this.model = model;

            // The avatar comes from the blog's user, so getUser must be non-null; ic_avatar shows
            // while it loads.
            Uri avatarUri = UrlUtils.parseApiUri(model.getUser().getAvatarUrl());
            picasso.load(avatarUri)
                    .placeholder(R.drawable.ic_avatar)
                    .into(mImageViewAvatar);

            mTextViewName.setText(model.getName());
            mTextViewDescription.setText(model.getDescription());

            // Visibility is set in both branches on every bind, because a recycled holder still
            // carries the previous row's visibility.
            if (followEnabled) {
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
                // When hidden, the button gets no text or colour update; its clicks cannot happen
                // while it is gone.
                mButtonFollow.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(this);
            mButtonFollow.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks are told apart by which view fired, because the holder listens to both the
            // row and its follow button.
            if (v == mButtonFollow) {
                if (followListener != null) {
                    // Passes the followed state from before the tap, and the row's current adapter
                    // position. That position is RecyclerView.NO_POSITION (-1) if the row is no
                    // longer in the adapter.
                    followListener.onAction(TYPE_BLOG, model.getId(), model.isFollowed(), model ,getAdapterPosition());
                }
            } else if (v == itemView) {
                // A supplied item listener takes the place of the default navigation completely.
                if (itemListener != null) {
                    itemListener.onAction(TAG_ITEM, model);
                } else {
                    // no item listener: open the blog page
                    String url = model.getUrl();
                    Intent intent = new Intent(context, SchemeActivity.class);
                    intent.setData(Uri.parse(url));
                    intent.putExtra("inner", true);
                    // Starts SchemeActivity with the blog URL as data and the inner extra set to
                    // true.
                    context.startActivity(intent);
                }
            }
        }
    }

}
