/*
 * Holds a name and a department string and moves them across a Parcel: writeToParcel writes name
 * then department, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class EducationExperienceModel extends BaseModel {

    private String name;
    private String department;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public EducationExperienceModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in this same order; swapping these two writes without
        // swapping the reads there would put the department into name.
        dest.writeString(this.name);
        dest.writeString(this.department);
    }

    protected EducationExperienceModel(Parcel in) {
        this.name = in.readString();
        this.department = in.readString();
    }

    public static final Parcelable.Creator<EducationExperienceModel> CREATOR = new Parcelable.Creator<EducationExperienceModel>() {
        @Override
        public EducationExperienceModel createFromParcel(Parcel source) {
            return new EducationExperienceModel(source);
        }

        @Override
        public EducationExperienceModel[] newArray(int size) {
            return new EducationExperienceModel[size];
        }
    };
}
