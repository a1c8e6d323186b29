/*
 * Reuses PoetBean's fields and parcel layout unchanged, adding only its own Parcelable creator so
 * that unparcelled values come back as this subclass rather than as a plain PoetBean.
 */
package com.ixrilia.hs.ui.books.features.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.ixrilia.hs.ui.books.poet.PoetListBean;

/** The label heading a features group; a PoetBean (name, photo, target) shown as group title. */
public class FeaturesLabelModel extends PoetListBean.PoetBean implements Parcelable {

    public FeaturesLabelModel() {
    }

    /**
     * Delegates all reading to PoetBean. Any field added here must be read after super(in) and
     * written after super.writeToParcel, or the byte order stops lining up.
     */
    protected FeaturesLabelModel(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }

    public static final Creator<FeaturesLabelModel> CREATOR = new Creator<FeaturesLabelModel>() {
        @Override
        public FeaturesLabelModel createFromParcel(Parcel source) {
            return new FeaturesLabelModel(source);
        }

        @Override
        public FeaturesLabelModel[] newArray(int size) {
            return new FeaturesLabelModel[size];
        }
    };
}
