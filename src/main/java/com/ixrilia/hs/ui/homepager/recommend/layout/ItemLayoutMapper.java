/*
 * Defines how the home feed picks a layout for each kind of model object and how it turns that
 * layout id back into a view holder. Each get*Layout method takes one model type and returns a
 * layout resource id. createViewHolder receives one of those ids as the view type, so an
 * implementation has to keep both sides consistent.
 */
package com.ixrilia.hs.ui.homepager.recommend.layout;

import android.view.View;

import com.ixrilia.hs.ui.coupon.GetCouponVo;
import com.ixrilia.hs.ui.coupon.mycoupon.CouponInInfoVo;
import com.ixrilia.hs.ui.homepager.hot.HotProductDuoSuoModel;
import com.ixrilia.hs.ui.homepager.model.HomePagerProductVo;
import com.ixrilia.hs.ui.homepager.model.HotSellerVo;
import com.ixrilia.hs.ui.homepager.model.RecommendPersonListVo;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.ui.homepager.model.TitleVo;
import com.ixrilia.hs.ui.homepager.model.UserFollowProductVo;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelListVo;
import com.ixrilia.hs.ui.homepager.recommend.holder.BaseHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexBannerModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFeatureModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFourGridModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;

public interface ItemLayoutMapper {
    /**
     * Takes a banner model; DefaultItemLayoutMapper decides by the model's name string.
     */
    int getBannerLayout(IndexBannerModel indexBannerModel);

    int getFourGridLayout(IndexFourGridModel indexFourGridModel);

    int getNewProductLayout(IndexNewProductModel indexNewProductModel);

    int getDuosuoLayout(HotProductDuoSuoModel hotProductDuoSuoModel);

    int getFeatureLayout(IndexFeatureModel indexFeatureModel);

    int getTitleLayout(TitleVo titleVo);

    /**
     * Takes a channel module; DefaultItemLayoutMapper decides by its numeric module type.
     */
    int getModuleLayout(RecommendChannelListVo.ModulesBean modulesBean);

    /**
     * Takes a result list; DefaultItemLayoutMapper also decides by its numeric module type.
     */
    int getResultLayout(RecommendResultListVo recommendResultListVo);

    int getHomeProductLayout(HomePagerProductVo.ResultBean resultBean);

    int getFollowProductLayout(UserFollowProductVo productsBean);

    int getHotSellerLayout(HotSellerVo resultBean);

    int getRecommendPersonLayout(RecommendPersonListVo recommendPersonListVo);

    /**
     * Takes the coupon as an argument, though DefaultItemLayoutMapper returns the same layout for
     * every coupon.
     */
    int getCouponLayout(CouponInInfoVo couponInfoVo);

    int getCouponSellerLayout(GetCouponVo.SellerBean sellerBean);
    /**
     * 根据viewType返回对应的ViewHolder
     */
    BaseHolder createViewHolder(int layoutId, View itemView);


}
