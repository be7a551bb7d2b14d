/*
 * Holds one note with its id, title, link, language, abstract text, privacy value, date, author
 * and bookmark and fork counts, and round-trips all ten fields through a Parcel. writeToParcel and
 * the protected Parcel constructor share one field order, and CREATOR forwards unparcelling to
 * that constructor. id, title, the abstract and the privacy value have setters; the other fields
 * only have getters.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class NoteModel extends BaseModel {

    private long id;
    private String title;
    private String url;
    private String language;
    private String originalAbstract;
    private int isPrivate;
    private String createdDate;
    private UserModel user;
    private int bookmarks;
    private int forks;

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

    public String getLanguage() {
        return language;
    }

    public String getOriginalAbstract() {
        return originalAbstract;
    }

    public void setOriginalAbstract(String originalAbstract) {
        this.originalAbstract = originalAbstract;
    }

    /**
     * isPrivate is an int, not a boolean; this getter and isPrivate() below return the same stored
     * value unchanged.
     */
    public int getIsPrivate() {
        return isPrivate;
    }

    public int isPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public UserModel getUser() {
        return user;
    }

    public int getBookmarks() {
        return bookmarks;
    }

    public int getForks() {
        return forks;
    }

    public NoteModel() {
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
        dest.writeString(this.language);
        dest.writeString(this.originalAbstract);
        // Written as a full int rather than a byte, so any value set through setIsPrivate, not
        // only 0 or 1, comes back intact.
        dest.writeInt(this.isPrivate);
        dest.writeString(this.createdDate);
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.bookmarks);
        dest.writeInt(this.forks);
    }

    protected NoteModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.language = in.readString();
        this.originalAbstract = in.readString();
        this.isPrivate = in.readInt();
        this.createdDate = in.readString();
        // The nested author is read with UserModel's class loader so the class name stored by
        // writeParcelable can be resolved; a null author reads back as null.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.bookmarks = in.readInt();
        this.forks = in.readInt();
    }

    public static final Parcelable.Creator<NoteModel> CREATOR = new Parcelable.Creator<NoteModel>() {
        @Override
        public NoteModel createFromParcel(Parcel source) {
            return new NoteModel(source);
        }

        @Override
        public NoteModel[] newArray(int size) {
            return new NoteModel[size];
        }
    };
}
