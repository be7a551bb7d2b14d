/*
 * Wraps a single name string for a news type; writeToParcel writes it and the Parcel constructor,
 * reached through CREATOR, reads it back, which lets NewsModel carry a typed list of these.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsTypeModel extends BaseModel {

    private String name;

    public String getName() {
        return name;
    }

    public NewsTypeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    protected NewsTypeModel(Parcel in) {
        // A null name written by writeString is read back as null.
        this.name = in.readString();
    }

    public static final Parcelable.Creator<NewsTypeModel> CREATOR = new Parcelable.Creator<NewsTypeModel>() {
        @Override
        public NewsTypeModel createFromParcel(Parcel source) {
            return new NewsTypeModel(source);
        }

        @Override
        public NewsTypeModel[] newArray(int size) {
            return new NewsTypeModel[size];
        }
    };
}
