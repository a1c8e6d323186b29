/*
 * Turns home-page model objects into layout resource ids and turns those layout ids back into view
 * holders. Each get*Layout method returns a layout id from a fixed set of fields, either fixed or
 * chosen by a model name string or a numeric module type. createViewHolder then matches a layout
 * id against those same fields to build the matching BaseHolder. Unrecognised names and module
 * types fall back to hotProductLayoutId, which createViewHolder maps to EmptyHolder, and a layout
 * id outside the set yields null.
 */
package com.ixrilia.hs.ui.homepager.recommend.layout;

import android.view.View;

import com.ixrilia.hs.R;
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
import com.ixrilia.hs.ui.homepager.recommend.holder.BannerHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.BannerHolder2;
import com.ixrilia.hs.ui.homepager.recommend.holder.BaseHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.CardHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.CategoryGridHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.CouponHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.EmptyHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.EvaluationHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.FeatureSubjectHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.FlashSaleHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.FourGridHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.HotSellerPagerHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.NewProductHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.NewProductHolder2;
import com.ixrilia.hs.ui.homepager.recommend.holder.ProductListHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.RecommendInsertHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.RecommendPersonHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.RecommendProductHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.SceneHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.SellerCouponHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.SubjectChoiceHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.TitleHolder;
import com.ixrilia.hs.ui.homepager.recommend.holder.UserFollowHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexBannerModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFeatureModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexFourGridModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexNewProductModel;
import com.ixrilia.hs.util.LogUtil;

public class DefaultItemLayoutMapper implements ItemLayoutMapper {


    /**
     * These ids serve as the view types: the get*Layout methods return them and createViewHolder
     * compares against them, so any id added here needs a branch in both.
     */
    private final int bannerLayoutId = R.layout.layout_item_banner;
    private final int bigSubjectLayoutId = R.layout.layout_item_big_subject;
    private final int duosuoLayoutId = R.layout.layout_item_duosuo_ranking_list;
    private final int topTenLayoutId = R.layout.index_hot_product_top_10;
    private final int topChoiceLayoutId = R.layout.layout_item_top_choice;
    private final int hotProductLayoutId = R.layout.layout_hot_product;
    private final int newProductLayoutId = R.layout.layout_item_new_product;
    private final int subjectChoiceLayoutId = R.layout.layout_subject_choice;
    private final int hotProductItemLayoutId = R.layout.layout_item_hot_product;
    private final int evaluationLayoutId = R.layout.layout_item_hs_evalution;
    private final int hotCategoryLayoutId = R.layout.layout_item_hot_category;
    private final int homeProductLayoutId = R.layout.layout_item_homepager_product;
    private final int sceneLayoutId = R.layout.layout_item_scene;
    private final int followProductLayoutId = R.layout.item_user_follow_product_channel;
    private final int hotSellerLayoutId = R.layout.layout_item_homepager_hot_seller;
    private final int advertLayoutId= R.layout.layout_item_advert;
    private final int recommendPersonLayoutId = R.layout.layout_recommend_person;
    private final int titleLayoutId= R.layout.layout_title;
    private final int couponCheckboxLayoutId= R.layout.item_coupon_checkbox;
    private final int couponSellerLayoutId= R.layout.item_coupon_seller;
    private final int fourGridLayoutId= R.layout.layout_index_four_grid;
    private final int indexNewProductLayoutId= R.layout.layout_index_new_product;

    @Override
    public int getBannerLayout( IndexBannerModel indexBannerModel) {
        // A string switch, so a null model name throws NullPointerException instead of reaching
        // the default branch.
        switch (indexBannerModel.getModel_name()) {
            case "HomepageBanner":return bannerLayoutId;
            case "HomepageAdvertisement":return advertLayoutId;
            // Any other banner name gets the fallback layout, which createViewHolder turns into
            // EmptyHolder.
            default:return hotProductLayoutId;
        }
    }

    @Override
    public int getCouponLayout(CouponInInfoVo couponInfoVo) {
        LogUtil.log("tyrereiopre1");
        return couponCheckboxLayoutId;
    }

    @Override
    public BaseHolder createViewHolder(int layoutId, final View itemView) {
        // The first matching branch wins. Layout names and holder names do not line up (for
        // example hotSellerLayoutId builds FlashSaleHolder), so follow this chain rather than the
        // names.
        if (bannerLayoutId == layoutId) {
            return new BannerHolder2(itemView);
        } else if (bigSubjectLayoutId == layoutId) {
            return new FeatureSubjectHolder(itemView);
        }else if (advertLayoutId == layoutId) {
            return new BannerHolder(itemView);
        }else if (fourGridLayoutId == layoutId) {
            return new FourGridHolder(itemView);
        }else if (indexNewProductLayoutId == layoutId) {
            return new RecommendInsertHolder(itemView);
        }else if (duosuoLayoutId == layoutId) {
            return new ProductListHolder(itemView);
        }else if (topTenLayoutId == layoutId) {
            return new NewProductHolder(itemView);
        }else if (topChoiceLayoutId == layoutId) {
            return new CardHolder(itemView);
        } else if (hotProductLayoutId == layoutId) {
            // The shared fallback layout for unrecognised models ends up as an EmptyHolder.
            return new EmptyHolder(itemView);
        } else if (subjectChoiceLayoutId == layoutId) {
            return new SubjectChoiceHolder(itemView);
        }else if (hotProductItemLayoutId == layoutId) {
            return new HotSellerPagerHolder(itemView);
        }else if (newProductLayoutId == layoutId) {
            return new NewProductHolder2(itemView);
        }else if (evaluationLayoutId == layoutId) {
            return new EvaluationHolder(itemView);
        }else if (hotCategoryLayoutId == layoutId) {
            return new CategoryGridHolder(itemView);
        }else if (homeProductLayoutId == layoutId) {
            return new RecommendProductHolder(itemView);
        }else if (sceneLayoutId == layoutId) {
            return new SceneHolder(itemView);
        }else if (duosuoLayoutId == layoutId) {
            return new ProductListHolder(itemView);
        }else if (followProductLayoutId == layoutId) {
            return new UserFollowHolder(itemView);
        }else if (hotSellerLayoutId == layoutId) {
            return new FlashSaleHolder(itemView);
        }else if (recommendPersonLayoutId == layoutId){
            return new RecommendPersonHolder(itemView);
        }else if (titleLayoutId == layoutId){
            return new TitleHolder(itemView);
        }else if (couponCheckboxLayoutId == layoutId) {
            LogUtil.log("tyrereiopre");
            return new CouponHolder(itemView);
        } else if (couponSellerLayoutId == layoutId) {
            return new SellerCouponHolder(itemView);
        }else {
            // Reached for any layout id not listed above, so callers must handle a null holder.
            return null;
        }

    }



    @Override
    public int getResultLayout(RecommendResultListVo recommendResultListVo) {
        // Module type 4 gives the new-product layout, 13 the duosuo list and 17 the top-choice
        // card; type 9 and every other type give hotProductItemLayoutId, which builds
        // HotSellerPagerHolder.
        if (recommendResultListVo.getModule_type() == 9) {
            return hotProductItemLayoutId;
        } else if (recommendResultListVo.getModule_type() == 4) {
            return newProductLayoutId;
        } else if (recommendResultListVo.getModule_type() == 13) {
            return duosuoLayoutId;
        } else if (recommendResultListVo.getModule_type() == 17) {
            return topChoiceLayoutId;
        }
        return hotProductItemLayoutId;
    }



    @Override
    
    public int getNewProductLayout(IndexNewProductModel indexNewProductModel) {
        // "HomepageGoodsHottest" gives the top-ten layout (NewProductHolder) and
        // "HomepageNewGoods" gives the index new-product layout (RecommendInsertHolder); anything
        // else falls back to EmptyHolder, and a null name throws.
        switch (indexNewProductModel.getModel_name()){
            case "HomepageGoodsHottest":return topTenLayoutId;
            case "HomepageNewGoods":return indexNewProductLayoutId;
            default:return hotProductLayoutId;
        }

    }


    @Override
    public int getModuleLayout( RecommendChannelListVo.ModulesBean modulesBean) {
        LogUtil.log("modules:"+modulesBean.getModule_type());
        // Module types 1, 2, 3, 5, 6, 7 and 10 each have their own layout; any other type, such as
        // 4, returns the fallback layout and renders as an EmptyHolder.
        if (modulesBean.getModule_type() == 1) {
            return bannerLayoutId;
        } else if (modulesBean.getModule_type() == 2) {
            return bigSubjectLayoutId;
        } else if (modulesBean.getModule_type() == 3) {
            return subjectChoiceLayoutId;
        } else if (modulesBean.getModule_type() == 5){
            return evaluationLayoutId;
        }else if (modulesBean.getModule_type() == 7){
            return advertLayoutId;
        }else if (modulesBean.getModule_type() == 10){
            return hotCategoryLayoutId;
        }else if (modulesBean.getModule_type() == 6){
            return sceneLayoutId;
        }

        return hotProductLayoutId;
    }

    /**
     * Like the getters after it, ignores its argument and returns one fixed layout for that model
     * type.
     */
    @Override
    public int getDuosuoLayout(HotProductDuoSuoModel hotProductDuoSuoModel) {
        return duosuoLayoutId;
    }



    @Override
    public int getFeatureLayout(IndexFeatureModel indexFeatureModel) {
        return bigSubjectLayoutId;
    }

    @Override
    public int getRecommendPersonLayout(RecommendPersonListVo recommendPersonListVo) {
        return recommendPersonLayoutId;
    }

    @Override
    public int getCouponSellerLayout(GetCouponVo.SellerBean sellerBean) {
        return couponSellerLayoutId;
    }

    @Override
    public int getTitleLayout(TitleVo titleVo) {
        return titleLayoutId;
    }

    @Override
    public int getFourGridLayout(IndexFourGridModel indexFourGridModel) {
        return fourGridLayoutId;
    }

    @Override
    public int getFollowProductLayout(UserFollowProductVo productsBean) {
        return followProductLayoutId;
    }

    @Override
    public int getHotSellerLayout(HotSellerVo resultBean) {
        return hotSellerLayoutId;
    }

    @Override
    public int getHomeProductLayout(HomePagerProductVo.ResultBean resultBean) {
        return homeProductLayoutId;
    }
}
