/*
 * Holds one feature group read from JSON: a label object under "data_detail" and a list of poet
 * entries under "data_list". fastjson maps both keys through the annotated getters and setters.
 * The class is also Parcelable so a group can be passed between Android components, and
 * writeToParcel and the Parcel constructor must handle the two fields in the same order.
 */
package com.ixrilia.hs.ui.books.features.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.books.poet.PoetListBean;

import java.util.List;

public class FeaturesGroup extends BaseModel2 implements Parcelable {

    private FeaturesLabelModel featuresLabel;
    private List<PoetListBean.PoetBean> featuresList;//poet

    public FeaturesGroup() {
    }

    @JSONField(name = "data_detail")
    public FeaturesLabelModel getFeaturesLabel() {
        return featuresLabel;
    }

    @JSONField(name = "data_list")
    public List<PoetListBean.PoetBean> getFeaturesList() {
        return featuresList;
    }

    @JSONField(name = "data_detail")
    public void setFeaturesLabel(FeaturesLabelModel featuresLabel) {
        this.featuresLabel = featuresLabel;
    }

    @JSONField(name = "data_list")
    public void setFeaturesList(List<PoetListBean.PoetBean> featuresList) {
        this.featuresList = featuresList;
    }

    @Override
    public int describeContents() {
        // Returns 0 because neither field carries file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The label is written first and the list second, and the Parcel constructor reads them
        // back in that same order; swapping either side would mis-read the data.
        dest.writeParcelable(this.featuresLabel, flags);
        dest.writeTypedList(this.featuresList);
    }

    protected FeaturesGroup(Parcel in) {
        // The label's own class loader is needed so Parcel can find FeaturesLabelModel's CREATOR.
        this.featuresLabel = in.readParcelable(FeaturesLabelModel.class.getClassLoader());
        // Rebuilds the list through PoetBean.CREATOR, matching writeTypedList above.
        this.featuresList = in.createTypedArrayList(PoetListBean.PoetBean.CREATOR);
    }

    public static final Parcelable.Creator<FeaturesGroup> CREATOR = new Parcelable.Creator<FeaturesGroup>() {
        @Override
        public FeaturesGroup createFromParcel(Parcel source) {
            return new FeaturesGroup(source);
        }

        @Override
        public FeaturesGroup[] newArray(int size) {
            return new FeaturesGroup[size];
        }
    };
}
