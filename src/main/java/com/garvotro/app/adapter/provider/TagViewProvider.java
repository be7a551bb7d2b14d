/*
 * Renders TagModel items as rows of a multitype RecyclerView list and turns taps on them into
 * follow callbacks, item callbacks or navigation. The constructor injects Picasso through the
 * hosting activity's component, so the context has to be a BaseActivity. A full bind runs
 * bindTagModel into ViewHolder.bindTag, which picks a thumbnail source and styles the follow
 * button; a bind carrying payloads runs updateTagPayload, which can restyle just the follow
 * button. The ViewHolder reads showFollow, picasso, context and both listeners from the enclosing
 * provider, so every row shares them.
 */
package com.garvotro.app.adapter.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.garvotro.app.listener.ActionWithTimeListener;
import com.garvotro.app.listener.BooleanActionListener;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.util.UrlUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

public class TagViewProvider extends ItemViewBinder {
    /**
     * Passed as the first argument of followListener.onAction.
     */
    public final static String TAG_TYPE = "tag";
    /**
     * Passed as the first argument of itemListener.onAction2.
     */
    public static final String TAG_ITEM_KEY = "ITEM_TAG";

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume the adapter registered this binder for TagModel items only; any other
        // item type throws ClassCastException.
        bindTagModel((ViewHolder) holder, (TagModel) item);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        // Goes through updateTagPayload, which falls back to the superclass when payloads is
        // empty.
        updateTagPayload((ViewHolder) holder, (TagModel) item, payloads);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * True only when a follow listener was given; decides whether rows show the follow button at
     * all.
     */
    private boolean showFollow;

    @Inject
    Picasso picasso;

    private BooleanActionListener followListener;

    private Context context;

    /**
     * When null, a tap on the row opens SchemeActivity with the tag's URL instead.
     */
    private ActionWithTimeListener itemListener;

    public TagViewProvider(Context context, BooleanActionListener listener) {
        this(context, listener, null);
    }

    public TagViewProvider(Context context, ActionWithTimeListener listener) {
        this(context, null, listener);
    }

    /**
     * Either listener may be null; with neither, rows hide the follow button and row taps navigate
     * by URL. Injection must come first so picasso is set before any row binds.
     */
    public TagViewProvider(Context context, BooleanActionListener listener, ActionWithTimeListener itemListener) {
        ((BaseActivity) context).component().inject(this);
        this.context = context;
        this.showFollow = listener != null;
        this.followListener = listener;
        this.itemListener = itemListener;
    }

    @NonNull
    protected ViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the layout params resolve.
        return new ViewHolder(inflater.inflate(R.layout.item_tag, parent, false));
    }

    protected void bindTagModel(@NonNull ViewHolder holder, @NonNull TagModel item) {
        holder.bindTag(item);
    }


    protected void updateTagPayload(@NonNull TagViewProvider.ViewHolder holder,
            @NonNull TagModel item, @NonNull List<Object> payloads) {
        // Empty payloads means a full rebind, so the work is handed to the superclass rather than
        // done here.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            // Only the first payload is read, and it must be an Integer or the unboxing cast
            // throws; any value other than 1 leaves the row as it is.
            switch ((int) payloads.get(0)) {
                // payload 1: refresh the follow button
                case 1: {
                    // Same styling as in bindTag: followed gets the followed text in gray,
                    // unfollowed the follow text in the primary color. Both places must change
                    // together.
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

        @BindView(R.id.iv_tag_thumb)
        ImageView mImageViewTagThumb;

        @BindView(R.id.tv_tag_name)
        TextView mTextViewTagName;

        @BindView(R.id.iv_tag_thumb_text)
        TextView mTextViewTagThumb;

        @BindView(R.id.btn_follow)
        TextView mButtonFollow;

        private TagModel model;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.context = itemView.getContext();
        }

        public void bindTag(TagModel model) {
            this.model = model;

            // Both thumbnail views start hidden because a recycled row may still show whichever
            // one its previous tag used.
            mTextViewTagThumb.setVisibility(View.INVISIBLE);
            mImageViewTagThumb.setVisibility(View.INVISIBLE);

            // The thumbnail URL wins over the icon URL; with both empty, a text initial is shown
            // instead.
            if (!TextUtils.isEmpty(model.getThumbnailUrl())) {
                Uri uri = UrlUtils.parseApiUri(model.getThumbnailUrl());
                picasso.load(uri).placeholder(R.color.primary_3).into(mImageViewTagThumb);
                mImageViewTagThumb.setVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(model.getIconUrl())) {
                Uri uri = UrlUtils.parseApiUri(model.getIconUrl());
                picasso.load(uri).placeholder(R.color.primary_3).into(mImageViewTagThumb);
                mImageViewTagThumb.setVisibility(View.VISIBLE);
            } else {
                // Example: name "web dev" becomes "webdev", then "w", shown as "W". The name must
                // hold at least one non-space character or substring throws.
                String text = model.getName().replace(" ", "").substring(0, 1).toUpperCase();
                mTextViewTagThumb.setVisibility(View.VISIBLE);
                mTextViewTagThumb.setText(text);
            }

            mTextViewTagName.setText(model.getName());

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

            // A follow tap reports type, id, the current followed flag, the model and the adapter
            // position, leaving the state change to the listener.
            if (v == mButtonFollow) {
                if (followListener != null) {
                    followListener.onAction(TAG_TYPE, model.getId(), model.getFollowed(), model, getAdapterPosition());
                }
            } else {
                if (itemListener != null) {
                    itemListener.onAction2(TAG_ITEM_KEY, model.getId(), model, getAdapterPosition());
                }else {
                    String url = model.getUrl();
                    Intent intent = new Intent(context, SchemeActivity.class);
                    // The model URL becomes the intent data, and the "inner" extra is set to true
                    // for SchemeActivity.
                    intent.setData(Uri.parse(url));
                    intent.putExtra("inner",true);
                    context.startActivity(intent);
                }
            }
        }
    }
}
