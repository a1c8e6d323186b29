/*
 * Aggregates the JSON for a store page: three lists of dynamic entries, a message block, a goods
 * list and a nested user profile. The outer class is not Parcelable; only the nested
 * StoreUserInfoModel is, and UserInfoModel reuses that type for its own user field. The outer
 * fields carry no @JSONField, so their JSON keys must match the field names, while the nested
 * profile renames many snake_case keys. The profile's parcel pair carries 32 int, long and string
 * values but neither badge nor tagList, so those two lists come back null after a Parcel round
 * trip.
 */
package com.ixrilia.hs.ui.seller.personal.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

/**
 * 店主主页model
 */

public class SellerStoreInfoModel extends BaseModel2 {

    /**
     * Both buyer lists use SellerDynamicModel as their element type, the same as
     * sellerDynamicSquared. Each list stays null when its key is missing from the JSON, because
     * nothing here initialises it.
     */
    private List<SellerDynamicModel> buyerDynamicSquared;
    private List<SellerDynamicModel> buyerZanShowList;

    private MessageModel message;
    private List<SellerDynamicModel> sellerDynamicSquared;
    /**
     * Goods entries use ProductDetailModel.RelatedGoodsBean, the same element type as the goods
     * lists in TabModel and UserInfoModel.
     */
    private List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList;
    /**
     * Holds the nested profile type declared below; UserInfoModel keeps the same type in its own
     * user field.
     */
    private StoreUserInfoModel user;

    /**
     * Getters return the stored list references without copying, so a caller that edits a returned
     * list changes this model's data.
     */
    public List<SellerDynamicModel> getBuyerDynamicSquared() {
        return buyerDynamicSquared;
    }

    public List<SellerDynamicModel> getBuyerZanShowList() {
        return buyerZanShowList;
    }

    public MessageModel getMessage() {
        return message;
    }

    public List<SellerDynamicModel> getSellerDynamicSquared() {
        return sellerDynamicSquared;
    }

    public List<ProductDetailModel.RelatedGoodsBean> getSellerGoodsList() {
        return sellerGoodsList;
    }

    public StoreUserInfoModel getUser() {
        return user;
    }

    public void setBuyerDynamicSquared(List<SellerDynamicModel> buyerDynamicSquared) {
        this.buyerDynamicSquared = buyerDynamicSquared;
    }

    public void setBuyerZanShowList(List<SellerDynamicModel> buyerZanShowList) {
        this.buyerZanShowList = buyerZanShowList;
    }

    public void setMessage(MessageModel message) {
        this.message = message;
    }

    public void setSellerDynamicSquared(List<SellerDynamicModel> sellerDynamicSquared) {
        this.sellerDynamicSquared = sellerDynamicSquared;
    }

    public void setSellerGoodsList(List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList) {
        this.sellerGoodsList = sellerGoodsList;
    }

    public void setUser(StoreUserInfoModel user) {
        this.user = user;
    }

    /**
     * Profile of one user. It is filled from JSON through the renamed keys below and parcelled by
     * writeToParcel and the Parcel constructor. As a static nested class it needs no outer
     * SellerStoreInfoModel instance, which lets UserInfoModel hold it on its own.
     */
    public static class StoreUserInfoModel extends BaseModel2 implements Parcelable {

        @JSONField(name = "is_vip")
        private int isVip;
        /**
         * Starts at -1 rather than Java's default of 0. If the JSON lacks is_proprietary, the
         * getter returns -1, which can be told apart from an explicit 0.
         */
        private int is_proprietary = -1;
        @JSONField(name = "sex_name")
        private String sexName;
        private String birthday;
        private String fanstr;
        private int fannum;
        private String user_avatar;
        private String user_name;
        private String signature;
        private String announcement;
        private int user_type;
        private String aboutus;
        private int is_seller;
        private int is_follow;
        private int cancelpush;
        private int couponcount;
        private String bg_image;
        private int is_lottery;
        private String fellow_count;
        private String zan_count;
        private String dynamic_count;
        /**
         * The JSON key author binds to the long userId, so ids beyond the int range fit. The
         * parcel code uses writeLong and readLong for this field to keep all 64 bits.
         */
        @JSONField(name = "author")
        private long userId;
        /**
         * count_zan binds to the String countZan, which is a separate field from the unannotated
         * String zan_count. Both are strings, so any number in them is kept as text.
         */
        @JSONField(name = "count_zan")
        private String countZan;
        private int follow_you;
        private String city;
        private String province;
        @JSONField(name = "is_30day_publish_dynamic")
        private int is30DayPublishDynamic;
        @JSONField(name = "sex")
        private int sexId;
        @JSONField(name = "note_name")
        private String noteName;

        private int coin;
        @JSONField(name = "self_dynamic_count")
        private int selfDynamicCount;

        /**
         * Filled from JSON only. writeToParcel does not write it, so a profile rebuilt from a
         * Parcel has badge null.
         */
        private List<BadgeModel> badge;
        @JSONField(name = "user_status")
        private int userStatus;
        @JSONField(name = "is_online")
        private int isOnline;


        /**
         * Needed because the Parcel constructor suppresses the implicit no-arg constructor.
         */
        public StoreUserInfoModel() {
        }

        public String getAboutus() {
            return aboutus;
        }

        public String getAnnouncement() {
            return announcement;
        }

        public List<BadgeModel> getBadge() {
            return badge;
        }

        public String getBg_image() {
            return bg_image;
        }

        public String getBirthday() {
            return birthday;
        }

        public int getCancelpush() {
            return cancelpush;
        }

        public String getCity() {
            return city;
        }

        public int getCoin() {
            return coin;
        }

        public String getCountZan() {
            return countZan;
        }

        public int getCouponcount() {
            return couponcount;
        }

        public String getDynamic_count() {
            return dynamic_count;
        }

        public int getFannum() {
            return fannum;
        }

        public String getFanstr() {
            return fanstr;
        }

        public String getFellow_count() {
            return fellow_count;
        }

        public int getFollow_you() {
            return follow_you;
        }

        public int getIs30DayPublishDynamic() {
            return is30DayPublishDynamic;
        }

        public int getIsOnline() {
            return isOnline;
        }

        public int getIsVip() {
            return isVip;
        }

        public int getIs_follow() {
            return is_follow;
        }

        public int getIs_lottery() {
            return is_lottery;
        }

        public int getIs_proprietary() {
            return is_proprietary;
        }

        public int getIs_seller() {
            return is_seller;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getProvince() {
            return province;
        }

        public int getSelfDynamicCount() {
            return selfDynamicCount;
        }

        public int getSexId() {
            return sexId;
        }

        public String getSexName() {
            return sexName;
        }

        public String getSignature() {
            return signature;
        }

        /**
         * Returns the tags_list field declared at the end of the class. Java allows this use
         * because field position inside a class does not limit where methods may use the field.
         */
        public List<LabelCheckedListModel> getTagList() {
            return tagList;
        }

        public long getUserId() {
            return userId;
        }

        public int getUserStatus() {
            return userStatus;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getUser_type() {
            return user_type;
        }

        public String getZan_count() {
            return zan_count;
        }

        public void setAboutus(String aboutus) {
            this.aboutus = aboutus;
        }

        public void setAnnouncement(String announcement) {
            this.announcement = announcement;
        }

        public void setBadge(List<BadgeModel> badge) {
            this.badge = badge;
        }

        public void setBg_image(String bg_image) {
            this.bg_image = bg_image;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public void setCancelpush(int cancelpush) {
            this.cancelpush = cancelpush;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public void setCountZan(String countZan) {
            this.countZan = countZan;
        }

        public void setCouponcount(int couponcount) {
            this.couponcount = couponcount;
        }

        public void setDynamic_count(String dynamic_count) {
            this.dynamic_count = dynamic_count;
        }

        public void setFannum(int fannum) {
            this.fannum = fannum;
        }

        public void setFanstr(String fanstr) {
            this.fanstr = fanstr;
        }

        public void setFellow_count(String fellow_count) {
            this.fellow_count = fellow_count;
        }

        public void setFollow_you(int follow_you) {
            this.follow_you = follow_you;
        }

        public void setIs30DayPublishDynamic(int is30DayPublishDynamic) {
            this.is30DayPublishDynamic = is30DayPublishDynamic;
        }

        public void setIsOnline(int isOnline) {
            this.isOnline = isOnline;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public void setIs_follow(int is_follow) {
            this.is_follow = is_follow;
        }

        public void setIs_lottery(int is_lottery) {
            this.is_lottery = is_lottery;
        }

        public void setIs_proprietary(int is_proprietary) {
            this.is_proprietary = is_proprietary;
        }

        public void setIs_seller(int is_seller) {
            this.is_seller = is_seller;
        }

        public void setNoteName(String noteName) {
            this.noteName = noteName;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setSelfDynamicCount(int selfDynamicCount) {
            this.selfDynamicCount = selfDynamicCount;
        }

        public void setSexId(int sexId) {
            this.sexId = sexId;
        }

        public void setSexName(String sexName) {
            this.sexName = sexName;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }

        public void setTagList(List<LabelCheckedListModel> tagList) {
            this.tagList = tagList;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        public void setUserStatus(int userStatus) {
            this.userStatus = userStatus;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public void setZan_count(String zan_count) {
            this.zan_count = zan_count;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 32 values in an order that differs from the field declarations, starting with
         * sexName and ending with isOnline; isVip, coin and selfDynamicCount come near the end.
         * The Parcel constructor must read the same sequence with the same types (a long for
         * userId), or each later field receives shifted data.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sexName);
            dest.writeString(this.birthday);
            dest.writeString(this.fanstr);
            dest.writeInt(this.fannum);
            dest.writeString(this.user_avatar);
            dest.writeString(this.user_name);
            dest.writeString(this.signature);
            dest.writeString(this.announcement);
            dest.writeInt(this.user_type);
            dest.writeString(this.aboutus);
            dest.writeInt(this.is_seller);
            dest.writeInt(this.is_follow);
            dest.writeInt(this.cancelpush);
            dest.writeInt(this.couponcount);
            dest.writeInt(this.is_proprietary);
            dest.writeString(this.bg_image);
            dest.writeInt(this.is_lottery);
            dest.writeString(this.fellow_count);
            dest.writeString(this.zan_count);
            dest.writeString(this.dynamic_count);
            dest.writeLong(this.userId);
            dest.writeString(this.countZan);
            dest.writeInt(this.follow_you);
            dest.writeString(this.city);
            dest.writeString(this.province);
            dest.writeInt(this.is30DayPublishDynamic);
            dest.writeInt(this.sexId);
            dest.writeString(this.noteName);
            dest.writeInt(this.isVip);
            dest.writeInt(this.coin);
            dest.writeInt(this.selfDynamicCount);
            dest.writeInt(this.isOnline);
        }

        /**
         * Reads the 32 values back in write order. The -1 initializer for is_proprietary runs
         * before this body, and the value read from the parcel then overwrites it. badge and
         * tagList are not read, so they stay null.
         */
        protected StoreUserInfoModel(Parcel in) {
            this.sexName = in.readString();
            this.birthday = in.readString();
            this.fanstr = in.readString();
            this.fannum = in.readInt();
            this.user_avatar = in.readString();
            this.user_name = in.readString();
            this.signature = in.readString();
            this.announcement = in.readString();
            this.user_type = in.readInt();
            this.aboutus = in.readString();
            this.is_seller = in.readInt();
            this.is_follow = in.readInt();
            this.cancelpush = in.readInt();
            this.couponcount = in.readInt();
            this.is_proprietary = in.readInt();
            this.bg_image = in.readString();
            this.is_lottery = in.readInt();
            this.fellow_count = in.readString();
            this.zan_count = in.readString();
            this.dynamic_count = in.readString();
            this.userId = in.readLong();
            this.countZan = in.readString();
            this.follow_you = in.readInt();
            this.city = in.readString();
            this.province = in.readString();
            this.is30DayPublishDynamic = in.readInt();
            this.sexId = in.readInt();
            this.noteName = in.readString();
            this.isVip = in.readInt();
            this.coin = in.readInt();
            this.selfDynamicCount = in.readInt();
            this.isOnline = in.readInt();
        }

        /**
         * UserInfoModel reaches this field through readParcelable, which locates CREATOR by
         * reflection using the class loader passed there.
         */
        public static final Creator<StoreUserInfoModel> CREATOR = new Creator<StoreUserInfoModel>() {
            @Override
            public StoreUserInfoModel createFromParcel(Parcel source) {
                return new StoreUserInfoModel(source);
            }

            @Override
            public StoreUserInfoModel[] newArray(int size) {
                return new StoreUserInfoModel[size];
            }
        };

        /**
         * Declared after CREATOR but still an ordinary instance field. It is bound from the
         * tags_list JSON key and, like badge, has no place in the parcel.
         */
        @JSONField(name = "tags_list")
        private List<LabelCheckedListModel> tagList;
    }
}
