/*
 * Holds one news item: identifiers, title and links, description, author, vote and comment counts,
 * like and bookmark state, channel and category data, a list of types and two more strings.
 * writeToParcel and the protected Parcel constructor must walk all eighteen fields in exactly the
 * same order, since a Parcel carries no field names; CREATOR hands unparcelling to that
 * constructor. Setters exist for id, title, newsUrl, description, votes, liked, bookmarked,
 * bookmarksWord and channelId, so those can be updated in place, while the rest have only getters.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NewsModel extends BaseModel {

    private long id;
    private String title;
    private String url;
    private String newsUrl;
    private String description;
    private String createdDate;
    private UserModel user;
    private int votes;
    private boolean isLiked;
    private String votesWord;
    private int comments;
    private boolean isBookmarked;
    private String bookmarksWord;
    private long channelId;
    private String cateType;
    private List<NewsTypeModel> newsTypes;
    private String originPath;
    private String readFirstImg;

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

    public String getNewsUrl() {
        return newsUrl;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public UserModel getUser() {
        return user;
    }

    public int getVotes() {
        return votes;
    }

    public void setVotes(int votes) {
        this.votes = votes;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public String getVotesWord() {
        return votesWord;
    }

    public int getComments() {
        return comments;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public String getBookmarksWord() {
        return bookmarksWord;
    }

    public void setBookmarksWord(String bookmarksWord) {
        this.bookmarksWord = bookmarksWord;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getCateType() {
        return cateType;
    }

    public List<NewsTypeModel> getNewsTypes() {
        return newsTypes;
    }

    public String getOriginPath() {
        return originPath;
    }

    public String getReadFirstImg() {
        return readFirstImg;
    }

    public NewsModel() {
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
        dest.writeString(this.newsUrl);
        dest.writeString(this.description);
        dest.writeString(this.createdDate);
        // The author is written as a nested Parcelable, which records its class name; the
        // constructor reads it with UserModel's class loader so that class can be found.
        dest.writeParcelable(this.user, flags);
        dest.writeInt(this.votes);
        // isLiked and isBookmarked are each packed into a single byte, 1 or 0, and read back as
        // true for any non-zero byte.
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeString(this.votesWord);
        dest.writeInt(this.comments);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
        dest.writeString(this.bookmarksWord);
        dest.writeLong(this.channelId);
        dest.writeString(this.cateType);
        // The type list is written element by element without class names, so the constructor must
        // read it with NewsTypeModel.CREATOR; a null list comes back as null.
        dest.writeTypedList(this.newsTypes);
        dest.writeString(this.originPath);
        dest.writeString(this.readFirstImg);
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them; for example, adding a field
     * between votes and isLiked on one side only would make every later read pick up the wrong
     * bytes.
     */
    protected NewsModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.newsUrl = in.readString();
        this.description = in.readString();
        this.createdDate = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.votes = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.votesWord = in.readString();
        this.comments = in.readInt();
        this.isBookmarked = in.readByte() != 0;
        this.bookmarksWord = in.readString();
        this.channelId = in.readLong();
        this.cateType = in.readString();
        this.newsTypes = in.createTypedArrayList(NewsTypeModel.CREATOR);
        this.originPath = in.readString();
        this.readFirstImg = in.readString();
    }

    public static final Parcelable.Creator<NewsModel> CREATOR = new Parcelable.Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel source) {
            return new NewsModel(source);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };
}
