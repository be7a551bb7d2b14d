/*
 * Draws one bookmark tile in the discover strip and opens it on tap. The constructor has Picasso
 * injected through the hosting activity's component. Each ViewHolder sizes its banner once from
 * the screen width. bind loads the banner image and the title from a BookmarkModel, and the click
 * handler builds a SchemeActivity intent from the bookmark's URL.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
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
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.BookmarkModel;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverTagItemProvider extends ItemViewBinder {

    @Inject
    Picasso picasso;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindBookmark((ViewHolder) holder, (BookmarkModel)item);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    /**
     * Throws ClassCastException if context is not a BaseActivity.
     */
    public DiscoverTagItemProvider(Context context) {
        ((BaseActivity) context).component().inject(this);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_discover_tag_view, parent, false));
    }

    protected void bindBookmark(@NonNull ViewHolder holder, @NonNull BookmarkModel bookmark) {
        holder.bind(bookmark);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_banner)
        ImageView mImageBanner;
        @BindView(R.id.tv_name)
        TextView mTextViewName;

        private Context context;
        private BookmarkModel bookmark;

        private int bannerWidth;
        private int bannerHeight;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);

            context = itemView.getContext();

            // Two tiles fit across the screen: the width minus 40dp of spacing, halved. On a
            // 1080-pixel screen where 40dp is 120 pixels, this gives (1080 - 120) / 2 = 480.
            bannerWidth = (context.getResources().getDisplayMetrics().widthPixels
                    - DisplayUtils.dpToPx(context, 40.0F)) / 2;

            // The height keeps a 16:10 ratio, so 480 * 10 / 16 = 300; multiplying before dividing
            // keeps integer division from losing precision.
            bannerHeight = bannerWidth * 10 / 16;

            mImageBanner.getLayoutParams().width = bannerWidth;
            mImageBanner.getLayoutParams().height = bannerHeight;
        }

        public void bind(BookmarkModel bookmark) {
            this.bookmark = bookmark;

            Uri uri = UrlUtils.parseApiUri(bookmark.getBannerUrl());
            // The primary_3 colour fills the banner until the image arrives.
            picasso.load(uri).placeholder(R.color.primary_3).into(mImageBanner);

            mTextViewName.setText(bookmark.getTitle());

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            if (v == itemView) {
                // bookmarks that carry a banner open as specials
                if (!TextUtils.isEmpty(bookmark.getBannerUrl())) {
                    // replace changes every occurrence of bookmark in the URL, and the result is
                    // written back onto the model itself, not only into the intent.
                    bookmark.setUrl(bookmark.getUrl().replace("bookmark", "special"));
                }

                String url = bookmark.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
            }
        }
    }
}
