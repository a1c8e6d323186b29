/*
 * Shows one subject page. initView reads the subject id from the intent and asks
 * BigSubjectPresenter to load it. showSubject then fills the collapsing title, the banner carousel
 * and a tab strip whose pages come from BigSubjectPagerAdapter. As StickyNavLayout reports
 * scrolls, the subject title fades out while the toolbar title fades in, both driven by one 0–255
 * value. The share icon builds its content from the project name, description and first banner
 * image that showSubject cached, so it does nothing until a subject with at least one banner has
 * loaded.
 */
package com.ixrilia.hs.ui.feature;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.BannerLayout;
import com.ixrilia.hs.widget.CustomSubjectTitle;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.ixrilia.hs.widget.StickyNavLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class BigSubjectActivity extends BaseActivity implements BigSubjectContract.View,
        StickyNavLayout.StickyNavScrollListener {

    private BigSubjectPresenter presenter;
    private BigSubjectPagerAdapter pagerAdapter;
    private CustomSubjectTitle titleView;
    private StickyNavLayout stickyNavLayout;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private int subjectId;
    private BannerLayout bannerLayout;
    private CardView bannerCard;
    /**
     * Holds the intent's isAd extra; when it is non-empty, finish also opens MainTabActivity.
     */
    private String fromAd;
    /**
     * Set by showSubject and indexed by banner clicks, so its order must match the URL list given
     * to bannerLayout.
     */
    private List<BigSubjectChannelModel.BannersBean> banners;
    private String projectName;
    private String projectDesc;
    /**
     * Built on the first share and reused afterwards, so it keeps the title and image of that
     * first call.
     */
    private ShareHelper shareHelper;
    /**
     * 标题显示/显示的滑动距离
     */
    private int scrollDistance;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_big_subject;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.color_f2f2f2);
    }

    @Override
    public void onNestedPreFling(float velocityY) {
        Log.i("dev", "onNestedPreFling velocityY " + velocityY);
        // A negative vertical fling velocity snaps the subject title straight back to full
        // opacity, without waiting for scroll events.
        if (velocityY < 0) {
            titleView.setAlpha(255);
        }
    }

    @Override
    public void onRefreshState(boolean isTop) {

    }

    @Override
    public void onNestedPreScroll(int dx, int dy) {
        // Maps the scroll offset to an opacity over a span of the title height plus
        // scrollDistance. Example: a 100px title, 60px scrollDistance and dy 80 give 255 - 0.5 *
        // 255 = 127.5, truncated to 127.
        int percent = (int) (255 - (1.0f * dy / (titleView.getHeight() + scrollDistance)) * 255);
        Log.i("dev", "onNestedPreScroll percent " + percent);
        // Clamps to 0..255, because dy larger than the span goes negative and a negative dy
        // exceeds 255.
        percent = percent <= 0 ? 0 : (percent >= 255 ? 255 : percent);
        // The toolbar title takes the complement, so with percent 127 it gets 128 and the two
        // titles cross-fade.
        setTitleAlpha(255 - percent);
        titleView.setAlpha(percent);
    }

    @Override
    public void showErrorMessage(int code, int subCode, String msg) {

    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    public void showBanners(List<BigSubjectChannelModel.BannersBean> banners) {
        // A null or empty list hides the whole card instead of showing an empty carousel.
        if (banners != null && banners.size() > 0) {
            List<String> urls = new ArrayList<>(1);
            for (BigSubjectChannelModel.BannersBean banner : banners) {
                urls.add(banner.getBanner_img());
            }
            bannerLayout.setViewUrls(urls);
            bannerLayout.setLoadRoundBanner(true);
            bannerCard.setVisibility(View.VISIBLE);
        } else {
            bannerCard.setVisibility(View.GONE);
        }
    }

    public void showShareDialog() {
        // Needs a loaded project name and at least one banner URL, because the first banner URL
        // becomes the share image.
        if (!TextUtils.isEmpty(projectName) && bannerLayout.getUrls() != null && bannerLayout.getUrls().size() > 0) {
            final String shareTitle = getString(R.string.big_subject_share, projectName);
            final String shareUrl = "https://hs.shop.example/HsProject/index/pid/" + subjectId + ".html?";
            // Created only once; later calls reuse the existing helper even though the title and
            // URL are recomputed above.
            if (shareHelper == null) {
                shareHelper = new ShareHelper(this, shareTitle, projectDesc, ImageLoader.getInstance()
                        .toImage320Url(bannerLayout.getUrls().get(0)), shareUrl,
                        getString(R.string.share_sina_description, projectName, shareUrl), null);
            }
            SharePanelDialog panelDialog = SharePanelDialog.newInstanceWithName(projectName);
            panelDialog.setOnShareOptionListener(new SharePanelDialog.OnShareOptionListener() {
                @Override
                public void onOptionSelected(int option) {
                    // Option 1 shares to WeChat and option 2 to WeChat Moments, and each logs a
                    // share event; any other option is ignored.
                    if (option == 1) {
                        shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                        AnalyticsUtil.trackShare(getString(R.string.share_type_big_subject), null, getString(R.string.wechat_type), shareTitle, shareUrl);
                    } else if (option == 2) {
                        shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                        AnalyticsUtil.trackShare(getString(R.string.share_type_big_subject), null, getString(R.string.wechat_friends_circle_type), shareTitle, shareUrl);
                    }
                }
            });
            panelDialog.show(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void finish() {
        super.finish();
        // An activity opened from an ad has no app screen behind it, so closing it also starts the
        // main tab screen.
        if (!TextUtils.isEmpty(fromAd)) {
            startActivity(new Intent(BigSubjectActivity.this, MainTabActivity.class));
        }
    }

    @Override
    public void initView() {
        setShareVisibility(View.VISIBLE);
        fromAd = getIntent().getStringExtra("isAd");
        titleView = (CustomSubjectTitle) findViewById(R.id.subject_title);
        bannerCard = (CardView) findViewById(R.id.banner_card_view);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.sticky_nav_layout);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.id_stickynavlayout_indicator);
        viewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        bannerLayout = (BannerLayout) findViewById(R.id.banner_layout);
        bannerLayout.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Relies on banners having been set by showSubject before any banner can be
                // tapped.
                BigSubjectChannelModel.BannersBean bannersBean = banners.get(position);
                // url_type must hold a decimal integer, because parseInt throws
                // NumberFormatException on any other text.
                IntentLauncher.openLinkTarget(BigSubjectActivity.this, Integer.parseInt(bannersBean.getUrl_type()), bannersBean.getBanner_url(), null);
                AnalyticsUtil.trackMarketingClick(getString(R.string.mkt_type_banner), getString(R.string.page_big_subject_title, projectName),
                bannersBean.getBanner_url(), String.valueOf(position + 1), bannersBean.getUrl_type(), null);
            }
        });
        stickyNavLayout.setStickyNavScrollListener(this);
        // A missing subject_id yields -1, and then no request is made and the page stays empty.
        subjectId = getIntent().getIntExtra("subject_id", -1);
        presenter = new BigSubjectPresenter(this);
        if (subjectId != -1) {
            presenter.loadSubject(subjectId);
        }
        // Converts 20dp to pixels for the fade span in onNestedPreScroll; at density 3 this gives
        // 60px.
        scrollDistance = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
    }

    @Override
    public void showSubject(BigSubjectChannelModel model) {
        // Kept in fields because banner clicks and sharing read them after this method returns.
        banners = model.getBanners();
        projectName = model.getProject_name();
        projectDesc = model.getProject_desc();
        setTitle(projectName);
        // Starts the toolbar title fully transparent, since the large subject title is visible at
        // the top.
        setTitleAlpha(0);
        titleView.setSubjectTitle(model.getProject_name());
        titleView.setSubTitle(model.getProject_desc());
        showBanners(model.getBanners());
        // Builds a new adapter on each call, with one tab per related project and the project name
        // passed on to each page.
        pagerAdapter = new BigSubjectPagerAdapter(getSupportFragmentManager(), model.getRelated_project(), projectName);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        // Runs after the base click handling, and only the share icon is handled here.
        if (v.getId() == R.id.iv_share) {
            showShareDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the list held from the model; the share helper is released only if a share ever
        // created it.
        if (banners != null) {
            banners.clear();
        }
        if (shareHelper != null) {
            shareHelper.release();
        }
    }
}
