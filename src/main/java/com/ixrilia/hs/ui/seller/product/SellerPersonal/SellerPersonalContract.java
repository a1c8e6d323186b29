package com.ixrilia.hs.ui.seller.product.SellerPersonal;

/**
 * The seller profile page with its product grid (SellerPersonalActivity) and its presenter.
 */
public class SellerPersonalContract {

    public interface View2 {
        void showFollowing();

        void hideFollowing();

        void onError(int code, int subCode, String message);

        void showSellerInfo(SellerPersonalInfoVo info);

        void showProducts(SellerPersonalProductInfoVo products);

        void onFollowSuccess(String message);

        void onUnfollowSuccess(String message);
    }
}
