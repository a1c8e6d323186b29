/*
 * Shows a horizontally paged image banner. setViewUrls copies the URL list, puts a new
 * BannerAdapter on the inner ViewPager, builds one indicator dot per page and schedules auto-play.
 * Each page is an ImageView made on demand and loaded through Glide, with optional rounded
 * corners, and a tap on it goes through onBannerClick to both listener methods. The page-change
 * listener keeps the dots in step with the selected page. A main-thread Handler reposts
 * autoPlayTask after each step, so paging continues only while the view is attached, auto-play is
 * on and there are at least two URLs.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import java.util.ArrayList;
import java.util.List;

/**
 * Image banner: one page per URL, a row of dots at the bottom, and automatic paging every few
 * seconds while it has more than one image. A tap on a page goes to the click listener with the
 * page's index in the URL list.
 */
public class BannerLayout extends FrameLayout {

    /**
     * Delay in ms between automatic page changes, used for the first post and for every repost.
     */
    private static final long AUTO_PLAY_INTERVAL = 3000L;

    private final ViewPager viewPager;
    private final LinearLayout indicatorLayout;
    /**
     * Bound to the main looper so autoPlayTask changes the ViewPager on the UI thread;
     * removeCallbacks on this handler is how auto-play is stopped.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<String> urls = new ArrayList<>();
    private OnBannerItemClickListener onBannerItemClickListener;
    private boolean autoPlay = true;
    private boolean loadRoundBanner;
    private int imageViewHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    /**
     * Advances one page and reposts itself, and the modulo wraps the last page back to the first:
     * with 3 URLs, page 2 goes to (2+1)%3 = 0. If the list has dropped to one image, it stops
     * reposting.
     */
    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % urls.size(), true);
                handler.postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BannerLayout(Context context) {
        this(context, null);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER);
        // The dot row lies along the bottom edge over the pager, 8dp above that edge.
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        indicatorParams.bottomMargin = dp(8);
        addView(indicatorLayout, indicatorParams);
        // Keeps the dots in step with both user swipes and auto-play steps.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * Page click callbacks. Implement whichever of the two methods suits; both are called.
     */
    public interface OnBannerItemClickListener {
        default void onItemClick(View view, int position) {
        }

        default void onBannerItemClick(View view, int position) {
        }
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.onBannerItemClickListener = listener;
    }

    /**
     * startAutoPlay still checks the URL count and attachment, so turning this on may not start
     * paging at once; onAttachedToWindow or setViewUrls starts it later.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    /**
     * Rounds the corners of the banner images.
     */
    public void setLoadRoundBanner(boolean loadRoundBanner) {
        this.loadRoundBanner = loadRoundBanner;
        // The adapter returns POSITION_NONE, so this rebuilds the live pages with the new corner
        // setting.
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * Height of the images in px.
     */
    public void setImageViewHeight(int imageViewHeight) {
        this.imageViewHeight = imageViewHeight;
        // The pager was added with layout params in the constructor, so params is non-null here;
        // pages created later also use the new height.
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        params.height = imageViewHeight;
        viewPager.setLayoutParams(params);
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setViewUrls(List<String> urls) {
        // Copies the list, so later edits to the caller's list do not change the pages behind the
        // adapter. A null list becomes an empty banner with no pages and no dots.
        this.urls = urls == null ? new ArrayList<String>() : new ArrayList<>(urls);
        // A new adapter rather than a notify, so every page is rebuilt from the new list before
        // the first dot is highlighted below.
        viewPager.setAdapter(new BannerAdapter());
        buildIndicator();
        updateIndicator(0);
        startAutoPlay();
    }

    /**
     * Calls both default methods, so a listener that overrides both gets two calls per tap.
     */
    protected void onBannerClick(View view, int position) {
        if (onBannerItemClickListener != null) {
            onBannerItemClickListener.onItemClick(view, position);
            onBannerItemClickListener.onBannerItemClick(view, position);
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    private void buildIndicator() {
        indicatorLayout.removeAllViews();
        // One image or none gets no dots at all, and updateIndicator then loops over zero
        // children.
        if (urls.size() <= 1) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.leftMargin = dp(3);
            params.rightMargin = dp(3);
            indicatorLayout.addView(dot, params);
        }
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others semi-transparent white; a new
            // drawable is made per dot on each page change.
            drawable.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicatorLayout.getChildAt(i).setBackground(drawable);
        }
    }

    private void startAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
        // Removing first means repeated calls never queue two copies of the task. Nothing is
        // posted before the view is attached, because onAttachedToWindow calls this again.
        if (autoPlay && urls.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    private void stopAutoPlay() {
        handler.removeCallbacks(autoPlayTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops reposting once detached, so no pending task stays queued for a view that is off
        // screen.
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    /**
     * Rounds dp to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5 = 17 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every notifyDataSetChanged destroy and recreate the pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Each page is a fresh ImageView whose height is imageViewHeight at the time the page
            // is created.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, imageViewHeight));
            if (loadRoundBanner) {
                // CenterCrop runs before RoundedCorners, so the corners are cut on the already
                // cropped image that fills the view. The plain branch leaves scaling to the
                // ImageView's CENTER_CROP.
                Glide.with(getContext()).load(urls.get(position)).transform(new CenterCrop(), new RoundedCorners(dp(6))).into(imageView);
            } else {
                Glide.with(getContext()).load(urls.get(position)).into(imageView);
            }
            // The lambda captures this page's position, which is its index in urls.
            imageView.setOnClickListener(v -> onBannerClick(v, position));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pages are not reused; the removed ImageView is simply dropped.
            container.removeView((View) object);
        }
    }
}
