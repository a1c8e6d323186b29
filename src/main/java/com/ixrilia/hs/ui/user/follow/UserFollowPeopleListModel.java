/*
 * Data for one person in the follow, fans and recommendation lists, filled from JSON by fastjson
 * and carried between Android components as a Parcelable. Fields with a JSONField annotation take
 * a different JSON key, and the rest take their key from the getter and setter names.
 * writeToParcel and the Parcel constructor form a pair that must write and read the same fields in
 * the same order with the same types. CREATOR is how Android reaches that constructor.
 */
package com.ixrilia.hs.ui.user.follow;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

public class UserFollowPeopleListModel extends BaseModel2 implements Parcelable {
    private long id;
    private long author;
    private String user_name;
    private String user_avatar;
    private String announcement;
    private String signature;
    private String fellow_time;
    /**
     * An annotated field binds a snake_case JSON key to a camelCase Java name, here note_name to
     * noteName; the other annotated fields below follow the same pattern.
     */
    @JSONField(name = "note_name")
    private String noteName;
    private int fannum;
    private int is_follow;
    private int follow_you;
    private int unread;
    private int isChecked;
    @JSONField(name = "show_count")
    private int dynamicCount;
    private int labelSameCount;
    private int color;
    private String province;
    private String city;
    private int sex;
    private String birthday;
    @JSONField(name = "time_group")
    private int timeGroup;
    private String groupName;
    @JSONField(name = "is_vip")
    private int isVip;
    @JSONField(name = "taglist")
    private List<LabelCheckedListModel> tagList;
    @JSONField(name = "is_excuse_me")
    private int isExcuseMe;
    @JSONField(name = "excuse_me_content")
    private String excuseMeContent;
    @JSONField(name = "excuse_me_title")
    private String excuseMeTitle;


    public String getAnnouncement() {
        return announcement;
    }

    public long getAuthor() {
        return author;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public int getColor() {
        return color;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public String getExcuseMeContent() {
        return excuseMeContent;
    }

    public String getExcuseMeTitle() {
        return excuseMeTitle;
    }

    public int getFannum() {
        return fannum;
    }

    /**
     * Snake_case accessor names such as getFellow_time give fastjson the key fellow_time directly,
     * so renaming them changes which JSON key is read and written.
     */
    public String getFellow_time() {
        return fellow_time;
    }

    public int getFollow_you() {
        return follow_you;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getId() {
        return id;
    }

    public int getIsChecked() {
        return isChecked;
    }

    public int getIsExcuseMe() {
        return isExcuseMe;
    }

    public int getIsVip() {
        return isVip;
    }

    public int getIs_follow() {
        return is_follow;
    }

    public int getLabelSameCount() {
        return labelSameCount;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getProvince() {
        return province;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public List<LabelCheckedListModel> getTagList() {
        return tagList;
    }

    public int getTimeGroup() {
        return timeGroup;
    }

    public int getUnread() {
        return unread;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_name() {
        return user_name;
    }

    /**
     * fastjson calls these setters when filling an instance from JSON, using the same key names as
     * the matching getters.
     */
    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public void setExcuseMeContent(String excuseMeContent) {
        this.excuseMeContent = excuseMeContent;
    }

    public void setExcuseMeTitle(String excuseMeTitle) {
        this.excuseMeTitle = excuseMeTitle;
    }

    public void setFannum(int fannum) {
        this.fannum = fannum;
    }

    public void setFellow_time(String fellow_time) {
        this.fellow_time = fellow_time;
    }

    public void setFollow_you(int follow_you) {
        this.follow_you = follow_you;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsChecked(int isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsExcuseMe(int isExcuseMe) {
        this.isExcuseMe = isExcuseMe;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setIs_follow(int is_follow) {
        this.is_follow = is_follow;
    }

    public void setLabelSameCount(int labelSameCount) {
        this.labelSameCount = labelSameCount;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTagList(List<LabelCheckedListModel> tagList) {
        this.tagList = tagList;
    }

    public void setTimeGroup(int timeGroup) {
        this.timeGroup = timeGroup;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel values carry no names, so this order is the format. The Parcel constructor must
        // read the same types in the same sequence, and a new field has to be added at the same
        // position in both.
        dest.writeLong(this.id);
        dest.writeLong(this.author);
        dest.writeString(this.user_name);
        dest.writeString(this.user_avatar);
        dest.writeString(this.announcement);
        dest.writeString(this.signature);
        dest.writeString(this.fellow_time);
        dest.writeString(this.noteName);
        dest.writeInt(this.fannum);
        dest.writeInt(this.is_follow);
        dest.writeInt(this.follow_you);
        dest.writeInt(this.unread);
        dest.writeInt(this.isChecked);
        dest.writeInt(this.dynamicCount);
        dest.writeInt(this.color);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeInt(this.timeGroup);
        dest.writeString(this.groupName);
        dest.writeInt(this.isVip);
        // writeTypedList records a null list as a marker, so createTypedArrayList gives back null
        // rather than an empty list.
        dest.writeTypedList(this.tagList);
        dest.writeInt(this.isExcuseMe);
        dest.writeString(this.excuseMeContent);
        dest.writeString(this.excuseMeTitle);
    }

    /**
     * No-arg constructor lets fastjson create an instance before calling the setters.
     */
    public UserFollowPeopleListModel() {
    }

    /**
     * Reads in writeToParcel's order. If one read were skipped or swapped, for example an int read
     * where a string was written, every later field would be read from the wrong position.
     */
    protected UserFollowPeopleListModel(Parcel in) {
        this.id = in.readLong();
        this.author = in.readLong();
        this.user_name = in.readString();
        this.user_avatar = in.readString();
        this.announcement = in.readString();
        this.signature = in.readString();
        this.fellow_time = in.readString();
        this.noteName = in.readString();
        this.fannum = in.readInt();
        this.is_follow = in.readInt();
        this.follow_you = in.readInt();
        this.unread = in.readInt();
        this.isChecked = in.readInt();
        this.dynamicCount = in.readInt();
        this.color = in.readInt();
        this.province = in.readString();
        this.city = in.readString();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.timeGroup = in.readInt();
        this.groupName = in.readString();
        this.isVip = in.readInt();
        // Mirrors writeTypedList above and uses LabelCheckedListModel.CREATOR to rebuild each tag.
        this.tagList = in.createTypedArrayList(LabelCheckedListModel.CREATOR);
        this.isExcuseMe = in.readInt();
        this.excuseMeContent = in.readString();
        this.excuseMeTitle = in.readString();
    }

    /**
     * Android looks up this public static CREATOR to rebuild instances from a Parcel.
     * createFromParcel delegates to the protected constructor, and newArray sizes arrays of this
     * type for typed array reads.
     */
    public static final Creator<UserFollowPeopleListModel> CREATOR = new Creator<UserFollowPeopleListModel>() {
        @Override
        public UserFollowPeopleListModel createFromParcel(Parcel source) {
            return new UserFollowPeopleListModel(source);
        }

        @Override
        public UserFollowPeopleListModel[] newArray(int size) {
            // Only allocates; the elements stay null until filled.
            return new UserFollowPeopleListModel[size];
        }
    };
}
