/*
 * Shows a user's profile page, as a store header with product tabs for sellers or a reduced buyer
 * card for everyone else. initView binds the views, reads the "user_id" and "isAd" extras and asks
 * SellerPersonalPresenter for the user; the presenter answers through the MineView callbacks, and
 * showSellerInfo then picks the layout, requests store categories and builds the tabs. Follow,
 * unfollow and push clicks go to the presenter, and its success callbacks swap the follow button
 * and push controls with animations guarded by the shared animating flag. App bar scrolling drives
 * the header shade, icon colour and title, and the category popup dims the window through paired
 * calls to toggleCategoryAnimation.
 */
package com.ixrilia.hs.ui.seller.personal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import com.google.android.material.appbar.AppBarLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.dialog.SharePanelsDialog;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.coupon.store.StoreCouponActivity;
import com.ixrilia.hs.ui.seller.personal.adapter.SellerCategoryAdapter;
import com.ixrilia.hs.ui.seller.personal.adapter.SellerPersonalPagerAdapter;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularList;
import com.ixrilia.hs.ui.seller.personal.model.MostPopularModel;
import com.ixrilia.hs.ui.seller.personal.model.UserInfoModel;
import com.ixrilia.hs.ui.seller.seller_category.SellerCategoryActivity;
import com.ixrilia.hs.ui.store_category.StoreCategoryVo;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.NetworkUtil;
import com.ixrilia.hs.util.ScrollFadeAnimator;
import com.ixrilia.hs.util.UserUtil;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.CircleImageView;
import com.ixrilia.hs.widget.CustomTextView;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view, listens to app bar offsets to restyle the header, and supplies the
 * screen name and page properties to the analytics tracker.
 */
public class SellerPersonalActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener, SellerPersonalContract.MineView, ScreenAutoTracker {

    /**
     * Profile owner's id, -1 when the extra is missing; it is used for every presenter call, the
     * coupon and category screens, chat, the share URL and analytics.
     */
    private long userId;
    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerTabStrip;
    private SellerPersonalPagerAdapter pagerAdapter;
    private static final long ANIMATION_DURATION = 500;
    private AppBarLayout appBarLayout;
    private ImageView bgImageView;
    private CoordinatorLayout topLayout;
    private Toolbar toolbar;
    private RelativeLayout categoryLayout, chatLayout, shapeLayout;
    private LinearLayout bottomLayout;
    private PopupWindow categoryPopup;
    private TextView privateLetterTv, mTitleTv, nickNameTv, descriptionTv, hensCountTv, fansCountTv, buyerNickName, buyerLetterTv;
    private CustomTextView followTv;
    private CircleImageView buyerAvatar;
    private FrameLayout buyerLayout;
    private static final float MIN_SCALE = 0.7f;
    private static final float MAX_SCALE = 1.0f;
    /**
     * Window alpha last applied by the category dim animation, between MIN_SCALE and MAX_SCALE.
     */
    private float scale = 1.0f;
    /**
     * Flipped at the end of each dim run, so successive calls to toggleCategoryAnimation alternate
     * between dimming and restoring.
     */
    private boolean reverseScale = false;
    private ScrollFadeAnimator scrollAnimator;
    private View statusBarView;
    private ImageView shareButton, avatarIv, backIv, removeFollowIv, backBuyerView;
    private String userName;
    /**
     * Shared backing list for the category popup adapter; showCategories refills it and item
     * clicks index into it.
     */
    private List<StoreCategoryVo> categories = new ArrayList<>();
    private SellerPersonalPresenter presenter;
    private TextView shadeView, announcementTv, pushTv, couponTv, lotteryTv;
    private LinearLayout pushLayout;
    private SellerCategoryAdapter categoryAdapter;
    private ObjectAnimator followAnimator;
    /**
     * True while a follow/push swap animation runs; the follow callbacks do not start a second
     * swap while it is set.
     */
    private boolean animating;
    private ViewStyler viewStyler;
    /**
     * Push toggle state, 0 or 1, taken from the user's cancelpush value and updated by the push
     * callbacks.
     */
    private int pushState;
    private UserInfoModel userInfo;
    private ShareHelper shareHelper;
    /**
     * When non-empty, finish() also opens the main tab screen.
     */
    private String fromAd;

    @Override
    public void initView() {
        // A colour of 0 is fully transparent, so the header image shows through until scrolling
        // adds the white toolbar.
        setTitleBarBackgroundColor(0);
        setTitle("");
        setBackIconResource(R.drawable.ic_back_white);
        setShareIconResource(R.drawable.ic_share_white);
        // Views must be bound before the presenter is created, because its callbacks write
        // straight into them.
        initViews();
        initBuyerViews();
        // With no extra the presenter is still asked to load the user with id "-1".
        userId = getIntent().getLongExtra("user_id", -1);
        fromAd = getIntent().getStringExtra("isAd");
        presenter = new SellerPersonalPresenter(this);
        presenter.loadUserInfo(String.valueOf(userId), true);
        // Created once; showCategoryPopup swaps in a fresh content view on every show.
        categoryPopup = new PopupWindow(this);
        scrollAnimator = new ScrollFadeAnimator();
    }

    public void initViews() {
        backIv = (ImageView) findViewById(R.id.iv_back);
        shareButton = (ImageView) findViewById(R.id.iv_share);
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        couponTv = (TextView) findViewById(R.id.tv_coupon);
        lotteryTv = (TextView) findViewById(R.id.tv_lottery);
        backBuyerView = (ImageView) findViewById(R.id.iv_buyer_back);
        statusBarView = findViewById(R.id.status_bar_view);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        shapeLayout = (RelativeLayout) findViewById(R.id.shape_layout);
        topLayout = (CoordinatorLayout) findViewById(R.id.seller_top_layout);
        bottomLayout = (LinearLayout) findViewById(R.id.seller_bottom_layout);
        categoryLayout = (RelativeLayout) findViewById(R.id.layout_category);
        chatLayout = (RelativeLayout) findViewById(R.id.layout_chat);
        mPagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_slid_tab);
        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        avatarIv = (ImageView) findViewById(R.id.iv_avatar);
        bgImageView = (ImageView) findViewById(R.id.iv_top_covert);
        shadeView = (TextView) findViewById(R.id.tv_shade_bg);
        followTv = (CustomTextView) findViewById(R.id.tv_follow);
        privateLetterTv = (TextView) findViewById(R.id.tv_private_letter);
        nickNameTv = (TextView) findViewById(R.id.tv_nick_name);
        descriptionTv = (TextView) findViewById(R.id.tv_description);
        hensCountTv = (TextView) findViewById(R.id.tv_hen_store_count);
        fansCountTv = (TextView) findViewById(R.id.tv_fans_count);
        announcementTv = (TextView) findViewById(R.id.tv_announcement);
        pushLayout = (LinearLayout) findViewById(R.id.layout_push);
        removeFollowIv = (ImageView) findViewById(R.id.iv_remove_follow);
        pushTv = (TextView) findViewById(R.id.tv_isPush);
        viewStyler = new ViewStyler();
        // Gives the remove-follow icon a rounded, translucent white background with radius 4.
        viewStyler.setRoundedBackgroundHex(this, removeFollowIv, "#66FFFFFF", 4);
        bindClickListeners();
    }

    @Override
    public void setStatusBarStyle(int style, int backgroundRes, int lightStyle, int translucent) {
        // style is replaced with 2 and lightStyle with 0. backgroundRes and translucent pass
        // through unchanged.
        super.setStatusBarStyle(2, backgroundRes, 0, translucent);
    }

    /**
     * The activity is the click listener for each of these views, and clickView dispatches on the
     * view id.
     */
    public void bindClickListeners() {
        backBuyerView.setOnClickListener(this);
        backIv.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        couponTv.setOnClickListener(this);
        lotteryTv.setOnClickListener(this);
        backBuyerView.setOnClickListener(this);
        // Scrolling the app bar calls onOffsetChanged, which restyles the header.
        appBarLayout.addOnOffsetChangedListener(this);
        categoryLayout.setOnClickListener(this);
        chatLayout.setOnClickListener(this);
        removeFollowIv.setOnClickListener(this);
        privateLetterTv.setOnClickListener(this);
        followTv.setOnClickListener(this);
        pushLayout.setOnClickListener(this);
        pushTv.setOnClickListener(this);
    }

    /**
     * Runs after an unfollow: the push controls slide left by the follow button's width and fade
     * out while the follow button fades in, and afterwards the push layout is GONE. With the
     * follow button at translation W and the push layout at 0 (width W), the push layout ends at
     * -W and the follow button moves W to 0 through the else branch; with both at 0, the first
     * branch slides the follow button in from W to 0, so both routes leave it at its home
     * position.
     */
    private void animateShowPushButton() {
        // When offline nothing is animated and animating stays false, so the view keeps its
        // current buttons.
        if (NetworkUtil.isNetworkAvailable(this)) {
            animating = true;
            pushLayout.setVisibility(View.VISIBLE);
            followTv.setVisibility(View.VISIBLE);
            float translationX = pushLayout.getTranslationX();
            float followTranslationX = followTv.getTranslationX();
            ObjectAnimator pushControllerAnimator = ObjectAnimator.ofFloat(pushLayout,
                    "translationX", translationX, translationX - followTv.getWidth(),
                    translationX - followTv.getWidth());
            ObjectAnimator pushAlphaAnimator = ObjectAnimator.ofFloat(pushLayout, "alpha", 1.0f, 0.5f, 0f);
            float translation = translationX - followTranslationX;
            LogUtil.d("translation:" + translation);

            // The sign of the gap between the two translations tells whether the follow button is
            // still parked to the right from an earlier hide or sits at its home position.
            if (translation >= 0) {
                followAnimator = ObjectAnimator.ofFloat(followTv,
                        "translationX", followTv.getTranslationX() + followTv.getWidth(),
                        followTranslationX, followTranslationX);
            } else {
                followAnimator = ObjectAnimator.ofFloat(followTv,
                        "translationX", followTv.getTranslationX(),
                        followTv.getTranslationX() - followTv.getWidth(),
                        followTv.getTranslationX() - followTv.getWidth());
            }

            ObjectAnimator followAlphaAnimator = ObjectAnimator.ofFloat(followTv, "alpha", 0f, 0.5f, 1.0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(pushControllerAnimator).with(pushAlphaAnimator)
                    .with(followAnimator).with(followAlphaAnimator);
            animatorSet.setDuration(ANIMATION_DURATION);
            // The listener is attached right after start but still receives the end event, because
            // the set runs over later frames.
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding the push layout at the end leaves only the follow button visible, and
                    // clearing animating lets the next swap run.
                    pushLayout.setVisibility(View.GONE);
                    animating = false;

                }
            });
        }
    }

    /**
     * Runs after a follow and mirrors animateShowPushButton over 300 ms: the push layout slides
     * from one follow-width left of the follow button to its position and fades in, while the
     * follow button slides right by its width and fades out. Example: with the follow button at 0
     * and width W, the push layout moves -W to 0 and the follow button 0 to W.
     */
    private void animateHidePushButton() {
        if (NetworkUtil.isNetworkAvailable(this)) {
            animating = true;
            pushLayout.setVisibility(View.VISIBLE);
            float translationX = followTv.getTranslationX();
            ObjectAnimator pushControllerAnimator = ObjectAnimator.ofFloat(pushLayout,
                    "translationX", translationX - followTv.getWidth(),
                    translationX, translationX);
            ObjectAnimator pushAlphaAnimator = ObjectAnimator.ofFloat(pushLayout, "alpha", 0.0f, 0.5f, 1.0f);
            ObjectAnimator followAnimator = ObjectAnimator.ofFloat(followTv,
                    "translationX", translationX, followTv.getWidth() + translationX,
                    translationX + followTv.getWidth());
            ObjectAnimator followAlphaAnimator = ObjectAnimator.ofFloat(followTv, "alpha", 1.0f, 0.5f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(pushControllerAnimator).with(pushAlphaAnimator)
                    .with(followAnimator).with(followAlphaAnimator);
            animatorSet.setDuration(300);
            animatorSet.start();
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // The follow button becomes GONE once it has slid away, so only the push
                    // controls remain clickable.
                    followTv.setVisibility(View.GONE);
                    animating = false;
                }
            });
        }
    }

    /**
     * Buyer-card views used when the profile is not a seller; only the private-letter button needs
     * a click listener here.
     */
    public void initBuyerViews() {
        buyerAvatar = (CircleImageView) findViewById(R.id.iv_buyer_avatar);
        buyerNickName = (TextView) findViewById(R.id.tv_buyer_nick_name);
        buyerLayout = (FrameLayout) findViewById(R.id.buyer_layout);
        buyerLetterTv = (TextView) findViewById(R.id.tv_buyer_private_letter);
        buyerLetterTv.setOnClickListener(this);
    }

    @Override
    public void clickView(View v) {
        // Calls the base handling before dispatching on the view id.
        super.clickView(v);
        switch (v.getId()) {
            case R.id.iv_buyer_back:
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_buyer_private_letter:
            // Both private-letter buttons open the same chat; the flag only chooses the analytics
            // label.
            case R.id.tv_private_letter:
                startChat(true);
                break;

            case R.id.layout_chat:
                startChat(false);
                break;

            case R.id.tv_coupon:
                Intent intent = new Intent(this, StoreCouponActivity.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
                break;

            case R.id.tv_lottery:
                LoginUtil.showLotteryResult(this, null);
                break;

            case R.id.iv_share:
                share();
                break;

            case R.id.layout_category:
                // Shows the popup and then starts dimming; the popup's dismiss listener runs the
                // toggle again to restore the window.
                showCategoryPopup();
                toggleCategoryAnimation();
                break;

            case R.id.iv_remove_follow:
                // The remove-follow icon and the push text both cancel the follow, which makes the
                // follow button reappear through onCancelFollowSuccess.
                setFollowState(0);
                break;

            case R.id.tv_follow:
                setFollowState(1);
                break;

            case R.id.tv_isPush:
                setFollowState(0);
                break;

            default:
                break;
        }
    }

    /**
     * Builds and shows the category list anchored to the bottom left of the window. Each row is
     * counted as 35dp; when the rows exceed half the screen height, the list is capped at the
     * first row total that passes that half, plus 17dp. Example: 960px half height at 3x density
     * gives 105px rows; with 10 categories the totals reach 1050px on the tenth row, so the height
     * becomes 1050 + 51 = 1101px and the width 120dp.
     */
    private void showCategoryPopup() {
        categoryPopup.setContentView(LayoutInflater.from(this).inflate(R.layout.pop_add, null));
        final ListView categoryView = (ListView) categoryPopup.getContentView().findViewById(R.id.lv_category);
        categoryAdapter = new SellerCategoryAdapter(this, categories, R.layout.item_seller_category);
        categoryView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SellerPersonalActivity.this, SellerCategoryActivity.class);
                intent.putExtra("name", userName);
                // The clicked position indexes the shared categories list, which the adapter also
                // shows, so positions stay aligned.
                intent.putExtra("item_id", categories.get(position).getId());
                intent.putExtra("user_id", userId);
                startActivity(intent);
                // Dismissing here also fires the dismiss listener, which undoes the window dim.
                categoryPopup.dismiss();
            }
        });
        categoryView.setAdapter(categoryAdapter);
        DensityUtil densityUtil = new DensityUtil();
        int height = getResources().getDisplayMetrics().heightPixels / 2;
        LogUtil.d("height::::" + densityUtil.dp2px(this, 49) * categories.size() + "aa" + height);
        // With no categories, or few enough to fit in half the screen, the list keeps the layout
        // params it was inflated with.
        if (categories.size() > 0 && densityUtil.dp2px(this, 35) * categories.size() > height) {
            ViewGroup.LayoutParams params = categoryView.getLayoutParams();
            params.width = densityUtil.dp2px(this, 120);
            int total = 0;
            for (int i = 0; i < categories.size(); i++) {
                total = total + densityUtil.dp2px(this, 35);
                if (total > height) {
                    params.height = total + densityUtil.dp2px(this, 17);
                    break;
                }
            }
            categoryView.setLayoutParams(params);
        }
        categoryPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        categoryPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background drawable is set so that outside touches can dismiss the popup.
        categoryPopup.setBackgroundDrawable(new ColorDrawable(0));
        categoryPopup.setAnimationStyle(R.style.pop_add);
        categoryPopup.setFocusable(true);
        categoryPopup.setTouchable(true);
        categoryPopup.setOutsideTouchable(true);
        categoryPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Offsets are in pixels: 150 from the left, and the navigation bar height plus 100 from
        // the bottom.
        categoryPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.LEFT, 150,
                DensityUtil.getNavigationBarHeight(this) + 100);
        categoryPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                toggleCategoryAnimation();
            }
        });
    }

    // Dims the window while the category popup is shown and restores it on the next call.
    private void toggleCategoryAnimation() {
        scrollAnimator.setValues(MIN_SCALE, MAX_SCALE, ANIMATION_DURATION);
        scrollAnimator.setOnAlphaChangeListener(new ScrollFadeAnimator.OnAlphaChangeListener() {
            @Override
            public void onAlphaChange(float alpha) {
                // On a dimming run the animated value is mirrored inside the range: 1.0 maps to
                // 0.7 and 0.7 to 1.0, because MAX_SCALE + MIN_SCALE is 1.7. On a restoring run the
                // value is applied as it is.
                SellerPersonalActivity.this.scale = !reverseScale ? (MAX_SCALE + MIN_SCALE - alpha) : alpha;
                setWindowAlpha(scale);
            }
        });

        scrollAnimator.setOnAnimationEndListener(new ScrollFadeAnimator.OnAnimationEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reverseScale = !reverseScale;
            }
        });
        scrollAnimator.start();
    }

    @Override
    public void showCategories(List<StoreCategoryVo> items) {
        // A null or empty result hides the bottom bar and leaves any previously loaded categories
        // in place.
        if (items != null && items.size() > 0) {
            bottomLayout.setVisibility(View.VISIBLE);
            categories.clear();
            categories.addAll(items);
        } else {
            bottomLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSellerInfo(SellerPersonalInfoModel infoModel) {
        // A null model is ignored. For sellers the store header is revealed, categories are
        // requested and the tabs are built; other users get the buyer card and a buyer background.
        if (infoModel != null) {
            UserInfoModel model = infoModel.getUser();
            if (infoModel.getUser().getIs_seller() == 1) {
                shapeLayout.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                // Categories are only requested for sellers, so the bottom category bar never
                // appears on a buyer profile.
                presenter.loadStoreCategories(userId, 1);
                if (!TextUtils.isEmpty(model.getBg_image())) {
                    ImageLoader2.getInstance().loadImage(this, bgImageView, model.getBg_image());
                } else {
                    ImageLoader2.getInstance().loadPlainResource(this, bgImageView, R.drawable.ic_seller_store_top_covert);
                }
                bindUserInfo(model);
                initSellerTabs(infoModel);
                // userInfo is stored only for sellers, so share() does nothing on buyer profiles.
                userInfo = model;
                userName = model.getUser_nicename();
            } else {
                setTitleBarVisibility(View.GONE);
                shapeLayout.setVisibility(View.GONE);
                buyerLayout.setVisibility(View.VISIBLE);
                findViewById(R.id.root_view).setBackgroundResource(R.drawable.ic_buyer_bg);
                buyerNickName.setText(model.getUser_nicename());
                // A viewer whose own user type is 0 cannot message a profile of type 2;
                // bindUserInfo applies the same rule to the seller page.
                if (model.getUser_type() == 2 && UserUtil.getUserType() == 0) {
                    buyerLetterTv.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(model.getAvatar())) {
                    ImageLoader2.getInstance().loadOriginal(this, model.getAvatar(), buyerAvatar);
                }
            }
        }
    }

    /**
     * Offers four tabs in a fixed order and skips any whose product list is null or empty, so the
     * title list and the model list stay index aligned. For example, with no recommended products
     * the pager gets three tabs: new, most popular and all.
     */
    public void initSellerTabs(SellerPersonalInfoModel model) {
        ArrayList<Integer> pagerName = new ArrayList<>(3);
        ArrayList<List<MostPopularModel>> models = new ArrayList<>(3);
        addTabIfNotEmpty(R.string.hen_store_new_product, pagerName, model.getGoodsnew(), models);
        addTabIfNotEmpty(R.string.seller_recommended, pagerName, model.getSeller_recommended(), models);
        addTabIfNotEmpty(R.string.hen_most_popular, pagerName, model.getGoodspopular(), models);
        addTabIfNotEmpty(R.string.all_hen_store, pagerName, model.getGoodsall(), models);
        pagerAdapter = new SellerPersonalPagerAdapter(getSupportFragmentManager(), this, pagerName, models, userId);
        mViewPager.setAdapter(pagerAdapter);
        mPagerTabStrip.setViewPager(mViewPager);
    }

    /**
     * Adds the title and its list together, or neither, so the two lists never drift out of step.
     */
    public void addTabIfNotEmpty(int resId, List<Integer> pagerName, List<MostPopularModel> models,
                                 List<List<MostPopularModel>> tabModels) {
        if (models != null && models.size() > 0) {
            pagerName.add(resId);
            tabModels.add(models);
        }
    }

    @Override
    public void onFollowSuccess(String message) {
        // The push text is restyled before the swap so it already shows state 0 when it slides in.
        updatePushButton(0);
        // If a swap is still running, the button layout is left as it is; only analytics still
        // fires.
        if (!animating) {
            animateHidePushButton();
        }
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_sellerpersonal), getString(R.string.event_operation_follow_type), String.valueOf(userId), userName);
    }

    @Override
    public void onCancelFollowSuccess(String message) {
        if (!animating) {
            // pushState is reset only when the swap actually starts.
            pushState = 0;
            animateShowPushButton();
        }
        AnalyticsUtil.trackFollowEvent(getString(R.string.page_sellerpersonal), getString(R.string.event_operation_cancel_type), String.valueOf(userId), userName);
    }

    @Override
    public void onPushCanceled() {
        pushState = 0;
        updatePushButton(0);
    }

    @Override
    public void onPushEnabled() {
        pushState = 1;
        updatePushButton(1);
    }

    @Override
    public void onRequestStart() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }

    @Override
    public void onLoadError(int code, int errorType, String message) {

    }

    @Override
    public void onPopularLoaded(MostPopularList popular) {

    }

    /**
     * The click is tracked before the login check, so it is counted even when the login prompt
     * stops the request. 1 follows, 0 cancels, and any other value sends nothing.
     */
    public void setFollowState(int followState) {
        AnalyticsUtil.trackClick(getString(R.string.page_sellerpersonal), getString(R.string.button_follow));
        if (!LoginUtil.checkLogin(this)) {
            return;
        }
        if (followState == 1) {
            presenter.follow(userId);
        } else if (followState == 0) {
            presenter.cancelFollow(userId);
        }
    }

    /**
     * Returns without tracking when not logged in; otherwise it tracks under the label for the
     * tapped button and opens a one-to-one session with the chat account looked up from userId
     * narrowed to int.
     */
    public void startChat(boolean toUserCenter) {

        if (!LoginUtil.checkLogin(this)) {
            return;
        }

        if (toUserCenter) {
            AnalyticsUtil.trackPrivateLetter(getString(R.string.page_sellerpersonal), getString(R.string.private_letter), null, String.valueOf(userId));
        } else {
            AnalyticsUtil.trackPrivateLetter(getString(R.string.page_sellerpersonal), getString(R.string.contacts_seller), null, String.valueOf(userId));
        }
        SessionHelper.startP2PSession(this, NimAccountManager.getInstance().getAccount((int) userId), null);
    }

    /**
     * Does nothing until seller info has loaded. The signature is used as the share text, falling
     * back to a default string; the helper is kept in a field so onDestroy can release it.
     */
    public void share() {
        if (userInfo == null) {
            return;
        }
        String description = getString(R.string.share_description);
        String url = String.format("https://store.example/User/index/index/id/%s.html", userId);
        String shareDescription = !TextUtils.isEmpty(userInfo.getSignature()) ? userInfo.getSignature() : description;
        shareHelper = new ShareHelper(this, userInfo.getUser_nicename(), shareDescription, userInfo.getAvatar(), url,
                getString(R.string.share_sina_description, userInfo.getUser_nicename(), url), null);
        SharePanelsDialog dialog = SharePanelsDialog.newInstance(userInfo.getUser_nicename());
        dialog.setListener(new SharePanelsDialog.OnChannelSelectedListener() {
            @Override
            public void onChannelSelected(int position) {
                // Panel positions 0, 1 and 2 map to the three share targets, each tracked first;
                // any other position is ignored.
                if (position == 0) {
                    AnalyticsUtil.trackShare(getString(R.string.button_store), String.valueOf(userId), getString(R.string.weibo_type), userName, url);
                    shareHelper.shareTo(SHARE_MEDIA.SINA);
                } else if (position == 1) {
                    AnalyticsUtil.trackShare(getString(R.string.button_store), String.valueOf(userId), getString(R.string.wechat_type), userName, url);
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                } else if (position == 2) {
                    AnalyticsUtil.trackShare(getString(R.string.button_store), String.valueOf(userId), getString(R.string.wechat_friends_circle_type), userName, url);
                    shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share library so it can finish share flows that returned to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            shareHelper.release();
        }
    }

    /**
     * On the viewer's own profile, follow and private-letter buttons are hidden. Otherwise a user
     * who is not yet followed sees the follow button, while a followed user sees the push controls
     * in state cancelpush and an INVISIBLE follow button that keeps its layout space for the later
     * slide.
     */
    public void bindUserInfo(UserInfoModel userInfo) {
        if (userId != UserUtil.getUserId()) {
            followTv.setVisibility(View.VISIBLE);
            if (userInfo.getIs_follow() == 0) {
                followTv.setText(R.string.follow_user);
            } else {
                followTv.setVisibility(View.INVISIBLE);
                pushLayout.setVisibility(View.VISIBLE);
                pushState = userInfo.getCancelpush();
                updatePushButton(userInfo.getCancelpush());
            }
        } else {
            followTv.setVisibility(View.GONE);
            privateLetterTv.setVisibility(View.GONE);
        }
        // Coupon and lottery entries appear only when the count or flag is non-zero.
        if (userInfo.getCouponcount() == 0) {
            couponTv.setVisibility(View.GONE);
        } else {
            couponTv.setVisibility(View.VISIBLE);
        }
        if (userInfo.getIs_lottery() == 0) {
            lotteryTv.setVisibility(View.GONE);
        } else {
            lotteryTv.setVisibility(View.VISIBLE);
        }
        if (userInfo.getUser_type() == 2 && UserUtil.getUserType() == 0) {
            privateLetterTv.setVisibility(View.GONE);
        }
        nickNameTv.setText(userInfo.getUser_nicename());
        announcementTv.setText(userInfo.getAnnouncement());

        if (!TextUtils.isEmpty(userInfo.getSignature())) {
            descriptionTv.setText(userInfo.getSignature());
        } else {
            descriptionTv.setText(R.string.user_motto_empty);
        }

        // An empty announcement replaces the text set a few lines above with a placeholder.
        if (TextUtils.isEmpty(userInfo.getAnnouncement())) {
            announcementTv.setText(R.string.empty_announcement);
        }

        hensCountTv.setText(String.valueOf(userInfo.getGoodscount()));
        fansCountTv.setText(String.valueOf(userInfo.getFans()));
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoader2.getInstance().loadOriginal(this, userInfo.getAvatar(), avatarIv);
        }
    }

    /**
     * State 0 shows a filled translucent rounded button with the cancel text; any other state
     * shows a white outline on a transparent fill with the update-push text.
     */
    private void updatePushButton(int state) {
        if (state == 0) {
            pushTv.setTextColor(getResources().getColor(R.color.white));
            viewStyler.setRoundedBackgroundHex(this, pushTv, "#66FFFFFF", 4);
            pushTv.setText(getString(R.string.cancel));
        } else {
            pushTv.setTextColor(getResources().getColor(R.color.white));
            viewStyler.setThinStrokedBackgroundHex(this, pushTv, "#00000000", Color.WHITE, 4);
            pushTv.setText(getString(R.string.update_push));
        }
    }

    /**
     * Changes the alpha of the whole activity window, which is how the dim effect darkens
     * everything behind the popup.
     */
    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Offset is 0 when fully expanded and reaches minus the total scroll range when collapsed. In
     * between, the title and dark icons switch on once at most 100dp (twice 50dp) of the bar is
     * still visible, and the shade fades in after scrolling past the description's y. Example:
     * height 800, offset -400, nickname y 200 gives alpha (400 + 200) / 800 = 0.75.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offSet) {
        int appBarHeight = this.appBarLayout.getHeight();
        float threeDp = ScreenUtil.dip2px(50);
        if (offSet == 0) {
            setHeaderAlpha(0f);
            useLightIcons();
            mTitleTv.setText("");
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
        } else if (Math.abs(offSet) >= appBarLayout.getTotalScrollRange()) {
            setHeaderAlpha(1.0f);
            useDarkIcons();
            mTitleTv.setText(userName);
            statusBarView.setBackgroundColor(Color.WHITE);
        } else {
            statusBarView.setBackgroundColor(Color.TRANSPARENT);
            if ((appBarHeight - Math.abs(offSet)) <= threeDp * 2) {
                useDarkIcons();
                mTitleTv.setText(userName);
            } else {
                useLightIcons();
                mTitleTv.setText("");
            }
            float verticalOffSet = Math.abs(offSet);
            if (verticalOffSet >= descriptionTv.getY()) {
                float alpha = 1.0f * (verticalOffSet + nickNameTv.getY()) / appBarHeight;
                setHeaderAlpha(alpha);
            } else {
                setHeaderAlpha(0f);
            }
        }
    }

    public void useDarkIcons() {
        backIv.setImageResource(R.drawable.ic_back_black);
        shareButton.setImageResource(R.drawable.ic_share_black);
    }

    public void useLightIcons() {
        backIv.setImageResource(R.drawable.ic_back_white);
        shareButton.setImageResource(R.drawable.ic_share_white);
    }

    public void setHeaderAlpha(float ratio) {
        shadeView.setAlpha(ratio);
        setToolbarAlpha(ratio);
    }

    public void setToolbarAlpha(float ratio) {
        // The ratio scales the alpha of an opaque white, so 0.75 gives an alpha of 191 and 0
        // leaves the toolbar transparent.
        toolbar.setBackgroundColor(Color.argb((int) (255 * ratio), 255, 255, 255));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_seller_personal;
    }

    @Override
    public void finish() {
        super.finish();
        if (!TextUtils.isEmpty(fromAd)) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    @Override
    public String getScreenUrl() {
        return getClass().getCanonicalName();
    }

    @Override
    public JSONObject getTrackProperties() throws JSONException {
        return AnalyticsUtil.getPageProperties(getString(R.string.page_sellerpersonal));
    }
}
