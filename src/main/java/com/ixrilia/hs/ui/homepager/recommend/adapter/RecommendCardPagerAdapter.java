/*
 * Feeds a ViewPager with cards built from recommendation results, looping endlessly when there are
 * two or more. The constructor copies the given items into its own list and fixes count from its
 * size. getCount reports Integer.MAX_VALUE in the looping case, and instantiateItem and
 * destroyItem reduce the pager position modulo count to the real item. Each card is inflated fresh
 * from item_hot_product and filled by bindCard, and tapping it opens the product detail page for
 * the item's id.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.homepager.model.RecommendResultListVo;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class RecommendCardPagerAdapter extends PagerAdapter {
    private List<CardView> cardViews;
    private List<RecommendResultListVo.DataBean.ResultBean> items;
    private float bindCard;
    private Context context;
    /**
     * Number of real items, fixed at construction; later changes to the caller's list are not
     * seen, because the items were copied.
     */
    private int count;

    public RecommendCardPagerAdapter(Context context, List<RecommendResultListVo.DataBean.ResultBean> items) {
        cardViews = new ArrayList<>();
        this.items = new ArrayList<>();
        this.context = context;
        for (RecommendResultListVo.DataBean.ResultBean item : items) {
            cardViews.add(null);
            this.items.add(item);
        }
        if (this.items != null) {
            count = this.items.size();
        }
    }

    //只有一项或没有时返回实际数量，否则无限循环
    @Override
    public int getCount() {
        // With count 0 the pager has no pages, so instantiateItem, which divides by count, is
        // never reached.
        return (count <= 1) ? count : Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }


    @SuppressWarnings("deprecation")
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Maps the virtual position to a real item; for example with count 3, position 7 gives 7 %
        // 3 = 1, the second item.
        int realPosition = position % count;
        View cardView = LayoutInflater.from(container.getContext()).inflate(R.layout.item_hot_product, container, false);
        final RecommendResultListVo.DataBean.ResultBean item = items.get(realPosition);
        bindCard(item,cardView,position);

        // The inflated card is added to the container and returned as the page key, which is why
        // isViewFromObject compares view and object by identity.
        container.addView(cardView);
        return cardView;
    }

    //绑定数据
    private void bindCard(final RecommendResultListVo.DataBean.ResultBean item, View view, int position) {

        ImageView cardItemImage = (ImageView) view.findViewById(R.id.iv_card_item);
        ImageView iv_card_item_avator = (ImageView) view.findViewById(R.id.iv_card_item_avator);
        TextView cardItemTitle = (TextView) view.findViewById(R.id.tv_card_item_title);
        TextView cardTextItemName = (TextView) view.findViewById(R.id.tv_card_item_name);
        TextView cardTextItemTag = (TextView) view.findViewById(R.id.tv_card_item_tag);
        LinearLayout cardItemLayout = view.findViewById(R.id.layout_hot_product);

        ImageLoader2.getInstance().loadIfAlive(context, cardItemImage, item.getCover());
        ImageLoader2.getInstance().loadAvatar(context, iv_card_item_avator, item.getUser_avatar());
        LogUtil.debug("tag::" + item.getTitle());
        cardItemTitle.setText(item.getTitle());
        cardTextItemName.setText(item.getUser_name());
        cardItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The tap uses the captured item's id, so it does not depend on which virtual
                // position shows the card.
                IntentLauncher.openProductDetail(context, item.getId());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page view; the same modulo as instantiateItem maps the position back to its
        // slot in cardViews.
        container.removeView((View)object);
        cardViews.set(position % count, null);
    }

}
