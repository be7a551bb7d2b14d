/*
 * Shows one ActivityModel as a 16:9 banner image and opens the model's link when the row is
 * tapped. DiscoverActivityProvider registers it for its horizontal strip. The constructor gets a
 * Picasso instance through the hosting BaseActivity's component. Each view holder sizes its image
 * once, when it is created. bind then records the model and loads its banner URL into the image. A
 * tap later reads that stored model's URL and starts SchemeActivity with it.
 */
package com.garvotro.app.adapter.discover;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.BaseActivity;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.util.DisplayUtils;
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.ActivityModel;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverActivityItemProvider extends ItemViewBinder<ActivityModel, DiscoverActivityItemProvider.ViewHolder> {

    @Inject
    Picasso picasso;

    /**
     * The cast throws ClassCastException unless the context is a BaseActivity. After injection,
     * every holder this binder creates uses the same picasso field.
     */
    public DiscoverActivityItemProvider(Context context) {
        ((BaseActivity) context).component().inject(this);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's root params be resolved.
        return new ViewHolder(inflater.inflate(R.layout.item_discover_activity_view, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ActivityModel item) {
        holder.bind(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_banner)
        ImageView mImageBanner;

        /**
         * This is the model from the most recent bind. onClick reads it, so a recycled holder
         * opens the row it currently shows.
         */
        private ActivityModel activityModel;
        private int bannerWidth;
        private int bannerHeight;
        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();
            // 16:9 banner, as wide as the screen minus 32dp
            bannerWidth = context.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dpToPx(context, 32.0F);
            bannerHeight = bannerWidth * 9 / 16;
            // These fixed bounds are what fit() in bind resizes the image to.
            mImageBanner.getLayoutParams().width = bannerWidth;
            mImageBanner.getLayoutParams().height = bannerHeight;
        }

        public void bind(ActivityModel item) {
            activityModel = item;
            Uri uri = UrlUtils.parseApiUri(item.getBannerUrl());
            // fit() defers the request until the ImageView has been measured and scales to those
            // bounds. centerCrop trims whatever overflows, and the primary_3 color shows until the
            // image loads.
            picasso.load(uri).placeholder(R.color.primary_3).fit().centerCrop().into(mImageBanner);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The same listener could be attached to other views, so only clicks on the whole row
            // start navigation.
            if(v == itemView) {
                String url = activityModel.getUrl();
                Intent intent = new Intent(context, SchemeActivity.class);
                // The model's URL becomes the intent data, and the "inner" extra is set to true
                // for SchemeActivity.
                intent.setData(Uri.parse(url));
                intent.putExtra("inner", true);
                context.startActivity(intent);
            }
        }
    }
}
