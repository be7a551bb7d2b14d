/*
 * Carries a post: an id, text and content strings, a created date and an mtime, the author,
 * comment and favorite counts, the users who favorited it, a liked flag, a type name, two image
 * url lists and its comments. Only the counts, liked flag and comment list have setters; the rest
 * is read-only here. writeToParcel and the Parcel constructor walk all fourteen fields in one
 * fixed order, since a Parcel stores values without names.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class TweetModel extends BaseModel {

    private long id;
    private String text;
    private String content;
    private String createdDate;
    private long mtime;
    private UserModel user;
    private int comments;
    private int favorites;
    private List<UserModel> favoriteUser;
    private boolean isLiked;
    private String typeName;
    private List<String> thumbnailImage;
    private List<String> originalImage;
    private List<CommentModel> commentList;

    public long getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getContent() {
        return content;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public long getMtime() {
        return mtime;
    }

    public UserModel getUser() {
        return user;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getFavorites() {
        return favorites;
    }

    public void setFavorites(int favorites) {
        this.favorites = favorites;
    }

    public List<UserModel> getFavoriteUser() {
        return favoriteUser;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<String> getThumbnailImage() {
        return thumbnailImage;
    }

    public List<String> getOriginalImage() {
        return originalImage;
    }

    public List<CommentModel> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentModel> commentList) {
        this.commentList = commentList;
    }

    public TweetModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.text);
        dest.writeString(this.content);
        dest.writeString(this.createdDate);
        dest.writeLong(this.mtime);
        // The author is written with its class name, so the reader resolves it with UserModel's
        // class loader, and a null author survives as null.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.comments);
        dest.writeInt(this.favorites);
        // writeTypedList stores a count and then each element without class names, so the reader
        // must supply UserModel.CREATOR. A null list is written as -1 and read back as null.
        dest.writeTypedList(this.favoriteUser);
        // Writes the liked flag as a single byte, 1 for true; any non-zero byte reads back as
        // true.
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeString(this.typeName);
        // Each string list is written as a count followed by its strings. A null list reads back
        // as null, and an empty list reads back as an empty ArrayList.
        dest.writeStringList(this.thumbnailImage);
        dest.writeStringList(this.originalImage);
        dest.writeTypedList(this.commentList);
    }

    protected TweetModel(Parcel in) {
        this.id = in.readLong();
        this.text = in.readString();
        this.content = in.readString();
        this.createdDate = in.readString();
        this.mtime = in.readLong();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.comments = in.readInt();
        this.favorites = in.readInt();
        // createTypedArrayList builds a new ArrayList sized by the written count and calls the
        // given CREATOR once per element.
        this.favoriteUser = in.createTypedArrayList(UserModel.CREATOR);
        this.isLiked = in.readByte() != 0;
        this.typeName = in.readString();
        this.thumbnailImage = in.createStringArrayList();
        this.originalImage = in.createStringArrayList();
        // Comments use CommentModel.CREATOR, matching the typed list written last in
        // writeToParcel.
        this.commentList = in.createTypedArrayList(CommentModel.CREATOR);
    }

    public static final Parcelable.Creator<TweetModel> CREATOR = new Parcelable.Creator<TweetModel>() {
        @Override
        public TweetModel createFromParcel(Parcel source) {
            return new TweetModel(source);
        }

        @Override
        public TweetModel[] newArray(int size) {
            return new TweetModel[size];
        }
    };
}
