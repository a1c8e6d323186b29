/*
 * Holds one article entry (id, title, image, subtitle, number, tag colour and name, date, body and
 * a favorited marker) and lets Android pass it between components as a Parcel. writeToParcel and
 * the Parcel constructor handle the same ten fields in the same order. CREATOR is how the platform
 * rebuilds instances, and BuyerCollectListModel also uses it to rebuild whole typed lists of
 * articles.
 */
package com.ixrilia.hs.ui.mine.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

public class ArticleModel extends BaseModel2 implements Parcelable {

    private int id;
    private String post_title;
    private String img;
    private String post_subtitle;
    private int number;
    private String tag_color;
    private String tag_name;
    private String post_date;
    private String post_content;
    /**
     * Kept as an int rather than a boolean, so it is written with writeInt and read back with
     * readInt.
     */
    private int isfavorited;

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsfavorited() {
        return isfavorited;
    }

    public int getNumber() {
        return number;
    }

    public String getPost_content() {
        return post_content;
    }

    public String getPost_date() {
        return post_date;
    }

    public String getPost_subtitle() {
        return post_subtitle;
    }

    public String getPost_title() {
        return post_title;
    }

    public String getTag_color() {
        return tag_color;
    }

    public String getTag_name() {
        return tag_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsfavorited(int isfavorited) {
        this.isfavorited = isfavorited;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setPost_content(String post_content) {
        this.post_content = post_content;
    }

    public void setPost_date(String post_date) {
        this.post_date = post_date;
    }

    public void setPost_subtitle(String post_subtitle) {
        this.post_subtitle = post_subtitle;
    }

    public void setPost_title(String post_title) {
        this.post_title = post_title;
    }

    public void setTag_color(String tag_color) {
        this.tag_color = tag_color;
    }

    public void setTag_name(String tag_name) {
        this.tag_name = tag_name;
    }

    /**
     * Lets code build an empty model and fill it through the setters; until then every int is 0
     * and every String is null.
     */
    public ArticleModel() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the written fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel format, and the Parcel constructor must read in exactly
        // the same order. If one int is read where a String was written, every later value is
        // misaligned.
        dest.writeInt(this.id);
        // writeString accepts null, so unset text fields are written as null and read back as
        // null.
        dest.writeString(this.post_title);
        dest.writeString(this.img);
        dest.writeString(this.post_subtitle);
        dest.writeInt(this.number);
        dest.writeString(this.tag_color);
        dest.writeString(this.tag_name);
        dest.writeString(this.post_date);
        dest.writeString(this.post_content);
        dest.writeInt(this.isfavorited);
    }

    /**
     * Protected so that outside code goes through CREATOR; it reads each field back in the
     * sequence writeToParcel wrote it.
     */
    protected ArticleModel(Parcel in) {
        this.id = in.readInt();
        this.post_title = in.readString();
        this.img = in.readString();
        this.post_subtitle = in.readString();
        this.number = in.readInt();
        this.tag_color = in.readString();
        this.tag_name = in.readString();
        this.post_date = in.readString();
        this.post_content = in.readString();
        this.isfavorited = in.readInt();
    }

    public static final Creator<ArticleModel> CREATOR = new Creator<ArticleModel>() {
        public ArticleModel createFromParcel(Parcel source) {
            return new ArticleModel(source);
        }

        public ArticleModel[] newArray(int size) {
            return new ArticleModel[size];
        }
    };
}
