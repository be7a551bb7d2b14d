/*
 * Shows a list of social network bindings as icons in a RecyclerView and opens a binding's URL
 * when its row is tapped. The adapter keeps its own copy of the models. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder, which inflate a row and hand the model
 * at that position to the holder. The holder picks an icon from the model's type string and, on
 * click, starts SchemeActivity with the model's URL.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.SNSBindingModel;

import java.util.ArrayList;
import java.util.List;

public class SNSBindingAdapter extends RecyclerView.Adapter<SNSBindingAdapter.ViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Owned list that is never replaced; setModels copies into it, so later structural changes to
     * the caller's list do not show up here.
     */
    private List<SNSBindingModel> models;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        this.bindHolder(holder, position);
    }

    public SNSBindingAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        models = new ArrayList<>();
    }

    /**
     * Replaces the contents in place but sends no change notification, so a refresh has to be
     * requested separately after calling it.
     */
    public void setModels(List<SNSBindingModel> models) {
        this.models.clear();
        this.models.addAll(models);
    }

    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        View v = inflater.inflate(R.layout.item_sns_binding, parent, false);
        return new ViewHolder(v);
    }

    public void bindHolder(ViewHolder holder, int position) {
        SNSBindingModel model = models.get(position);
        holder.bindModel(model);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_sns) ImageView mImageViewSNS;

        /**
         * Model from the most recent bind, so a recycled holder opens the row it currently shows.
         */
        private SNSBindingModel model;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void bindModel(SNSBindingModel model) {
            this.model = model;
            String type = model.getType();
            // Type strings are compared case-sensitively; for any other type no image is set here.
            if (type.equals("google")) {
                mImageViewSNS.setImageResource(R.drawable.sns_google);
            } else if (type.equals("twitter")) {
                mImageViewSNS.setImageResource(R.drawable.sns_twitter);
            } else if (type.equals("douban")) {
                mImageViewSNS.setImageResource(R.drawable.sns_douban);
            } else if (type.equals("weibo")) {
                mImageViewSNS.setImageResource(R.drawable.sns_weibo);
            } else if (type.equals("facebook")) {
                mImageViewSNS.setImageResource(R.drawable.sns_facebook);
            } else if (type.equals("github")) {
                mImageViewSNS.setImageResource(R.drawable.sns_github);
            }
            // The listener covers the whole row, and onClick reads the model field stored just
            // above.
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
