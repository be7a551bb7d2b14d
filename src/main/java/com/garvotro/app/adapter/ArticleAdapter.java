/*
 * Supplies article rows to BaseListAdapter. It keeps its own list, inflates an item_search_article
 * row per holder and binds each holder to the article at its position.
 */
package com.garvotro.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvotro.app.R;
import com.garvotro.app.adapter.viewholder.ArticleItemViewHolder;
import com.garvotro.app.model.persistent.ArticleModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The article rows of a blog; neither setter notifies the list.
 */
public class ArticleAdapter extends BaseListAdapter<ArticleItemViewHolder> {
    private final LayoutInflater inflater;
    private final List<ArticleModel> articles = new ArrayList<>();

    public ArticleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list by clearing it and then reusing addArticles. The caller must still notify
     * the adapter.
     */
    public void setArticles(List<ArticleModel> articles) {
        this.articles.clear();
        addArticles(articles);
    }

    public void addArticles(List<ArticleModel> articles) {
        this.articles.addAll(articles);
    }

    @Override
    public ArticleItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ArticleItemViewHolder(inflater.inflate(R.layout.item_search_article, parent, false));
    }

    @Override
    public void bindItem(ArticleItemViewHolder holder, int position) {
        holder.bindArticle(articles.get(position));
    }

    /**
     * getDataCount is overridden directly, so getContentItemCount and its default of 0 are never
     * used for this adapter.
     */
    @Override
    public int getDataCount() {
        return articles.size();
    }
}
