/*
 * Holds one question: text fields, author, tags, counters, six per-user flags, the current user's
 * own answer and four answer lists. writeToParcel and the protected Parcel constructor must list
 * all twenty-three fields in the same order, because a Parcel stores values by position; CREATOR
 * routes unparcelling to that constructor. Setters cover id, title, parsed text, tags, votes, five
 * of the flags, the own answer and three of the lists, so these can be changed after loading,
 * while url, excerpt, date, user, the other counters, isAccepted and the answer list are read-only
 * here.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class QuestionModel extends BaseModel {

    private long id;
    private String title;
    private String url;
    private String excerpt;
    private String parsedText;
    private String createdDate;
    private UserModel user;
    private List<TagModel> tags;
    /**
     * answers is a plain count held separately from the answer lists below; nothing in this class
     * keeps it in step with their sizes.
     */
    private int answers;
    private int votes;
    private int bookmarks;
    private int followers;
    private boolean isLiked;
    private boolean isHated;
    private boolean isFollowed;
    private boolean isBookmarked;
    private boolean isAccepted;
    private boolean hasMyAnswer;
    /**
     * myAnswer is a single nested object, apart from the lists that follow; hasMyAnswer is stored
     * separately and its setter does not touch this field.
     */
    private AnswerModel myAnswer;
    private List<AnswerModel> answer;
    private List<AnswerModel> acceptedAnswer;
    private List<AnswerModel> availableAnswer;
    private List<AnswerModel> ignoredAnswer;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public String getParsedText() {
        return parsedText;
    }

    public void setParsedText(String parsedText) {
        this.parsedText = parsedText;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public UserModel getUser() {
        return user;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public int getAnswers() {
        return answers;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public int getBookmarks() {
        return bookmarks;
    }

    public int getFollowers() {
        return followers;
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

    public boolean isFollowed() {
        return isFollowed;
    }

    public void setFollowed(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public boolean isAccepted() {
        return isAccepted;
    }

    public boolean isHasMyAnswer() {
        return hasMyAnswer;
    }

    public void setHasMyAnswer(boolean hasMyAnswer) {
        this.hasMyAnswer = hasMyAnswer;
    }

    public AnswerModel getMyAnswer() {
        return myAnswer;
    }

    public void setMyAnswer(AnswerModel myAnswer) {
        this.myAnswer = myAnswer;
    }

    public List<AnswerModel> getAnswer() {
        return answer;
    }

    public List<AnswerModel> getAcceptedAnswer() {
        return acceptedAnswer;
    }

    public void setAcceptedAnswer(List<AnswerModel> acceptedAnswer) {
        this.acceptedAnswer = acceptedAnswer;
    }

    public List<AnswerModel> getAvailableAnswer() {
        return availableAnswer;
    }

    public void setAvailableAnswer(List<AnswerModel> availableAnswer) {
        this.availableAnswer = availableAnswer;
    }

    public List<AnswerModel> getIgnoredAnswer() {
        return ignoredAnswer;
    }

    public void setIgnoredAnswer(List<AnswerModel> ignoredAnswer) {
        this.ignoredAnswer = ignoredAnswer;
    }

    public QuestionModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeString(this.excerpt);
        dest.writeString(this.parsedText);
        dest.writeString(this.createdDate);
        // user and myAnswer go through writeParcelable, which stores the class name, while tags
        // and the answer lists go through writeTypedList, which does not; the constructor must
        // match each with readParcelable or createTypedArrayList respectively.
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.tags);
        dest.writeInt(this.answers);
        dest.writeInt(this.votes);
        dest.writeInt(this.bookmarks);
        dest.writeInt(this.followers);
        // The six flags are written as six separate bytes, 1 for true and 0 for false, in this
        // order: liked, hated, followed, bookmarked, accepted, has-my-answer.
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isHated ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isFollowed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAccepted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.hasMyAnswer ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.myAnswer, flags);
        // The four answer lists are written back to back with no labels, so a list that is null or
        // empty still occupies its slot and the next list is found by position.
        dest.writeTypedList(this.answer);
        dest.writeTypedList(this.acceptedAnswer);
        dest.writeTypedList(this.availableAnswer);
        dest.writeTypedList(this.ignoredAnswer);
    }

    protected QuestionModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.excerpt = in.readString();
        this.parsedText = in.readString();
        this.createdDate = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        this.answers = in.readInt();
        this.votes = in.readInt();
        this.bookmarks = in.readInt();
        this.followers = in.readInt();
        // Any non-zero byte reads as true; reordering these six reads relative to the writes would
        // silently swap flags, for example isLiked taking isHated's value.
        this.isLiked = in.readByte() != 0;
        this.isHated = in.readByte() != 0;
        this.isFollowed = in.readByte() != 0;
        this.isBookmarked = in.readByte() != 0;
        this.isAccepted = in.readByte() != 0;
        this.hasMyAnswer = in.readByte() != 0;
        // Read with AnswerModel's class loader so the stored class name resolves; a null myAnswer
        // is read back as null.
        this.myAnswer = in.readParcelable(AnswerModel.class.getClassLoader());
        // Each list is rebuilt with AnswerModel.CREATOR in the same order as written: answer,
        // accepted, available, ignored.
        this.answer = in.createTypedArrayList(AnswerModel.CREATOR);
        this.acceptedAnswer = in.createTypedArrayList(AnswerModel.CREATOR);
        this.availableAnswer = in.createTypedArrayList(AnswerModel.CREATOR);
        this.ignoredAnswer = in.createTypedArrayList(AnswerModel.CREATOR);
    }

    public static final Parcelable.Creator<QuestionModel> CREATOR = new Parcelable.Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel source) {
            return new QuestionModel(source);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };
}
