/*
 * Shows bookmark archives in a ListView set to multiple choice. The list view's checked positions
 * are the only record of which rows are ticked. addData ticks rows whose archive is already
 * bookmarked as they are appended, and setData first clears both the rows and the choices. getView
 * and the click listener copy the checked state from the list view into each row's check box.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.model.persistent.BookmarkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's bookmark archives, each with a check box, in a multiple-choice list. Archives that
 * already hold the item start checked. Item ids are positions, so the list's checked ids are
 * positions too.
 */
public class BookmarkListAdapter extends BaseAdapter {
    private final Context context;
    private final ListView listView;
    private final List<BookmarkModel> bookmarks = new ArrayList<>();

    public BookmarkListAdapter(Context context, ListView listView) {
        this.context = context;
        this.listView = listView;
        // The choice mode must be set before addData calls setItemChecked, because a ListView with
        // no choice mode keeps no checked state.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // ListView toggles the clicked position's checked state before calling this listener, so
        // the box shows the new state.
        listView.setOnItemClickListener((parent, view, position, id) ->
                ((ViewHolder) view.getTag()).mCheckBox.setChecked(listView.isItemChecked(position)));
    }

    public void setData(List<BookmarkModel> bookmarks) {
        this.bookmarks.clear();
        // Clearing choices together with rows stops old ticks from landing on new rows at the same
        // positions.
        listView.clearChoices();
        addData(bookmarks);
    }

    public void addData(List<BookmarkModel> bookmarks) {
        for (BookmarkModel bookmark : bookmarks) {
            if (bookmark.getIsBookmarked() == 1) {
                // this.bookmarks.size() before the add is the index the new bookmark will take.
                // For example, with 3 rows held, a bookmarked fourth archive ticks position 3.
                listView.setItemChecked(this.bookmarks.size(), true);
            }
            this.bookmarks.add(bookmark);
        }
    }

    @Override
    public int getCount() {
        return bookmarks.size();
    }

    @Override
    public Object getItem(int position) {
        return bookmarks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Only freshly inflated rows get a ViewHolder, and recycled rows reuse the one stored
            // in their tag.
            view = LayoutInflater.from(context).inflate(R.layout.item_bookmark, parent, false);
            view.setTag(new ViewHolder(view));
        }
        ((ViewHolder) view.getTag()).bind(bookmarks.get(position), listView.isItemChecked(position));
        return view;
    }

    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView mTextViewTitle;
        @BindView(R.id.tv_num)
        TextView mTextViewNum;
        @BindView(R.id.check_box)
        CheckBox mCheckBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

        void bind(BookmarkModel bookmark, boolean checked) {
            mTextViewTitle.setText(bookmark.getTitle());
            // A private archive (getIsPrivate 1) uses format_count_2, and any other uses
            // format_count_1; both are formatted with getNum.
            mTextViewNum.setText(context.getString(
                    bookmark.getIsPrivate() == 1 ? R.string.format_count_2 : R.string.format_count_1,
                    bookmark.getNum()));
            mCheckBox.setChecked(checked);
        }
    }
}
