/*
 * Bundles an int type with three optional lists (dynamic entries, follow entries and goods) and
 * can cross component boundaries as a Parcelable. The code gives type no meaning of its own and
 * does not tie its values to which list is filled. writeToParcel and the Parcel constructor must
 * keep the same order: type, then dataList, showList and sellerGoodsList.
 */
package com.ixrilia.hs.ui.seller.personal.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class TabModel extends BaseModel2 implements Parcelable{

    private int type;
    private List<SellerDynamicModel> dataList;
    private List<DiscoveryFollowModel> showList;
    private List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList;

    public TabModel() {
    }

    public List<SellerDynamicModel> getDataList() {
        return dataList;
    }

    public List<ProductDetailModel.RelatedGoodsBean> getSellerGoodsList() {
        return sellerGoodsList;
    }

    public List<DiscoveryFollowModel> getShowList() {
        return showList;
    }

    public int getType() {
        return type;
    }

    public void setDataList(List<SellerDynamicModel> dataList) {
        this.dataList = dataList;
    }

    public void setSellerGoodsList(List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList) {
        this.sellerGoodsList = sellerGoodsList;
    }

    public void setShowList(List<DiscoveryFollowModel> showList) {
        this.showList = showList;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        // writeTypedList writes a count followed by each element's own parcel form. For a null
        // list it writes -1, which createTypedArrayList reads back as null, so an absent list
        // returns as null rather than as an empty list.
        dest.writeTypedList(this.dataList);
        dest.writeTypedList(this.showList);
        dest.writeTypedList(this.sellerGoodsList);
    }

    protected TabModel(Parcel in) {
        this.type = in.readInt();
        // Each list is rebuilt with its element type's CREATOR, so every element class must stay
        // Parcelable with a public CREATOR.
        this.dataList = in.createTypedArrayList(SellerDynamicModel.CREATOR);
        this.showList = in.createTypedArrayList(DiscoveryFollowModel.CREATOR);
        this.sellerGoodsList = in.createTypedArrayList(ProductDetailModel.RelatedGoodsBean.CREATOR);
    }

    public static final Parcelable.Creator<TabModel> CREATOR = new Parcelable.Creator<TabModel>() {
        @Override
        public TabModel createFromParcel(Parcel source) {
            return new TabModel(source);
        }

        @Override
        public TabModel[] newArray(int size) {
            return new TabModel[size];
        }
    };
}
