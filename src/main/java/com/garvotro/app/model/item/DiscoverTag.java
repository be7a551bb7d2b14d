/*
 * Holds BookmarkModel entries in the field topic. getTopic returns the constructor's list itself,
 * without copying.
 */
package com.garvotro.app.model.item;

import com.garvotro.app.model.persistent.BookmarkModel;

import java.util.List;

public class DiscoverTag {
    private List<BookmarkModel> topic;

    public DiscoverTag(List<BookmarkModel> topic) {
        this.topic = topic;
    }

    public List<BookmarkModel> getTopic() {
        return topic;
    }
}
