/*
 * Binds the home page banner row. The banner is sized to the screen width less a fixed margin and
 * auto play is turned off. It is then filled with one image per model entry, and a tap opens the
 * tapped entry's link target. Views come from BaseHolder's getView cache, and nothing is done when
 * the holder is detached.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexBannerModel;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexCommonModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.widget.flowLayout.HomePagerBannerLayout;
import com.ixrilia.hs.widget.pagerindicator.AutoLoopViewPager;

import java.util.ArrayList;
import java.util.List;

public class BannerHolder extends BaseHolder<IndexBannerModel> {
    private AutoLoopViewPager pager;
    /**
     * Sized for one image at first; bind replaces it with a list sized to the model data.
     */
    private List<String> imageUrls = new ArrayList<>(1);
    private int bannerMargin;

    public BannerHolder(View itemView) {
        super(itemView);
        // Converted once per holder. With 40 dp on a 1080 px wide screen at 3x density, the banner
        // becomes 1080 - 120 = 960 px wide.
        bannerMargin = DensityUtil.dp2px(40.0F);
    }

    @Override
    public void bind(Context context, IndexBannerModel data, int position, RecommendAdapter adapter) {
        HomePagerBannerLayout view = (HomePagerBannerLayout) getView(R.id.item_advert);
        view.setAutoPlay(false);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = context.getResources().getDisplayMetrics().widthPixels - bannerMargin;
        view.setLayoutParams(layoutParams);


        // the banner images are filled in again on each bind
        if (data.getModel_data() != null && data.getModel_data().size() > 0) {
            // imageUrls belongs to the holder and is rebuilt on each bind, and the listener
            // captures the data from the current bind.
            imageUrls = new ArrayList<>(data.getModel_data().size());
            for (IndexCommonModel indexCommonModel : data.getModel_data()) {
                imageUrls.add(indexCommonModel.getImage());
            }
            view.setViewUrls(imageUrls);
            view.setOnBannerItemClickListener(new HomePagerBannerLayout.BannerItemClickListener() {

                @Override
                public void onItemClick(int position) {
                    // The position given to the listener indexes the same model list the URLs came
                    // from, so image n opens entry n's url type and url.
                    IntentLauncher.openLinkTarget(context, data.getModel_data().get(position).getUrl_type(), data.getModel_data().get(position).getUrl(), null);
                }
            });
        }
    }


    @Override
    public void onDetached(BaseHolder holder) {
    }
}
