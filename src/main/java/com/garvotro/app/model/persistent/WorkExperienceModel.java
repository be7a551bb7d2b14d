/*
 * Holds a name and a role string with getters only, and carries both across a Parcel, name first
 * and then role. writeToParcel and the Parcel constructor must keep that order because a Parcel
 * stores values without names.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkExperienceModel extends BaseModel {

    private String name;
    private String role;

    public String getName() {
        return name;
    }

    public String getRole() {
        return role;
    }

    /**
     * Leaves both fields null; only the Parcel constructor assigns them here.
     */
    public WorkExperienceModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.role);
    }

    protected WorkExperienceModel(Parcel in) {
        this.name = in.readString();
        this.role = in.readString();
    }

    public static final Parcelable.Creator<WorkExperienceModel> CREATOR = new Parcelable.Creator<WorkExperienceModel>() {
        @Override
        public WorkExperienceModel createFromParcel(Parcel source) {
            return new WorkExperienceModel(source);
        }

        @Override
        public WorkExperienceModel[] newArray(int size) {
            return new WorkExperienceModel[size];
        }
    };
}
