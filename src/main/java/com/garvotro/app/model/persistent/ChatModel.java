/*
 * Plain chat message holder, not Parcelable, with both a userId and a UserModel. setUserId and
 * setUser change these separately, and nothing keeps them matched. Content is settable, while id,
 * message, created and uniqueId are read-only.
 */
package com.garvotro.app.model.persistent;

public class ChatModel {

    private long id;
    private long userId;
    private UserModel user;
    private String content;
    private String message;
    private long created;
    private String uniqueId;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMessage() {
        return message;
    }

    public long getCreated() {
        return created;
    }

    public String getUniqueId() {
        return uniqueId;
    }
}
