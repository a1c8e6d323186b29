/*
 * Fills a CarrouselLayout with one inflated banner view per IndexCommonModel, sized from the
 * screen width, and sends carousel clicks to the matching model's link. The carousel is populated
 * once: while it already has children, later binds return early and leave the existing views in
 * place. Sizes and margins are computed once in the constructor.
 */
package com.ixrilia.hs.ui.template.delegate;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.books.tutorials.model.BookBannerIndexModel;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.carrousel.CarrouselLayout;

import java.util.List;

public class WineBannerDelegate implements ItemDelegate<BookBannerIndexModel> {

    private com.bumptech.glide.RequestManager imageLoader;
    private int itemWidth;
    private int itemHeight;
    private int topMargin;
    private int bottomMargin;

    public WineBannerDelegate(Context context, com.bumptech.glide.RequestManager imageLoader) {
        this.imageLoader = imageLoader;
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // On a 1080 px screen each banner is (int) 952.56 = 952 px wide and (int) 693.36 = 693 px
        // high.
        itemWidth = (int) (screenWidth * 0.882);
        itemHeight = (int) (screenWidth * 0.642);
        topMargin = DensityUtil.dp(3.0F);
        bottomMargin = DensityUtil.dp(15.0F);
    }

    @Override
    public int getLayoutId() {
        return R.layout.template_wine_home_banner;
    }

    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<BookBannerIndexModel> listData) {
        BookBannerIndexModel model = listData.get(position);
        if (model.getDataList() != null && model.getDataList().size() > 0) {
            CarrouselLayout carrouselLayout = (CarrouselLayout) holder.getView(R.id.banner_layout);
            // Stops a second set of banner views from being added when the same holder is bound
            // again.
            if (carrouselLayout.getChildCount() > 0) {
                return;
            }
            for (IndexCommonModel temp : model.getDataList()) {
                // New params for each child, since each addView keeps the params object it is
                // given.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                View view = View.inflate(context, R.layout.item_wine_banner_layout, null);
                ImageView iv = (ImageView) view.findViewById(R.id.iv_cover);
                params.width = itemWidth;
                params.height = itemHeight;
                params.topMargin = topMargin;
                params.bottomMargin = bottomMargin;
                carrouselLayout.addView(view, params);
                // The image loads through Glide.with(context), not through the injected
                // RequestManager.
                ImageLoader.getInstance().loadWebpImageFade(Glide.with(context), iv, temp.getImage());
            }

            // position1 is the carousel index, which lines up with getDataList because the
            // children were added in list order.
            carrouselLayout.setOnCarrouselItemClickListener((view, position1) -> {
                IndexCommonModel tempModel = model.getDataList().get(position1);
                IntentLauncher.openLinkTarget(context, tempModel.getUrl_type(), tempModel.getUrl(), null);
            });
            // The offset grows with the banner count: 1080 px and 3 banners gives (int) (1080 * 3
            // * 0.14) = 453. Auto-scroll is off, so the 1500 ms interval only matters if scrolling
            // is turned on.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            carrouselLayout.setOffset(model.getDataList() != null ? (int) (screenWidth * model.getDataList().size() * 0.14f) : 0)
                    .setAutoScroll(false).setInterval(1500L);
        }
    }
}
