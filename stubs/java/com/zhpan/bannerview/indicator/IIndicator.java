// Stand-in for BannerViewPager 2.x (com.zhpan.bannerview.indicator.IIndicator): a page indicator the
// banner keeps in step with its pages.
package com.zhpan.bannerview.indicator;

import androidx.viewpager.widget.ViewPager;

public interface IIndicator extends ViewPager.OnPageChangeListener {
    /** Sets the number of real pages and redraws. */
    void setPageSize(int pageSize);

    void notifyDataChanged();
}
