/*
 * Holds one big-subject list entry and lets it travel between Android components as a Parcelable;
 * getItemType ties it to the big_subject view type that the channel list renders with its big-item
 * delegate.
 */
package com.ixrilia.hs.ui.choice.channel.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.util.ItemTypes;

public class BigSubjectItemModel extends BaseModel2 implements Parcelable {

    /**
     * No-argument constructor, kept because otherwise the Parcel constructor below would be the
     * only one.
     */
    public BigSubjectItemModel(){}

    public long object_id;
    public int post_type;
    public String post_title;
    public String post_modified;
    /**
     * Counts such as comments, hits and likes are kept as strings, not numbers.
     */
    public String comment_count;
    public String post_hits;
    public String post_like;
    public String filepath;

    public String type_name;

    @Override
    public int getItemType() {
        return ItemTypes.getViewTypeId("big_subject");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the nine fields in a fixed order; the Parcel constructor must read them back in
     * exactly this order and type, or every later field comes back shifted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.object_id);
        dest.writeInt(this.post_type);
        dest.writeString(this.post_title);
        dest.writeString(this.post_modified);
        dest.writeString(this.comment_count);
        dest.writeString(this.post_hits);
        dest.writeString(this.post_like);
        dest.writeString(this.filepath);
        dest.writeString(this.type_name);
    }

    protected BigSubjectItemModel(Parcel in) {
        this.object_id = in.readLong();
        this.post_type = in.readInt();
        this.post_title = in.readString();
        this.post_modified = in.readString();
        this.comment_count = in.readString();
        this.post_hits = in.readString();
        this.post_like = in.readString();
        this.filepath = in.readString();
        this.type_name = in.readString();
    }

    public static final Parcelable.Creator<BigSubjectItemModel> CREATOR = new Parcelable.Creator<BigSubjectItemModel>() {
        @Override
        public BigSubjectItemModel createFromParcel(Parcel source) {
            return new BigSubjectItemModel(source);
        }

        @Override
        public BigSubjectItemModel[] newArray(int size) {
            return new BigSubjectItemModel[size];
        }
    };
}
