/*
 * Shows tags as buttons labelled with each tag's name, and opens the tag's URL in SchemeActivity
 * when a button is tapped. setTags replaces the list, and onBindViewHolder stores each button's
 * position in its view tag. The single onClick of the adapter reads that position back to find the
 * TagModel.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.SchemeActivity;
import com.garvotro.app.model.persistent.TagModel;

import java.util.ArrayList;
import java.util.List;

/**
 * DetailTagRecyclerAdapter
 *
 * 详情界面的标签adapter
 */
public class DetailTagRecyclerAdapter extends RecyclerView.Adapter<DetailTagRecyclerAdapter.ViewHolder>
        implements View.OnClickListener {
    private Context context;
    private List<TagModel> tags;
    private LayoutInflater inflater;

    public DetailTagRecyclerAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        tags = new ArrayList<>();
    }

    /**
     * A null list just leaves the adapter empty. No notify call is made, so the caller must
     * refresh the RecyclerView.
     */
    public void setTags(List<TagModel> tags) {
        this.tags.clear();
        if (tags != null) {
            this.tags.addAll(tags);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_detail_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String name = tags.get(position).getName();
        holder.mButton.setText(name);
        // Rewritten on every bind so that a recycled button reports its current position to
        // onClick.
        holder.mButton.setTag(position);
        holder.mButton.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    @Override
    public void onClick(View v) {
        // Relies on the Integer tag set in onBindViewHolder and indexes the current tags list with
        // it.
        final int position = (int) v.getTag();
        final String url = tags.get(position).getUrl();
        final Intent intent = new Intent(context, SchemeActivity.class);
        // The tag's URL becomes the intent data and is handed to SchemeActivity unchanged.
        intent.setData(Uri.parse(url));
        // Every tag click sends the boolean extra "inner" as true, and the receiving activity
        // decides what it changes.
        intent.putExtra("inner", true);
        context.startActivity(intent);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_tag) public Button mButton;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
