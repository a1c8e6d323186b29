/*
 * Pages over a fixed list of ready-made ImageViews, one page per view. The pager adds a page's
 * view to its container when the page is created and removes it when the page is destroyed.
 */
package com.ixrilia.hs.ui.seller.product.SellerPersonal;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * The seller's cover pictures in the header pager, one prepared image view per page.
 */
public class CoverPagerAdapter extends PagerAdapter {

    /**
     * The caller's list, held by reference. getCount reads its size on each call, so changes to it
     * need notifyDataSetChanged.
     */
    private final List<ImageView> views;

    public CoverPagerAdapter(List<ImageView> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself as the page key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
