/*
 * Parcelable article record holding text fields, an author and a blog, tags, counts, like and
 * bookmark state, inline comments and a nullable sync value. writeToParcel writes sixteen fields
 * in a fixed order, and the protected Parcel constructor reads them back in the same order;
 * CREATOR exposes that constructor to Android. Id, title, parsed text, blog, tags, like, bookmark
 * and sync have setters, while the other fields stay as loaded.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ArticleModel extends BaseModel {

    private long id;
    private String title;
    private String url;
    private String excerpt;
    private String parsedText;
    private String createdDate;
    private String thumbnailUrl;
    private UserModel user;
    private BlogModel blog;
    /**
     * The getter and setter hand out and store this list itself, so outside changes to it alter
     * the article.
     */
    private List<TagModel> tags;
    private int votes;
    private int bookmarks;
    private boolean isLiked;
    private boolean isBookmarked;
    private List<CommentModel> commentDetail;
    /**
     * The sync value is boxed, so null means no value and stays distinct from 0.
     */
    private Long sync;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public UserModel getUser() {
        return user;
    }

    public BlogModel getBlog() {
        return blog;
    }

    public void setBlog(BlogModel blog) {
        this.blog = blog;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public int getVotes() {
        return votes;
    }

    public int getBookmarks() {
        return bookmarks;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    public void setBookmarked(boolean isBookmarked) {
        this.isBookmarked = isBookmarked;
    }

    public List<CommentModel> getCommentDetail() {
        return commentDetail;
    }

    public Long getSync() {
        return sync;
    }

    public void setSync(Long sync) {
        this.sync = sync;
    }

    public ArticleModel() {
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
        dest.writeString(this.thumbnailUrl);
        // user and blog are parceled together with their class names, and either may be null.
        dest.writeParcelable(this.user, flags);
        dest.writeParcelable(this.blog, flags);
        // writeTypedList writes the size and then each element through its own writeToParcel. A
        // null list is written as size -1 and reads back as null, not as an empty list.
        dest.writeTypedList(this.tags);
        dest.writeInt(this.votes);
        dest.writeInt(this.bookmarks);
        dest.writeByte(this.isLiked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.commentDetail);
        // writeValue keeps null distinct from 0, where a plain writeLong would throw when unboxing
        // a null.
        dest.writeValue(this.sync);
    }

    protected ArticleModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.url = in.readString();
        this.excerpt = in.readString();
        this.parsedText = in.readString();
        this.createdDate = in.readString();
        this.thumbnailUrl = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        this.blog = in.readParcelable(BlogModel.class.getClassLoader());
        // The list is rebuilt through TagModel.CREATOR into a new ArrayList, so the restored
        // article holds a fresh list, not the one that was written.
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        this.votes = in.readInt();
        this.bookmarks = in.readInt();
        this.isLiked = in.readByte() != 0;
        this.isBookmarked = in.readByte() != 0;
        // Comments are restored the same way through CommentModel.CREATOR, and their nested
        // replies come back recursively.
        this.commentDetail = in.createTypedArrayList(CommentModel.CREATOR);
        // readValue matches the tagged writeValue above, e.g. null in gives null out, and 12L in
        // gives 12L out.
        this.sync = (Long) in.readValue(Long.class.getClassLoader());
    }

    public static final Parcelable.Creator<ArticleModel> CREATOR = new Parcelable.Creator<ArticleModel>() {
        @Override
        public ArticleModel createFromParcel(Parcel source) {
            return new ArticleModel(source);
        }

        @Override
        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };
}
