/*
 * Carries one dynamic entry (cover, video links, image count, goods and status flags) that is
 * bound from JSON and can also be passed between Android components as a Parcelable. The field
 * names already use the underscore form of the keys, so no @JSONField renaming is declared.
 * writeToParcel and the Parcel constructor form a pair that must keep one field order. CREATOR is
 * what TabModel and UserInfoModel use to rebuild lists of these entries.
 */
package com.ixrilia.hs.ui.seller.personal.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

public class SellerDynamicModel extends BaseModel2 implements Parcelable {

    private int show_id;
    private String cover;
    private int is_video;
    private int ratio;
    private int img_count;
    private int goods_id;
    private int zan_id;
    private int is_goods;
    private int status;
    private String video;
    private String video_HD;

    /**
     * Declared explicitly because adding the Parcel constructor removes the implicit no-arg one,
     * which is still needed to create an empty instance.
     */
    public SellerDynamicModel() {
    }

    public String getCover() {
        return cover;
    }

    public int getGoods_id() {
        return goods_id;
    }

    public int getImg_count() {
        return img_count;
    }

    public int getIs_goods() {
        return is_goods;
    }

    public int getIs_video() {
        return is_video;
    }

    public int getRatio() {
        return ratio;
    }

    public int getShow_id() {
        return show_id;
    }

    public int getStatus() {
        return status;
    }

    public String getVideo() {
        return video;
    }

    public String getVideo_HD() {
        return video_HD;
    }

    public int getZan_id() {
        return zan_id;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setGoods_id(int goods_id) {
        this.goods_id = goods_id;
    }

    public void setImg_count(int img_count) {
        this.img_count = img_count;
    }

    public void setIs_goods(int is_goods) {
        this.is_goods = is_goods;
    }

    public void setIs_video(int is_video) {
        this.is_video = is_video;
    }

    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public void setShow_id(int show_id) {
        this.show_id = show_id;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public void setVideo_HD(String video_HD) {
        this.video_HD = video_HD;
    }

    public void setZan_id(int zan_id) {
        this.zan_id = zan_id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes eleven values in a fixed order that is not the declaration order: status goes
        // last, after the two video strings. Any change here must be mirrored in the Parcel
        // constructor, or every later read picks up the wrong value.
        dest.writeInt(this.show_id);
        dest.writeString(this.cover);
        dest.writeInt(this.is_video);
        dest.writeInt(this.ratio);
        dest.writeInt(this.img_count);
        dest.writeInt(this.goods_id);
        dest.writeInt(this.zan_id);
        dest.writeInt(this.is_goods);
        dest.writeString(this.video);
        dest.writeString(this.video_HD);
        dest.writeInt(this.status);
    }

    /**
     * Reads the values back in exactly the order writeToParcel wrote them. Reading a string where
     * an int was written, or the reverse, misaligns every field that follows.
     */
    protected SellerDynamicModel(Parcel in) {
        this.show_id = in.readInt();
        this.cover = in.readString();
        this.is_video = in.readInt();
        this.ratio = in.readInt();
        this.img_count = in.readInt();
        this.goods_id = in.readInt();
        this.zan_id = in.readInt();
        this.is_goods = in.readInt();
        this.video = in.readString();
        this.video_HD = in.readString();
        this.status = in.readInt();
    }

    /**
     * Android finds this public static field by name to unparcel the type. newArray only allocates
     * an array of the given size with every slot null.
     */
    public static final Creator<SellerDynamicModel> CREATOR = new Creator<SellerDynamicModel>() {
        @Override
        public SellerDynamicModel createFromParcel(Parcel source) {
            return new SellerDynamicModel(source);
        }

        @Override
        public SellerDynamicModel[] newArray(int size) {
            return new SellerDynamicModel[size];
        }
    };
}
