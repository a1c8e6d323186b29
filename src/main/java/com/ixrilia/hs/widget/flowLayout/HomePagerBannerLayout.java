/*
 * Adds an index-only item click callback on top of the banner's own click handling.
 */
package com.ixrilia.hs.widget.flowLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ixrilia.hs.widget.BannerLayout;

/**
 * The home page banner: a BannerLayout whose click listener only gets the page index.
 */
public class HomePagerBannerLayout extends BannerLayout {

    /**
     * Optional; when null, clicks only go through BannerLayout's handling.
     */
    private BannerItemClickListener bannerItemClickListener;

    public HomePagerBannerLayout(Context context) {
        super(context);
    }

    public HomePagerBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomePagerBannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface BannerItemClickListener {
        void onItemClick(int position);
    }

    public void setOnBannerItemClickListener(BannerItemClickListener listener) {
        this.bannerItemClickListener = listener;
    }

    @Override
    protected void onBannerClick(View view, int position) {
        // The base class handler runs first, then the listener gets only the position; the clicked
        // view is not passed on.
        super.onBannerClick(view, position);
        if (bannerItemClickListener != null) {
            bannerItemClickListener.onItemClick(position);
        }
    }
}
