/*
 * Shows an activity entry in a MultiType RecyclerView list as a row with a banner image, a title
 * and a line built from city and start date. Tapping the row opens the entry's URL in
 * SchemeActivity. Picasso is injected when the binder is constructed. The framework calls
 * onCreateViewHolder and onBindViewHolder, which hand off to createViewHolder and bindItem. The
 * inner holder fills the views and handles clicks, and it reads picasso from its enclosing binder.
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
import com.garvotro.app.model.persistent.ActivityModel;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

public class ActivityViewProvider extends me.drakeet.multitype.ItemViewBinder {

    @Inject
    Picasso picasso;

    /**
     * The context must be a BaseActivity, because it is cast to reach the injection component.
     * Injection has to finish here, since every bind loads the banner through picasso.
     */
    public ActivityViewProvider(Context context) {
        ((BaseActivity) context).component().inject(this);
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return createViewHolder(inflater, parent);
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // Both casts assume this binder is registered only for ActivityModel items; any other item
        // fails here with a ClassCastException.
        bindItem((ViewHolder) holder, (ActivityModel) item);
    }

    @NonNull
    protected ViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Passing false inflates with the parent's layout params but leaves attaching the row to
        // RecyclerView.
        return new ViewHolder(inflater.inflate(R.layout.item_activity, parent, false));
    }

    protected void bindItem(@NonNull ViewHolder viewHolder, @NonNull ActivityModel item) {
        viewHolder.bind(item);
    }

    /**
     * Non-static, so it can reach the enclosing binder's picasso field.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_banner)
        ImageView mImageViewBanner;

        @BindView(R.id.tv_data)
        TextView mTextViewData;

        @BindView(R.id.tv_title)
        TextView mTextViewTitle;

        private ActivityModel model;

        private Context context;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            context = itemView.getContext();
        }

        public void bind(ActivityModel model) {
            this.model = model;

            Uri imageUri = UrlUtils.parseApiUri(model.getBannerUrl());
            // The placeholder colour shows while the image loads. fit scales the image to the
            // view's measured size, and centerCrop fills the view and crops what overflows.
            picasso.load(imageUri)
                    .placeholder(R.color.primary_3)
                    .fit()
                    .centerCrop()
                    .into(mImageViewBanner);

            mTextViewTitle.setText(model.getName());
            // The city name and start date are the two format arguments of text_point, in that
            // order.
            mTextViewData.setText(context.getString(R.string.text_point, model.getCityName(), model.getStartDate()));

            // The listener reads the model stored by the latest bind, so a recycled row opens the
            // entry it currently shows.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            String url = model.getUrl();
            // The entry URL becomes the intent data, and the inner extra is set to true.
            Intent intent = new Intent(context, SchemeActivity.class);
            intent.setData(Uri.parse(url));
            intent.putExtra("inner", true);
            context.startActivity(intent);
        }
    }

}
