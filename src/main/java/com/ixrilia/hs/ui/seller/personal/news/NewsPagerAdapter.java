/*
 * Supplies one fragment and one tab icon for each TabModel in a fragment-state pager. The tab's
 * type decides both. Type 1 gives a dynamics fragment in mode 1, type 2 gives a related-goods
 * fragment, and any other type gives a dynamics fragment in mode 3. Each fragment receives its
 * data through a setter right after newInstance. The user id, page type and self flag are shared
 * by all tabs.
 */
package com.ixrilia.hs.ui.seller.personal.news;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.seller.personal.news.fragment.RelatedGoodsFragment;
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import java.util.List;

public class NewsPagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider {
    private List<TabModel> tabs;
    private int count;
    private Context context;
    private long userId;
    private int pageType;
    private boolean isSelf;

    public NewsPagerAdapter(Context context, FragmentManager fm, long userId, int pageType, boolean isSelf, List<TabModel> tabs) {
        super(fm);
        this.context = context;
        // The tab count is taken once here; later changes to the list's size are not reflected in
        // getCount.
        this.count = tabs.size();
        this.tabs = tabs;
        this.userId = userId;
        this.pageType = pageType;
        this.isSelf = isSelf;
    }

    @Override
    public int getPageIconResId(int position) {
        TabModel tabModel = tabs.get(position);
        if (tabModel.getType() == 1) {
            return R.drawable.selector_personal_show;
        } else if (tabModel.getType() == 2) {
            return R.drawable.selector_personal_product;
        }
        // Any type other than 1 or 2 gets this icon, matching the fallback fragment in getItem.
        return R.drawable.selector_personal_zan;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        TabModel tabModel = tabs.get(position);
        if (tabModel.getType() == 1) {
            // True only for a non-null, non-empty list.
            boolean hasDynamics = tabModel.getDataList() != null && tabModel.getDataList().size() != 0;
            // true only when there are dynamics but no seller goods
            boolean hasDynamicsOnly = hasDynamics && (tabModel.getSellerGoodsList() == null || tabModel.getSellerGoodsList().size() <= 0);
            // Example: 3 dynamics and a null goods list pass true; 3 dynamics and 2 goods pass
            // false.
            SellerDynamicFragment fragment = SellerDynamicFragment.newInstance(userId, 1, pageType, isSelf, hasDynamicsOnly);
            fragment.setDynamicList(tabModel.getDataList());
            return fragment;
        } else if (tabModel.getType() == 2) {
            RelatedGoodsFragment relatedGoodsFragment = RelatedGoodsFragment.newInstance(userId);
            relatedGoodsFragment.setRelatedGoods(tabModel.getSellerGoodsList());
            return relatedGoodsFragment;
        }
        // Fallback for every other type, created with mode 3 and the flag false.
        SellerDynamicFragment sellerDynamicFragment = SellerDynamicFragment.newInstance(userId, 3, pageType, isSelf, false);
        sellerDynamicFragment.setDynamicList(tabModel.getDataList());
        return sellerDynamicFragment;
    }
}
