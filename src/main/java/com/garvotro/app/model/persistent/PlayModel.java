/*
 * Holds playback data: a base stream address, three more addresses bound to distinct JSON keys, a
 * recording address, a push flag and a list of document image strings. Gson fills the three
 * annotated fields from keys that differ from their Java names, and writeToParcel and the Parcel
 * constructor copy all seven fields in the same order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PlayModel extends BaseModel {

    private String flvUrl;
    @SerializedName(value = "flvUrl_540_10")
    private String _$FlvUrl54010;
    @SerializedName(value = "flvUrl_720_28")
    private String _$FlvUrl72028;
    @SerializedName(value = "flvUrl_1080_224")
    private String _$FlvUrl1080224;
    private String recordUrl;
    private boolean isPush;
    private List<String> docImages;

    public String getFlvUrl() {
        return flvUrl;
    }

    public String get_$FlvUrl54010() {
        return _$FlvUrl54010;
    }

    public String get_$FlvUrl72028() {
        return _$FlvUrl72028;
    }

    public String get_$FlvUrl1080224() {
        return _$FlvUrl1080224;
    }

    public String getRecordUrl() {
        return recordUrl;
    }

    public boolean isPush() {
        return isPush;
    }

    public List<String> getDocImages() {
        return docImages;
    }

    public PlayModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.flvUrl);
        dest.writeString(this._$FlvUrl54010);
        dest.writeString(this._$FlvUrl72028);
        dest.writeString(this._$FlvUrl1080224);
        dest.writeString(this.recordUrl);
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        // writeStringList paired with createStringArrayList keeps a null list as null and
        // otherwise rebuilds an ArrayList of the same strings.
        dest.writeStringList(this.docImages);
    }

    protected PlayModel(Parcel in) {
        this.flvUrl = in.readString();
        this._$FlvUrl54010 = in.readString();
        this._$FlvUrl72028 = in.readString();
        this._$FlvUrl1080224 = in.readString();
        this.recordUrl = in.readString();
        this.isPush = in.readByte() != 0;
        this.docImages = in.createStringArrayList();
    }

    public static final Parcelable.Creator<PlayModel> CREATOR = new Parcelable.Creator<PlayModel>() {
        @Override
        public PlayModel createFromParcel(Parcel source) {
            return new PlayModel(source);
        }

        @Override
        public PlayModel[] newArray(int size) {
            return new PlayModel[size];
        }
    };
}
