/*
 * Holds one feature entry (id, name, color, sub_title, description, cover) and can be written to
 * and rebuilt from a Parcel. The Parcel constructor and writeToParcel must keep the same field
 * order, and CREATOR is what Android uses to rebuild instances and arrays of them.
 */
package com.ixrilia.hs.ui.mine.news.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixrilia.hs.base.BaseModel2;

public class BuyerFeatureModel extends BaseModel2 implements Parcelable {

    private int id;
    private String name;
    private String color;
    private String sub_title;
    private String description;
    private String cover;

    /**
     * This must be declared explicitly because declaring the Parcel constructor removes Java's
     * implicit no-argument one.
     */
    public BuyerFeatureModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSub_title() {
        return sub_title;
    }

    public void setSub_title(String sub_title) {
        this.sub_title = sub_title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int id, then name, color, sub_title,
     * description and cover. A new field has to be added at the same place in both methods, or
     * every later value is read into the wrong field.
     */
    protected BuyerFeatureModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.color = in.readString();
        this.sub_title = in.readString();
        this.description = in.readString();
        this.cover = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.color);
        dest.writeString(this.sub_title);
        dest.writeString(this.description);
        dest.writeString(this.cover);
    }

    public static final Creator<BuyerFeatureModel> CREATOR = new Creator<BuyerFeatureModel>() {
        @Override
        public BuyerFeatureModel createFromParcel(Parcel source) {
            return new BuyerFeatureModel(source);
        }

        @Override
        public BuyerFeatureModel[] newArray(int size) {
            return new BuyerFeatureModel[size];
        }
    };
}
