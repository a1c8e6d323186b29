/*
 * Holds an image string with integer width and height, and flattens them to an Android Parcel in
 * the order width, height, img so an instance can travel in an Intent or Bundle; the protected
 * Parcel constructor reads the same three values back in that same order.
 */
package com.ixrilia.hs.ui.books.features.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixrilia.hs.base.BaseModel2;

public class FeaturesImageModel extends BaseModel2 implements Parcelable {

    private int width;
    private int height;
    private String img;

    /**
     * Kept explicitly because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public FeaturesImageModel() {
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * Must read in exactly the order writeToParcel writes. Swapping the width and height reads
     * here would silently swap them on every unparcelled copy.
     */
    protected FeaturesImageModel(Parcel in) {
        this.width = in.readInt();
        this.height = in.readInt();
        this.img = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.img);
    }

    public static final Creator<FeaturesImageModel> CREATOR = new Creator<FeaturesImageModel>() {
        @Override
        public FeaturesImageModel createFromParcel(Parcel source) {
            return new FeaturesImageModel(source);
        }

        @Override
        public FeaturesImageModel[] newArray(int size) {
            return new FeaturesImageModel[size];
        }
    };
}
