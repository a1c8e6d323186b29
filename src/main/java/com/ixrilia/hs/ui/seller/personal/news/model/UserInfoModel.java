/*
 * Groups a user profile, that user's dynamic entries and a goods list, filled from JSON and passed
 * as a Parcelable. The profile reuses SellerStoreInfoModel.StoreUserInfoModel, so that type's
 * parcel form, which leaves out badge and tagList, carries over here.
 */
package com.ixrilia.hs.ui.seller.personal.news.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

/**
 * 用户信息页面model
 */

public class UserInfoModel extends BaseModel2 implements Parcelable {

    private SellerStoreInfoModel.StoreUserInfoModel user;
    private List<SellerDynamicModel> userDynamicSquared;
    private List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList;

    public UserInfoModel() {
    }

    public List<ProductDetailModel.RelatedGoodsBean> getSellerGoodsList() {
        return sellerGoodsList;
    }

    public SellerStoreInfoModel.StoreUserInfoModel getUser() {
        return user;
    }

    public List<SellerDynamicModel> getUserDynamicSquared() {
        return userDynamicSquared;
    }

    public void setSellerGoodsList(List<ProductDetailModel.RelatedGoodsBean> sellerGoodsList) {
        this.sellerGoodsList = sellerGoodsList;
    }

    public void setUser(SellerStoreInfoModel.StoreUserInfoModel user) {
        this.user = user;
    }

    public void setUserDynamicSquared(List<SellerDynamicModel> userDynamicSquared) {
        this.userDynamicSquared = userDynamicSquared;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the profile's class name before its fields. A null user is
        // written as a null marker, so a missing profile comes back null.
        dest.writeParcelable(this.user, flags);
        dest.writeTypedList(this.userDynamicSquared);
        dest.writeTypedList(this.sellerGoodsList);
    }

    protected UserInfoModel(Parcel in) {
        // The class loader of StoreUserInfoModel lets readParcelable resolve the written class
        // name and find its CREATOR. The two lists then follow in the same order they were
        // written.
        this.user = in.readParcelable(SellerStoreInfoModel.StoreUserInfoModel.class.getClassLoader());
        this.userDynamicSquared = in.createTypedArrayList(SellerDynamicModel.CREATOR);
        this.sellerGoodsList = in.createTypedArrayList(ProductDetailModel.RelatedGoodsBean.CREATOR);
    }

    public static final Parcelable.Creator<UserInfoModel> CREATOR = new Parcelable.Creator<UserInfoModel>() {
        @Override
        public UserInfoModel createFromParcel(Parcel source) {
            return new UserInfoModel(source);
        }

        @Override
        public UserInfoModel[] newArray(int size) {
            return new UserInfoModel[size];
        }
    };
}
