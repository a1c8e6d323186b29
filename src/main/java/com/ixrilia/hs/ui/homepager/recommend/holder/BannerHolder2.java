/*
 * Binds a banner row: it sets up an auto-looping pager with a circle indicator from the model's
 * banner list. It also registers itself with the list adapter, so the adapter can call release()
 * to stop the pager's auto-scroll. bind configures and fills the pager, release halts it, and
 * onDetached does nothing.
 */
package com.ixrilia.hs.ui.homepager.recommend.holder;

import android.content.Context;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.recommend.adapter.BannerPagerAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.LoopCardPagerAdapter;
import com.ixrilia.hs.ui.homepager.recommend.adapter.RecommendAdapter;
import com.ixrilia.hs.ui.homepager.recommend.model.IndexBannerModel;
import com.ixrilia.hs.widget.pagerindicator.AutoLoopViewPager;
import com.ixrilia.hs.widget.pagerindicator.CirclePageIndicator;

/**
 * banner
 */
public class BannerHolder2 extends BaseHolder<IndexBannerModel> implements RecommendAdapter.Releasable{
    private AutoLoopViewPager viewPager;
    private LoopCardPagerAdapter bannerAdapter;
    public BannerHolder2(View itemView) {
        super(itemView);

    }

    @Override
    public void bind(Context context, IndexBannerModel info, int position,RecommendAdapter adapter) {
        // This runs on every bind and hands the adapter this holder as the object whose release()
        // it can call later.
        adapter.setRefreshListener(this);
        viewPager= (AutoLoopViewPager) getView(R.id.viewpager);
        CirclePageIndicator indicator= (CirclePageIndicator) getView(R.id.circleIndicator);
        // Pager behaviour is set again on each bind: it loops in one direction, uses a scroll
        // duration factor of 10 and waits 4000 ms between pages.
        viewPager.setBoundaryCaching(true);
        viewPager.setCycle(true);
        viewPager.setDirection(1);
        viewPager.setBorderAnimation(true);
        viewPager.setAutoScrollDurationFactor(10.0);
        viewPager.setInterval(4000L);
        // A null banner list leaves the pager and indicator as an earlier bind set them.
        if (info.getModel_data() != null) {
            if (bannerAdapter == null) {
                viewPager.setAdapter(new BannerPagerAdapter(context, info.getModel_data()));
                indicator.setViewPager(viewPager);
            } else {
                bannerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDetached(BaseHolder holder) {

    }

    @Override
    public void release() {
        // This depends on bind having set viewPager; calling it before any bind throws a
        // NullPointerException.
        viewPager.stopAutoScroll();
    }
}
