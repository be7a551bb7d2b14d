/*
 * Holds an int score, a nested UserModel and a text string, and moves them through a Parcel in the
 * order score, user, text.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoreModel extends BaseModel {

    private int score;
    private UserModel user;
    private String text;

    public int getScore() {
        return score;
    }

    public UserModel getUser() {
        return user;
    }

    public String getText() {
        return text;
    }

    public ScoreModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.score);
        // writeParcelable stores the user's class name before its data, so the user may be null or
        // any Parcelable.
        dest.writeParcelable(this.user, flags);
        dest.writeString(this.text);
    }

    protected ScoreModel(Parcel in) {
        this.score = in.readInt();
        // The class name written above is resolved with UserModel's class loader, and a null user
        // comes back as null.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.text = in.readString();
    }

    public static final Parcelable.Creator<ScoreModel> CREATOR = new Parcelable.Creator<ScoreModel>() {
        @Override
        public ScoreModel createFromParcel(Parcel source) {
            return new ScoreModel(source);
        }

        @Override
        public ScoreModel[] newArray(int size) {
            return new ScoreModel[size];
        }
    };
}
