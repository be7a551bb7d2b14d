/*
 * Holds a timeline response made of a remind_live list of LiveModel, content and recommend_content
 * lists of TimelineModel, an updateTime and a recommend_page number, and makes it Parcelable.
 * Plain getters and setters expose each field. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and the platform uses CREATOR to rebuild instances.
 */
package com.garvotro.app.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.garvotro.app.model.persistent.BaseModel;
import com.garvotro.app.model.persistent.LiveModel;
import com.garvotro.app.model.persistent.TimelineModel;

import java.util.List;

public class TimelineData extends BaseModel {
    private List<LiveModel> remind_live;
    private List<TimelineModel> content;
    private List<TimelineModel> recommend_content;
    private long updateTime;
    private int recommend_page;

    public List<LiveModel> getRemind_live() {
        return remind_live;
    }

    public void setRemind_live(List<LiveModel> remind_live) {
        this.remind_live = remind_live;
    }

    public List<TimelineModel> getContent() {
        return content;
    }

    public void setContent(List<TimelineModel> content) {
        this.content = content;
    }

    public List<TimelineModel> getRecommend_content() {
        return recommend_content;
    }

    public void setRecommend_content(List<TimelineModel> recommend_content) {
        this.recommend_content = recommend_content;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getRecommend_page() {
        return recommend_page;
    }

    public void setRecommend_page(int recommend_page) {
        this.recommend_page = recommend_page;
    }

    public TimelineData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.remind_live);
        dest.writeTypedList(this.content);
        dest.writeTypedList(this.recommend_content);
        dest.writeLong(this.updateTime);
        dest.writeInt(this.recommend_page);
    }

    /**
     * A null list written by writeTypedList comes back as null from createTypedArrayList, so null
     * fields survive the round trip.
     */
    protected TimelineData(Parcel in) {
        this.remind_live = in.createTypedArrayList(LiveModel.CREATOR);
        this.content = in.createTypedArrayList(TimelineModel.CREATOR);
        this.recommend_content = in.createTypedArrayList(TimelineModel.CREATOR);
        this.updateTime = in.readLong();
        this.recommend_page = in.readInt();
    }

    /**
     * Parcelable requires this static CREATOR. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<TimelineData> CREATOR = new Parcelable.Creator<TimelineData>() {
        @Override
        public TimelineData createFromParcel(Parcel source) {
            return new TimelineData(source);
        }

        @Override
        public TimelineData[] newArray(int size) {
            return new TimelineData[size];
        }
    };
}
