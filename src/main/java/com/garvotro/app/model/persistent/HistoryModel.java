/*
 * Holds type, title, url, user, meta and mtime behind getters only; nothing in this class assigns
 * them, and it has no Parcel support.
 */
package com.garvotro.app.model.persistent;

public class HistoryModel {

    private String type;
    private String title;
    private String url;
    private UserModel user;
    private MetaModel meta;
    private long mtime;

    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public UserModel getUser() {
        return user;
    }

    public MetaModel getMeta() {
        return meta;
    }

    public long getMtime() {
        return mtime;
    }
}
