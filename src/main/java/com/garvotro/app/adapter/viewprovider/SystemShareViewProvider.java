/*
 * Builds share-sheet rows whose action is a ready-made Intent carried by each
 * SystemSocialShareItem, along with its icon and label. Binding copies the icon and label into the
 * row and keeps the intent. A tap starts that intent from the tapped view's context. Nothing here
 * builds or changes the intent, and the sheet is not dismissed.
 */
package com.garvotro.app.adapter.viewprovider;

import android.content.Intent;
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
import com.garvotro.app.model.item.SystemSocialShareItem;

import me.drakeet.multitype.ItemViewBinder;

public class SystemShareViewProvider extends ItemViewBinder<SystemSocialShareItem, RecyclerView.ViewHolder> {

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return createViewHolder(layoutInflater, viewGroup);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull SystemSocialShareItem item) {
        // The cast relies on every holder coming from createViewHolder below.
        bindItem((ViewHolder) viewHolder, item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // Uses the same item_social_share row layout as the in-app share rows.
        View view = layoutInflater.inflate(R.layout.item_social_share, viewGroup, false);
        return new ViewHolder(view);
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull SystemSocialShareItem item) {
        viewHolder.bind(item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_avatar)
        ImageView mImageView;
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        /**
         * Set by bind and started by onClick. It is the item's own Intent object, replaced each
         * time the holder is rebound.
         */
        Intent intent;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(SystemSocialShareItem item) {
            mImageView.setImageDrawable(item.mDrawable);
            mTextViewTitle.setText(item.mTitle);
            intent = item.mIntent;

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Starts whatever intent was bound last. Its target and flags come entirely from the
            // item.
            v.getContext().startActivity(intent);
        }
    }
}
