/*
 * Holds one recommended entry (id, title, two cover strings, a long author value, user name and
 * avatar) and lets it travel as an Android Parcelable. writeToParcel writes cover_fang, author,
 * title, user_name, user_avatar, cover and id in that order, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in the same order.
 */
package com.ixrilia.hs.ui.cart.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixrilia.hs.base.BaseModel2;

public class RecommendModel extends BaseModel2 implements Parcelable {

    private String cover_fang;
    /**
     * A long, so it is written with writeLong and read with readLong. Writing it as an int would
     * knock every later field out of step.
     */
    private long author;
    private String title;
    private String user_name;
    private String user_avatar;
    private String cover;
    private int id;

    /**
     * Explicit because the Parcel constructor suppresses Java's implicit no-argument constructor.
     */
    public RecommendModel() {
    }

    public String getCover_fang() {
        return cover_fang;
    }

    public void setCover_fang(String cover_fang) {
        this.cover_fang = cover_fang;
    }

    public long getAuthor() {
        return author;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public void setUser_avatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Reading must mirror writeToParcel field for field. If cover were read before user_avatar,
     * the two strings would be swapped on every copy.
     */
    protected RecommendModel(Parcel in) {
        this.cover_fang = in.readString();
        this.author = in.readLong();
        this.title = in.readString();
        this.user_name = in.readString();
        this.user_avatar = in.readString();
        this.cover = in.readString();
        this.id = in.readInt();
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cover_fang);
        dest.writeLong(this.author);
        dest.writeString(this.title);
        dest.writeString(this.user_name);
        dest.writeString(this.user_avatar);
        dest.writeString(this.cover);
        dest.writeInt(this.id);
    }

    public static final Creator<RecommendModel> CREATOR = new Creator<RecommendModel>() {
        @Override
        public RecommendModel createFromParcel(Parcel source) {
            return new RecommendModel(source);
        }

        @Override
        public RecommendModel[] newArray(int size) {
            return new RecommendModel[size];
        }
    };
}
