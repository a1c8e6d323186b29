/*
 * Holds one contact's profile and relationship flags, filled by fastjson from the JSON keys named
 * in @JSONField or otherwise by field name, and passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor write and read the fields in one fixed order that
 * differs from the declaration order, so the two must always be changed together. badge and
 * isAnimation are not parceled: a copy rebuilt through CREATOR has badge null and isAnimation
 * false. userStatus starts at -1 rather than 0, and that default stays whenever JSON or a caller
 * does not set it.
 */
package com.ixrilia.hs.ui.notice.contacts;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.seller.personal.news.model.BadgeModel;

import java.util.List;

/**
 * 功能：通讯录中的好友
 */

public class FriendsModel extends BaseModel2 implements Parcelable{

    /**
     * First value written to and read from the Parcel.
     */
    private int id;
    private String avatar;
    /**
     * Read from the user_nicename key; parceled as a String after noteName.
     */
    @JSONField(name = "user_nicename")
    private String userNickName;
    private int sex;
    /**
     * Read from the is_Hxuser key; parceled late, right after group.
     */
    @JSONField(name = "is_Hxuser")
    private int isHx;
    private String province;
    private String city;
    @JSONField(name = "note_name")
    private String noteName;
    /**
     * Section value that GroupHeaderDecoration compares between neighbouring rows: a row whose
     * group differs from the previous row's gets a header, while null or empty gets none except at
     * the first row.
     */
    private String group;
    @JSONField(name = "is_seller")
    private int isSeller;
    @JSONField(name = "is_star")
    private int isStar;
    @JSONField(name = "is_vip")
    private int isVip;

    /**
     * Not written to the Parcel, so a copy rebuilt from a Parcel has this list null.
     */
    private List<BadgeModel> badge;
    @JSONField(name = "show_count")
    private int showCount;
    /**
     * Kept as a String, so it is parceled with writeString and may be null.
     */
    @JSONField(name = "count_zan")
    private String countZan;

    @JSONField(name = "follow_you")
    private int followYou;
    @JSONField(name = "you_follow")
    private int youFollow;
    /**
     * youBlock and blockYou are parceled with blockYou first, the reverse of their declaration
     * order here.
     */
    @JSONField(name = "you_block")
    private int youBlock;
    @JSONField(name = "block_you")
    private int blockYou;

    @JSONField(name = "star_status")
    private int starStatus;

    /**
     * Starts at -1, so an object built without the user_status key reports -1 instead of 0.
     */
    @JSONField(name = "user_status")
    private int userStatus = -1;
    private int type;

    /**
     * Read from the star_time key even though the Java name is startTime; parceled as a long after
     * fellowTime.
     */
    @JSONField(name = "star_time")
    private long startTime;

    /**
     * Parceled with writeTypedList, so LabelCheckedListModel must be Parcelable and expose the
     * CREATOR the Parcel constructor reads it with.
     */
    @JSONField(name = "tag_list")
    private List<LabelCheckedListModel> tagList;

    private String birthday;

    private int isDismiss;

    @JSONField(name = "count_down")
    private int countDown;

    /**
     * Not parceled, so a copy rebuilt from a Parcel always starts with false.
     */
    private boolean isAnimation;//是否播放动画

    /**
     * Read from the fellow_time key; parceled as a long right after tagList.
     */
    @JSONField(name = "fellow_time")
    private long fellowTime;

    @JSONField(name = "is_excuse_me")
    private int isExcuseMe;

    @JSONField(name = "excuse_me_content")
    private String excuseMeContent; //打招呼的内容

    public String getAvatar() {
        return avatar;
    }

    public List<BadgeModel> getBadge() {
        return badge;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getBlockYou() {
        return blockYou;
    }

    public String getCity() {
        return city;
    }

    public int getCountDown() {
        return countDown;
    }

    public String getCountZan() {
        return countZan;
    }

    public String getExcuseMeContent() {
        return excuseMeContent;
    }

    public int getFollowYou() {
        return followYou;
    }

    public long getFellowTime() {
        return fellowTime;
    }

    public String getGroup() {
        return group;
    }

    public int getId() {
        return id;
    }

    public int getIsDismiss() {
        return isDismiss;
    }

    public int getIsExcuseMe() {
        return isExcuseMe;
    }

    public int getIsHx() {
        return isHx;
    }

    public int getIsSeller() {
        return isSeller;
    }

    public int getIsStar() {
        return isStar;
    }

    public int getIsVip() {
        return isVip;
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

    public int getShowCount() {
        return showCount;
    }

    public int getStarStatus() {
        return starStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public List<LabelCheckedListModel> getTagList() {
        return tagList;
    }

    public int getType() {
        return type;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public int getYouBlock() {
        return youBlock;
    }

    public int getYouFollow() {
        return youFollow;
    }

    /**
     * The accessor pair is isAnimation and setAnimation, not getIsAnimation.
     */
    public boolean isAnimation() {
        return isAnimation;
    }

    public void setAnimation(boolean animation) {
        isAnimation = animation;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBadge(List<BadgeModel> badge) {
        this.badge = badge;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBlockYou(int blockYou) {
        this.blockYou = blockYou;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setCountZan(String countZan) {
        this.countZan = countZan;
    }

    public void setExcuseMeContent(String excuseMeContent) {
        this.excuseMeContent = excuseMeContent;
    }

    public void setFellowTime(long fellowTime) {
        this.fellowTime = fellowTime;
    }

    public void setFollowYou(int followYou) {
        this.followYou = followYou;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsDismiss(int isDismiss) {
        this.isDismiss = isDismiss;
    }

    public void setIsExcuseMe(int isExcuseMe) {
        this.isExcuseMe = isExcuseMe;
    }

    public void setIsHx(int isHx) {
        this.isHx = isHx;
    }

    public void setIsSeller(int isSeller) {
        this.isSeller = isSeller;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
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

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public void setStarStatus(int starStatus) {
        this.starStatus = starStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTagList(List<LabelCheckedListModel> tagList) {
        this.tagList = tagList;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setYouBlock(int youBlock) {
        this.youBlock = youBlock;
    }

    public void setYouFollow(int youFollow) {
        this.youFollow = youFollow;
    }

    /**
     * Writes no file descriptors, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in exactly the order the Parcel constructor reads them; a new field must go at
     * the same position in both.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeInt(this.starStatus);
        parcel.writeInt(this.sex);
        parcel.writeInt(this.isSeller);
        parcel.writeInt(this.isVip);
        parcel.writeInt(this.showCount);
        parcel.writeString(this.countZan);
        parcel.writeInt(this.followYou);
        parcel.writeInt(this.youFollow);
        parcel.writeInt(this.blockYou);
        parcel.writeInt(this.youBlock);
        // A null tagList is written as a null marker, and createTypedArrayList reads it back as
        // null.
        parcel.writeTypedList(this.tagList);
        parcel.writeLong(this.fellowTime);
        parcel.writeLong(this.startTime);
        parcel.writeString(this.noteName);
        parcel.writeString(this.userNickName);
        parcel.writeString(this.avatar);
        parcel.writeString(this.province);
        parcel.writeString(this.city);
        parcel.writeString(this.birthday);
        parcel.writeString(this.group);
        parcel.writeInt(this.isHx);
        parcel.writeInt(this.isDismiss);
        parcel.writeInt(this.isStar);
        parcel.writeInt(this.countDown);
        parcel.writeInt(this.type);
        // Carries the current value, so a parceled copy keeps -1 only if the source still held -1.
        parcel.writeInt(this.userStatus);
        parcel.writeInt(this.isExcuseMe);
        // Last value written; anything appended after it must also be read last in the Parcel
        // constructor.
        parcel.writeString(this.excuseMeContent);
    }


    /**
     * The only public constructor; leaves every field at its default, with userStatus at -1.
     */
    public FriendsModel() {
    }

    /**
     * Reads values in writeToParcel's order; a mismatch in order or type would shift every later
     * field to the wrong value.
     */
    protected FriendsModel(Parcel in) {
        this.id = in.readInt();
        this.starStatus = in.readInt();
        this.sex = in.readInt();
        this.isSeller = in.readInt();
        this.isVip = in.readInt();
        this.showCount = in.readInt();
        this.countZan = in.readString();
        this.followYou = in.readInt();
        this.youFollow = in.readInt();
        this.blockYou = in.readInt();
        this.youBlock = in.readInt();
        // Rebuilds the list with LabelCheckedListModel.CREATOR, matching the writeTypedList call
        // on the writing side.
        this.tagList = in.createTypedArrayList(LabelCheckedListModel.CREATOR);
        this.fellowTime = in.readLong();
        this.startTime = in.readLong();
        this.noteName = in.readString();
        this.userNickName = in.readString();
        this.avatar = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.birthday = in.readString();
        this.group = in.readString();
        this.isHx = in.readInt();
        this.isDismiss = in.readInt();
        this.isStar = in.readInt();
        this.countDown = in.readInt();
        this.type = in.readInt();
        this.userStatus = in.readInt();
        this.isExcuseMe = in.readInt();
        // badge and isAnimation are not read, so they stay null and false.
        this.excuseMeContent = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a Parcel and to create typed arrays of them.
     */
    public static final Parcelable.Creator<FriendsModel> CREATOR = new Parcelable.Creator<FriendsModel>() {
        @Override
        public FriendsModel createFromParcel(Parcel source) {
            return new FriendsModel(source);
        }

        @Override
        public FriendsModel[] newArray(int size) {
            // Every slot of the new array starts null.
            return new FriendsModel[size];
        }
    };
}
