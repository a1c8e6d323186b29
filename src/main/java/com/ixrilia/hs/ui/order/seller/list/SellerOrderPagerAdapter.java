/*
 * Builds the three pages of the seller order screen. Page 0 is an underway-order fragment for the
 * order type, and pages 1 and 2 are order-list fragments for a status code.
 */
package com.ixrilia.hs.ui.order.seller.list;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.seller.list.underway.UnderwayOrderFragment;

/**
 * 订单管理 ViewPage 构造
 */
public class SellerOrderPagerAdapter extends FragmentPagerAdapter {

    int[] tabTitles = { R.string.underway, R.string.finish_order, R.string.all_order };

    /**
     * Read by position; entry 0 is unused because position 0 returns the underway fragment.
     */
    int[] tabStatuses = {0, 8, 4};

    private int currentPosition;
    private Context context;
    private int orderType;

    /**
     * 新建一个适配器
     * @param fm fragment 管理器
     * @param context 上下文
     * @param selectedItem 选中条目
     * @param orderType 订单类型
     */
    public SellerOrderPagerAdapter(FragmentManager fm, Context context, int selectedItem, int orderType) {
        super(fm);
        this.context = context;
        this.currentPosition = selectedItem;
        this.orderType = orderType;
    }

    @Override
    public int getCount() {
        // Fixed at 3 to match the length of tabTitles and tabStatuses.
        return 3;
    }

    /**
     * 返回一个页面的 Fragment
     */
    @Override
    public Fragment getItem(final int position) {
        if (position == 0) {
            return UnderwayOrderFragment.newInstance(orderType);
        }
        // Only the page at selectedItem gets true, e.g. selectedItem 2 gives true to page 2 only.
        return SellerOrderListFragment.newInstance(tabStatuses[position], position == currentPosition);
    }

    /**
     * 返回一个字符串 page 的标题
     * @param position 当前是在哪条页
     * @return 字符串数组中第 position 条目的值
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(tabTitles[position]);
    }
}
