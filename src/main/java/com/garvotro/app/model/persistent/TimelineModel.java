/*
 * Holds one timeline entry: text such as title, sentence and excerpt, links, a time value, the
 * acting user and meta data, plus two untyped fields, trigger and object, whose shape depends on
 * whatever fills them. Instances are filled through the setters or by Gson, and they move between
 * Android components as Parcelables. writeToParcel and the Parcel constructor walk the fields in
 * the same fixed order, so CREATOR can rebuild every field from the bytes.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TimelineModel extends BaseModel {

    private String id;
    private String rootObjectType;
    private String title;
    private String url;
    private String bannerUrl;
    private MetaModel meta;
    private UserModel user;
    /**
     * Gson reads and writes this field under the JSON key mtime, not under the Java name. Because
     * it is a primitive long, it keeps its default of 0 when the key is absent.
     */
    @SerializedName(value = "mtime")
    private long time;
    private String actionName;
    private String sentence;
    private String detailSentence;
    private String excerpt;
    /**
     * Declared as Object, so its runtime type is whatever the setter or deserializer put there. It
     * travels through Parcel.writeValue, which tags that type and throws for a type Parcel cannot
     * write.
     */
    private Object trigger;
    private String rootObjectId;
    private String date;
    private String triggerImage;
    private Object object;
    private String triggerType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(String triggerType) {
        this.triggerType = triggerType;
    }

    public Object getTrigger() {
        return trigger;
    }

    public void setTrigger(Object trigger) {
        this.trigger = trigger;
    }

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSentence() {
        return sentence;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    public String getDetailSentence() {
        return detailSentence;
    }

    public void setDetailSentence(String detailSentence) {
        this.detailSentence = detailSentence;
    }

    public String getRootObjectType() {
        return rootObjectType;
    }

    public void setRootObjectType(String rootObjectType) {
        this.rootObjectType = rootObjectType;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public String getRootObjectId() {
        return rootObjectId;
    }

    public void setRootObjectId(String rootObjectId) {
        this.rootObjectId = rootObjectId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTriggerImage() {
        return triggerImage;
    }

    public void setTriggerImage(String triggerImage) {
        this.triggerImage = triggerImage;
    }

    public TimelineModel() {
    }


    public MetaModel getMeta() {
        return meta;
    }

    public void setMeta(MetaModel meta) {
        this.meta = meta;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in an order that the Parcel constructor reads back one for one. Adding,
     * removing or reordering a field here without the same change there shifts every later read. A
     * null string or null nested model is written with a marker and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.rootObjectType);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.bannerUrl);
        // writeParcelable records the concrete class name, so readParcelable can find that class's
        // CREATOR.
        dest.writeParcelable(this.meta, flags);
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.time);
        dest.writeString(this.actionName);
        dest.writeString(this.sentence);
        dest.writeString(this.detailSentence);
        dest.writeString(this.excerpt);
        dest.writeValue(this.trigger);
        dest.writeString(this.rootObjectId);
        dest.writeString(this.date);
        dest.writeString(this.triggerImage);
        dest.writeValue(this.object);
        dest.writeString(this.triggerType);
    }

    /**
     * Counterpart of writeToParcel, reached through CREATOR. The class loaders passed in let the
     * Parcel resolve the nested model classes and the types tagged by writeValue.
     */
    protected TimelineModel(Parcel in) {
        this.id = in.readString();
        this.rootObjectType = in.readString();
        this.title = in.readString();
        this.url = in.readString();
        this.bannerUrl = in.readString();
        this.meta = in.readParcelable(MetaModel.class.getClassLoader());
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.time = in.readLong();
        this.actionName = in.readString();
        this.sentence = in.readString();
        this.detailSentence = in.readString();
        this.excerpt = in.readString();
        // A Map or List written by writeValue is rebuilt by Parcel as its own map or list class,
        // which need not be the exact class that was written.
        this.trigger = in.readValue(TimelineModel.class.getClassLoader());
        this.rootObjectId = in.readString();
        this.date = in.readString();
        this.triggerImage = in.readString();
        this.object = in.readValue(TimelineModel.class.getClassLoader());
        this.triggerType = in.readString();
    }

    /**
     * createFromParcel hands the source to the protected constructor. newArray returns an array of
     * nulls of the requested size.
     */
    public static final Parcelable.Creator<TimelineModel> CREATOR = new Parcelable.Creator<TimelineModel>() {
        @Override
        public TimelineModel createFromParcel(Parcel source) {
            return new TimelineModel(source);
        }

        @Override
        public TimelineModel[] newArray(int size) {
            return new TimelineModel[size];
        }
    };
}
