/*
 * Parcelable discussion record with a title, an author, a comments value, an inline comment list,
 * a modification date and parsed text. writeToParcel and the protected Parcel constructor use one
 * seven-field order, and CREATOR gives Android access to the constructor. Only id has a setter.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DiscussionModel extends BaseModel {

    private long id;
    private String title;
    private UserModel user;
    /**
     * comments is a String, separate from objectComments, and nothing here derives one from the
     * other.
     */
    private String comments;
    private List<CommentModel> objectComments;
    private String modifiedDate;
    private String parsedText;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public UserModel getUser() {
        return user;
    }

    public String getComments() {
        return comments;
    }

    public List<CommentModel> getObjectComments() {
        return objectComments;
    }

    public String getModifiedDate() {
        return modifiedDate;
    }

    public String getParsedText() {
        return parsedText;
    }

    public DiscussionModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        // user is parceled together with its class name and may be null.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.comments);
        // The comment list goes out as a size followed by each CommentModel's own fields,
        // including their nested replies; a null list is written as -1.
        dest.writeTypedList(this.objectComments);
        dest.writeString(this.modifiedDate);
        dest.writeString(this.parsedText);
    }

    protected DiscussionModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.comments = in.readString();
        // The list is rebuilt through CommentModel.CREATOR into a new list, or null if a null list
        // was written.
        this.objectComments = in.createTypedArrayList(CommentModel.CREATOR);
        this.modifiedDate = in.readString();
        this.parsedText = in.readString();
    }

    public static final Parcelable.Creator<DiscussionModel> CREATOR = new Parcelable.Creator<DiscussionModel>() {
        @Override
        public DiscussionModel createFromParcel(Parcel source) {
            return new DiscussionModel(source);
        }

        @Override
        public DiscussionModel[] newArray(int size) {
            return new DiscussionModel[size];
        }
    };
}
