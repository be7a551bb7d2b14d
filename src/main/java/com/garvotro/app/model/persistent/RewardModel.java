/*
 * Holds one reward's data: a user, the id of the rewarded object, a payment-way string, a price
 * kept as text and a secret string, each with a getter and setter. writeToParcel and the Parcel
 * constructor copy the five fields in one shared order, and CREATOR forwards unparcelling to that
 * constructor.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class RewardModel extends BaseModel {

    private UserModel user;
    private long objectId;
    private String payway;
    private String price;
    private String secret;

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    /**
     * These action constants are plain strings equal to their own names; they are not written to
     * the Parcel and carry no state of the object.
     */
    public static final String ACTION_CANCEL = "ACTION_CANCEL";
    public static final String ACTION_BACK = "ACTION_BACK";
    public static final String ACTION_ITEM = "ACTION_ITEM";
    public static final String ACTION_CHOOSE_PAYWAY = "ACTION_CHOOSE_PAYWAY";
    public static final String ACTION_REWARD = "ACTION_REWARD";

    public RewardModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested user comes first and is read back with UserModel's class loader; price stays
        // a String, so no number parsing happens in either direction.
        dest.writeParcelable(this.user, flags);
        dest.writeLong(this.objectId);
        dest.writeString(this.payway);
        dest.writeString(this.price);
        dest.writeString(this.secret);
    }

    protected RewardModel(Parcel in) {
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.objectId = in.readLong();
        this.payway = in.readString();
        this.price = in.readString();
        this.secret = in.readString();
    }

    public static final Parcelable.Creator<RewardModel> CREATOR = new Parcelable.Creator<RewardModel>() {
        @Override
        public RewardModel createFromParcel(Parcel source) {
            return new RewardModel(source);
        }

        @Override
        public RewardModel[] newArray(int size) {
            return new RewardModel[size];
        }
    };
}
