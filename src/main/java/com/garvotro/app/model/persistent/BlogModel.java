/*
 * Parcelable blog record with a slug, name, link, description, follower and article counts, follow
 * state, an admin list and an owning user. writeToParcel and the protected Parcel constructor
 * handle the ten fields in one shared order, and CREATOR hands that constructor to Android.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BlogModel extends BaseModel {

    private long id;
    private String slug;
    private String name;
    private String url;
    private String description;
    private int followers;
    private boolean isFollowed;
    private int articles;
    /**
     * A null list survives a round trip as null, because writeTypedList marks it with size -1; an
     * empty list comes back empty.
     */
    private List<UserModel> admins;
    private UserModel user;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public String getDescription() {
        return description;
    }

    public int getFollowers() {
        return followers;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public int getArticles() {
        return articles;
    }

    public List<UserModel> getAdmins() {
        return admins;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public BlogModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, slug, name, url, description, followers, isFollowed, articles,
        // admins, user. The constructor below must read in exactly this sequence, or later fields
        // take the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.slug);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.description);
        dest.writeInt(this.followers);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.articles);
        dest.writeTypedList(this.admins);
        dest.writeParcelable(this.user, flags);
    }

    protected BlogModel(Parcel in) {
        this.id = in.readLong();
        this.slug = in.readString();
        this.name = in.readString();
        this.url = in.readString();
        this.description = in.readString();
        this.followers = in.readInt();
        this.isFollowed = in.readByte() != 0;
        this.articles = in.readInt();
        // Each admin is rebuilt directly through UserModel.CREATOR without class names, unlike
        // user below, which goes through readParcelable.
        this.admins = in.createTypedArrayList(UserModel.CREATOR);
        // Reads the class name that writeParcelable stored and then the object; a null that was
        // written comes back as null.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<BlogModel> CREATOR = new Parcelable.Creator<BlogModel>() {
        @Override
        public BlogModel createFromParcel(Parcel source) {
            return new BlogModel(source);
        }

        @Override
        public BlogModel[] newArray(int size) {
            return new BlogModel[size];
        }
    };
}
