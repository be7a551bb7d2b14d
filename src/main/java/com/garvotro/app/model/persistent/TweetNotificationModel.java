/*
 * Describes one notification about a tweet: which action happened, when, which user caused it, and
 * the tweet and comment involved. Values come in through the setters and cross component
 * boundaries through the Parcel methods, which write and read the six fields in one shared order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class TweetNotificationModel extends BaseModel implements
        Parcelable {
    /**
     * These are plain strings, so comparing one against actionName needs equals. actionName itself
     * accepts any string.
     */
    public static final String ACTION_FAVOURITE = "favorite";
    public static final String ACTION_COMMENT = "comment";

    /**
     * A primitive, so it is 0 until set and can never be null, unlike a boxed Long.
     */
    private long id;
    private String actionName;
    private String createdDate;
    private UserModel triggerUser;
    private TweetModel tweet;
    private CommentModel comment;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public UserModel getTriggerUser() {
        return triggerUser;
    }

    public void setTriggerUser(UserModel triggerUser) {
        this.triggerUser = triggerUser;
    }

    public TweetModel getTweet() {
        return tweet;
    }

    public void setTweet(TweetModel tweet) {
        this.tweet = tweet;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    public TweetNotificationModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor exactly. The three nested models go through
     * writeParcelable, which accepts null and stores the concrete class so the reader can find its
     * CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.actionName);
        dest.writeString(this.createdDate);
        dest.writeParcelable(this.triggerUser, flags);
        dest.writeParcelable(this.tweet, flags);
        dest.writeParcelable(this.comment, flags);
    }

    /**
     * Reads in write order. Each nested model is loaded with its own class's loader, and one
     * written as null comes back null.
     */
    protected TweetNotificationModel(Parcel in) {
        this.id = in.readLong();
        this.actionName = in.readString();
        this.createdDate = in.readString();
        this.triggerUser = in.readParcelable(UserModel.class.getClassLoader());
        this.tweet = in.readParcelable(TweetModel.class.getClassLoader());
        this.comment = in.readParcelable(CommentModel.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild single instances, and arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<TweetNotificationModel> CREATOR = new
            Parcelable.Creator<TweetNotificationModel>() {
                @Override
                public TweetNotificationModel createFromParcel(Parcel
                                                                       source) {
                    return new TweetNotificationModel(source);
                }

                @Override
                public TweetNotificationModel[] newArray(int size) {
                    return new TweetNotificationModel[size];
                }
            };
}
