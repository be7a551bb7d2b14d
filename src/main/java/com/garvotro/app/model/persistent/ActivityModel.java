/*
 * Parcelable record of one activity's id, name, links, city, start date and week, and a
 * sign-finished value. writeToParcel flattens the nine fields in a fixed order, and the protected
 * Parcel constructor, reached through CREATOR, reads them back in that same order. Every field is
 * read-only apart from id, which has a setter.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class ActivityModel extends BaseModel {

    private long id;
    private String name;
    private String slug;
    private String url;
    private String bannerUrl;
    private String cityName;
    private String startDate;
    private String startWeek;
    /**
     * isSignFinished is an int rather than a boolean and is parceled with writeInt, so any value
     * survives a round trip, not just 0 or 1.
     */
    private int isSignFinished;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getSlug() {
        return slug;
    }

    public String getUrl() {
        return url;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getCityName() {
        return cityName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public int getIsSignFinished() {
        return isSignFinished;
    }

    public ActivityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeString(this.url);
        dest.writeString(this.bannerUrl);
        dest.writeString(this.cityName);
        dest.writeString(this.startDate);
        dest.writeString(this.startWeek);
        dest.writeInt(this.isSignFinished);
    }

    protected ActivityModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.slug = in.readString();
        this.url = in.readString();
        this.bannerUrl = in.readString();
        this.cityName = in.readString();
        this.startDate = in.readString();
        this.startWeek = in.readString();
        this.isSignFinished = in.readInt();
    }

    /**
     * Android looks this static field up by name to rebuild instances; newArray only allocates an
     * array filled with nulls.
     */
    public static final Parcelable.Creator<ActivityModel> CREATOR = new Parcelable.Creator<ActivityModel>() {
        @Override
        public ActivityModel createFromParcel(Parcel source) {
            return new ActivityModel(source);
        }

        @Override
        public ActivityModel[] newArray(int size) {
            return new ActivityModel[size];
        }
    };
}
