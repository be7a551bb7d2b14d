/*
 * Holds a title, url, created date string, bookmark count and posting UserModel behind getters
 * only; nothing shown here assigns them.
 */
package com.garvotro.app.model.persistent;

public class ShareModel {

    private String title;
    private String url;
    private String createdDate;
    private int bookmarks;
    private UserModel user;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getBookmarks() {
        return bookmarks;
    }

    public UserModel getUser() {
        return user;
    }
}
