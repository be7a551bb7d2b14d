/*
 * Shows a live item as a list row with a banner image, a title and a caption of owner name and
 * count, and opens the item's link when the row is tapped. MultiType calls the untyped create and
 * bind hooks, which cast and forward to the typed factory and binder, and the binder hands the
 * model to the holder. The holder keeps the bound model, so a click in a recycled row acts on the
 * item it shows now. Picasso is injected from the hosting activity's component in the constructor,
 * before any row is bound.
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
import com.garvotro.app.util.UrlUtils;
import com.garvotro.app.model.persistent.LiveModel;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class LiveViewProvider extends me.drakeet.multitype.ItemViewBinder {

    @Inject Picasso picasso;

    /**
     * The context must be a BaseActivity, because any other context fails the cast. Without this
     * injection picasso stays null.
     */
    public LiveViewProvider(Context context) {
        ((BaseActivity) context).component().inject(this);
    }

    // Library bind hook; forwards to the typed binder.
    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        bindViewHolder((ViewHolder) holder, (LiveModel) item);
    }

    // Library create hook; forwards to the typed factory.
    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passing false keeps the inflated row detached, so RecyclerView can attach it itself
        // while the parent still supplies layout parameters.
        return new ViewHolder(inflater.inflate(R.layout.item_live_view, parent, false));
    }

    protected void bindViewHolder(@NonNull ViewHolder holder, @NonNull LiveModel item) {
        holder.bindLiveModel(item);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        @BindView(R.id.tv_name)
        TextView mTextViewName;

        @BindView(R.id.iv_banner)
        ImageView mImageViewBanner;

        private Context context;
        private LiveModel model;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            context = view.getContext();
        }

        public void bindLiveModel(LiveModel model) {
            this.model = model;

            Uri uri = UrlUtils.parseApiUri(model.getBannerUrl());
            // The primary_3 color shows while the image loads, and fit with centerCrop scales the
            // image to fill the banner bounds.
            picasso.load(uri)
                    .placeholder(R.color.primary_3)
                    .fit()
                    .centerCrop()
                    .into(mImageViewBanner);

            mTextViewTitle.setText(model.getTitle());
            // A missing user gives an empty name, and a null sign count falls back to the
            // joined-user count. For example, null signs with 12 joined users shows 12.
            mTextViewName.setText(context.getString(R.string.user_sign,
                    model.getUser() != null ? model.getUser().getName() : "",
                    model.getSigns() == null ? model.getJoinedUsers() : model.getSigns()));

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            String url = model.getUrl();
            Intent intent = new Intent(context, SchemeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("inner", true);
            context.startActivity(intent);
        }
    }
}
