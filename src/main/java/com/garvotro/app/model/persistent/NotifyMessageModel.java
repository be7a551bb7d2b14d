/*
 * Holds seven integer counts with getters and setters and parcels them. writeToParcel and the
 * protected constructor, reached through CREATOR, exchange the values as seven ints in one fixed
 * order, so both must change together.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class NotifyMessageModel extends BaseModel {
    private int message;
    private int event;
    private int general;
    private int ranked;
    private int comment;
    private int followed;
    private int inbox;

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    public int getEvent() {
        return event;
    }

    public void setEvent(int event) {
        this.event = event;
    }

    public int getGeneral() {
        return general;
    }

    public void setGeneral(int general) {
        this.general = general;
    }

    public int getRanked() {
        return ranked;
    }

    public void setRanked(int ranked) {
        this.ranked = ranked;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getInbox() {
        return inbox;
    }

    public void setInbox(int inbox) {
        this.inbox = inbox;
    }

    public static final Parcelable.Creator<NotifyMessageModel> CREATOR = new Parcelable.Creator<NotifyMessageModel>() {
        @Override
        public NotifyMessageModel createFromParcel(Parcel source) {
            return new NotifyMessageModel(source);
        }

        @Override
        public NotifyMessageModel[] newArray(int size) {
            return new NotifyMessageModel[size];
        }
    };

    /**
     * Leaves every count at 0 until it is set.
     */
    public NotifyMessageModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // event is written before message even though message is declared first, and the
        // constructor reads event first too. Swapping only one side would swap the two values, so
        // event 3 and message 5 would come back as event 5 and message 3.
        dest.writeInt(this.event);
        dest.writeInt(this.message);
        dest.writeInt(this.general);
        dest.writeInt(this.ranked);
        dest.writeInt(this.comment);
        dest.writeInt(this.followed);
        dest.writeInt(this.inbox);
    }

    /**
     * Reads seven ints in write order; each int takes four bytes, so the object occupies 28 bytes
     * of parcel data.
     */
    protected NotifyMessageModel(Parcel in) {
        this.event = in.readInt();
        this.message = in.readInt();
        this.general = in.readInt();
        this.ranked = in.readInt();
        this.comment = in.readInt();
        this.followed = in.readInt();
        this.inbox = in.readInt();
    }
}
