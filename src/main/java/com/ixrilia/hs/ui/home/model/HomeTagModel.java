/*
 * Holds one label's int id, title, colour, icon and long count down, and implements Parcelable so
 * it can be passed inside an Android Bundle or Intent. writeToParcel and the Parcel constructor
 * handle the same five fields in the same order, and the static CREATOR rebuilds objects through
 * that constructor.
 */
package com.ixrilia.hs.ui.home.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hot label of a goods list (title, colour, icon), opening its album when tapped.
 */
public class HomeTagModel implements Parcelable {
    private int id;
    private String title;
    private String color;
    private String icon;
    private long count_down;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getCount_down() {
        return count_down;
    }

    public void setCount_down(long count_down) {
        this.count_down = count_down;
    }

    /**
     * The empty constructor lets the object be built blank and filled through the setters; the
     * Parcel constructor is only for CREATOR.
     */
    public HomeTagModel() {
    }

    /**
     * Reads must follow writeToParcel exactly (int, string, string, string, long); swapping two
     * reads would put the colour into the title or misread the long.
     */
    protected HomeTagModel(Parcel in) {
        id = in.readInt();
        title = in.readString();
        color = in.readString();
        icon = in.readString();
        count_down = in.readLong();
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(color);
        dest.writeString(icon);
        dest.writeLong(count_down);
    }

    /**
     * Android looks up this static field by name to recreate the object and arrays of it from a
     * Parcel.
     */
    public static final Parcelable.Creator<HomeTagModel> CREATOR = new Parcelable.Creator<HomeTagModel>() {
        @Override
        public HomeTagModel createFromParcel(Parcel source) {
            return new HomeTagModel(source);
        }

        @Override
        public HomeTagModel[] newArray(int size) {
            return new HomeTagModel[size];
        }
    };
}
