/*
 * Records that a user was invited to a question: who invited, which question, when, and whether it
 * has been answered. It moves between components as a Parcelable, and writeToParcel and the Parcel
 * constructor share one field order.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class UserInvitedQuestionModel extends BaseModel {

    /**
     * A boxed Long, so an unset id stays null. writeValue and readValue keep that null across a
     * Parcel, which writeLong could not do.
     */
    private Long id;
    private String createdDate;
    private boolean isAnswered;
    private UserModel triggerUser;
    private QuestionModel question;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isAnswered() {
        return isAnswered;
    }

    public void setIsAnswered(boolean isAnswered) {
        this.isAnswered = isAnswered;
    }

    public UserModel getTriggerUser() {
        return triggerUser;
    }

    public void setTriggerUser(UserModel triggerUser) {
        this.triggerUser = triggerUser;
    }

    public QuestionModel getQuestion() {
        return question;
    }

    public void setQuestion(QuestionModel question) {
        this.question = question;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.id);
        dest.writeString(this.createdDate);
        // The flag goes out as byte 1 for true and 0 for false. The reader treats any nonzero byte
        // as true.
        dest.writeByte(this.isAnswered ? (byte) 1 : (byte) 0);
        // Nested models are written with flags 0 and read back with their own class loaders. A
        // null model survives as null.
        dest.writeParcelable(this.triggerUser, 0);
        dest.writeParcelable(this.question, 0);
    }

    public UserInvitedQuestionModel() {
    }

    protected UserInvitedQuestionModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.createdDate = in.readString();
        this.isAnswered = in.readByte() != 0;
        this.triggerUser = in.readParcelable(UserModel.class.getClassLoader());
        this.question = in.readParcelable(QuestionModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<UserInvitedQuestionModel> CREATOR = new Parcelable.Creator<UserInvitedQuestionModel>() {
        @Override
        public UserInvitedQuestionModel createFromParcel(Parcel source) {
            return new UserInvitedQuestionModel(source);
        }

        @Override
        public UserInvitedQuestionModel[] newArray(int size) {
            return new UserInvitedQuestionModel[size];
        }
    };
}
