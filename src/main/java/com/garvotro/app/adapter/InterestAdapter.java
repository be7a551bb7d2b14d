/*
 * Keeps a list of tag strings for a HeaderRecyclerAdapter subclass, reports its size as the data
 * count and creates one tag row holder per item from item_interest_tag. setTags replaces the list
 * and appendTags adds to its end. Neither method calls a notify method, so the RecyclerView shows
 * the change only once one is made.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.garvotro.app.R;

import java.util.ArrayList;
import java.util.List;

public class InterestAdapter extends HeaderRecyclerAdapter {

    private static final String TAG = "InterestAdapter";

    private LayoutInflater inflater;
    private Context context;

    private List<String> tags = new ArrayList<>();

    public InterestAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Clearing first makes this a full replacement; an empty list leaves no tags, and a null list
     * throws from addAll.
     */
    public void setTags(List<String> tags) {
        this.tags.clear();
        appendTags(tags);
    }

    public void appendTags(List<String> tags) {
        this.tags.addAll(tags);
    }


    @Override
    public int getDataCount() {
        return tags.size();
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder5(parent, viewType);
    }

    @Override
    public void bindDataViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createDataViewHolder only ever returns a TagViewHolder.
        bindViewHolder5((TagViewHolder) holder, position);
    }

    public class TagViewHolder extends RecyclerView.ViewHolder {

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public TagViewHolder createViewHolder5(ViewGroup parent, int viewType) {
        return new TagViewHolder(inflater.inflate(R.layout.item_interest_tag, parent, false));
    }

    public void bindViewHolder5(TagViewHolder holder, int position) {

    }
}
