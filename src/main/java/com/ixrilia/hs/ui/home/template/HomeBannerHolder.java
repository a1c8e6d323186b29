/*
 * Binds the home image carousel. bindData installs a click handler that opens the clicked entry's
 * link and records an analytics click. It submits image URLs to the BannerViewPager only when
 * needed and starts or stops auto-looping. Data is submitted on the first bind, when the model's
 * isUpdate flag is set, or when the pager holds no pages; a second branch resubmits and clears
 * isUpdate. One instance shares bannerViewPager and imageUrls across all positions it binds.
 */
package com.ixrilia.hs.ui.home.template;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : 首页轮播图片
 */

public class HomeBannerHolder implements ItemDelegate<BookBannerIndexModel> {

    /**
     * Null until the first bind with data, and rebuilt whenever the model is flagged as updated
     * or the bound pager has no pages yet.
     */
    private List<String> imageUrls;

    public HomeBannerHolder(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    private RequestManager glideManager;

    private BannerImageCreator createImageHolder() {
        return new BannerImageCreator(glideManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_banner;
    }

    private BannerViewPager<String, BannerImageCreator> bannerViewPager;

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookBannerIndexModel> list) {
        BookBannerIndexModel model = list.get(position);
        // This must be assigned before any reset, because resetBannerViewPager reads the field.
        bannerViewPager = holder.getView(R.id.auto_view_pager);
        // The listener and holder creator are set on every bind, even when the entry list is null;
        // a click then does nothing.
        bannerViewPager.
                // 设置页面点击的回调
                        setOnPageClickListener((position1) -> {
                    if (model.getDataList() != null) {
                        IndexCommonModel indexUrlModel = model.getDataList().get(position1);
                        IntentLauncher.openByLinkType(
                                context,
                                indexUrlModel.getUrl_type(),
                                indexUrlModel.getUrl(),
                                null,
                                indexUrlModel.getTitle()
                        );
                        // The analytics position is 1-based, so the first page (position1 0) is
                        // reported as 1. The link type is sent in its string form.
                        AnalyticsUtil.trackMarketClick(
                                context.getString(R.string.mkt_type_banner),
                                context.getString(R.string.page_index),
                                indexUrlModel.getTitle(),
                                String.valueOf(position1+1),
                                String.valueOf(indexUrlModel.getUrl_type()),
                                null
                        );
                    }

                }).
                // 设置 创建 ViewHolder 的回调
                        setHolderCreator(() -> createImageHolder());
        // A null entry list skips both submission and looping.
        if (model.getDataList() != null) {
            // Data is submitted on the first bind, when isUpdate is set, or when the bound pager has
            // no pages yet. isUpdate is not cleared here but in the branch below.
            if (imageUrls == null || model.isUpdate() || bannerViewPager.getList() == null || bannerViewPager.getList().isEmpty()) {
                // A fresh list is built each time rather than cleared, so the list object already
                // passed to create is never modified here.
                imageUrls = new ArrayList<>(8);
                for (IndexCommonModel indexUrlModel : model.getDataList()) {
                    imageUrls.add(indexUrlModel.getImage());
                }
                resetBannerViewPager();
                bannerViewPager
                        .setIndicatorSliderColor(context.getResources().getColor(R.color.color_e9e9e9), context.getResources().getColor(R.color.color_151515))
                        .setIndicatorSlideMode(0)
                        .setIndicatorStyle(0)
                        .setIndicatorVisibility(View.VISIBLE)
                        .setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(10f))
                        .setIndicatorGravity(0)
                        .create(imageUrls);  //提交数据
            }
            // Two or more entries start the loop and a single entry stops it, but only on this
            // path where the pager reports a null list.
            if (bannerViewPager.getList() == null){
                if (model.getDataList().size() > 1) {
                    bannerViewPager.startLoop();
                } else {
                    bannerViewPager.stopLoop();
                }
            }else {
                //判断数据是否改变
                if (model.isUpdate()) {
                    // Clearing the flag first means later binds of the same model skip this branch
                    // and the isUpdate part of the condition above.
                    model.setUpdate(false);
                    resetBannerViewPager();
                    bannerViewPager
                            .setIndicatorSliderColor(context.getResources().getColor(R.color.color_e9e9e9), context.getResources().getColor(R.color.color_151515))
                            .setIndicatorSlideMode(0)
                            .setIndicatorStyle(0)
                            .setIndicatorVisibility(View.VISIBLE)
                            .setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(10f))
                            .setIndicatorGravity(0)
                            .create(imageUrls);  //提交数据
                }
            }
        }





    }

    /**
     * Performs the same reflective reset as the advert delegate: d is set to null and b to false
     * on the current pager, and exceptions are only printed.
     */
    private void resetBannerViewPager() {
        try {
            Field field = BannerViewPager.class.getDeclaredField("d");
            field.setAccessible(true);
            field.set(bannerViewPager, null);
            Field field1 = BannerViewPager.class.getDeclaredField("b");
            field1.setAccessible(true);
            field1.set(bannerViewPager, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
