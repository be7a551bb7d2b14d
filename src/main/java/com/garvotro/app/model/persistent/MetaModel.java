/*
 * Carries counters and per-viewer flags for one item and moves them through an Android Parcel.
 * Counters are held as Strings and flags as booleans. writeToParcel writes the six strings and
 * then the four flags, and the protected constructor, reached through CREATOR, reads them back in
 * that same order, so changing a field means changing both methods at the same position.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class MetaModel extends BaseModel {

    /**
     * Counts are kept as Strings, so they are parcelled with writeString and can be null, which
     * writeString and readString carry through as null.
     */
    private String votes;
    private String bookmarks;
    private String comments;
    private String followers;
    private String answers;
    private String signs;
    private boolean isAccepted;
    private boolean isFollowed;
    private boolean isLiked;
    private boolean isBookmarked;

    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public void setAccepted(boolean accepted) {
        isAccepted = accepted;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean followed) {
        isFollowed = followed;
    }

    public String getVotes() {
        return votes;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(String bookmarks) {
        this.bookmarks = bookmarks;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }

    public String getAnswers() {
        return answers;
    }

    public void setAnswers(String answers) {
        this.answers = answers;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    /**
     * Android uses this to rebuild the type from a Parcel; it forwards to the protected
     * constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<MetaModel> CREATOR = new Parcelable.Creator<MetaModel>() {
        @Override
        public MetaModel createFromParcel(Parcel source) {
            return new MetaModel(source);
        }

        @Override
        public MetaModel[] newArray(int size) {
            return new MetaModel[size];
        }
    };

    public MetaModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The strings go first, then one byte per flag, where 1 means true and 0 means false.
        dest.writeString(this.votes);
        dest.writeString(this.bookmarks);
        dest.writeString(this.comments);
        dest.writeString(this.followers);
        dest.writeString(this.answers);
        dest.writeString(this.signs);
        dest.writeByte(this.isAccepted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in write order, and any flag byte other than 0 becomes true; the byte 1 written
     * for a true isLiked therefore gives true.
     */
    protected MetaModel(Parcel in) {
        this.votes = in.readString();
        this.bookmarks = in.readString();
        this.comments = in.readString();
        this.followers = in.readString();
        this.answers = in.readString();
        this.signs = in.readString();
        this.isAccepted = in.readByte() != 0;
        this.isFollowed = in.readByte() != 0;
        this.isLiked = in.readByte() != 0;
        this.isBookmarked = in.readByte() != 0;
    }
}
