/*
 * Parcelable bundle of twenty-one values: type, title, body, hint, menu and navigation values,
 * length limits, a news title and hint, tags, privacy, a sync value and text, a blog, a name, a
 * slug, a mention flag, keyboard visibility and a position. Every field has a setter, and the
 * no-arg constructor sets only two defaults, so an instance is configured field by field.
 * writeToParcel and the protected Parcel constructor mirror all twenty-one fields in one order,
 * and CREATOR exposes that constructor.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EditModel extends BaseModel {

    private String type;
    private String title;
    private String content;
    private String hint;
    private int menu;
    private String menuText;
    private int navi;
    private int maxLength = -1; // -1: no limit, as EditFragment reads it
    /**
     * minLength starts at 0, and nothing here checks it against maxLength, so a minimum above the
     * maximum is accepted.
     */
    private int minLength;
    private String newsTitle;
    private String newsTitleHint;
    private List<TagModel> tags;
    /**
     * isPrivate is an int written with writeInt, so any integer survives parceling, not only 0 and
     * 1.
     */
    private int isPrivate;
    /**
     * The sync value is boxed so that null, meaning no value, stays distinct from 0; that is why
     * it is parceled with writeValue.
     */
    private Long sync;
    private String syncText;
    private BlogModel blog;
    private String name;
    private String slug;
    private boolean mention;
    /**
     * showKeyBoard starts true, unlike the other booleans. The Parcel constructor overwrites both
     * this default and the maxLength default with the parceled values, so the defaults apply only
     * to the no-arg constructor.
     */
    private boolean showKeyBoard = true;
    private int position;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getMenu() {
        return menu;
    }

    public void setMenu(int menu) {
        this.menu = menu;
    }

    public String getMenuText() {
        return menuText;
    }

    public void setMenuText(String menuText) {
        this.menuText = menuText;
    }

    public int getNavi() {
        return navi;
    }

    public void setNavi(int navi) {
        this.navi = navi;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    public int getMinLength() {
        return minLength;
    }

    public void setMinLength(int minLength) {
        this.minLength = minLength;
    }

    public String getNewsTitle() {
        return newsTitle;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public String getNewsTitleHint() {
        return newsTitleHint;
    }

    public void setNewsTitleHint(String newsTitleHint) {
        this.newsTitleHint = newsTitleHint;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public void setTags(List<TagModel> tags) {
        this.tags = tags;
    }

    public int getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(int isPrivate) {
        this.isPrivate = isPrivate;
    }

    public Long getSync() {
        return sync;
    }

    public void setSync(Long sync) {
        this.sync = sync;
    }

    public String getSyncText() {
        return syncText;
    }

    public void setSyncText(String syncText) {
        this.syncText = syncText;
    }

    public BlogModel getBlog() {
        return blog;
    }

    public void setBlog(BlogModel blog) {
        this.blog = blog;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public boolean isMention() {
        return mention;
    }

    public void setMention(boolean mention) {
        this.mention = mention;
    }

    /**
     * isShowKeyBoard and getShowKeyBoard return the same field, so either can be used.
     */
    public boolean isShowKeyBoard() {
        return showKeyBoard;
    }

    public boolean getShowKeyBoard() {
        return showKeyBoard;
    }

    public void setShowKeyBoard(boolean showKeyBoard) {
        this.showKeyBoard = showKeyBoard;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public EditModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order follows the field declaration order, and the Parcel constructor reads in
        // that same order. A new field must go at the same position in both methods.
        dest.writeString(this.type);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.hint);
        dest.writeInt(this.menu);
        dest.writeString(this.menuText);
        dest.writeInt(this.navi);
        // maxLength is written as a plain int, so -1 crosses the parcel intact.
        dest.writeInt(this.maxLength);
        dest.writeInt(this.minLength);
        dest.writeString(this.newsTitle);
        dest.writeString(this.newsTitleHint);
        // A null tag list is written as size -1 and read back as null, while an empty list reads
        // back empty.
        dest.writeTypedList(this.tags);
        dest.writeInt(this.isPrivate);
        dest.writeValue(this.sync);
        dest.writeString(this.syncText);
        // blog goes through writeParcelable, which stores its class name and allows null.
        dest.writeParcelable(this.blog, flags);
        dest.writeString(this.name);
        dest.writeString(this.slug);
        dest.writeByte(this.mention ? (byte) 1 : (byte) 0);
        // true is written as 1, so a keyboard flag left at its default survives as true; any
        // nonzero byte reads back true.
        dest.writeByte(this.showKeyBoard ? (byte) 1 : (byte) 0);
        dest.writeInt(this.position);
    }

    protected EditModel(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.hint = in.readString();
        this.menu = in.readInt();
        this.menuText = in.readString();
        this.navi = in.readInt();
        this.maxLength = in.readInt();
        this.minLength = in.readInt();
        this.newsTitle = in.readString();
        this.newsTitleHint = in.readString();
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        this.isPrivate = in.readInt();
        // Reads the tagged value that writeValue produced, e.g. a null sync returns null, and 5L
        // returns 5L.
        this.sync = (Long) in.readValue(Long.class.getClassLoader());
        this.syncText = in.readString();
        this.blog = in.readParcelable(BlogModel.class.getClassLoader());
        this.name = in.readString();
        this.slug = in.readString();
        this.mention = in.readByte() != 0;
        this.showKeyBoard = in.readByte() != 0;
        this.position = in.readInt();
    }

    public static final Parcelable.Creator<EditModel> CREATOR = new Parcelable.Creator<EditModel>() {
        @Override
        public EditModel createFromParcel(Parcel source) {
            return new EditModel(source);
        }

        @Override
        public EditModel[] newArray(int size) {
            return new EditModel[size];
        }
    };
}
