/*
 * Represents a user profile that Gson fills from JSON, that the litesuits ORM stores in part in a
 * local table, and that moves between components as a Parcelable. Only the plain fields without
 * @Ignore are persisted. Counters, flags, lists and maps live only in memory and in Parcels.
 * Identity rests on id alone: equals, hashCode and the table's primary key all use it, so two
 * copies with the same id but different data count as the same user.
 */
package com.garvotro.app.model.persistent;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.litesuits.orm.db.annotation.Ignore;
import com.litesuits.orm.db.annotation.PrimaryKey;
import com.litesuits.orm.db.annotation.Table;
import com.litesuits.orm.db.enums.AssignType;

import java.util.HashMap;
import java.util.List;

@Table("user_model")
public class UserModel extends BaseModel {

    /**
     * With BY_MYSELF the ORM does not generate the key. The value already in id, from setId or
     * Gson, is stored as the key.
     */
    @PrimaryKey(AssignType.BY_MYSELF)
    private long id;
    @Ignore
    private int rank;
    private String slug;
    @Ignore
    private String url;
    private String avatarUrl;
    private String name;
    @Ignore
    private String phone;
    @Ignore
    private String rankWord;
    private String mail;
    private String cityName;
    /**
     * Gson maps the JSON key city to this field. cityName keeps its own key, so the two are filled
     * separately.
     */
    @SerializedName(value = "city")
    private String cityId;
    private int gender;
    private String birthday;
    @Ignore
    private String description;
    @Ignore
    private HashMap<String, Integer> summaryBadges;
    private String homepage;
    private String site;
    @Ignore
    private int badges;
    @Ignore
    private int likedVotes;
    @Ignore
    private int questions;
    @Ignore
    private int answers;
    @Ignore
    private int articles;
    @Ignore
    private int notes;
    @Ignore
    private int blogs;
    @Ignore
    private int incr;
    @Ignore
    private int newsCount;
    @Ignore
    private int lastUpdateSlugDays;
    @Ignore
    private int lastUpdateNameDays;
    @Ignore
    private List<String> latestSchool;
    @Ignore
    private List<String> latestCompany;
    @Ignore
    private HashMap<String, Object> profile;
    /**
     * Gson uses the JSON keys isFollowed and isEachFollowed for these two flags, not the Java
     * field names.
     */
    @SerializedName(value = "isFollowed")
    @Ignore
    private boolean followed;
    @SerializedName(value = "isEachFollowed")
    @Ignore
    private boolean eachFollowed;
    @Ignore
    private int followedUsers;
    @Ignore
    private int followingUsers;
    @Ignore
    private int bookmarkCount;
    @Ignore
    private String followersWord;
    @Ignore
    private List<TagModel> activeTags;
    @Ignore
    private List<TagModel> bestTags;
    @Ignore
    private List<ProjectExperienceModel> projects;
    @Ignore
    private List<EducationExperienceModel> schools;
    @Ignore
    private List<WorkExperienceModel> companies;
    @Ignore
    private List<SNSBindingModel> publicBindings;
    @Ignore
    private int isMute;

    /**
     * Returns true only when cityName is null or empty and each of bestTags, schools, companies,
     * projects and publicBindings is null or has no items. activeTags, description and the
     * counters are not checked. For example, an empty cityName with one school gives false, while
     * a null cityName with all five lists null gives true.
     */
    public boolean isEmptyDetail() {
        return TextUtils.isEmpty(cityName)
                && (bestTags == null || bestTags.size() <= 0)
                && (schools == null || schools.size() <= 0)
                && (companies == null || companies.size() <= 0)
                && (projects == null || projects.size() <= 0)
                && (publicBindings == null || publicBindings.size() <= 0);
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public int getIsMute() {
        return isMute;
    }

    public void setIsMute(int isMute) {
        this.isMute = isMute;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public int getBlogs() {
        return blogs;
    }

    public void setBlogs(int blogs) {
        this.blogs = blogs;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getBadges() {
        return badges;
    }

    public void setBadges(int badges) {
        this.badges = badges;
    }

    public int getLikedVotes() {
        return likedVotes;
    }

    public void setLikedVotes(int likedVotes) {
        this.likedVotes = likedVotes;
    }

    public int getQuestions() {
        return questions;
    }

    public void setQuestions(int questions) {
        this.questions = questions;
    }

    public int getAnswers() {
        return answers;
    }

    public void setAnswers(int answers) {
        this.answers = answers;
    }

    public int getArticles() {
        return articles;
    }

    public void setArticles(int articles) {
        this.articles = articles;
    }

    public int getNotes() {
        return notes;
    }

    public void setNotes(int notes) {
        this.notes = notes;
    }

    public String getRankWord() {
        return rankWord;
    }

    public void setRankWord(String rankWord) {
        this.rankWord = rankWord;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public int getIncr() {
        return incr;
    }

    public void setIncr(int incr) {
        this.incr = incr;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public int getLastUpdateSlugDays() {
        return lastUpdateSlugDays;
    }

    public void setLastUpdateSlugDays(int lastUpdateSlugDays) {
        this.lastUpdateSlugDays = lastUpdateSlugDays;
    }

    public int getLastUpdateNameDays() {
        return lastUpdateNameDays;
    }

    public void setLastUpdateNameDays(int lastUpdateNameDays) {
        this.lastUpdateNameDays = lastUpdateNameDays;
    }

    public boolean isFollowed() {
        return followed;
    }

    public boolean isEachFollowed() {
        return eachFollowed;
    }

    public void setEachFollowed(boolean eachFollowed) {
        this.eachFollowed = eachFollowed;
    }

    public HashMap<String, Object> getProfile() {
        return profile;
    }

    public void setProfile(HashMap<String, Object> profile) {
        this.profile = profile;
    }

    public List<String> getLatestSchool() {
        return latestSchool;
    }

    public void setLatestSchool(List<String> latestSchool) {
        this.latestSchool = latestSchool;
    }

    public List<String> getLatestCompany() {
        return latestCompany;
    }

    public void setLatestCompany(List<String> latestCompany) {
        this.latestCompany = latestCompany;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public HashMap<String, Integer> getSummaryBadges() {
        return summaryBadges;
    }

    public void setSummaryBadges(HashMap<String, Integer> summaryBadges) {
        this.summaryBadges = summaryBadges;
    }

    public String getHomepage() {
        return homepage;
    }

    public void setHomepage(String homepage) {
        this.homepage = homepage;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
    }

    public int getFollowedUsers() {
        return followedUsers;
    }

    public void setFollowedUsers(int followedUsers) {
        this.followedUsers = followedUsers;
    }

    public int getFollowingUsers() {
        return followingUsers;
    }

    public void setFollowingUsers(int followingUsers) {
        this.followingUsers = followingUsers;
    }

    public int getBookmarkCount() {
        return bookmarkCount;
    }

    public void setBookmarkCount(int bookmarkCount) {
        this.bookmarkCount = bookmarkCount;
    }

    public String getFollowersWord() {
        return followersWord;
    }

    public void setFollowersWord(String followersWord) {
        this.followersWord = followersWord;
    }

    public List<TagModel> getActiveTags() {
        return activeTags;
    }

    public void setActiveTags(List<TagModel> activeTags) {
        this.activeTags = activeTags;
    }

    public List<TagModel> getBestTags() {
        return bestTags;
    }

    public void setBestTags(List<TagModel> bestTags) {
        this.bestTags = bestTags;
    }

    public List<ProjectExperienceModel> getProjects() {
        return projects;
    }

    public void setProjects(List<ProjectExperienceModel> projects) {
        this.projects = projects;
    }

    public List<EducationExperienceModel> getSchools() {
        return schools;
    }

    public void setSchools(List<EducationExperienceModel> schools) {
        this.schools = schools;
    }

    public List<WorkExperienceModel> getCompanies() {
        return companies;
    }

    public void setCompanies(List<WorkExperienceModel> companies) {
        this.companies = companies;
    }

    public List<SNSBindingModel> getPublicBindings() {
        return publicBindings;
    }

    public void setPublicBindings(List<SNSBindingModel> publicBindings) {
        this.publicBindings = publicBindings;
    }

    public UserModel() {
    }

    /**
     * Compares ids only, so every other field may differ. A null argument or one that is not a
     * UserModel fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof UserModel && ((UserModel) o).getId() == id) {
            return true;
        }
        return false;
    }

    /**
     * Folds the 64-bit id into 32 bits by XORing its high half onto its low half, so equal ids
     * always give equal hashes. For id 4294967301 (2^32 + 5) the high half is 1, 5 XOR 1 leaves 4
     * in the low bits, and the cast keeps those bits, giving 4.
     */
    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, including the ORM-ignored ones, in an order the Parcel constructor
     * repeats read for read. A field inserted in one method and not the other misaligns every
     * later value. Nulls are kept, because strings, string lists, typed lists and serializables
     * each write a marker that reads back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeInt(this.rank);
        dest.writeString(this.slug);
        dest.writeString(this.url);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.rankWord);
        dest.writeString(this.mail);
        dest.writeString(this.cityName);
        dest.writeString(this.cityId);
        dest.writeInt(this.gender);
        dest.writeString(this.birthday);
        dest.writeString(this.description);
        // The whole HashMap goes through Java serialization, which its String keys and Integer
        // values allow.
        dest.writeSerializable(this.summaryBadges);
        dest.writeString(this.homepage);
        dest.writeString(this.site);
        dest.writeInt(this.badges);
        dest.writeInt(this.likedVotes);
        dest.writeInt(this.questions);
        dest.writeInt(this.answers);
        dest.writeInt(this.articles);
        dest.writeInt(this.notes);
        dest.writeInt(this.blogs);
        dest.writeInt(this.incr);
        dest.writeInt(this.newsCount);
        dest.writeInt(this.lastUpdateSlugDays);
        dest.writeInt(this.lastUpdateNameDays);
        dest.writeStringList(this.latestSchool);
        dest.writeStringList(this.latestCompany);
        // writeSerializable fails if profile holds any value that is not Serializable, since its
        // values are typed only as Object.
        dest.writeSerializable(this.profile);
        // Each boolean goes out as byte 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.followed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.eachFollowed ? (byte) 1 : (byte) 0);
        dest.writeInt(this.followedUsers);
        dest.writeInt(this.followingUsers);
        dest.writeInt(this.bookmarkCount);
        dest.writeString(this.followersWord);
        // writeTypedList writes each element's fields without its class name. The reader must
        // therefore name the element CREATOR, and each element comes back as that CREATOR's class.
        dest.writeTypedList(this.activeTags);
        dest.writeTypedList(this.bestTags);
        dest.writeTypedList(this.projects);
        dest.writeTypedList(this.schools);
        dest.writeTypedList(this.companies);
        dest.writeTypedList(this.publicBindings);
        dest.writeInt(this.isMute);
    }

    protected UserModel(Parcel in) {
        this.id = in.readLong();
        this.rank = in.readInt();
        this.slug = in.readString();
        this.url = in.readString();
        this.avatarUrl = in.readString();
        this.name = in.readString();
        this.phone = in.readString();
        this.rankWord = in.readString();
        this.mail = in.readString();
        this.cityName = in.readString();
        this.cityId = in.readString();
        this.gender = in.readInt();
        this.birthday = in.readString();
        this.description = in.readString();
        // readSerializable returns a plain Serializable, so this cast is unchecked and the key and
        // value types are not verified here.
        this.summaryBadges = (HashMap<String, Integer>) in.readSerializable();
        this.homepage = in.readString();
        this.site = in.readString();
        this.badges = in.readInt();
        this.likedVotes = in.readInt();
        this.questions = in.readInt();
        this.answers = in.readInt();
        this.articles = in.readInt();
        this.notes = in.readInt();
        this.blogs = in.readInt();
        this.incr = in.readInt();
        this.newsCount = in.readInt();
        this.lastUpdateSlugDays = in.readInt();
        this.lastUpdateNameDays = in.readInt();
        // createStringArrayList returns null for a list written as null, so a list that was null
        // before the round trip is null after it.
        this.latestSchool = in.createStringArrayList();
        this.latestCompany = in.createStringArrayList();
        this.profile = (HashMap<String, Object>) in.readSerializable();
        this.followed = in.readByte() != 0;
        this.eachFollowed = in.readByte() != 0;
        this.followedUsers = in.readInt();
        this.followingUsers = in.readInt();
        this.bookmarkCount = in.readInt();
        this.followersWord = in.readString();
        // Each typed list is rebuilt with the CREATOR of its element class, in the same order the
        // lists were written.
        this.activeTags = in.createTypedArrayList(TagModel.CREATOR);
        this.bestTags = in.createTypedArrayList(TagModel.CREATOR);
        this.projects = in.createTypedArrayList(ProjectExperienceModel.CREATOR);
        this.schools = in.createTypedArrayList(EducationExperienceModel.CREATOR);
        this.companies = in.createTypedArrayList(WorkExperienceModel.CREATOR);
        this.publicBindings = in.createTypedArrayList(SNSBindingModel.CREATOR);
        this.isMute = in.readInt();
    }

    /**
     * readParcelable in the other models finds this CREATOR when it rebuilds a nested user, for
     * example the user field of TimelineModel.
     */
    public static final Parcelable.Creator<UserModel> CREATOR = new Parcelable.Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel source) {
            return new UserModel(source);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    public static final String OPTION = "OPTION_USER";
}
