/*
 * Pairs a title with a list of Parcelable items and moves both through a Parcel, title first and
 * then the list.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SimpleListModel<T extends Parcelable> extends BaseModel {

    private String title;
    private ArrayList<T> data;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<T> getData() {
        return data;
    }

    public void setData(ArrayList<T> data) {
        this.data = data;
    }

    public SimpleListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        // writeList records each element's type with its data, so mixed Parcelable subclasses
        // survive the trip, and a null list is written as a null marker.
        dest.writeList(this.data);
    }

    @SuppressWarnings("unchecked")
    protected SimpleListModel(Parcel in) {
        this.title = in.readString();
        // Element classes are resolved with SimpleListModel's class loader, and the result is cast
        // unchecked to ArrayList<T>, so a wrong T shows up only when an element is used.
        this.data = in.readArrayList(SimpleListModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<SimpleListModel> CREATOR = new Parcelable.Creator<SimpleListModel>() {
        @Override
        public SimpleListModel createFromParcel(Parcel source) {
            return new SimpleListModel(source);
        }

        @Override
        public SimpleListModel[] newArray(int size) {
            return new SimpleListModel[size];
        }
    };
}
