/*
 * Backs a ListView-style widget with search records read from a SearchCache. The list stays empty
 * until reload, which replaces it with the cache's current records and notifies observers. getView
 * inflates item_search_record only when no view is offered for reuse, and stores a
 * ButterKnife-bound ViewHolder in the view's tag. On every call it fills the holder's text with
 * the record's content.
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

import com.garvotro.app.R;
import com.garvotro.app.manager.cache.SearchCache;
import com.garvotro.app.model.persistent.SearchRecord;

import java.util.ArrayList;
import java.util.List;

public class RecordListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private SearchCache store;
    private List<SearchRecord> records;


    public RecordListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.store = new SearchCache(context);
        this.records = new ArrayList<>();
    }

    public void reload() {
        // Records are fetched before the list is cleared, so if the fetch throws, the old contents
        // stay in place.
        List<SearchRecord> tmp = store.getSearchRecords();
        records.clear();
        records.addAll(tmp);
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever records move between reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_search_record, parent, false);
            ViewHolder vh = new ViewHolder();
            ButterKnife.bind(vh, convertView);
            convertView.setTag(vh);
        }
        bindView((ViewHolder) convertView.getTag(), position);
        return convertView;

    }

    private void bindView(ViewHolder vh, int position) {
        String data = records.get(position).getContent();
        vh.mTextViewContent.setText(data);
    }

    class ViewHolder {
        @BindView(R.id.tv_content) public TextView mTextViewContent;
    }
}
