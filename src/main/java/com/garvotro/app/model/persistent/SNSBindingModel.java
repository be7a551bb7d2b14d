/*
 * Holds id, type and url strings behind getters and carries them across a Parcel. writeToParcel
 * and the Parcel constructor must use the same order, id then type then url, because a Parcel
 * keeps values without names. CREATOR is what rebuilds instances from a Parcel.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSBindingModel extends BaseModel {

    private String id;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Leaves all three fields null; the only code in this class that assigns them is the Parcel
     * constructor.
     */
    public SNSBindingModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.url);
    }

    protected SNSBindingModel(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<SNSBindingModel> CREATOR = new Parcelable.Creator<SNSBindingModel>() {
        @Override
        public SNSBindingModel createFromParcel(Parcel source) {
            return new SNSBindingModel(source);
        }

        @Override
        public SNSBindingModel[] newArray(int size) {
            return new SNSBindingModel[size];
        }
    };
}
