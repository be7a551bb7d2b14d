/*
 * Parcelable answer record carrying text in parsed and original forms, a vote count, an author, a
 * parent question, permission flags and like/hate state. Identity is the boxed id alone, because
 * equals and hashCode look at nothing else. writeToParcel and the protected Parcel constructor
 * mirror each other field by field, with the nested UserModel and QuestionModel parceled inline,
 * and CREATOR rebuilds copies. Id, votes and like/hate state have setters, so they can change
 * locally after loading.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

public class AnswerModel extends BaseModel {

    /**
     * The id is boxed so an answer can exist without one; a null here changes how equals and
     * hashCode behave below.
     */
    private Long id;
    private String type;
    private String url;
    private String title;
    private String parsedText;
    private String originalText;
    private String createdDate;
    private int votes;
    private UserModel user;
    private QuestionModel question;
    private boolean canAccept;
    private boolean canDelete;
    private boolean canEdit;
    private boolean isLiked;
    private boolean isHated;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getParsedText() {
        return parsedText;
    }

    public String getOriginalText() {
        return originalText;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public UserModel getUser() {
        return user;
    }

    public QuestionModel getQuestion() {
        return question;
    }

    public boolean isCanAccept() {
        return canAccept;
    }

    public boolean isCanDelete() {
        return canDelete;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isHated() {
        return isHated;
    }

    public void setHated(boolean isHated) {
        this.isHated = isHated;
    }

    public AnswerModel() {
    }

    @Override
    public boolean equals(Object o) {
        // Two answers are equal when both hold the same non-null id, e.g. ids 7 and 7. If this id
        // is null, the result is false whatever o is.
        return o instanceof AnswerModel && id != null && id.equals(((AnswerModel) o).getId());
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, otherwise Long's hash applies, so equal answers, which must share
        // an id, also share a hash.
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the type, so a null id round-trips as null; writeLong would throw when
        // unboxing a null.
        dest.writeValue(this.id);
        dest.writeString(this.type);
        dest.writeString(this.url);
        dest.writeString(this.title);
        dest.writeString(this.parsedText);
        dest.writeString(this.originalText);
        dest.writeString(this.createdDate);
        dest.writeInt(this.votes);
        // writeParcelable records the class name before the object and accepts null, so user and
        // question may be absent.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.question, flags);
        // Each boolean takes one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.canAccept ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canDelete ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEdit ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHated ? (byte) 1 : (byte) 0);
    }

    protected AnswerModel(Parcel in) {
        this.id = (Long) in.readValue(Long.class.getClassLoader());
        this.type = in.readString();
        this.url = in.readString();
        this.title = in.readString();
        this.parsedText = in.readString();
        this.originalText = in.readString();
        this.createdDate = in.readString();
        this.votes = in.readInt();
        // The class loader lets readParcelable resolve the class name that writeParcelable stored.
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.question = in.readParcelable(QuestionModel.class.getClassLoader());
        this.canAccept = in.readByte() != 0;
        this.canDelete = in.readByte() != 0;
        this.canEdit = in.readByte() != 0;
        this.isLiked = in.readByte() != 0;
        this.isHated = in.readByte() != 0;
    }

    public static final Parcelable.Creator<AnswerModel> CREATOR = new Parcelable.Creator<AnswerModel>() {
        @Override
        public AnswerModel createFromParcel(Parcel source) {
            return new AnswerModel(source);
        }

        @Override
        public AnswerModel[] newArray(int size) {
            return new AnswerModel[size];
        }
    };
}
