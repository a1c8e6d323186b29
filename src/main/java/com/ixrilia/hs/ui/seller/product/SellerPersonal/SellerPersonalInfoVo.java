/*
 * Holds one user's public profile: nickname, avatar, motto, follow and fan figures, sex, birthday,
 * location, VIP expiry, tag list and cover images. fastjson fills it from JSON, and it is passed
 * between Android components as a Parcelable. Fields whose JSON keys differ from their Java names
 * carry @JSONField mappings; the others rely on fastjson's default naming. writeToParcel and the
 * Parcel constructor must handle the same fields in the same order, and CREATOR is what Android
 * uses to rebuild an instance from a Parcel.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;

import java.util.List;

public class SellerPersonalInfoVo extends BaseModel2 implements Parcelable {

    private String user_nicename;
    private String avatar;
    private String motto;
    private int user_type;
    private int is_followed;
    private int fansnum;
    private int sex;
    private String birthday;
    private String province;
    private String city;
    private long vip_valid_thru;

    /**
     * The annotation ties the snake_case JSON key "note_name" to the camelCase field, and the same
     * pattern is used for the flags below.
     */
    @JSONField(name = "note_name")
    private String noteName;
    @JSONField(name = "you_follow")
    private int youFollow;
    @JSONField(name = "is_star")
    private int isStar;
    @JSONField(name = "follow_you")
    private int followYou;
    @JSONField(name = "is_seller")
    private int isSeller;
    /**
     * The JSON key has a capital H, so the mapping must match it exactly.
     */
    @JSONField(name = "is_Hxuser")
    private int isHxuser;

    /**
     * The server sends the list under the all-lowercase key "taglist", which the annotation maps
     * onto tagList.
     */
    @JSONField(name = "taglist")
    private List<LabelCheckedListModel> tagList;
    private List<String> covers;
    /**
     * The annotation repeats the field's own name, so the key and the field match either way.
     */
    @JSONField(name = "is_vip")
    private int is_vip;

    public String getAvatar() {
        return avatar;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCity() {
        return city;
    }

    public List<String> getCovers() {
        return covers;
    }

    public int getFansnum() {
        return fansnum;
    }

    public int getFollowYou() {
        return followYou;
    }

    public int getIsHxuser() {
        return isHxuser;
    }

    public int getIsSeller() {
        return isSeller;
    }

    public int getIsStar() {
        return isStar;
    }

    public int getIs_followed() {
        return is_followed;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getMotto() {
        return motto;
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

    public List<LabelCheckedListModel> getTagList() {
        return tagList;
    }

    public String getUser_nicename() {
        return user_nicename;
    }

    public int getUser_type() {
        return user_type;
    }

    public long getVip_valid_thru() {
        return vip_valid_thru;
    }

    public int getYouFollow() {
        return youFollow;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCovers(List<String> covers) {
        this.covers = covers;
    }

    public void setFansnum(int fansnum) {
        this.fansnum = fansnum;
    }

    public void setFollowYou(int followYou) {
        this.followYou = followYou;
    }

    public void setIsHxuser(int isHxuser) {
        this.isHxuser = isHxuser;
    }

    public void setIsSeller(int isSeller) {
        this.isSeller = isSeller;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public void setIs_followed(int is_followed) {
        this.is_followed = is_followed;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public void setMotto(String motto) {
        this.motto = motto;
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

    public void setTagList(List<LabelCheckedListModel> tagList) {
        this.tagList = tagList;
    }

    public void setUser_nicename(String user_nicename) {
        this.user_nicename = user_nicename;
    }

    public void setUser_type(int user_type) {
        this.user_type = user_type;
    }

    public void setVip_valid_thru(long vip_valid_thru) {
        this.vip_valid_thru = vip_valid_thru;
    }

    public void setYouFollow(int youFollow) {
        this.youFollow = youFollow;
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the wire format; noteName goes fourth, right after motto, not in
     * declaration order. The Parcel constructor reads in exactly this order, so a field added here
     * must be read at the same position there, or every later value lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.user_nicename);
        dest.writeString(this.avatar);
        dest.writeString(this.motto);
        dest.writeString(this.noteName);
        dest.writeInt(this.user_type);
        dest.writeInt(this.is_followed);
        dest.writeInt(this.fansnum);
        dest.writeInt(this.sex);
        dest.writeString(this.birthday);
        dest.writeString(this.province);
        dest.writeString(this.city);
        // The elements are written through their own Parcelable implementation, and a null list is
        // written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.tagList);
        dest.writeLong(this.vip_valid_thru);
        // A null covers list comes back as null from createStringArrayList.
        dest.writeStringList(this.covers);
        dest.writeInt(this.is_vip);
        dest.writeInt(this.isStar);
        dest.writeInt(this.youFollow);
        dest.writeInt(this.followYou);
        dest.writeInt(this.isSeller);
        dest.writeInt(this.isHxuser);
    }

    /**
     * Every field stays at its default (null or 0) until setters or JSON parsing fill it.
     */
    public SellerPersonalInfoVo() {
    }

    /**
     * Reads back in the order writeToParcel wrote, for example user_nicename, avatar, motto, then
     * noteName.
     */
    protected SellerPersonalInfoVo(Parcel in) {
        this.user_nicename = in.readString();
        this.avatar = in.readString();
        this.motto = in.readString();
        this.noteName = in.readString();
        this.user_type = in.readInt();
        this.is_followed = in.readInt();
        this.fansnum = in.readInt();
        this.sex = in.readInt();
        this.birthday = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        // Each element is rebuilt with LabelCheckedListModel.CREATOR, so that class must be
        // Parcelable.
        this.tagList = in.createTypedArrayList(LabelCheckedListModel.CREATOR);
        this.vip_valid_thru = in.readLong();
        this.covers = in.createStringArrayList();
        this.is_vip = in.readInt();
        this.isStar = in.readInt();
        this.youFollow = in.readInt();
        this.followYou = in.readInt();
        this.isSeller = in.readInt();
        this.isHxuser = in.readInt();
    }

    /**
     * Android finds this static field by the name CREATOR when unparcelling, so it must stay
     * public, static and named exactly this.
     */
    public static final Creator<SellerPersonalInfoVo> CREATOR = new Creator<SellerPersonalInfoVo>() {
        @Override
        public SellerPersonalInfoVo createFromParcel(Parcel source) {
            return new SellerPersonalInfoVo(source);
        }

        @Override
        public SellerPersonalInfoVo[] newArray(int size) {
            // Gives Android an empty typed array when it unparcels arrays of this type.
            return new SellerPersonalInfoVo[size];
        }
    };
}
