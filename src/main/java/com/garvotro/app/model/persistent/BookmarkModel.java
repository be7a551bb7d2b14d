/*
 * Parcelable record for a bookmark collection: title, link, description, banner, counts, a
 * follower label, privacy and bookmark values, follow and author flags, and an owner.
 * writeToParcel and the protected Parcel constructor mirror each other over thirteen fields, and
 * CREATOR supplies the constructor to Android. Id, title, url, description, privacy and follow
 * state can be set after loading.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class BookmarkModel extends BaseModel {

    private long id;
    private String title;
    private String url;
    private String description;
    private String bannerUrl;
    private int num;
    private int followers;
    /**
     * A text label kept alongside the numeric followers count; the two are stored separately, and
     * nothing here keeps them in step.
     */
    private String followersWord;
    /**
     * isPrivate and isBookmarked are ints, unlike isFollowed and isAuthor. They are parceled with
     * writeInt and keep any integer value, not just 0 or 1.
     */
    private int isPrivate;
    private int isBookmarked;
    private boolean isFollowed;
    private boolean isAuthor;
    private UserModel user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public int getNum() {
        return num;
    }

    public int getFollowers() {
        return followers;
    }

    public String getFollowersWord() {
        return followersWord;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public int getIsBookmarked() {
        return isBookmarked;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public UserModel getUser() {
        return user;
    }

    public BookmarkModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeString(this.bannerUrl);
        dest.writeInt(this.num);
        dest.writeInt(this.followers);
        dest.writeString(this.followersWord);
        dest.writeInt(this.isPrivate);
        dest.writeInt(this.isBookmarked);
        // Each boolean goes out as one byte, 1 or 0, and the reader maps any nonzero byte to true,
        // so a true flag reads back true.
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
        // user is written last and read last. It may be null, since writeParcelable records a null
        // and readParcelable returns it.
        dest.writeParcelable(this.user, flags);
    }

    protected BookmarkModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.bannerUrl = in.readString();
        this.num = in.readInt();
        this.followers = in.readInt();
        this.followersWord = in.readString();
        // Reads must follow the write order exactly; reading isBookmarked before isPrivate, for
        // example, would silently swap the two values.
        this.isPrivate = in.readInt();
        this.isBookmarked = in.readInt();
        this.isFollowed = in.readByte() != 0;
        this.isAuthor = in.readByte() != 0;
        this.user = in.readParcelable(UserModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<BookmarkModel> CREATOR = new Parcelable.Creator<BookmarkModel>() {
        @Override
        public BookmarkModel createFromParcel(Parcel source) {
            return new BookmarkModel(source);
        }

        @Override
        public BookmarkModel[] newArray(int size) {
            return new BookmarkModel[size];
        }
    };
}
