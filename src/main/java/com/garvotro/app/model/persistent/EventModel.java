/*
 * Carries one event record and copies it through a Parcel field by field. writeToParcel and the
 * protected Parcel constructor walk the eight fields in the same fixed order, and CREATOR routes
 * unparcelling to that constructor. Only viewed has a setter, so the other fields are read-only
 * through this class.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class EventModel extends BaseModel {

    private long id;
    private String url;
    private String detail;
    private String excerpt;
    private Integer viewed;
    private String createdDate;
    private List<UserModel> triggerUser;
    private HashMap<String, Object> lastMessage;

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getDetail() {
        return detail;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Integer getViewed() {
        return viewed;
    }

    public void setViewed(Integer viewed) {
        this.viewed = viewed;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public List<UserModel> getTriggerUser() {
        return triggerUser;
    }

    public HashMap<String, Object> getLastMessage() {
        return lastMessage;
    }

    public EventModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeString(this.detail);
        dest.writeString(this.excerpt);
        // writeValue is used for the boxed viewed so a null survives the trip; readValue with the
        // Integer class loader returns it as null again.
        dest.writeValue(this.viewed);
        dest.writeString(this.createdDate);
        dest.writeTypedList(this.triggerUser);
        // The map goes through Java serialization, so every value stored in lastMessage must
        // itself be serializable or this write fails at runtime.
        dest.writeSerializable(this.lastMessage);
    }

    protected EventModel(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
        this.detail = in.readString();
        this.excerpt = in.readString();
        this.viewed = (Integer) in.readValue(Integer.class.getClassLoader());
        this.createdDate = in.readString();
        this.triggerUser = in.createTypedArrayList(UserModel.CREATOR);
        // readSerializable returns Object, hence the unchecked cast back to the map type.
        this.lastMessage = (HashMap<String, Object>) in.readSerializable();
    }

    public static final Parcelable.Creator<EventModel> CREATOR = new Parcelable.Creator<EventModel>() {
        @Override
        public EventModel createFromParcel(Parcel source) {
            return new EventModel(source);
        }

        @Override
        public EventModel[] newArray(int size) {
            return new EventModel[size];
        }
    };
}
