/*
 * Holds a mixed list of bookmarked content and turns each entry into a row of its own kind.
 * setItems and addItems pass input through typeOf, so only question, article, note and news models
 * are stored. getDataViewType reports that kind, createItemViewHolder inflates the matching layout
 * and holder, and bindItem hands the stored model to that holder with a cast.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewholder.ArticleArchiveViewHolder;
import com.garvotro.app.adapter.viewholder.NewsItemViewHolder;
import com.garvotro.app.adapter.viewholder.NoteArchiveViewHolder;
import com.garvotro.app.adapter.viewholder.QuestionArchiveViewHolder;
import com.garvotro.app.model.persistent.ArticleModel;
import com.garvotro.app.model.persistent.NewsModel;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.model.persistent.QuestionModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a bookmark archive: questions, articles, notes and news, each in its own row
 * kind. Rows of other kinds are left out. Neither setter notifies the list.
 */
public class ContentListAdapter extends BaseListAdapter<RecyclerView.ViewHolder> {
    /**
     * Row kinds are 1 to 4; typeOf returns 0, outside this range, for any other object.
     */
    private static final int TYPE_QUESTION = 1;
    private static final int TYPE_ARTICLE = 2;
    private static final int TYPE_NOTE = 3;
    private static final int TYPE_NEWS = 4;

    private final LayoutInflater inflater;
    /**
     * Only objects that typeOf maps to 1–4 get in, so each position has a row kind and a model its
     * holder can cast.
     */
    private final List<Object> contents = new ArrayList<>();

    public ContentListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Clears, then adds through the same filter as addItems; a null list throws a
     * NullPointerException in the loop after the old items are already gone.
     */
    public void setItems(List<Object> contents) {
        this.contents.clear();
        addItems(contents);
    }

    /**
     * Appends in order and skips entries that typeOf gives 0, null among them, since instanceof is
     * false for null. For example, [question, a String, news] adds two rows, of kinds 1 and 4.
     */
    public void addItems(List<Object> contents) {
        for (Object content : contents) {
            if (typeOf(content) != 0) {
                this.contents.add(content);
            }
        }
    }

    /**
     * Checks the model classes in a fixed order and returns the first match, or 0 when none match.
     */
    private static int typeOf(Object content) {
        if (content instanceof QuestionModel) {
            return TYPE_QUESTION;
        } else if (content instanceof ArticleModel) {
            return TYPE_ARTICLE;
        } else if (content instanceof NoteModel) {
            return TYPE_NOTE;
        } else if (content instanceof NewsModel) {
            return TYPE_NEWS;
        }
        return 0;
    }

    /**
     * Because of the filter in addItems, the kind returned for a stored entry is 1 to 4.
     */
    @Override
    public int getDataViewType(int position) {
        return typeOf(contents.get(position));
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Kinds 1–3 get their own layout and holder; any other value gets the news row, which for
        // kinds from getDataViewType can only be TYPE_NEWS.
        switch (viewType) {
            case TYPE_QUESTION:
                return new QuestionArchiveViewHolder(inflater.inflate(R.layout.item_archive_question, parent, false));
            case TYPE_ARTICLE:
                return new ArticleArchiveViewHolder(inflater.inflate(R.layout.item_search_article, parent, false));
            case TYPE_NOTE:
                return new NoteArchiveViewHolder(inflater.inflate(R.layout.item_archive_note, parent, false));
            default:
                return new NewsItemViewHolder(inflater.inflate(R.layout.item_news, parent, false));
        }
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position) {
        Object content = contents.get(position);
        // Picks the bind call by holder class and casts the model at position to match. This works
        // only if the holder was made for the kind at that position; otherwise the cast throws
        // ClassCastException.
        if (holder instanceof QuestionArchiveViewHolder) {
            ((QuestionArchiveViewHolder) holder).bindQuestion((QuestionModel) content);
        } else if (holder instanceof ArticleArchiveViewHolder) {
            ((ArticleArchiveViewHolder) holder).bindArticle((ArticleModel) content);
        } else if (holder instanceof NoteArchiveViewHolder) {
            ((NoteArchiveViewHolder) holder).bindNote((NoteModel) content);
        } else {
            ((NewsItemViewHolder) holder).bindNews((NewsModel) content);
        }
    }

    @Override
    public int getDataCount() {
        return contents.size();
    }
}
