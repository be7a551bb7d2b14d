/*
 * Shows timeline entries as cards in a RecyclerView, built on HeaderRecyclerAdapter by
 * implementing its data-specific create, bind and count methods. The adapter owns the entry list:
 * set, prepend, append and clear change it and then trigger a full data-set refresh.
 * bindDataViewHolder passes the entry at a position to its ViewHolder. The holder picks the card
 * layout from the entry's root object type and loads banner and avatar images through the injected
 * Picasso. On tap, the holder opens the entry's url in SchemeActivity.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.MaxLinesTextLimiter;
import com.garvotro.app.util.TextFormatUtils;
import com.garvotro.app.model.persistent.TimelineModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FeedAdapter extends HeaderRecyclerAdapter<FeedAdapter.ViewHolder> {

    private static final String TAG = "FeedAdapter";

    /**
     * Backing list of entries; the position given to bindDataViewHolder indexes straight into it.
     */
    private List<TimelineModel> items = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;

    /**
     * Filled by the injection call in the constructor and null before it.
     */
    @Inject Picasso picasso;

    /**
     * The context must be a BaseActivity because it is cast to one for injection; any other
     * context throws ClassCastException. The same context is used for strings, colors and starting
     * activities.
     */
    public FeedAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        ((BaseActivity)context).component().inject(this);
    }

    public void setItems(List<TimelineModel> newItems){
        // Clearing first turns this into a replace; the single notify call happens inside
        // appendItems.
        items.clear();
        appendItems(newItems);
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }


    public void prependItems(List<TimelineModel> newItems) {
        // Inserting at index 0 keeps the new entries in their given order ahead of the old ones,
        // e.g. [C, D] prepended to [A, B] gives [C, D, A, B].
        items.addAll(0, newItems);
        notifyDataSetChanged();
    }

    public void appendItems(List<TimelineModel> newItems){
        items.addAll(newItems);
        // Full refresh, so every visible row is rebound, not just the added ones.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent only
        // supplies layout params.
        View view = inflater.inflate(R.layout.item_feed_v6, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void bindDataViewHolder(ViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getDataCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        @BindView(R.id.iv_banner) RoundedImageView ivBanner;
        @BindView(R.id.tv_banner_type) TextView tvBannerType;
        @BindView(R.id.layout_banner) RelativeLayout mLayoutBanner;
        @BindView(R.id.tv_title) TextView tvTitle;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.layout_action) View mLayoutAction;
        @BindView(R.id.iv_avatar) ImageView mImageViewAvatar;
        @BindView(R.id.tv_action) TextView mTextViewAction;
        @BindView(R.id.tv_excerpt) TextView mTextViewExcerpt;
        @BindView(R.id.tv_type) TextView mTextViewType;

        /**
         * Entry from the most recent bind call, read by onClick.
         */
        private TimelineModel item;
        // Actions whose sentence is not shown as a separate action line
        private List<String> actionNames = Arrays.asList(
                "ask_tagged_question",
                "write_tagged_article",
                "recommend_tagged_question",
                "recommend_tagged_answer",
                "recommend_tagged_article",
                "write_followed_article",
                "recommend");

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, which the banner sizing below relies on.
            ButterKnife.bind(this, itemView);
            // Banner spans the screen width minus margins, with a 12:5 aspect ratio
            int picWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 32.0F);
            // Integer math: on a 1080 px wide screen where 32 dp is 96 px, the width is 984 px and
            // the height is 984 * 5 / 12 = 410 px.
            int picHeight = picWidth * 5 / 12;
            mLayoutBanner.getLayoutParams().width = picWidth;
            mLayoutBanner.getLayoutParams().height = picHeight;
            // The whole row is clickable, and the holder itself handles the tap.
            itemView.setOnClickListener(this);
        }

        public void bind(TimelineModel item) {
            String type;
            this.item = item;
            type = item.getRootObjectType();
            String name = item.getUser().getName();
            // Holders are recycled, so the banner parts are hidden first; only the live and
            // activity branches show them again.
            mLayoutBanner.setVisibility(View.GONE);
            tvBannerType.setVisibility(View.GONE);
            tvTitle.setText(item.getTitle());
            String description;
            // Each branch sets the description and the type label; the wording that includes votes
            // is used only when hasSentenceAction is true.
            if(TextUtils.equals(type, "article")){
                if (hasSentenceAction(item)) {
                    description = context.getString(R.string.feed_bookmark_1,
                            item.getMeta().getVotes(),
                            item.getMeta().getBookmarks());
                } else {
                    description = context.getString(R.string.feed_bookmark,
                            item.getMeta().getBookmarks());
                }
                mTextViewType.setVisibility(View.VISIBLE);
                mTextViewType.setText(R.string.article);
            }else if(TextUtils.equals(type, "share")){
                if (hasSentenceAction(item)) {
                    description = context.getString(R.string.feed_bookmark_1,
                            item.getMeta().getVotes(),
                            item.getMeta().getBookmarks());
                } else {
                    description = context.getString(R.string.feed_bookmark,
                            item.getMeta().getBookmarks());
                }
                mTextViewType.setVisibility(View.VISIBLE);
                mTextViewType.setText(R.string.news);
            }else if(TextUtils.equals(type, "question")){
                if (hasSentenceAction(item)) {
                    description = context.getString(R.string.feed_question_1,
                            item.getMeta().getVotes(),item.getMeta().getAnswers());
                } else {
                    description = context.getString(R.string.feed_question,
                            item.getMeta().getAnswers());
                }
                mTextViewType.setVisibility(View.VISIBLE);
                mTextViewType.setText(R.string.question);
            }else if (TextUtils.equals(type, "live")){
                mLayoutBanner.setVisibility(View.VISIBLE);
                tvBannerType.setVisibility(View.VISIBLE);
                // fit and centerCrop scale the image to fill the fixed banner size set in the
                // constructor, cropping any overflow; the placeholder color shows until the image
                // loads.
                picasso.load(item.getBannerUrl())
                        .placeholder(R.color.primary_3)
                        .fit()
                        .centerCrop()
                        .into(ivBanner);
                tvBannerType.setText(R.string.auditorium);
                description = context.getString(R.string.feed_apply,
                        item.getMeta().getSigns());
                mTextViewType.setVisibility(View.GONE);
            }else if (TextUtils.equals(type, "activity")){
                mLayoutBanner.setVisibility(View.VISIBLE);
                tvBannerType.setVisibility(View.VISIBLE);
                picasso.load(item.getBannerUrl())
                        .placeholder(R.color.primary_3)
                        .fit()
                        .centerCrop()
                        .into(ivBanner);
                tvBannerType.setText(R.string.activity);
                description = context.getString(R.string.feed_apply,
                        item.getMeta().getSigns());
                mTextViewType.setVisibility(View.GONE);
            }else{
                // Any other type, including null, shows only the user name through R.string.text.
                description = context.getString(R.string.text, name);
                mTextViewType.setVisibility(View.GONE);
            }
            tvDesc.setText(description);
            // With an action sentence, the row gets an avatar and a one-line action text.
            // Otherwise the action block and the excerpt are hidden and the user name is folded
            // into the description.
            if (hasSentenceAction(item)) {
                mLayoutAction.setVisibility(View.VISIBLE);
                picasso.load(item.getUser().getAvatarUrl())
                        .placeholder(R.drawable.ic_avatar)
                        .into(mImageViewAvatar);
                SpannableStringBuilder ssb = TextFormatUtils.buildLinkedText(item.getSentence());
                // MaxLinesTextLimiter receives the action view and a limit of 1 and is registered
                // as a global layout listener on that view's tree.
                mTextViewAction.getViewTreeObserver().addOnGlobalLayoutListener(
                        new MaxLinesTextLimiter(mTextViewAction, 1));
                mTextViewAction.setText(ssb);
                mTextViewAction.setLinkTextColor(ContextCompat.getColor(context, R.color.text_gray));
                // The excerpt is hidden when empty, and is never shown for live or activity
                // entries even when a sentence is present.
                if (TextUtils.isEmpty(item.getExcerpt())
                        || TextUtils.equals(type, "live")
                        || TextUtils.equals(type, "activity")) {
                    mTextViewExcerpt.setVisibility(View.GONE);
                } else {
                    mTextViewExcerpt.setText(item.getExcerpt());
                    mTextViewExcerpt.setVisibility(View.VISIBLE);
                }
            } else {
                mTextViewExcerpt.setVisibility(View.GONE);
                mLayoutAction.setVisibility(View.GONE);
                // For example, name N and description D become "N · D".
                description = name + " · " + description;
                tvDesc.setText(description);
            }
        }

        private boolean hasSentenceAction(TimelineModel item) {
            // True only for a non-empty sentence whose action name is not in actionNames; a null
            // action name is not in the list, so it passes.
            return !TextUtils.isEmpty(item.getSentence())
                    && !actionNames.contains(item.getActionName());
        }

        @Override
        public void onClick(View v) {
            String url = item.getUrl();
            // Entries without a url ignore the tap.
            if (url != null) {
                Intent intent = new Intent();
                intent.setClass(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
            }
        }
    }


}
