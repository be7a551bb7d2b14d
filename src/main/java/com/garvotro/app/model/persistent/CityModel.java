/*
 * Minimal Parcelable pairing a city id with a name. writeToParcel emits the id and then the name,
 * and the protected Parcel constructor, reached via CREATOR, reads them back in that order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class CityModel extends BaseModel {

    private long id;
    private String name;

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

    public CityModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // name may be null, because writeString records a null and readString returns it.
        dest.writeString(this.name);
    }

    protected CityModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
    }

    /**
     * Android finds this static field by name when unparceling; newArray returns an array of
     * nulls.
     */
    public static final Parcelable.Creator<CityModel> CREATOR = new Parcelable.Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel source) {
            return new CityModel(source);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
