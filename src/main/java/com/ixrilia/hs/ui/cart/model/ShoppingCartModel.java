/*
 * Carries the shopping cart as a list of per-seller ShoppingCartStoreModel entries plus a list of
 * RecommendModel entries, and makes the pair Parcelable. writeToParcel stores recommended before
 * cart. The Parcel constructor reads them back in that order through each element type's CREATOR,
 * and a null list comes back null.
 */
package com.ixrilia.hs.ui.cart.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixrilia.hs.base.BaseModel2;

import java.util.List;

public class ShoppingCartModel extends BaseModel2 implements Parcelable {

    private List<RecommendModel> recommended;
    private List<ShoppingCartStoreModel> cart;

    public List<ShoppingCartStoreModel> getCart() {
        return cart;
    }

    public List<RecommendModel> getRecommended() {
        return recommended;
    }

    public void setCart(List<ShoppingCartStoreModel> cart) {
        this.cart = cart;
    }

    public void setRecommended(List<RecommendModel> recommended) {
        this.recommended = recommended;
    }

    public ShoppingCartModel() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.recommended);
        dest.writeTypedList(this.cart);
    }

    /**
     * The reads must keep the writeToParcel order, recommended and then cart. Otherwise the wrong
     * creator would be applied to each list's bytes.
     */
    protected ShoppingCartModel(Parcel in) {
        this.recommended = in.createTypedArrayList(RecommendModel.CREATOR);
        this.cart = in.createTypedArrayList(ShoppingCartStoreModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this field by its name when it unparcels a ShoppingCartModel.
     */
    public static final Parcelable.Creator<ShoppingCartModel> CREATOR = new Parcelable.Creator<ShoppingCartModel>() {
        @Override
        public ShoppingCartModel createFromParcel(Parcel source) {
            return new ShoppingCartModel(source);
        }

        @Override
        public ShoppingCartModel[] newArray(int size) {
            return new ShoppingCartModel[size];
        }
    };
}
