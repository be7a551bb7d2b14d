/*
 * Parcelable comment with an author, an optional reply target, parsed and original text, a vote
 * count, like state, a status string and nested replies. The type is recursive: repliedComments
 * holds more CommentModel objects, which writeToParcel and the protected Parcel constructor handle
 * through this class's own CREATOR. Votes, like state, parsed text and replies can change after
 * loading.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentModel extends BaseModel {

    private long id;
    private UserModel user;
    private UserModel replyUser;
    private String parsedText;
    private String originalText;
    private String createdDate;
    private int votes;
    private boolean isLiked;
    private String currentStatus;
    /**
     * Each reply may carry its own replies, so parceling walks the whole tree, and the data alone
     * bounds its depth.
     */
    private List<CommentModel> repliedComments;

    public long getId() {
        return id;
    }

    public UserModel getUser() {
        return user;
    }

    public UserModel getReplyUser() {
        return replyUser;
    }

    public String getParsedText() {
        return parsedText;
    }

    public void setParsedText(String parsedText) {
        this.parsedText = parsedText;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public List<CommentModel> getRepliedComments() {
        return repliedComments;
    }

    public void setRepliedComments(List<CommentModel> repliedComments) {
        this.repliedComments = repliedComments;
    }

    public CommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, user, replyUser, the texts, date, votes, isLiked, currentStatus, then
        // replies, and the constructor must mirror it exactly.
        dest.writeLong(this.id);
        dest.writeParcelable(this.user, flags);
        // replyUser may be null: writeParcelable records that, and readParcelable returns null.
        dest.writeParcelable(this.replyUser, flags);
        dest.writeString(this.parsedText);
        dest.writeString(this.originalText);
        dest.writeString(this.createdDate);
        dest.writeInt(this.votes);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeString(this.currentStatus);
        // writeTypedList calls writeToParcel on every reply, which in turn writes that reply's own
        // replies; a null list becomes size -1.
        dest.writeTypedList(this.repliedComments);
    }

    protected CommentModel(Parcel in) {
        this.id = in.readLong();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.replyUser = in.readParcelable(UserModel.class.getClassLoader());
        this.parsedText = in.readString();
        this.originalText = in.readString();
        this.createdDate = in.readString();
        this.votes = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.currentStatus = in.readString();
        // Uses this class's own CREATOR, recursing into each reply. The result is a fresh
        // ArrayList, or null when a null list was written.
        this.repliedComments = in.createTypedArrayList(CommentModel.CREATOR);
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}
