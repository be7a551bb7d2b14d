/*
 * Represents a comment with its author, text, vote count, liked flag and a list of replies that
 * are themselves comments. writeToParcel and the Parcel constructor keep one shared field order,
 * and because replies use this class's own CREATOR, a whole reply tree is flattened and rebuilt
 * recursively. votes, the liked flag and the reply list have setters, so they can change after
 * creation.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsCommentModel extends BaseModel {

    private long id;
    private UserModel user;
    private String parsedText;
    private String createdDate;
    private int votes;
    private boolean isLiked;
    private List<NewsCommentModel> repliedComments;

    public long getId() {
        return id;
    }

    public UserModel getUser() {
        return user;
    }

    public String getParsedText() {
        return parsedText;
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

    public List<NewsCommentModel> getRepliedComments() {
        return repliedComments;
    }

    public void setRepliedComments(List<NewsCommentModel> repliedComments) {
        this.repliedComments = repliedComments;
    }

    public NewsCommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.parsedText);
        dest.writeString(this.createdDate);
        dest.writeInt(this.votes);
        // The boolean is stored as one byte, 1 for true and 0 for false; the constructor treats
        // any non-zero byte as true.
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        // A null reply list is written so that createTypedArrayList returns null again, and each
        // reply writes its own replies in turn.
        dest.writeTypedList(this.repliedComments);
    }

    protected NewsCommentModel(Parcel in) {
        this.id = in.readLong();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.parsedText = in.readString();
        this.createdDate = in.readString();
        this.votes = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.repliedComments = in.createTypedArrayList(NewsCommentModel.CREATOR);
    }

    public static final Parcelable.Creator<NewsCommentModel> CREATOR = new Parcelable.Creator<NewsCommentModel>() {
        @Override
        public NewsCommentModel createFromParcel(Parcel source) {
            return new NewsCommentModel(source);
        }

        @Override
        public NewsCommentModel[] newArray(int size) {
            return new NewsCommentModel[size];
        }
    };
}
