/*
 * Stores a tag as a row of the tag_model table and carries it across a Parcel. id is the primary
 * key and the only basis of identity. followed is filled from the JSON key isFollowed, and both
 * isFollowed and getFollowed return it. Parcel writes and reads follow one ten-field order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

@Table("tag_model")
public class TagModel extends BaseModel {

    /**
     * The database does not generate this key; whatever id holds when the row is saved is stored
     * as the key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long id;
    private String name;
    private String url;
    private String excerpt;
    private String iconUrl;
    private String thumbnailUrl;
    private int followers;
    /**
     * Without this name, Gson would look for a JSON key named followed and leave the flag false.
     */
    @SerializedName(value = "isFollowed")
    private boolean followed;
    private int followOrder;
    private int incr;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getExcerpt() {
        return excerpt;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getFollowers() {
        return followers;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean getFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public void setFollowOrder(int followOrder) {
        this.followOrder = followOrder;
    }

    public int getIncr() {
        return incr;
    }

    /**
     * Leaves id at 0 and every string null until setters or deserialization fill them.
     */
    public TagModel() {
    }

    @Override
    public boolean equals(Object o) {
        // Two tags are equal when their ids match, whatever the other fields hold; a subclass
        // instance with the same id also counts as equal.
        return o instanceof TagModel && ((TagModel) o).getId() == id;
    }

    @Override
    public int hashCode() {
        // Uses the same fold as Long.hashCode, so equal ids give equal hashes. For example, id
        // 4294967297 has high and low halves both equal to 1, and these cancel to a hash of 0.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.url);
        dest.writeString(this.excerpt);
        dest.writeString(this.iconUrl);
        dest.writeString(this.thumbnailUrl);
        dest.writeInt(this.followers);
        // Writes the boolean as one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followOrder);
        dest.writeInt(this.incr);
    }

    protected TagModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.url = in.readString();
        this.excerpt = in.readString();
        this.iconUrl = in.readString();
        this.thumbnailUrl = in.readString();
        this.followers = in.readInt();
        this.followed = in.readByte() != 0;
        this.followOrder = in.readInt();
        this.incr = in.readInt();
    }

    public static final Parcelable.Creator<TagModel> CREATOR = new Parcelable.Creator<TagModel>() {
        @Override
        public TagModel createFromParcel(Parcel source) {
            return new TagModel(source);
        }

        @Override
        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };
}
