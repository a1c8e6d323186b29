/*
 * A tag with an id, a name and a tagType that can be passed in an Intent or Bundle through
 * Parcelable.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

public class TagListModel extends BaseModel2 implements Parcelable {

    private int id;
    private String name;
    private int tagType;

    public TagListModel() {
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getTagType() {
        return tagType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as int, string, int; the Parcel constructor must read in this same order, or the
        // fields would be read out of place.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.tagType);
    }

    protected TagListModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.tagType = in.readInt();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances from a Parcel and to
     * size arrays of them.
     */
    public static final Creator<TagListModel> CREATOR = new Creator<TagListModel>() {
        @Override
        public TagListModel createFromParcel(Parcel source) {
            return new TagListModel(source);
        }

        @Override
        public TagListModel[] newArray(int size) {
            return new TagListModel[size];
        }
    };
}
