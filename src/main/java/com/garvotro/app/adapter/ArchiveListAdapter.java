/*
 * Shows a mixed list of QuestionModel and ArticleModel entries as rows with author, bookmark
 * count, creation time and title, and opens the matching detail screen on tap. Both bindView and
 * onItemClick branch on each item's runtime type and read the same four properties from either
 * model. getView reuses rows through a ViewHolder stored in the view tag.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.activity.ArticleDetailActivity;
import com.garvotro.app.activity.QuestionDetailActivity;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.QuestionModel;

import java.util.ArrayList;

public class ArchiveListAdapter extends BaseAdapter implements
        AdapterView.OnItemClickListener {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds questions and articles together in one list. Entries of any other type show blank
     * fields and do nothing on click.
     */
    private ArrayList<Object> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only new rows inflate and bind a holder; recycled rows reuse the one in their tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_archive, parent, false);
            ViewHolder viewHolder = new ViewHolder();
            ButterKnife.bind(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }
        bindView (convertView, position);
        return convertView;
    }

    private void bindView(View view, int position) {
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        Object item = items.get(position);
        // These defaults apply to items of neither type. Title, author and time stay null, so the
        // text views show nothing, and the bookmark count shows "0".
        String name = null;
        String createdTime = null;
        String title = null;
        int bookmarkNum = 0;
        if (item instanceof QuestionModel) {
            QuestionModel question = (QuestionModel) item;
            bookmarkNum = question.getBookmarks();
            // getUser must return non-null for every question; the same holds for articles below.
            name = question.getUser().getName();
            createdTime = question.getCreatedDate();
            title = question.getTitle();
        }
        else if (item instanceof ArticleModel) {
            ArticleModel article = (ArticleModel) item;
            bookmarkNum = article.getBookmarks();
            name = article.getUser().getName();
            createdTime = article.getCreatedDate();
            title = article.getTitle();
        }
        viewHolder.mAuthorTextView.setText(name);
        viewHolder.mBookmarkNumTextView.setText(String.valueOf(bookmarkNum));
        viewHolder.mTimeTextView.setText(createdTime);
        viewHolder.mTitleTextView.setText(title);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = items.get(position);
        // A question opens QuestionDetailActivity under the "question" extra. An article opens
        // ArticleDetailActivity under "article". Any other item type starts nothing.
        if (item instanceof QuestionModel) {
            QuestionModel question = (QuestionModel) item;
            Intent intent = new Intent(context, QuestionDetailActivity.class);
            intent.putExtra("question", question);
            context.startActivity(intent);
        }
        else if (item instanceof ArticleModel) {
            ArticleModel article = (ArticleModel) item;
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("article", article);
            context.startActivity(intent);
        }
    }

    /**
     * Holds one row's views, bound by ButterKnife and stored as the row view's tag.
     */
    class ViewHolder {
        @BindView(R.id.tv_archives)
        public TextView mBookmarkNumTextView;

        @BindView(R.id.tv_author)
        public TextView mAuthorTextView;

        @BindView(R.id.tv_time)
        public TextView mTimeTextView;

        @BindView(R.id.tv_title)
        public TextView mTitleTextView;
    }
}
