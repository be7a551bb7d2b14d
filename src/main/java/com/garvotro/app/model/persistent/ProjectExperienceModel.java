/*
 * Holds a project name and description, readable through getters only, and copies both through a
 * Parcel: writeToParcel writes name then description and the constructor behind CREATOR reads them
 * in that order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class ProjectExperienceModel extends BaseModel {

    private String name;
    private String description;

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public ProjectExperienceModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.description);
    }

    /**
     * Apart from this constructor nothing in the class assigns name or description, so the
     * no-argument constructor leaves both null.
     */
    protected ProjectExperienceModel(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
    }

    public static final Parcelable.Creator<ProjectExperienceModel> CREATOR = new Parcelable.Creator<ProjectExperienceModel>() {
        @Override
        public ProjectExperienceModel createFromParcel(Parcel source) {
            return new ProjectExperienceModel(source);
        }

        @Override
        public ProjectExperienceModel[] newArray(int size) {
            return new ProjectExperienceModel[size];
        }
    };
}
