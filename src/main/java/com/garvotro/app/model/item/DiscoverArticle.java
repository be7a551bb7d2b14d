/*
 * Wraps a list of ArticleModel. The constructor keeps the caller's list reference, and getData
 * returns that same list.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.ArticleModel;

import java.util.List;

public class DiscoverArticle {
    private List<ArticleModel> data;

    public DiscoverArticle(List<ArticleModel> data) {
        this.data = data;
    }

    public List<ArticleModel> getData() {
        return data;
    }
}
