/*
 * Holds five integer counts with plain getters and setters and parcels them as five ints.
 * writeToParcel and the protected constructor both use the order general, ranked, followed, inbox,
 * comment, which matches the field declarations but not the order of the getters.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class PageViewModel extends BaseModel {
    private int general;
    private int ranked;
    private int followed;
    private int inbox;
    private int comment;

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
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

    /**
     * Android uses this to rebuild the type; it forwards to the protected constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<PageViewModel> CREATOR = new Parcelable.Creator<PageViewModel>() {
        @Override
        public PageViewModel createFromParcel(Parcel source) {
            return new PageViewModel(source);
        }

        @Override
        public PageViewModel[] newArray(int size) {
            return new PageViewModel[size];
        }
    };

    public PageViewModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // comment is written last, so the constructor must read it last as well; a constructor
        // that read comment first would receive the general value instead.
        dest.writeInt(this.general);
        dest.writeInt(this.ranked);
        dest.writeInt(this.followed);
        dest.writeInt(this.inbox);
        dest.writeInt(this.comment);
    }

    protected PageViewModel(Parcel in) {
        this.general = in.readInt();
        this.ranked = in.readInt();
        this.followed = in.readInt();
        this.inbox = in.readInt();
        this.comment = in.readInt();
    }
}
