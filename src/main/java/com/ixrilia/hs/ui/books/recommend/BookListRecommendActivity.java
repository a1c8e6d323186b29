/*
 * Shows a recommended book list. The launching Intent's id and item_id extras drive a presenter
 * load, and onFeaturesDetailLoaded fills the header, the collect button and a three-tab pager.
 * When item_id is non-zero it also unlocks a side drawer that holds the goods fragment. Opening
 * the drawer can show a guide mask and tip, which a six-second Timer or a tap hides; after that a
 * preference keeps the guide off. Collect taps go to the presenter, and the local flag and count
 * change only when onCollectChanged reports back or a reload arrives.
 */
package com.ixrilia.hs.ui.books.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.google.android.material.tabs.TabLayout;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.books.recommend.features.FeaturesPagerAdapter;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesBaseInfoModel;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesDetailModel;
import com.ixrilia.hs.ui.books.recommend.model.FeaturesTabModel;
import com.ixrilia.hs.ui.books.stud.BookStudFragment;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 书单推荐
 */
public class BookListRecommendActivity extends BaseActivity implements BookListRecommendContract.View2, DrawerLayout.DrawerListener, TabLayout.OnTabSelectedListener {

    /**
     * Read from the id extra; at 0 or below no presenter is created and nothing loads.
     */
    private int bookId;
    private CustomTextView collectView;
    private String bookTitle;
    private ImageView coverView;
    private TextView bookTitleView;
    private TextView descView;
    private DrawerLayout drawerLayout;
    private FrameLayout drawerContent;
    private ImageView dragIcon;

    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Created in initView only when bookId > 0.
     */
    private BookListRecommendContract.Presenter presenter;

    /**
     * Kept from the last load so that the share dialog can build a thumbnail URL from it.
     */
    private String coverUrl;

    /**
     * 初始显示向左缩进的动画
     */
    private boolean drawerOpened;
    /**
     * The guide tip and its mask are shown together over the open drawer and hidden together by
     * hideShade or onDrawerClosed.
     */
    private View tipView;
    private View maskView;
    /**
     * 自动关闭遮罩
     */
    private Timer autoHideTimer;

    /**
     * Filled from the product model only when itemId is non-zero, then handed to the drawer's
     * goods fragment.
     */
    private List<BookListDetailBean.BookGoodListBean> goodList;

    /**
     * Boxed from getIntExtra with default 0; the value 0 keeps the drawer locked, and share visits
     * are recorded only when it is above 0.
     */
    private Integer itemId;
    /**
     * Decides whether the next tap adds or removes the collect, and which icon style
     * setCollectCount applies.
     */
    private boolean collected;
    /**
     * Last count shown; onCollectChanged moves it by one in either direction.
     */
    private int collectNum;

    /**
     * Indexed by tab position in createTabView, in the same order as the three tab models added in
     * onFeaturesDetailLoaded, so the adapter must not have more than three pages.
     */
    private int[] tabIcons = new int[]{
            R.drawable.selector_features_product,
            R.drawable.selector_features_author,
            R.drawable.selector_features_video
    };
    /**
     * Created anew by each share dialog; only the latest one is released in onDestroy.
     */
    private ShareHelper shareHelper;

    /**
     * Uses replace on the drawer container, so a second load swaps the goods fragment instead of
     * stacking another; commit schedules the change rather than running it at once.
     */
    private void showGoodsFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        BookStudFragment fragment = BookStudFragment.newInstance(goodList);
        transaction.replace(R.id.drawer_content, fragment);
        // 提交事务
        transaction.commit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_list_recommend;
    }

    /**
     * Binds views, wires listeners and starts the load; the drawer is sized here before any data
     * arrives.
     */
    @Override
    public void initView() {
        coverView = (ImageView) findViewById(R.id.iv_cover);
        bookTitleView = (TextView) findViewById(R.id.tv_book_title);
        descView = (TextView) findViewById(R.id.tv_description);
        collectView = (CustomTextView) findViewById(R.id.tv_collect);
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerContent = (FrameLayout) findViewById(R.id.drawer_content);
        dragIcon = (ImageView) findViewById(R.id.iv_left_drag);
        tipView = findViewById(R.id.tv_content_tip);
        maskView = findViewById(R.id.shade_mask_view);
        dragIcon = (ImageView) findViewById(R.id.iv_left_drag);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        setShareIconResource(R.drawable.ic_share_black);
        setShareVisibility(View.VISIBLE);

        maskView.setOnClickListener(this);
        // A transparent scrim keeps the content behind the drawer from being dimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        collectView.setOnClickListener(this);
        drawerLayout.addDrawerListener(this);
        ViewGroup.LayoutParams layoutParams = drawerContent.getLayoutParams();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Drawer width is 98% of the screen width, truncated; for example 1080 px gives 1058.
        layoutParams.width = (int) (dm.widthPixels * 0.980);
        drawerContent.setLayoutParams(layoutParams);
        itemId = this.getIntent().getIntExtra("item_id", 0);
        bookId = this.getIntent().getIntExtra("id", 0);
        // The true argument is passed as showDialog for this first load.
        if (bookId > 0) {
            presenter = new RecommendPresenter(this);
            presenter.loadDetail(bookId, itemId, true);
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the last share helper and cancels any pending guide timer, so its task cannot
        // fire after destruction.
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
        cancelAutoHideTimer();
    }

    @Override
    public void onFeaturesDetailLoaded(FeaturesDetailModel featuresDetailModel) {
        // A result that arrives after finish() is dropped so that views of a closing screen are
        // not touched.
        if (isFinishing()) {
            return;
        }
        FeaturesBaseInfoModel baseInfoModel = featuresDetailModel.getBaseInfoModel();
        if (baseInfoModel != null) {
            setTitle(baseInfoModel.getName());
            bookTitle = baseInfoModel.getName();
            bookTitleView.setText(getString(R.string.book_list_title_format, baseInfoModel.getName(), baseInfoModel.getIntro()));
            // Only is_collect == 1 counts as collected. It is set before setCollectCount so that
            // the icon style matches.
            collected = baseInfoModel.getIs_collect() == 1;
            collectView.setVisibility(View.VISIBLE);
            setCollectCount(baseInfoModel.getCollectNum());
            descView.setText(baseInfoModel.getDesc());

            coverUrl = baseInfoModel.getImg();
            ImageLoader.getInstance().loadImage690Placeholder(Glide.with(this), coverView, baseInfoModel.getImg());
        }
        // Without an item id the drag arrow is hidden and the drawer cannot be opened; with one,
        // the drawer is unlocked and filled with the product model's goods.
        if (itemId == 0) {
            dragIcon.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            dragIcon.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            goodList = featuresDetailModel.getProductModel().getGoodList();
            showGoodsFragment();
        }
        // Order fixes the tab positions: product 0, people introduction 1, video 2, which matches
        // tabIcons and the selected styling that createTabView gives to position 0.
        List<FeaturesTabModel> tabModels = new ArrayList<>(3);
        tabModels.add(featuresDetailModel.getProductModel());
        tabModels.add(featuresDetailModel.getPeopleIntroductionModel());
        tabModels.add(featuresDetailModel.getVideoModel());
        FeaturesPagerAdapter pagerAdapter = new FeaturesPagerAdapter(getSupportFragmentManager(), tabModels,
                baseInfoModel != null ? baseInfoModel.getName() : null,featuresDetailModel.getProductModel().getStyle());
        viewPager.setAdapter(pagerAdapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so custom views can only be
        // attached after it.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.addOnTabSelectedListener(this);
        // 设置自定义布局
        setupTabCustomViews(pagerAdapter);

    }

    private void setupTabCustomViews(FeaturesPagerAdapter pagerAdapter) {
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            View customView = createTabView(i, pagerAdapter.getPageTitle(i));
            // getTabAt(i) exists for every i because the tabs were just created from this same
            // adapter.
            tabLayout.getTabAt(i).setCustomView(customView);
        }
    }

    /**
     * Hides the mask and tip, turns the guide switch off so that later drawer openings skip the
     * guide, and stops the timer; it runs only on the UI thread, posted by dismissShadeSafely.
     */
    private void hideShade() {
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
        }
        PreferenceHelper.setSuoHaGuideSwitch(false);
        cancelAutoHideTimer();
    }

    /**
     * Visit results and reported errors are ignored by this screen.
     */
    @Override
    public void onVisitRecorded(String result) {

    }

    @Override
    public void showErrorMessage(int rpcid, int errorcode, String errormsg) {

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.iv_share:
                showShareDialog();
                break;
            case R.id.shade_mask_view:
                dismissShadeSafely();
                break;
            case R.id.tv_collect:
                // The current flag picks remove or add; it is flipped only when the presenter
                // calls onCollectChanged, so a failed request leaves the button unchanged.
                if (collected) {
                    presenter.removeCollect(5, bookId);
                } else {
                    presenter.addCollect(5, bookId);
                }
                break;
        }
    }

    public void showShareDialog() {
        // Without a logged-in user the share is abandoned before anything is built.
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        // Both ids go into the path as text; bookId 12 with itemId 3 gives the segments 12/3, and
        // a missing item id gives 0.
        final String shareUrl = String.format("https://h5.shop.example/feature/%s/%s", bookId, itemId);
        shareHelper = new ShareHelper(BookListRecommendActivity.this, bookTitle, bookTitleView.getText().toString(),
                ImageLoader.getInstance().toImage320Url(coverUrl), shareUrl,
                getString(R.string.share_sina_description, bookTitleView.getText().toString(), shareUrl), null);
        SharePanelDialog sharePanelDialog = SharePanelDialog.newInstanceWithName("");
        sharePanelDialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
            @Override
            public void onOptionSelected(int position) {
                // Position 1 shares to WEIXIN and position 2 to WEIXIN_CIRCLE; any other position
                // sends nothing but still reaches the visit record below.
                if (position == 1) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                    AnalyticsUtil.trackShare(getString(R.string.page_small_subject),
                            String.valueOf(bookId),
                            getString(R.string.weixin), bookTitle, shareUrl);
                } else if (position == 2) {
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                    AnalyticsUtil.trackShare(getString(R.string.page_small_subject),
                            String.valueOf(bookId), getString(R.string.friend_circle),
                            bookTitle, shareUrl);
                }
                if (itemId > 0) {
                    presenter.recordVisit(itemId);
                }
            }
        });
        sharePanelDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * 删除/收藏
     */
    @Override
    public void onCollectChanged(String tag) {
        // Flips the flag, then moves the count in the same direction; for example 8 uncollected
        // becomes 9 collected, and a second call returns it to 8. The tag is not used.
        collected = !collected;
        collectNum = collected ? collectNum + 1 : collectNum - 1;
        setCollectCount(collectNum);
    }

    /**
     * 设置收藏的数量，且设置样式
     *
     * @param collectNum 收藏数量
     */
    private void setCollectCount(int collectNum) {
        // Stores the count so that the next onCollectChanged starts from it; callers must update
        // collected first, because the style is chosen from it.
        this.collectNum = collectNum;
        collectView.setText(getString(R.string.collect_count_format, collectNum));
        if (collected) {
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_detail_collect_pressed, 0, 0, 0);
            collectView.setTextColor(getResources().getColor(R.color.color_979797));
        } else {
            collectView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_book_detail_collect_normal, 0, 0,
                    0);
            collectView.setTextColor(getResources().getColor(R.color.color_151515));
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // Before the drawer has fully opened, the arrow hides once the drawer covers at least 3%
        // of its slide and shows again below that.
        if (!drawerOpened) {
            if (slideOffset >= 0.03f) {
                // 弹出箭头消失
                dragIcon.setVisibility(View.GONE);
            } else {
                // 弹出箭头显示
                dragIcon.setVisibility(View.VISIBLE);
            }
        } else {
            // After an open, each slide callback starts a 500 ms animation that brings the arrow
            // in from -width to 0; a 48 px arrow moves from -48 to 0.
            int width = dragIcon.getWidth();
            ObjectAnimator animator = ObjectAnimator.ofFloat(dragIcon, View.TRANSLATION_X, -width, 0);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    dragIcon.setVisibility(View.VISIBLE);
                }
            });
            animator.setDuration(500);
            animator.start();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onDrawerOpened(View drawerView) {
        drawerOpened = true;
        // Shifts the arrow left by its own width, which is the start point of the animation in
        // onDrawerSlide.
        dragIcon.setTranslationX(-dragIcon.getWidth());

        if (PreferenceHelper.isSuoHaGuideSwitch()) {
            maskView.setVisibility(View.VISIBLE);
            tipView.setVisibility(View.VISIBLE);
            // The Timer runs its task on its own background thread after 6000 ms, so the task goes
            // through dismissShadeSafely instead of touching views.
            autoHideTimer = new Timer();
            autoHideTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    dismissShadeSafely();
                }
            }, 6000);
        }
        SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView);
    }

    /**
     * Called from both the mask tap and the Timer thread. A finishing screen only stops the timer;
     * otherwise hideShade is posted to the UI thread.
     */
    private void dismissShadeSafely() {
        if (isFinishing()) {
            cancelAutoHideTimer();
            return;
        }
        runOnUiThread(this::hideShade);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed and the back press is consumed; otherwise the back press is
        // passed on. The timer is cancelled in either case.
        if (drawerOpened) {
            // drawerOpened turns false only in onDrawerClosed, so a back press while the drawer is
            // still closing calls closeDrawer again instead of leaving the screen.
            drawerLayout.closeDrawer(drawerContent);
            cancelAutoHideTimer();
            return;
        }
        super.onBackPressed();
        cancelAutoHideTimer();
    }

    @Override
    @SensorsDataInstrumented
    public void onDrawerClosed(View drawerView) {
        // Closing the drawer always clears the guide and turns its switch off, so the guide is
        // shown at most until the first close.
        drawerOpened = false;
        maskView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        PreferenceHelper.setSuoHaGuideSwitch(false);
        SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    @SensorsDataInstrumented
    public void onTabSelected(TabLayout.Tab tab) {
        //更改文字样式
        if (tab.getCustomView() != null) {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_name);
            // Selected style: 16 sp, fake bold, color_151515; onTabUnselected restores 14 sp,
            // regular, color_AEAEAE.
            styleTabText(tv, true, 16, R.color.color_151515);
        }
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab);
    }

    private void styleTabText(TextView tv, boolean isSelected, int sizeSp, @ColorRes int res) {
        // A custom view without tv_tab_name is left unstyled.
        if (tv == null) {
            return;
        }
        tv.setTextColor(getResources().getColor(res));
        tv.getPaint().setFakeBoldText(isSelected);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        //更改文字样式
        if (tab.getCustomView() != null) {
            TextView tv = tab.getCustomView().findViewById(R.id.tv_tab_name);
            styleTabText(tv, false, 14, R.color.color_AEAEAE);
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }


    private View createTabView(int position, CharSequence title) {
        // Inflated with a null parent, so the root's layout params are dropped and TabLayout
        // assigns its own.
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab_view, null);

        TextView tvTabName = view.findViewById(R.id.tv_tab_name);
        ImageView ivIcon = view.findViewById(R.id.iv_icon);
        // Only position 0 starts in the selected style, matching the pager's first page; other
        // tabs keep the layout's default text until they have been selected and then unselected.
        if (position == 0) {
            tvTabName.setTextColor(getResources().getColor(R.color.color_151515));
            tvTabName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            //加粗
            tvTabName.getPaint().setFakeBoldText(true);
        }
        tvTabName.setText(title);
        // A position beyond the last tabIcons index throws ArrayIndexOutOfBoundsException.
        ivIcon.setImageResource(tabIcons[position]);
        return view;
    }

    /**
     * Synchronized because it runs on the UI thread and also through dismissShadeSafely from the
     * Timer thread; nulling the field makes repeated calls harmless.
     */
    private synchronized void cancelAutoHideTimer() {
        if (autoHideTimer != null) {
            autoHideTimer.cancel();
            autoHideTimer = null;
        }
    }

}
