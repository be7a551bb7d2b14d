/*
 * Runs a tag search for a keyword and lists the matching tags, or, when the search returns none, a
 * single row that shows the keyword for creating a tag. search clears the list, resets the empty
 * flag and refreshes, then asks SearchService for tag results. The rows are copied out and passed
 * to setTags, which sets the empty flag from the result size and refreshes again. The empty flag
 * drives the count, the view type and which layout getView inflates.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.orhanobut.logger.Logger;
import com.garvotro.app.R;
import com.garvotro.app.service.SearchService;
import com.garvotro.app.model.persistent.TagModel;
import com.garvotro.app.response.ListData;

import java.util.ArrayList;
import java.util.List;

public class SearchTagListAdapter extends BaseAdapter {

    private Context context;
    private List<TagModel> tags;
    private LayoutInflater inflater;
    /**
     * True only after a search returned zero tags; the adapter then shows one create-tag row
     * instead of the list.
     */
    private boolean empty;
    private SearchService tagService;
    private String keyword;

    public SearchTagListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.tagService = new SearchService(context);
        tags = new ArrayList<>();
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // All positions share one type per state, so once the state flips, ListView does not hand
        // back a view built with the other layout.
        return empty ? 0 : 1;
    }

    @Override
    public int getCount() {
        int count = tags.size();
        // Example: with no results the list is empty but the count is 1, for the create-tag row.
        return empty ? 1 : count;
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isShowingCreateTag() {
        return empty;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        TagViewHolder holder;

        if (convertView == null) {
            if (empty) {
                v = inflater.inflate(R.layout.item_create_tag, parent, false);
                holder = new TagViewHolder();
                ButterKnife.bind(holder, v);
                v.setTag(holder);
            } else {
                v = inflater.inflate(R.layout.item_search_popup_tag, parent, false);
                holder = new TagViewHolder();
                ButterKnife.bind(holder, v);
                v.setTag(holder);
            }
        } else {
            v = convertView;
        }

        holder = (TagViewHolder) v.getTag();
        if (!empty) {
            TagModel tag = tags.get(position);
            holder.bind(tag);
        } else {
            // The create-tag row shows the current keyword instead of a tag name.
            String ketword = keyword;
            holder.mTextViewTag.setText(ketword);
        }

        return v;
    }

    public class TagViewHolder {
        @BindView(R.id.tv_tag) TextView mTextViewTag;

        public void bind(TagModel tag) {
            String name = tag.getName();
            mTextViewTag.setText(name);
        }
    }

    public void search(String keyword) {
        this.tags.clear();
        empty = false;
        notifyDataSetChanged();
        this.keyword = keyword;
        // The stream is mapped to a tag list before onSearchResult receives it together with this
        // call's keyword.
        this.tagService.search(true, keyword, "tag")
                .map(this::extractRows)
                .subscribe(result -> onSearchResult(keyword, result), throwable -> { });
    }

    void onSearchResult(String newKeyword, List tags) {
        setTags(tags);
        Logger.d((Object) newKeyword);
    }

    /**
     * Copies the response rows into a new list, so the adapter never holds the response's own
     * list.
     */
    private List<TagModel> extractRows(ListData data) {
        List<TagModel> models = data.rows;
        List<TagModel> tags = new ArrayList<>();
        for (TagModel model: models) {
            tags.add(model);
        }
        return tags;
    }

    private void setTags(List<TagModel> tags) {
        // Example: a result of 0 tags sets empty to true and getCount returns 1, while 3 tags give
        // a count of 3.
        if (tags.size() == 0) {
            empty = true;
        } else {
            empty = false;
        }
        this.tags.clear();
        this.tags.addAll(tags);
        notifyDataSetChanged();
    }
}
