/*
 * Plain, non-Parcelable holder for a conversation summary: the trigger user, the last message and
 * an unread count. Only the unread count has a setter.
 */
package com.garvotro.app.model.persistent;

public class ChatBoxModel {

    private long id;
    private UserModel triggerUser;
    private String lastMessage;
    private int unReadNum;

    public long getId() {
        return id;
    }

    public UserModel getTriggerUser() {
        return triggerUser;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }
}
