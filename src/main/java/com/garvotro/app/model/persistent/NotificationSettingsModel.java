/*
 * Holds notification settings as public int fields that Gson fills from the JSON keys named in
 * @SerializedName, and parcels them for Android. The parcel order follows writeToParcel rather
 * than declaration order, and the protected constructor mirrors it exactly.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NotificationSettingsModel extends BaseModel {
    @SerializedName("api_follow")
    public int follow;
    /**
     * The JSON key api_message fills a field named chat, so the Java name and the JSON key differ
     * here.
     */
    @SerializedName("api_message")
    public int chat;
    @SerializedName("api_invite")
    public int invite;
    @SerializedName("api_mention")
    public int mention;
    @SerializedName("api_comment")
    public int comment;
    @SerializedName("api_vote")
    public int vote;

    @SerializedName("api_answer")
    public int answer;
    @SerializedName("api_live")  //live notification setting
    public int live;

    @SerializedName("api_disturb") //do-not-disturb setting
    public int disturb;

    public static final Parcelable.Creator<NotificationSettingsModel> CREATOR = new Parcelable.Creator<NotificationSettingsModel>() {
        @Override
        public NotificationSettingsModel createFromParcel(Parcel source) {
            return new NotificationSettingsModel(source);
        }

        @Override
        public NotificationSettingsModel[] newArray(int size) {
            return new NotificationSettingsModel[size];
        }
    };

    public NotificationSettingsModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order (follow, comment, mention, vote, invite, answer, disturb, chat, live) differs
        // from declaration order; the constructor reads the same sequence, so any change must keep
        // both lists aligned or the values shift between fields.
        dest.writeInt(this.follow);
        dest.writeInt(this.comment);
        dest.writeInt(this.mention);
        dest.writeInt(this.vote);
        dest.writeInt(this.invite);
        dest.writeInt(this.answer);
        dest.writeInt(this.disturb);
        dest.writeInt(this.chat);
        dest.writeInt(this.live);
    }

    protected NotificationSettingsModel(Parcel in) {
        this.follow = in.readInt();
        this.comment = in.readInt();
        this.mention = in.readInt();
        this.vote = in.readInt();
        this.invite = in.readInt();
        this.answer = in.readInt();
        this.disturb = in.readInt();
        this.chat = in.readInt();
        this.live = in.readInt();
    }
}
