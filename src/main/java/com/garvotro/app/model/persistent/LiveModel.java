/*
 * Holds one live item's data as plain fields with getters and setters, and flattens it to and from
 * an Android Parcel. writeToParcel writes every field in a fixed sequence, and the protected
 * Parcel constructor reads them back in that same sequence; CREATOR hands incoming parcels to that
 * constructor. Nested objects travel with it: play, user and lastRating go as Parcelables, and the
 * related lives, author lives and joined-user lists go as typed lists, so a LiveModel can carry
 * further LiveModels inside it. The two halves share nothing but their field order, so any field
 * that is added or moved must be changed in both.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class LiveModel extends BaseModel {

    public static final String OPTION = "OPTION_LIVE";

    /**
     * Written first and read first as a long, so it fills the leading eight bytes of the parcelled
     * data.
     */
    private long id;
    private String url;
    private String shortUrl;
    private String refererUrl;
    private String title;
    private String description;
    /**
     * Kept as a String even though its name reads like a flag, so it is parcelled with
     * writeString, unlike the boolean fields that go out as single bytes.
     */
    private String isReferer;
    private String votes;
    private String views;
    private String bannerUrl;
    /**
     * Raw long start value; startStr, startDate and startWord are separate strings that nothing in
     * this class derives from it, so setting one does not update the others.
     */
    private long start;
    private String startStr;
    private String leftTime;
    /**
     * An int rather than a boolean, so it round-trips any integer: 2 is written with writeInt and
     * read back as 2, not collapsed to true.
     */
    private int isFinished;
    private String pushTime;
    private String userDesc;
    private boolean isProduct;
    private String price;
    private boolean isJoin;
    private String joinedUsers;
    private String excerpt;
    private boolean isAuthor;
    private boolean isPush;
    private String startWord;
    private String currentStatus;
    private boolean canViewTesting;
    private String signs;
    private String durationStr;
    private String priceFinish;
    private String inviteStr;
    private String discountStr;
    private int rejectTimes;
    private String parsedText;
    private String parsedUserDesc;
    /**
     * Nested lives of this same type; when parcelled, each element writes its own fields and its
     * own lists in turn, so the nesting must end and must not lead back to this object.
     */
    private List<LiveModel> relatedLives;
    private List<LiveModel> authorLives;
    private boolean canRecommend;
    private boolean canEdit;
    /**
     * Nested objects are parcelled with writeParcelable and read with their own class loader; null
     * in any of them is written and read back as null.
     */
    private PlayModel play;
    private String startDate;
    private String statusStr;
    private String createdDate;
    private UserModel user;
    /**
     * Holds full user objects and is independent of joinedUsers, which is a plain String; the
     * class keeps no link between the two.
     */
    private List<UserModel> someJoinedUsersList;
    private String income;
    private String discountPrice;
    private String discountId;
    private String discountTotal;
    /**
     * Only discountLast is an int among the discount fields, so it alone is parcelled with
     * writeInt, while the others use writeString and may be null.
     */
    private int discountLast;
    private String discountType;
    private boolean isScore;
    private int scores;
    /**
     * A float rather than a String, parcelled with writeFloat, so a value such as 4.5 survives the
     * round trip unchanged.
     */
    private float averageScore;
    private ScoreModel lastRating;
    private boolean isBookmarked;
    private int bookmarks;


    public String getDurationStr() {
        return durationStr;
    }

    public void setDurationStr(String durationStr) {
        this.durationStr = durationStr;
    }

    public String getPriceFinish() {
        return priceFinish;
    }

    public void setPriceFinish(String priceFinish) {
        this.priceFinish = priceFinish;
    }

    public String getInviteStr() {
        return inviteStr;
    }

    public void setInviteStr(String inviteStr) {
        this.inviteStr = inviteStr;
    }

    public String getDiscountStr() {
        return discountStr;
    }

    public void setDiscountStr(String discountStr) {
        this.discountStr = discountStr;
    }

    public ScoreModel getLastRating() {
        return lastRating;
    }

    public void setLastRating(ScoreModel lastRating) {
        this.lastRating = lastRating;
    }



    public String getSigns() {
        return signs;
    }

    public void setSigns(String signs) {
        this.signs = signs;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    public boolean isBookmarked() {
        return isBookmarked;
    }

    /**
     * Setter names drop the is prefix of their fields: setBookmarked assigns isBookmarked, and
     * setScore, setAuthor, setPush, setJoin and setProduct follow the same pattern.
     */
    public void setBookmarked(boolean bookmarked) {
        isBookmarked = bookmarked;
    }

    public int getBookmarks() {
        return bookmarks;
    }

    public void setBookmarks(int bookmarks) {
        this.bookmarks = bookmarks;
    }

    public int getScores() {
        return scores;
    }

    public void setScores(int scores) {
        this.scores = scores;
    }

    public float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(float averageScore) {
        this.averageScore = averageScore;
    }

    public boolean isScore() {
        return isScore;
    }

    public void setScore(boolean score) {
        isScore = score;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    public void setDiscountTotal(String discountTotal) {
        this.discountTotal = discountTotal;
    }

    public int getDiscountLast() {
        return discountLast;
    }

    public void setDiscountLast(int discountLast) {
        this.discountLast = discountLast;
    }

    public String getDiscountType() {
        return discountType;
    }

    public void setDiscountType(String discountType) {
        this.discountType = discountType;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public String getRefererUrl() {
        return refererUrl;
    }

    public void setRefererUrl(String refererUrl) {
        this.refererUrl = refererUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getVotes() {
        return votes;
    }

    public boolean isCanViewTesting() {
        return canViewTesting;
    }

    public void setCanViewTesting(boolean canViewTesting) {
        this.canViewTesting = canViewTesting;
    }

    public void setVotes(String votes) {
        this.votes = votes;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getLeftTime() {
        return leftTime;
    }

    public void setLeftTime(String leftTime) {
        this.leftTime = leftTime;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getUserDesc() {
        return userDesc;
    }

    public void setUserDesc(String userDesc) {
        this.userDesc = userDesc;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public boolean isAuthor() {
        return isAuthor;
    }

    public void setAuthor(boolean author) {
        isAuthor = author;
    }

    public boolean isPush() {
        return isPush;
    }

    public void setPush(boolean push) {
        isPush = push;
    }

    public int getRejectTimes() {
        return rejectTimes;
    }

    public void setRejectTimes(int rejectTimes) {
        this.rejectTimes = rejectTimes;
    }

    public String getParsedText() {
        return parsedText;
    }

    public void setParsedText(String parsedText) {
        this.parsedText = parsedText;
    }

    public String getParsedUserDesc() {
        return parsedUserDesc;
    }

    public void setParsedUserDesc(String parsedUserDesc) {
        this.parsedUserDesc = parsedUserDesc;
    }

    /**
     * Returns the stored list itself, so changes a caller makes through it show up in this model
     * and in anything it later parcels.
     */
    public List<LiveModel> getRelatedLives() {
        return relatedLives;
    }

    public void setRelatedLives(List<LiveModel> relatedLives) {
        this.relatedLives = relatedLives;
    }

    public List<LiveModel> getAuthorLives() {
        return authorLives;
    }

    public void setAuthorLives(List<LiveModel> authorLives) {
        this.authorLives = authorLives;
    }

    public boolean isCanRecommend() {
        return canRecommend;
    }

    public void setCanRecommend(boolean canRecommend) {
        this.canRecommend = canRecommend;
    }

    public boolean isCanEdit() {
        return canEdit;
    }

    public void setCanEdit(boolean canEdit) {
        this.canEdit = canEdit;
    }

    public PlayModel getPlay() {
        return play;
    }

    public void setPlay(PlayModel play) {
        this.play = play;
    }

    public boolean isJoin() {
        return isJoin;
    }

    public void setJoin(boolean join) {
        isJoin = join;
    }

    public boolean isProduct() {
        return isProduct;
    }

    public void setProduct(boolean product) {
        isProduct = product;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getJoinedUsers() {
        return joinedUsers;
    }

    public void setJoinedUsers(String joinedUsers) {
        this.joinedUsers = joinedUsers;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsReferer() {
        return isReferer;
    }

    public void setIsReferer(String isReferer) {
        this.isReferer = isReferer;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public String getStartStr() {
        return startStr;
    }

    public void setStartStr(String startStr) {
        this.startStr = startStr;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartWord() {
        return startWord;
    }

    public void setStartWord(String startWord) {
        this.startWord = startWord;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public UserModel getUser() {
        return user;
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public List<UserModel> getSomeJoinedUsersList() {
        return someJoinedUsersList;
    }

    public void setSomeJoinedUsersList(List<UserModel> someJoinedUsersList) {
        this.someJoinedUsersList = someJoinedUsersList;
    }

    /**
     * Android uses this to rebuild instances from a Parcel. createFromParcel delegates to the
     * protected constructor, and newArray returns a typed array of the requested size with every
     * slot null.
     */
    public static final Parcelable.Creator<LiveModel> CREATOR = new Parcelable.Creator<LiveModel>() {
        @Override
        public LiveModel createFromParcel(Parcel source) {
            return new LiveModel(source);
        }

        @Override
        public LiveModel[] newArray(int size) {
            return new LiveModel[size];
        }
    };

    /**
     * Leaves every field at its Java default of 0, false or null until the setters fill it.
     */
    public LiveModel() {

    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcelled content holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format: the constructor below must read the same types at
        // the same positions, or every later field is read from the wrong bytes.
        dest.writeLong(this.id);
        dest.writeString(this.url);
        dest.writeString(this.shortUrl);
        dest.writeString(this.refererUrl);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.isReferer);
        dest.writeString(this.votes);
        dest.writeString(this.views);
        dest.writeString(this.bannerUrl);
        dest.writeLong(this.start);
        dest.writeString(this.startStr);
        dest.writeString(this.leftTime);
        dest.writeInt(this.isFinished);
        dest.writeString(this.pushTime);
        dest.writeString(this.userDesc);
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the constructor turns
        // it back into a boolean by comparing it with 0.
        dest.writeByte(this.isProduct ? (byte) 1 : (byte) 0);
        dest.writeString(this.price);
        dest.writeByte(this.isJoin ? (byte) 1 : (byte) 0);
        dest.writeString(this.joinedUsers);
        dest.writeString(this.excerpt);
        dest.writeByte(this.isAuthor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isPush ? (byte) 1 : (byte) 0);
        dest.writeString(this.startWord);
        dest.writeString(this.currentStatus);
        dest.writeByte(this.canViewTesting ? (byte) 1 : (byte) 0);
        dest.writeString(this.signs);
        dest.writeString(this.durationStr);
        dest.writeString(this.priceFinish);
        dest.writeString(this.inviteStr);
        dest.writeString(this.discountStr);
        dest.writeInt(this.rejectTimes);
        dest.writeString(this.parsedText);
        dest.writeString(this.parsedUserDesc);
        // writeTypedList writes the element count and then each element's own writeToParcel
        // output. A null list is written as count -1 and comes back as null, while an empty list
        // comes back as an empty ArrayList.
        dest.writeTypedList(this.relatedLives);
        dest.writeTypedList(this.authorLives);
        dest.writeByte(this.canRecommend ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canEdit ? (byte) 1 : (byte) 0);
        // The flags received here are passed on to the nested object's writeToParcel.
        dest.writeParcelable(this.play, flags);
        dest.writeString(this.startDate);
        dest.writeString(this.statusStr);
        dest.writeString(this.createdDate);
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.someJoinedUsersList);
        dest.writeString(this.income);
        dest.writeString(this.discountPrice);
        dest.writeString(this.discountId);
        dest.writeString(this.discountTotal);
        dest.writeInt(this.discountLast);
        dest.writeString(this.discountType);
        dest.writeByte(this.isScore ? (byte) 1 : (byte) 0);
        dest.writeInt(this.scores);
        dest.writeFloat(this.averageScore);
        dest.writeParcelable(this.lastRating, flags);
        dest.writeByte(this.isBookmarked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.bookmarks);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; for example, true in
     * isProduct is written as byte 1 at that position and read back here as 1 != 0, which is true.
     */
    protected LiveModel(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
        this.shortUrl = in.readString();
        this.refererUrl = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.isReferer = in.readString();
        this.votes = in.readString();
        this.views = in.readString();
        this.bannerUrl = in.readString();
        this.start = in.readLong();
        this.startStr = in.readString();
        this.leftTime = in.readString();
        this.isFinished = in.readInt();
        this.pushTime = in.readString();
        this.userDesc = in.readString();
        this.isProduct = in.readByte() != 0;
        this.price = in.readString();
        this.isJoin = in.readByte() != 0;
        this.joinedUsers = in.readString();
        this.excerpt = in.readString();
        this.isAuthor = in.readByte() != 0;
        this.isPush = in.readByte() != 0;
        this.startWord = in.readString();
        this.currentStatus = in.readString();
        this.canViewTesting = in.readByte() != 0;
        this.signs = in.readString();
        this.durationStr = in.readString();
        this.priceFinish = in.readString();
        this.inviteStr = in.readString();
        this.discountStr = in.readString();
        this.rejectTimes = in.readInt();
        this.parsedText = in.readString();
        this.parsedUserDesc = in.readString();
        // Passing LiveModel.CREATOR rebuilds each nested element through this same constructor,
        // which in turn reads that element's own related and author lists.
        this.relatedLives = in.createTypedArrayList(LiveModel.CREATOR);
        this.authorLives = in.createTypedArrayList(LiveModel.CREATOR);
        this.canRecommend = in.readByte() != 0;
        this.canEdit = in.readByte() != 0;
        // readParcelable reads the class name that writeParcelable stored and resolves it with
        // PlayModel's class loader; user and lastRating below are read the same way.
        this.play = in.readParcelable(PlayModel.class.getClassLoader());
        this.startDate = in.readString();
        this.statusStr = in.readString();
        this.createdDate = in.readString();
        this.user = in.readParcelable(UserModel.class.getClassLoader());
        // Rebuilding this list requires UserModel to expose a CREATOR, just as LiveModel does.
        this.someJoinedUsersList = in.createTypedArrayList(UserModel.CREATOR);
        this.income = in.readString();
        this.discountPrice = in.readString();
        this.discountId = in.readString();
        this.discountTotal = in.readString();
        this.discountLast = in.readInt();
        this.discountType = in.readString();
        this.isScore = in.readByte() != 0;
        this.scores = in.readInt();
        this.averageScore = in.readFloat();
        this.lastRating = in.readParcelable(ScoreModel.class.getClassLoader());
        this.isBookmarked = in.readByte() != 0;
        this.bookmarks = in.readInt();
    }
}
