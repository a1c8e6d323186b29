/*
 * Pairs the view and presenter interfaces for the home screen: HomeFragment implements View2 to
 * receive goods lists and the raw home JSON, and HomePresenter implements Presenter to load them.
 */
package com.ixrilia.hs.ui.home;

import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.base.BaseView;
import com.ixrilia.hs.ui.product.ProductDetailModel;

import java.util.List;

public class HomeContract {
    public interface View2 extends BaseView{
        void showRelatedGoods(List<ProductDetailModel.RelatedGoodsBean> goodsList);
        void showHomeData(String data);
    }

    interface Presenter{
        void onPageChanged(int categoryId, int page);
        void loadHomeData(JSONObject requestParams, boolean loading);
    }
}
