package com.ixrilia.hs.ui.mine.new_mine;

/**
 * Contract of the old seller "mine" page (NewSellerMineFragment) and SellerMinePresenter.
 */
public class SellerMineContract {

    public interface PhotoSourceListener {
        void onRequestFailed(int result, int statusCode, String error);

        void onPersonInfoLoaded(SellerPersonInfoVo sellerPersonInfoVo);

        /** The cover picture was saved; url is its path on the image host. */
        void onImageUploaded(String url);

        void onPhotoCropCancel();
    }
}
