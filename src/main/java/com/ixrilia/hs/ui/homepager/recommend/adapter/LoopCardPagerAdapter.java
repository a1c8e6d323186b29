/*
 * Feeds a ViewPager that appears to loop endlessly over a fixed set of recommendation cards. The
 * constructor copies the given list and records its size as realCount. getCount then reports
 * Integer.MAX_VALUE pages whenever there is more than one card, and instantiateItem and
 * destroyItem map each page position back to a card with position % realCount. Every page inflates
 * a fresh card view, and bindCard loads its image and sets a click listener that opens the card's
 * link target.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 可轮播的ViewPager
 */
public class LoopCardPagerAdapter extends PagerAdapter {

    /**
     * A private copy of the constructor's list, so later changes to the caller's list do not
     * affect the pages.
     */
    private List<RecommendResultVo> vos = new ArrayList<>();
    /**
     * Kept index-aligned with vos: one slot per card, filled with null in the constructor and
     * cleared again in destroyItem.
     */
    private List<CardView> cardViews = new ArrayList<>();
    private Context context;
    private int realCount; // 实际卡片数
    private float density;

    public LoopCardPagerAdapter(Context context, List<RecommendResultVo> vos) {
        this.context = context;
        // The list is iterated without a null check, so a null argument throws
        // NullPointerException on this line.
        for (RecommendResultVo source : vos) {
            this.cardViews.add(null);
            this.vos.add(source);
        }
        if (this.vos != null) {
            realCount = this.vos.size();
        }
    }

    // 绑定数据
    private void bindCard(final RecommendResultVo cardSource, View cardView, final int position) {
        ImageView imageView = (ImageView) cardView.findViewById(R.id.iv_card_item);
        ImageLoader2.getInstance()
                .loadIfAlive(context, imageView, cardSource.getImage());
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                String url = cardSource.getUrl();
                // Only the url type and url are passed on; this tap records no analytics event of
                // its own beyond the SDK click hook.
                IntentLauncher.openLinkTarget(context, cardSource.getUrl_type(), url, null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Uses the same modulo mapping as instantiateItem, e.g. page 7 with 3 cards clears slot 1.
        int index = position % realCount;
        cardViews.set(index, null);
    }

    @Override
    public int getCount() {
        // With 0 cards there are no pages and with 1 card there is a single page that does not
        // loop; with 2 or more, the huge count lets the user keep swiping either way.
        return realCount <= 1 ? realCount : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // Maps the virtual page back to a card: with 3 cards, positions 0, 3 and 6 all show card
        // 0, and position 7 shows card 1.
        int index = position % realCount;
        View cardView = null;
        // A new view is inflated for every page, with no recycling, and takes its layout params
        // from the container without being attached yet.
        cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_card, container, false);
        bindCard(vos.get(index), cardView, position);
        container.addView(cardView);
        return cardView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
