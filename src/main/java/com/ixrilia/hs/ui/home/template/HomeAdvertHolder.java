/*
 * Binds the home advert banner for a list item. bindData turns the model's entries into image URLs
 * and wires a click handler that opens the clicked entry's link. It also installs a Glide-backed
 * page holder and clears two BannerViewPager fields by reflection. It then configures the
 * indicator and submits the URLs with create. One delegate instance serves every position it
 * binds, so bannerViewPager and imageUrls refer to the most recent bind.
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
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.zhpan.bannerview.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * @description : 首页广告banner
 */

public class HomeAdvertHolder implements ItemDelegate<BookBannerIndexModel> {

    /**
     * imageUrls is rebuilt on every bind with data, so the banner is configured from the
     * current model and view each time.
     */
    private List<String> imageUrls = new ArrayList<>();

    /**
     * The same RequestManager is handed to every GlideImageHolder this delegate creates.
     */
    public HomeAdvertHolder(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    private RequestManager glideManager;

    private GlideImageHolder createImageHolder() {
        return new GlideImageHolder(glideManager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_home_advert;
    }

    private BannerViewPager<String, GlideImageHolder> bannerViewPager;

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookBannerIndexModel> list) {
        // resetBannerViewPager acts on this field, not on a parameter, so the field must hold the
        // current view before the reset below.
        bannerViewPager = holder.getView(R.id.auto_view_pager);
        final BookBannerIndexModel model = list.get(position);
        // A null or empty entry list returns before any listener or data is set, so the view keeps
        // whatever an earlier bind gave it.
        if (model.getDataList() == null) {
            return;
        }
        if (model.getDataList().size() == 0) {
            return;
        }

        if (!model.getDataList().isEmpty()) {
            imageUrls = new ArrayList<>();
            for (IndexCommonModel indexUrlModel : model.getDataList()) {
                imageUrls.add(indexUrlModel.getImage());
            }
            bannerViewPager.
                    // 设置页面点击的回调
                            setOnPageClickListener((position1) -> {
                        if (model.getDataList() != null) {
                            IndexCommonModel indexUrlModel = model.getDataList().get(position1);
                            // Link type, URL and title come from the clicked entry; the fourth
                            // argument is passed as null.
                            IntentLauncher.openByLinkType(
                                    context,
                                    indexUrlModel.getUrl_type(),
                                    indexUrlModel.getUrl(),
                                    null,
                                    indexUrlModel.getTitle()
                            );
                        }

                    }).
                    // 设置 创建 ViewHolder 的回调
                            setHolderCreator(() -> createImageHolder());
            //通过反射重置BannerViewPager的内部字段
            resetBannerViewPager();
            // The first colour resource is used for unselected dots and the second for the
            // selected one. create comes last and hands over the URL list built above.
            bannerViewPager
                   .setIndicatorSliderColor(context.getResources().getColor(R.color.color_alpha_efefef), context.getResources().getColor(R.color.color_EA3B2A))
                    .setIndicatorSlideMode(0)
                    .setIndicatorStyle(0)
                    .setIndicatorVisibility(imageUrls.size() <= 1 ? View.GONE : View.VISIBLE)   //只有一张图时不显示指示器
                    .setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(10f))
                    .setIndicatorGravity(0)
                    .create(imageUrls);  //提交数据
        }


    }

    /**
     * Uses reflection on the current pager to set the private field d to null and b to false. Any
     * exception, such as a field not being found, is caught and printed, so binding carries on.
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
