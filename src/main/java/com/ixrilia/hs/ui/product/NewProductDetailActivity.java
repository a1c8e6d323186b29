/*
 * Shows one product's detail page and runs the buy, add-to-cart, favorite, arrival-subscription,
 * share and chat actions from it. initView binds the views, reads the item id from the intent and
 * has a ProductActionPresenter load the detail. Results come back through the
 * ProductContract.ProductView callbacks, mainly showProductDetail, which fills price, banner and
 * video, specs, seller, buyer shows and related goods. The fields productDetail, selectedType,
 * outOfStock, outOfStockTypeId, specsReady and buyNumber are shared by onClick, onSkuConfirmed,
 * onSkuTagSelected and goToCommitOrder to choose between the spec dialog, an arrival subscription,
 * the cart or order confirmation. Scroll, touch and lifecycle callbacks keep the anchor tabs, the
 * pressed colors and the banner video in step, and EventBus events trigger reloads.
 */
package com.ixrilia.hs.ui.product;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.common.ui.BlurBGImageView;
import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog2;
import com.ixrilia.hs.dialog.CouponDialog;
import com.ixrilia.hs.dialog.ProductDescriptionDialog;
import com.ixrilia.hs.dialog.ProductSkuDialog;
import com.ixrilia.hs.dialog.SharePanelDialog;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.kefu.MessageModel;
import com.ixrilia.hs.share.ShareHelper;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.cart.ShoppingCartActivity;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;
import com.ixrilia.hs.ui.cart.model.ShoppingCartStoreModel;
import com.ixrilia.hs.ui.cart.more_discount.MoreDiscountProductListActivity;
import com.ixrilia.hs.ui.discovery.find.children.CustomShowVideoPlayer;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.discovery.follow.FollowUserAdapter;
import com.ixrilia.hs.ui.evaluation.list_evaluation.EvaluationListActivity;
import com.ixrilia.hs.ui.kefu.LoginKeFuActivity;
import com.ixrilia.hs.ui.order.buyer.commit.CommitOrderActivity;
import com.ixrilia.hs.ui.pay.PayActivity;
import com.ixrilia.hs.ui.product.common_problem.ProductCommonProblemActivity;
import com.ixrilia.hs.ui.product.coupon.ProductCouponVo;
import com.ixrilia.hs.ui.product.adapter.FeatureTagAdapter;
import com.ixrilia.hs.ui.product.adapter.RelatedGoodsAdapter;
import com.ixrilia.hs.ui.product.buyer_show_list.BuyerShowListAdapter;
import com.ixrilia.hs.ui.product.detail.ProductContentFragment;
import com.ixrilia.hs.ui.product.detail.ProductHelpFragment;
import com.ixrilia.hs.ui.product.score_detail.ProductScoreDetailActivity;
import com.ixrilia.hs.ui.seller.personal.news.fragment.NewsPlaceholder;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.ui.user.blacklist.BlackListModel;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.ui.wine.album.WineAlbumProductListActivity;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NotificationUtils;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.CustomScrollView;
import com.ixrilia.hs.widget.ProductStarView;
import com.ixrilia.hs.widget.RushBuyCountDownTimerView;
import com.ixrilia.hs.widget.SpaceDpView;
import com.ixrilia.hs.widget.flowLayout.FlowLayout;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.ixrilia.hs.widget.indicator.CircleIndicator;
import com.ixrilia.hs.widget.recyclerview.EdgeAwareItemDecoration;
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils;
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter;
import com.ixrilia.hs.widget.recyclerview.LoadingFooterUtils;
import com.ixrilia.hs.widget.recyclerview.header.LoadingFooter;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhpan.bannerview.BannerViewPager;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Activity that acts as the presenter's view, the SKU dialog's listener, the scroll, tag,
 * sticky-nav, video-bottom and touch listener, and the click listener for every view wired in
 * bindClicks. Nearly all click handling runs through the single onClick switch on view ids.
 */
public class NewProductDetailActivity extends BaseActivity implements ProductContract.ProductView,
        ProductSkuDialog.SkuSelectListener, CustomScrollView.OnScrollListener, TagFlowLayout.OnTagClickListener,
        DZStickyNavLayouts.OnStickyNavListener, CustomShowVideoPlayer.VideoBottomViewListener,
        View.OnTouchListener {

    /**
     * The sku types passed to showSpecDialog and received in onSkuConfirmed (the ProductSkuDialog
     * sends the same numbers) carry these meanings.
     */
    public static final int ACTION_BUY = 1;
    public static final int ACTION_ADD_CART = 2;
    public static final int ACTION_SELECT = 3;

    /**
     * Unsubscribed and set to null in onDestroy when it is non-null.
     */
    private rx.Subscription rxSubscription;
    //基本商品详情/视频
    private BannerViewPager bannerPager;
    private RushBuyCountDownTimerView countDownView;
    private CustomTextView lotteryText;
    private View lotteryLayout;
    private View lotteryTimerLayout;
    private CircleIndicator circleIndicator;
    private View publicAreaMask;
    private CustomScrollView scrollView;
    private ImageView iv_chat;
    private ImageView iv_bottom_collect;
    private ImageView storeIcon;
    private View add_cart_layout;
    private TextView tv_product_buy;
    private TextView deliveryCircleText;
    private View view_product_tip;
    private View view_detail_tip;
    private View view_comment_tip;
    private View view_recommend_tip;
    private TextView productTab;
    private TextView detailTabText;
    private TextView commentTabText;
    private TextView recommendTab;
    private View deliverySaleLayout;
    private LinearLayout titleLayout;
    private TextView subtitleText;
    private ImageView adBannerImage;
    private View promotionLayout;
    private TextView descriptionText;
    private TextView specificationText;
    private ImageView couponIcon;
    private TextView detailTab;
    private View detailTabLine;
    private TextView shopHelpTab;
    private View shopHelpLine;
    private TextView likeTitleLabel;
    private TagFlowLayout labelFlowLayout;
    private RecyclerView guessLikeRecycler;
    private View commentContainer;
    private View contentTabView;
    private TextView lookAllCommentText;
    private View emptyView;
    private ImageView authenticationIcon;
    private View equityLayout;
    private TextView discountInfoText;
    private TextView taxesDuesText;
    private View discountLayout;
    private View storeNotificationView;
    private View taxesDuesLayout;
    private View buyerShowLayout;
    private ImageView haveIcon;
    private TextView haveCountText;
    private GridView haveGridView;
    private View noStoreTipView;
    private View logisticsLayout;
    private TextView subscribeNoticeText;
    private TextView addCartText;

    private TextView titleText;
    private TextView priceText;
    private TextView countLabel;
    private TextView specialPriceText;
    private TextView postAgeText;
    private TextView totalBuyText;

    private LinearLayout hoffmanLayout;
    private LinearLayout hofmLayout;
    private View hofmScoreLayout;
    private TextView hofmScoreText;
    private TextView hofmScoreAllText;

    private View choiceLayout;
    private TextView skuChoiceText;
    private TextView choiceText;

    private View recommendSellerLayout;
    private ImageView sellerAvatar;
    private TextView sellerNameText;
    private TextView sellerMottoText;
    private TextView sellerProductCountText;
    private RecyclerView recommendRecycler;
    private RecyclerView commentRecycler;

    private RelatedGoodsAdapter guessLikeAdapter;
    private FollowUserAdapter haveAdapter;
    private HoffmanInfoVo hoffmanInfo;
    private ShareHelper shareHelper;
    private File videoFile;
    private ProductDetailModel productDetail;
    private BlurBGImageView blurBackground;
    private BuyerShowListAdapter buyerShowAdapter;
    private ProductCouponVo couponVo;
    private ProductActionPresenter productActionController;
    private List<String> relatedIds;
    private ProductDetailUiHelper productHelper;  //商品活动相关帮助类
    private ViewBackgroundUtils shadowHelper;
    /**
     * Spec the user is acting on. bindSpecs sets it for a single spec and onSkuTagSelected sets it
     * from the dialog. onSkuConfirmed, goToCommitOrder and buildCartStoreList fall back to the
     * first spec when it is null, and refreshSelectedType re-points it into freshly loaded data.
     */
    private ProductDetailModel.TypeBean selectedType;
    private String adFlag;

    /**
     * Block state from showBlackList. The chat click does nothing when AppUtils.isBlocked reports
     * it as blocked.
     */
    private int blockStatus;
    /**
     * True while the scroll offset is past the banner height. onPause and onRestart leave the
     * video alone while it is true.
     */
    private boolean isScrolledPastVideo;
    /**
     * Read from the intent. When true, showProductDetail goes straight to buying, and
     * goToCommitOrder passes it to startActivityAndMaybeFinish.
     */
    private boolean isAutoCommit;
    /**
     * Distance in pixels below which an up event on the video start button counts as a tap in
     * onTouch.
     */
    private int touchSlop;
    private int downX;
    private int downY;
    /**
     * 1 means the item is favorited. Only setCollected writes it, so the icon and this value
     * change together.
     */
    private int collectState;
    private long itemId;
    private long sellerId;
    /**
     * Set by showOutOfStock and onSkuTagSelected. Together with outOfStockTypeId it decides
     * whether goToCommitOrder subscribes to an arrival notice instead of ordering.
     */
    private boolean outOfStock;
    /**
     * True once bindTypes has seen a single spec or a null spec list. While false, add-to-cart,
     * the arrival notice and checkSpecSelected open the spec dialog first.
     */
    private boolean specsReady;
    /**
     * Cart item count. showCartCount overwrites it and showAddCartResult adds buyNumber to it.
     */
    private int cartCount;
    /**
     * Index of the spec picked in the dialog, -1 when none. It is passed back to ProductSkuDialog
     * so the dialog can reopen with that spec selected.
     */
    private int selectedPosition = -1;
    private int outOfStockTypeId = -1;
    /**
     * Quantity from the last dialog confirmation. goToCommitOrder sends it as the order quantity,
     * and it stays 1 until onSkuConfirmed changes it.
     */
    private int buyNumber = 1;
    /**
     * Cleared in onStop and set again in onRestart, so ProductEvent refreshes are skipped while
     * the page is not visible.
     */
    private boolean isResumed = true;
    /**
     * Tab currently shown in product_container. Starting at -1 lets the first switchTab(0) build
     * its fragment.
     */
    private int currentTab = -1;

    /**
     * The order of setup matters. findViews must run first, and itemId must be read before
     * initPriceViews and initBuyerShowList pass it to their adapters. The hoffman, choice and
     * seller init methods must create their views before bindClicks registers listeners on them,
     * and initRelatedData starts loading only after all views exist.
     */
    @Override
    public void initView() {
        productHelper = new ProductDetailUiHelper();
        shadowHelper = new ViewBackgroundUtils();
        findViews();
        // Falls back to -1 when the extra is missing. Every presenter request and relatedIds use
        // this id.
        itemId = getIntent().getLongExtra("item_id", -1);
        // Any non-empty value makes finish() also open MainTabActivity.
        adFlag = getIntent().getStringExtra("isAd");
        isAutoCommit = getIntent().getBooleanExtra("is_auto_commit", false);
        // Platform touch slop for this screen density, compared in onTouch against how far the
        // finger moved.
        touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
        blurBackground = (BlurBGImageView) findViewById(R.id.iv_blur_bg);
        applyButtonColors();  //底部按钮颜色
        setTitleVisibility(View.INVISIBLE);
        initPriceViews();
        initHoffmanViews();
        initChoiceViews();  //选择款式
        initBuyerShowList();  //买手秀列表
        initSellerViews();  //卖家信息面板
        bindClicks();
        initRelatedData();  //加载商品详情
        // Registers the onEventMainThread handlers. onDestroy unregisters them.
        EventBus.getDefault().register(this);

        // The blurred background follows scrollView from here on and is released in onDestroy.
        blurBackground.setTargetView(scrollView);  //设置毛玻璃背景

    }

    @Override
    public int getLayoutResId() {  //商品详情activity
        return R.layout.activity_new_product_detail;
    }

    /**
     * Only looks up views by id. initPriceViews uses countDownView and haveGridView and
     * initSellerViews uses guessLikeRecycler, so this must run before them.
     */
    private void findViews() {
        bannerPager = (BannerViewPager) findViewById(R.id.banner_view_pager);
        countDownView = (RushBuyCountDownTimerView) findViewById(R.id.timer_view);
        lotteryText= (CustomTextView) findViewById(R.id.tv_is_lottery);
        lotteryLayout= findViewById(R.id.lottery_layout);
        lotteryTimerLayout= findViewById(R.id.lottery_and_timer_layout);
        circleIndicator= (CircleIndicator) findViewById(R.id.circle_indicator);
        publicAreaMask=findViewById(R.id.public_area_mask);  //买手秀蒙层
        scrollView = (CustomScrollView) findViewById(R.id.pull_zoom_scroll_view);
        iv_chat = (ImageView) findViewById(R.id.tv_chat);  //联系客服
        iv_bottom_collect = (ImageView) findViewById(R.id.iv_bottom_collect);  //底部收藏
        storeIcon = (ImageView) findViewById(R.id.tv_store);  //店铺
        add_cart_layout = findViewById(R.id.product_add_shop_cart_layout);  //加入购物车
        tv_product_buy = (TextView) findViewById(R.id.tv_product_buy);  //立即购买
        deliveryCircleText = (TextView) findViewById(R.id.tv_delivery_circle_date);
        view_product_tip = findViewById(R.id.view_product_tip);
        view_detail_tip = findViewById(R.id.view_detail_tip);
        view_comment_tip = findViewById(R.id.view_comment_tip);
        view_recommend_tip = findViewById(R.id.view_recommend_tip);
        productTab = (TextView) findViewById(R.id.tv_product);  //商品tab
        detailTabText = (TextView) findViewById(R.id.tv_detail);  //商品详情tab
        commentTabText = (TextView) findViewById(R.id.tv_comment);  //买手秀
        recommendTab = (TextView) findViewById(R.id.tv_recommend);  //为您推荐
        deliverySaleLayout = findViewById(R.id.layout_delivery_sale);
        titleLayout = (LinearLayout) findViewById(R.id.layout_product_title);
        subtitleText = (TextView) findViewById(R.id.tv_product_subtitle);
        adBannerImage = (ImageView) findViewById(R.id.iv_ad_banner);  //产品广告
        promotionLayout= findViewById(R.id.mai_dian_layout);
        descriptionText = (TextView) findViewById(R.id.tv_product_description);
        specificationText = (TextView) findViewById(R.id.tv_specification);  //规格
        couponIcon = (ImageView) findViewById(R.id.iv_get_coupon);
        detailTab = (TextView) findViewById(R.id.tv_product_detail_tab);  //商品详情tab
        detailTabLine = findViewById(R.id.tv_product_detail_line);
        shopHelpTab = (TextView) findViewById(R.id.tv_shop_help_tab);
        shopHelpLine = findViewById(R.id.tv_shop_help_question_line);
        likeTitleLabel = (TextView) findViewById(R.id.tv_like_title_label);  //猜您喜欢
        labelFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow_label);
        guessLikeRecycler = (RecyclerView) findViewById(R.id.recycler_guess_like);  //猜你喜欢列表
        commentContainer = findViewById(R.id.comment_container);  //买手秀
        contentTabView = findViewById(R.id.product_content_tab_view);
        lookAllCommentText = (TextView) findViewById(R.id.tv_look_all_comment);
        emptyView = findViewById(R.id.empty_view);
        authenticationIcon = (ImageView) findViewById(R.id.iv_hs_authentication); //产品（认证）
        equityLayout = findViewById(R.id.equity_layout);
        discountInfoText = (TextView) findViewById(R.id.tv_discount_info);
        taxesDuesText = (TextView) findViewById(R.id.tv_taxes_dues_content);
        discountLayout = findViewById(R.id.discount_layout);  //产品 满折
        storeNotificationView = findViewById(R.id.tv_product_store_notification);
        taxesDuesLayout = findViewById(R.id.layout_taxes_dues);  //税
        buyerShowLayout = findViewById(R.id.iv_look_buyer_show);  //买手秀
        haveIcon = (ImageView) findViewById(R.id.iv_have);
        haveCountText = (TextView) findViewById(R.id.tv_have_number);
        haveGridView = (GridView) findViewById(R.id.have_grid_view);
        noStoreTipView = findViewById(R.id.tv_no_store_tip);
        logisticsLayout = findViewById(R.id.layout_logistics_instructions);
        subscribeNoticeText = (TextView) findViewById(R.id.tv_subscribe_notice);
        addCartText = (TextView) findViewById(R.id.tv_add_shop_cart);  //加入购物车
    }

    /**
     * Relies on findViews for productTab, countDownView and haveGridView. The haveAdapter starts
     * with no items and is filled by bindHave.
     */
    public void initPriceViews() {
        productTab.getPaint().setFakeBoldText(true);  //加粗
        lotteryText= (CustomTextView) findViewById(R.id.tv_is_lottery);
        lotteryLayout= findViewById(R.id.lottery_layout);
        // Gives the lottery badge and the countdown a rounded background with corner value 6,
        // orange for the badge and translucent for the timer.
        shadowHelper.setRoundBackground(this, lotteryLayout, getResources().getColor(R.color.color_F07634), 6);
        shadowHelper.setRoundBackground(this, countDownView, getResources().getColor(R.color.color_transparent_60), 6);
        titleText = (TextView) findViewById(R.id.tv_product_title);  //标题
        priceText = (TextView) findViewById(R.id.tv_product_price);  //价格
        specialPriceText = (TextView) findViewById(R.id.tv_product_special_price);   //特价
        postAgeText = (TextView) findViewById(R.id.tv_post_label); //运费
        totalBuyText = (TextView) findViewById(R.id.tv_total_buy);  //顾客已购

        haveAdapter=new FollowUserAdapter(this,null, R.layout.item_zan_grid_view, Glide.with(this));
        // itemId is already read at this point because initView reads the intent before calling
        // this method.
        haveAdapter.setShowId(itemId);
        haveGridView.setAdapter(haveAdapter);

        // Both fonts are created from assets each time this runs. The bold one is used for the
        // main price and the regular one for the struck-through original price.
        Typeface semibold = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Bold.ttf");
        Typeface regualr = Typeface.createFromAsset(getAssets(), "fonts/Montserrat-Regular.ttf");

        priceText.setTypeface(semibold);
        specialPriceText.setTypeface(regualr);
    }


    /**
     * Requires initHoffmanViews, initChoiceViews and initSellerViews to have run, since it uses
     * the views they create. The chat, store, add-to-cart and notification views also get this
     * activity as touch listener so onTouch can tint them while pressed.
     */
    private void bindClicks() {
        iv_chat.setOnTouchListener(this);
        storeIcon.setOnTouchListener(this);
        iv_bottom_collect.setOnClickListener(this);
        hoffmanLayout.setOnClickListener(this);
        sellerMottoText.setOnClickListener(this);
        iv_chat.setOnClickListener(this);
        storeIcon.setOnClickListener(this);
        choiceLayout.setOnClickListener(this);  //选择款式
        add_cart_layout.setOnClickListener(this);  //加入购物车
        tv_product_buy.setOnClickListener(this);   //立即购买
        productTab.setOnClickListener(this);  //商品tab
        detailTabText.setOnClickListener(this);  //商品详情tab
        commentTabText.setOnClickListener(this);  //买手秀
        recommendTab.setOnClickListener(this);  //为您推荐
        totalBuyText.setOnClickListener(this);
        lotteryText.setOnClickListener(this);
        scrollView.setOnScrollListener(this);
        recommendSellerLayout.setOnClickListener(this);
        findViewById(R.id.tv_apply_immediately).setOnClickListener(this);
        findViewById(R.id.item_evaluation).setOnClickListener(this);
        findViewById(R.id.tv_evaluation_more).setOnClickListener(this);
        specificationText.setOnClickListener(this); //规格
        detailTab.setOnClickListener(this);  //商品详情tab
        shopHelpTab.setOnClickListener(this);
        sellerProductCountText.setOnClickListener(this);
        lookAllCommentText.setOnClickListener(this);
        couponIcon.setOnClickListener(this);
        labelFlowLayout.setOnTagClickListener(this);
        adBannerImage.setOnClickListener(this);
        authenticationIcon.setOnClickListener(this);  //产品（认证）
        discountLayout.setOnClickListener(this);
        storeNotificationView.setOnClickListener(this);
        buyerShowLayout.setOnClickListener(this);
        haveIcon.setOnClickListener(this);
        taxesDuesLayout.setOnClickListener(this);
        logisticsLayout.setOnClickListener(this);
        publicAreaMask.setOnClickListener(this);
        storeNotificationView.setOnTouchListener(this);
        add_cart_layout.setOnTouchListener(this);
    }

    /**
     * Hides the guess-you-like list only when there are no related goods. The feature tags are set
     * only when the post has any, and onTagClick looks up the clicked tag by its position in that
     * same list.
     */
    private void bindRelatedGoods(ProductDetailModel.PostBean post, List<ProductDetailModel.RelatedGoodsBean> relatedGoodsBeans) {
        if (relatedGoodsBeans != null && relatedGoodsBeans.size() > 0) {
            guessLikeAdapter.setData(relatedGoodsBeans);
        } else {
            guessLikeRecycler.setVisibility(View.GONE);
        }
        if(post.getGoods_feature()!=null && post.getGoods_feature().size()>0){
            //商品主题列表
            labelFlowLayout.setAdapter(new FeatureTagAdapter(post.getGoods_feature()));
            labelFlowLayout.setAdapter(new FeatureTagAdapter(post.getGoods_feature()));
        }
    }

    /**
     * Shows the have count, picks the icon from Is_have (0 gives the normal icon, any other value
     * the pressed one) and limits the avatar grid to 8. For example, 12 entries become subList(0,
     * 8). A missing or empty list passes null to the adapter.
     */
    private void bindHave(){
        ProductDetailHaveModel havePost = productDetail.getHavePost();
        if (havePost == null) {
            return;
        }
        haveCountText.setText(String.valueOf(havePost.getHaveCount()));
        haveIcon.setImageResource(havePost.getIs_have() == 0 ? R.drawable.ic_dou_suo_normal : R.drawable.ic_dou_suo_pressed);
        List<DiscoveryFollowModel.DouSuoModel> douSuoModelList = null;

        if (havePost.getHaveList() != null && havePost.getHaveList().size() > 0) {
            int size = havePost.getHaveList().size();
            size = size > 8 ? 8 : size;
            douSuoModelList = havePost.getHaveList().subList(0, size);
        }
        haveAdapter.setItems(douSuoModelList);
    }



    private void initHoffmanViews() {
        hoffmanLayout = (LinearLayout) findViewById(R.id.layout_hoffman);
        hofmLayout = (LinearLayout) findViewById(R.id.layout_hofm);
        hofmScoreLayout = findViewById(R.id.layout_hofm_score);
        hofmScoreText = (TextView) findViewById(R.id.tv_hofm_score);
        hofmScoreAllText = (TextView) findViewById(R.id.tv_hofm_score_all);
        shadowHelper.setRoundBackgroundHex(this, hofmScoreLayout, "#f2f2f2", 6);
    }

    /**
     * Fills the score, the total, the authentication icon and one ProductStarView row per detail
     * entry. The rows are appended to hofmLayout as the method loops over the detail list.
     */
    private void bindHoffman(HoffmanInfoVo hoffmanInfo) {
        if (hoffmanInfo != null && hoffmanInfo.getHoffman() != null) {  //hoffman（指数）
            /**绑定Hoffman指数**/
            hofmScoreText.setText(String.valueOf(hoffmanInfo.getHoffman().getAverage()));
            // The total score goes into the score_all string format.
            hofmScoreAllText.setText(getString(R.string.score_all, hoffmanInfo.getHoffman().getTotalscore()));
        }



        // The authentication icon is shown only when an image URL is present. Its click handler
        // later reads the URL from the same authentication object.
        if (hoffmanInfo.getAuthentication()!= null && !TextUtils.isEmpty(hoffmanInfo.getAuthentication().getImage())) {
            authenticationIcon.setVisibility(View.VISIBLE);   //产品（认证）
            Glide.with(this)
                    .load(hoffmanInfo.getAuthentication().getImage())
                    .into(authenticationIcon);
        }

        /** 动态添加星评**/
        if (hoffmanInfo.getHoffman() != null && hoffmanInfo.getHoffman().getDetail()!= null && hoffmanInfo.getHoffman().getDetail().size() > 0) {
            hoffmanLayout.setVisibility(View.VISIBLE);  //hoffman（指数）
            for (int i = 0; i < hoffmanInfo.getHoffman().getDetail().size(); i++) {
                ProductStarView productStarView = new ProductStarView(this);
                productStarView.setHofmTitleTv(hoffmanInfo.getHoffman().getDetail().get(i).getTitle());
                productStarView.setStarView(hoffmanInfo.getHoffman().getDetail().get(i).getScroe());
                hofmLayout.addView(productStarView);
            }
            // For example, 2 detail rows give two star views plus a spacer, while 4 rows give four
            // star views and no spacer.
            if(hoffmanInfo.getHoffman().getDetail().size()<=3){  //星评不超过3项时补一个占位
                SpaceDpView spaceDpView=new SpaceDpView(this);
                hofmLayout.addView(spaceDpView);
            }
        }
    }

    /**
     * Only the exact string "0" shows the free-postage text. Any other value, such as "10", is put
     * into post_age_format.
     */
    private void setPostage(String postage) {
        if ("0".equals(postage)) {
            postAgeText.setText(R.string.pink_age);
        } else {
            postAgeText.setText(getString(R.string.post_age_format, postage));  //运费
        }
    }

    /**
     * Only the first ad is shown, and the iv_ad_banner click opens that same first entry.
     */
    private void bindAd(List<ProductDetailModel.AdListBean> adLists) {
        if (adLists != null && adLists.size() > 0) {
            adBannerImage.setVisibility(View.VISIBLE);  //商品广告
            ProductDetailModel.AdListBean adListBean = adLists.get(0);
            ImageLoader.getInstance().loadWebpImageFade(Glide.with(this), adBannerImage, adListBean.getImage());
        } else {
            adBannerImage.setVisibility(View.GONE);
        }
    }

    /**
     * Returns early only when the banner list exists and is empty. A null list still goes on to
     * the ratio, lottery and countdown steps.
     */
    private void bindBanner(final ProductDetailModel.PostBean post, List<ProductDetailModel.TypeBean> types) {
        if(post.getBanner() != null && post.getBanner().size() == 0){
            return;
        }
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bannerPager.getLayoutParams();
        // Builds a ConstraintLayout ratio string from 1f and the ratio that AppUtils derives from
        // the banner's width and height, so the pager height follows the banner's shape.
        params.dimensionRatio = getString(R.string.ration_format, 1f
                , AppUtils.getBannerRatio(post.getBannerWidth(),
                        post.getBannerHeight()));
        bannerPager.setLayoutParams(params);

        // The lottery badge is shown here when is_lottery is 1. Nothing in this method hides it.
        if(post.getIs_lottery() == 1){
            lotteryLayout.setVisibility(View.VISIBLE);
        }

        // Combines the banner images and the video into page beans. currentVideoPlayer treats the
        // bean at index 0 as the video page when its is_video is 1.
        final List<BuyerOrderShowListModel.ShowListBean.VideoListBean> list = productHelper.buildVideoBeans(post.getBanner(), post.getVideo());
        if (list != null && list.size() > 0) {
            if (!TextUtils.isEmpty(post.getVideo())) {
                // With a video, every page is kept alive so the player view is not destroyed while
                // the user swipes between pages.
                bannerPager.setOffScreenPageLimit(list.size());
            }
            bannerPager.setCanLoop(false);
            bannerPager.setAutoPlay(false);
            bannerPager.setHolderCreator(() -> createBannerCreator(post));
            // The pager's own indicator is set to visibility 8, which is View.GONE, and
            // circleIndicator is bound to the inner ViewPager instead.
            bannerPager.setIndicatorStyle(0)
                    .setIndicatorVisibility(8)
                    .setIndicatorMargin(0, 0, 0, DensityUtil.dp2px(10f))
                    .setIndicatorGravity(0)
                    .create(list);

            // 关联ViewPager
            circleIndicator.setViewPager(bannerPager.getViewPager());
            bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }

                @Override
                public void onPageSelected(int i) {
                    //有视频时，根据视频播放状态显示或隐藏指示器
                    if (!TextUtils.isEmpty(post.getVideo())) {
                        if (i == 1) {
                            CustomShowVideoPlayer jzvd = currentVideoPlayer();
                            if (jzvd != null) {
                                jzvd.isPlaying();
                            }
                            circleIndicator.setVisibility(View.VISIBLE);
                            lotteryTimerLayout.setVisibility(View.VISIBLE);
                        }else if(i==0){
                            CustomShowVideoPlayer jzvd = currentVideoPlayer();
                            if (jzvd!=null && jzvd.isPause()) {
                                circleIndicator.setVisibility(View.GONE);
                                lotteryTimerLayout.setVisibility(View.GONE);
                            }
                        }else{
                            circleIndicator.setVisibility(View.VISIBLE);
                            lotteryTimerLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

            });
            // Posted so it runs after the pager has laid out its children. Otherwise
            // currentVideoPlayer would not yet find the player view in the first page.
            bannerPager.post(() -> hideVideoIndicator());
        }

        // The countdown uses only the default spec. Its special_offer_end is in seconds, so 5000
        // becomes 5,000,000 ms, and it counts only if still in the future. When no spec matches,
        // endTime stays 0 and startCountDown hides the timer.
        if (types != null && types.size() > 0) {
            long endTime = 0;
            for (ProductDetailModel.TypeBean bean : types) {
                if (bean.getId() == post.getDefault_type() && bean.getSpecial_offer_end() != null
                        && bean.getSpecial_offer_end() * 1000L > System.currentTimeMillis()) {
                    endTime = bean.getSpecial_offer_end() * 1000L;
                }
            }
            startCountDown(endTime);  //默认款式的特价倒计时
        }
    }

    /**
     * A sale promotion replaces the label with the settle text whatever the limit. Otherwise a
     * limit of 3 shows the restriction format with "3", and 0 shows the plain buy text.
     */
    private void setBuyButtonText(int restrictionNumber) {
        if(productDetail.getPost().getSalePromotion() != null){
            tv_product_buy.setText(R.string.to_settle_accounts);
        }else{
            if (restrictionNumber>0) {
                tv_product_buy.setText(String.format(getString(R.string.product_restriction_number), String.valueOf(restrictionNumber)));
            }else {
                tv_product_buy.setText(R.string.buy);
            }
        }
    }

    /**
     * A single-element price list is one price and two elements are a range. For a quanyi item
     * with one price, the first spec's quanyi price is added, so 100 plus 20 shows 120.
     */
    private void bindPrice(ProductDetailModel.PostBean post, List<ProductDetailModel.TypeBean> types) {
        if (post.getPrice() != null) {
            if (post.getPrice().size() == 1) {  //如果是单一价格
                if (post.getIs_quanyi() == 1) {  //是否为权益商品
                    if (types != null && types.size() > 0) {
                        ProductDetailModel.TypeBean bean = types.get(0);
                        int price = post.getPrice().get(0) + bean.getQuanyi_price();
                        priceText.setText(String.format(getString(R.string.dollars_format), price));  //权益价
                    }
                } else {
                    priceText.setText(String.format(getString(R.string.dollars_format), post.getPrice().get(0)));
                }
            } else {  //价格区间
                if (post.getIs_quanyi() == 1) {
                    // Each end of the range is raised through findQuanyiPrice, so it matches spec
                    // prices that applyQuanyi has not yet changed.
                    priceText.setText(String.format(getString(R.string.CNY), "" + findQuanyiPrice(types, post.getPrice().get(0)))
                            + "-" + findQuanyiPrice(types, post.getPrice().get(1)));
                } else {
                    priceText.setText(String.format(getString(R.string.CNY), "" + String.valueOf(post.getPrice().get(0)))
                            + String.valueOf(post.getPrice().get(1)));
                }
            }
        }
    }

    /**
     * Returns the given price plus the quanyi amount of the first spec that matches it and has a
     * quanyi price above 0. A spec with both offer times matches on its special price during the
     * active window, and any other spec matches on its price string. For example, 300 with a spec
     * priced "300" and quanyi 50 gives 350, and no match returns 300.
     */
    private int findQuanyiPrice(List<ProductDetailModel.TypeBean> types, int price) {
        for (ProductDetailModel.TypeBean bean : types) {
            if (bean.getSpecial_offer_end() != null && bean.getSpecial_offer_start() != null) { //有特价时间段
                if (bean.getSpecial_offer_end() * 1000L > System.currentTimeMillis() &&
                        bean.getSpecial_offer_start() * 1000L <= System.currentTimeMillis() &&
                        bean.getSpecial_offer_price() == price && bean.getQuanyi_price() > 0) {
                    return price + bean.getQuanyi_price();
                }
            } else {
                if (bean.getPrice().equals(String.valueOf(price)) && bean.getQuanyi_price() > 0) {
                    return price + bean.getQuanyi_price();
                }
            }
        }
        return price;
    }

    /**
     * Shows the selling-point text, or hides the whole layout when the text is null or empty.
     */
    private void bindMaidian(String maidianText) {
        if (!TextUtils.isEmpty(maidianText)) {
            promotionLayout.setVisibility(View.VISIBLE);
            descriptionText.setText(maidianText);
        } else {
            promotionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A cycle of 1 to 3 is shown in hours, so 2 gives 48. A cycle above 3 is shown as a day count,
     * so 5 gives 5. A value of 0 or less adds nothing. pinkNotDuty 1 puts the overseas-direct-mail
     * text first, and the row is hidden when nothing was appended.
     */
    private void bindDelivery(int deliveryCycle, int pinkNotDuty) {
        StringBuilder deliveryText = new StringBuilder();
        if (pinkNotDuty == 1) {
            deliveryText.append(getString(R.string.overseas_direct_mail)); //海外直邮
        }
        if (deliveryCycle > 0 && deliveryCycle <= 3) {
            deliveryText.append(getString(R.string.delivery_hour, String.valueOf(24 * deliveryCycle)));
        } else if (deliveryCycle > 3) {
            deliveryText.append(getString(R.string.delivery_date, String.valueOf(deliveryCycle)));
        }
        deliveryCircleText.setText(deliveryText);

        deliverySaleLayout.setVisibility(deliveryText.length() <= 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * A null spec list returns before the promotion is bound. A single spec becomes selectedType
     * and its price, postage and delivery are shown directly. More than one spec only reveals the
     * choice row, and an empty list changes nothing after the promotion.
     */
    private void bindSpecs(ProductDetailModel.PostBean post, List<ProductDetailModel.TypeBean> types) {
        if (types == null) {
            return;
        }
        bindSalePromotion(post.getSalePromotion());
        if (types.size() == 1) {  //如果只有一种款式
            selectedType = types.get(0);
            ProductDetailModel.TypeBean typeBean = types.get(0);
            String old_price = typeBean.getPrice();
            int special_price = 0;
            // Limit 2 always uses the special price. Limit 1 uses it only for the default spec
            // whose offer end, in seconds times 1000, is still ahead of the device clock.
            // Otherwise special_price stays 0 and setSpecialPrice shows the plain price.
            if (typeBean.getSpecialOfferLimit() == 2) {
                special_price = typeBean.getSpecial_offer_price();
            } else if (typeBean.getSpecialOfferLimit() == 1 && typeBean.getId() == post.getDefault_type()) {
                if(typeBean.getSpecial_offer_end() != null && typeBean.getSpecial_offer_end() * 1000L > System.currentTimeMillis()){
                    special_price = typeBean.getSpecial_offer_price();
                }
            }
            setSpecialPrice(special_price, old_price);  //显示特价（无特价的情况是不显示的）
            setPostage(typeBean.getPostage());  //邮费
            bindDelivery(typeBean.getExpected_delivery_cycle(), typeBean.getOverseas_delivery());
        }else if(types.size()>1){
            choiceLayout.setVisibility(View.VISIBLE);   //规格展示
        }
    }

    /**
     * The visibility arguments are View constants, 0 for VISIBLE and 4 for INVISIBLE. Passing 0 as
     * the first argument marks the detail tab as selected, with 16sp bold text against 14sp normal
     * text for the help tab, and any other value does the reverse.
     */
    public void setTabStyle(int mDetailVisibility, int mShopVisibility, int mDetailLabelStyle, int mDetailQuestionLabelStyle) {
        detailTabLine.setVisibility(mDetailVisibility);
        shopHelpLine.setVisibility(mShopVisibility);

        detailTab.setTextColor(getResources().getColor(mDetailLabelStyle));
        shopHelpTab.setTextColor(getResources().getColor(mDetailQuestionLabelStyle));
        if (mDetailVisibility == 0) {
            detailTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            shopHelpTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            detailTab.getPaint().setFakeBoldText(true);
            shopHelpTab.getPaint().setFakeBoldText(false);
        } else {
            detailTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            shopHelpTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f);
            detailTab.getPaint().setFakeBoldText(false);
            shopHelpTab.getPaint().setFakeBoldText(true);
        }
    }

    /**
     * Sets the main price from post.getPrice() only for items that are not quanyi, because quanyi
     * prices come from bindPrice. The logistics row is shown only when IsBaoguan is 2, and an
     * empty sale count is shown as "0".
     */
    private void bindTitle(ProductDetailModel.PostBean post) {
        titleText.setText(post.getTitle()); //商品title
        if (!TextUtils.isEmpty(post.getPost_subtitle())) {
            subtitleText.setVisibility(View.VISIBLE);
            subtitleText.setText(post.getPost_subtitle());  //商品副title
        } else {
            subtitleText.setVisibility(View.GONE);
        }
        if (post.getTaxesFeesModel() != null) {
            taxesDuesLayout.setVisibility(View.VISIBLE);
            taxesDuesText.setText(post.getTaxesFeesModel().getName());
        }
        logisticsLayout.setVisibility(post.getIsBaoguan() == 2 ? View.VISIBLE : View.GONE);
        if (post.getIs_quanyi() != 1) {
            priceText.setText(AppUtils.formatPrice(getResources(), post.getPrice()));  //商品价格
        }
        totalBuyText.setVisibility(View.VISIBLE);
        totalBuyText.setText(String.format(getString(R.string.total_buy),
                TextUtils.isEmpty(post.getSale_count()) ? "0" : post.getSale_count()));
    }

    /**
     * Nested scrolling is turned off so the buyer-show list scrolls with the outer scroll view
     * instead of on its own.
     */
    private void initBuyerShowList() {
        buyerShowAdapter = new BuyerShowListAdapter(this, R.layout.item_product_detail_buyer_order_show, null,
                Glide.with(this));
        buyerShowAdapter.setProductId(itemId);
        commentRecycler = (RecyclerView) findViewById(R.id.lv_comment);  //买手秀
        commentRecycler.setHasFixedSize(true);
        commentRecycler.setLayoutManager(createLinearLayoutManager(RecyclerView.VERTICAL));
        commentRecycler.setNestedScrollingEnabled(false);
        commentRecycler.setAdapter(buyerShowAdapter);
    }

    /**
     * The buyer-show section is shown only when the list has at least one entry.
     */
    private void bindBuyerShows(List<BuyerOrderShowListModel.ShowListBean> showList) {
        if (showList != null && showList.size() > 0) {
            buyerShowAdapter.setData(showList);
            commentContainer.setVisibility(View.VISIBLE);
        } else {
            commentContainer.setVisibility(View.GONE);
        }
    }

    private void initChoiceViews() {
        choiceLayout = findViewById(R.id.layout_choice);  //款式
        skuChoiceText = (TextView) findViewById(R.id.choice_skus);
        choiceText = (TextView) findViewById(R.id.tv_choice);
    }

    /**
     * Called when the spec dialog is confirmed. ACTION_ADD_CART and ACTION_BUY act on the spec in
     * selectedType, and ACTION_SELECT only stores buyNumber and the fallback spec.
     */
    @Override
    public void onSkuConfirmed(int skuType, int buyNumber) {
        LogUtil.debug("actionType:"+skuType);
        // Stored first because showAddCartResult adds buyNumber to cartCount when the cart add
        // succeeds.
        this.buyNumber = buyNumber;
        // Falls back to the first spec so the branches below always have one to use.
        if (selectedType == null) {
            selectedType = productDetail.getType().get(0);
        }
        if (skuType==ACTION_ADD_CART) {  //加入购物车
            // With stock 0, the arrival subscription is sent only when notifications are enabled.
            // Otherwise showPushDialog offers to open the notification settings.
            if(selectedType.getStock()==0){
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    showPushDialog();
                } else {
                    productActionController.subscribeArrival(itemId, selectedType.getId(), sellerId);
                }
            }else{
                // A VIP buy state of 2 shows the member-only tip instead of adding to the cart.
                if (AppUtils.getVipBuyState(selectedType.getVip_only(),selectedType.getVip_status())==2){
                    AppUtils.showVipTipDialog(getSupportFragmentManager(), getString(R.string.i_know), getString(R.string.as_a_member), getString(R.string.member_not_buy_msg));
                }else{
                    // needCheckCart is false here, so showAddCartResult only shows a toast and
                    // stays on this page.
                    productActionController.addToCart(itemId, selectedType.getId(), buyNumber,false);
                }
            }
        } else if(skuType==ACTION_BUY){  //立即购买
            LogUtil.debug("number:"+selectedType.getStock());
            if(selectedType.getStock()==0){
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    showPushDialog();
                } else {
                    productActionController.subscribeArrival(itemId, selectedType.getId(), sellerId);
                }
            }else{
                // Items with a sale promotion are added to the cart with needCheckCart true, which
                // makes showAddCartResult open the cart. Everything else goes straight to order
                // confirmation.
                if(productDetail.getPost().getSalePromotion() != null){
                    productActionController.addToCart(itemId, selectedType.getId(), buyNumber,true);
                }else{
                    // needCheckSpecification is false because the spec was just chosen in the
                    // dialog. showCheck is true so an out-of-stock spec still gets the
                    // subscription prompt.
                    goToCommitOrder(skuType,false, true);
                }

            }
        }
    }

    @Override
    public void showTip(String msg) {
        // Ignores msg and only posts a NewsPlaceholder event on EventBus.
        EventBus.getDefault().post(new NewsPlaceholder());
    }


    /**
     * Sets up the seller's horizontal goods list with 12dp edges and 8dp between items, and the
     * two-column guess-you-like grid. The grid's adapter is wrapped in HeaderRecyclerAdapter so
     * the loading footer can be added and put straight into its TheEnd state.
     */
    private void initSellerViews() {
        recommendSellerLayout = findViewById(R.id.layout_recommend_seller);
        sellerAvatar = (ImageView) findViewById(R.id.iv_seller_avatar);
        sellerNameText = (TextView) findViewById(R.id.tv_seller_name);
        sellerMottoText = (TextView) findViewById(R.id.tv_seller_motto);
        recommendRecycler = (RecyclerView) findViewById(R.id.recommend_hlv);
        recommendRecycler.setFocusable(false);
        recommendRecycler.setLayoutManager(createLinearLayoutManager(RecyclerView.HORIZONTAL));
        int edgeSpacing = DensityUtil.dp2px(12);
        int itemSpacing = DensityUtil.dp2px(8);
        recommendRecycler.addItemDecoration(new SpacingItemDecoration(edgeSpacing, itemSpacing, 0, 0));

        sellerProductCountText = (TextView) findViewById(R.id.tv_seller_product_count);
        guessLikeAdapter = new RelatedGoodsAdapter(this, R.layout.item_guess_like, null,
                Glide.with(this));
        HeaderRecyclerAdapter headerRecyclerAdapter=new HeaderRecyclerAdapter(guessLikeAdapter);
        // createSpanLayoutManager reads guessLikeAdapter in its span lookup, so the adapter has to
        // be assigned before this call.
        guessLikeRecycler.setLayoutManager(createSpanLayoutManager());
        guessLikeRecycler.setHasFixedSize(true);
        guessLikeRecycler.addItemDecoration(new EdgeAwareItemDecoration(DensityUtil
                .dp2px(15)));
        guessLikeRecycler.setAdapter(headerRecyclerAdapter);

        HeaderFooterUtils.addFooter(guessLikeRecycler, new LoadingFooter(this));
        //底部提示已经到底了
        LoadingFooterUtils.setFooterState(guessLikeRecycler, LoadingFooter.State.TheEnd);
    }

    /**
     * An empty motto falls back to user_motto_empty. The product-count text is filled but kept
     * GONE. A new seller goods adapter is created on each call, and the recycler is hidden when
     * the seller has no goods.
     */
    public void bindSeller(ProductDetailModel.SellerRelatedGoodsBean seller) {
        ImageLoader.getInstance().loadCircleImage(Glide.with(this), sellerAvatar, seller.getAvatar()  //商店头像
        );
        sellerNameText.setText(seller.getName());  //商店名称
        if (!TextUtils.isEmpty(seller.getMotto())) {
            sellerMottoText.setText(seller.getMotto());  //商店介绍
        } else {
            sellerMottoText.setText(getString(R.string.user_motto_empty));  //商店介绍
        }
        sellerProductCountText.setVisibility(View.GONE);  //商店的所有商品数量
        sellerProductCountText.setText(getString(R.string.seller_all_product_count_format, seller.getGoodscount()));
        if (seller.getGoodslist() != null && seller.getGoodslist().size() > 0) {
            recommendRecycler.setVisibility(View.VISIBLE);
            com.ixrilia.hs.ui.product.RelatedGoodsAdapter recommendAdapter = new com.ixrilia.hs.ui.product.RelatedGoodsAdapter(this, seller.getGoodslist(), Glide.with(this));
            recommendRecycler.setAdapter(recommendAdapter);
        } else {
            recommendRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * Receives loaded detail data, possibly from cache when isCache is true. Returns while
     * finishing so no views or requests are touched. It starts the block-status, hoffman and
     * coupon requests, then binds every section in order.
     */
    @Override
    public void showProductDetail(ProductDetailModel productDetail, boolean isCache) {  //商品详情
        if (isFinishing()) {
            return;
        }
        final ProductDetailModel.PostBean post = productDetail.getPost();
        final ProductDetailModel.SellerRelatedGoodsBean seller = productDetail.getSeller_related_goods();
        final List<ProductDetailModel.TypeBean> types = productDetail.getType();

        productActionController.loadBlockStatus(seller.getId());

        productActionController.loadHoffmanInfo(itemId, post.getIsBaoguan());

        productActionController.loadCoupons(false, relatedIds);

        // The chat icon stays visible only for proprietary values 0 and 1. The chat click uses 1
        // for customer service and 0 for the seller.
        if (post.getIs_proprietary() != 0 && post.getIs_proprietary() != 1) {
            iv_chat.setVisibility(View.GONE);
        } else {
            iv_chat.setImageResource(R.drawable.ic_product_detail_contact_service);
        }
        // bindPrice runs before applyQuanyi because findQuanyiPrice compares post prices with the
        // specs' original prices. After applyQuanyi those spec prices already include the quanyi
        // amount.
        bindPrice(post, types);
        if(post.getIs_quanyi()==1){  //权益商品价格加上权益价
            applyQuanyi(post, types);
        }
        // Stored only after the price steps and before refreshSelectedType, bindTypes and
        // switchTab, all of which read this field.
        this.productDetail = productDetail;
        equityLayout.setVisibility(post.getIs_quanyi()==1 ? View.VISIBLE : View.GONE);
        AnalyticsUtil.trackProductView(String.valueOf(itemId), String.valueOf(seller.getId()));
        // Runs before anything reads selectedType, so a spec picked before a refresh now refers to
        // the matching spec in the new data.
        refreshSelectedType(isCache);
        sellerId = seller.getId();
        // Later steps keep overwriting priceText. bindTitle sets it from post.getPrice() unless
        // the item is quanyi, and for a single type bindSpecs sets it again through
        // setSpecialPrice, so the last of these calls decides the price shown.
        bindTitle(post);
        bindMaidian(post.getMaidian());
        bindAd(post.getAdList());
        bindBanner(post, types);
        setCollected(post.getIs_favorited());
        bindSpecs(post, types);
        bindBuyerShows(productDetail.getShowList());
        // After the first call currentTab is already 0, so later refreshes keep the existing
        // content fragment instead of rebuilding it.
        switchTab(0);
        bindSeller(seller);
        bindRelatedGoods(post, productDetail.getRelated_goods());
        // bindTypes runs last so its buy-button label and stock state replace what earlier steps
        // set, and so specsReady is current for the auto-commit check below.
        bindTypes(types);
        emptyView.setVisibility(View.GONE);

        // For a single spec that cannot be bought, it only shows the notice. With a sale promotion
        // and ready specs, it adds one unit with needCheckCart true, so showAddCartResult opens
        // the cart, and stops if the spec is out of stock. Every other case goes to
        // goToCommitOrder, which opens the spec dialog while specsReady is false.
        if (isAutoCommit) {
            if (productDetail.getType() != null && productDetail.getType().size() == 1) {
                if (productDetail.getPost().getIs_buy_available() == 0) {
                    ToastUtil.showText(productDetail.getPost().getIs_buy_notice());
                } else {
                    if(productDetail.getPost().getSalePromotion() != null){
                        if(specsReady){
                            if(!outOfStock){  //没有缺货的情况
                                productActionController.addToCart(itemId, selectedType.getId(), 1,true);
                            }else{
                                return;
                            }
                        }else{
                            goToCommitOrder(ACTION_BUY, true,false);
                        }
                    }else{  //没有满折
                        goToCommitOrder(ACTION_BUY, true,false);
                    }
                }
            } else {
                goToCommitOrder(ACTION_BUY, true,false);
            }
        }
    }

    /**
     * 显示满折活动
     *
     */
    private void bindSalePromotion(ProductSalePromotionModel salePromotionModel) {
        // The promotion row is shown only when the post has a sale promotion. The discount_layout
        // click then opens that promotion's product list.
        if (salePromotionModel != null) {
            discountLayout.setVisibility(View.VISIBLE);   //满折
            discountInfoText.setText(salePromotionModel.getTitle());
        } else {
            discountLayout.setVisibility(View.GONE);   //满折
        }
    }

    /**
     * The confirm button opens the system notification settings for this app through
     * NotificationUtils.
     */
    private void showPushDialog() {
        ConfirmDialog2 dialog = new ConfirmDialog2();
        dialog.setMessage(getString(R.string.open_push_message));
        dialog.setTitle(getString(R.string.open_push_notification));
        dialog.setTitleSize(18);
        dialog.setMessageSize(13);
        dialog.setRightButtonText(getString(R.string.open_now));
        dialog.setLeftButtonText(getString(R.string.later));
        dialog.setOkListener(() -> openNotificationSettings());
        dialog.show(getSupportFragmentManager(), "");
    }

    private void openNotificationSettings() {
        NotificationUtils.openNotificationSettings(this, getString(R.string.page_product_detail));
    }

    /**
     * Changes the spec beans in place. Each spec with a quanyi amount gets it added to its price
     * string, so "200" plus 30 becomes "230", and to its special price while its offer window is
     * active. setSpecialPrice, goToCommitOrder and buildCartStoreList then see these raised
     * prices.
     */
    private void applyQuanyi(final ProductDetailModel.PostBean post, List<ProductDetailModel.TypeBean> types) {
        if(types !=null && types.size()>0){
            for(ProductDetailModel.TypeBean typeBean : types){
                if(typeBean.getQuanyi_price()>0){
                    if(!TextUtils.isEmpty(typeBean.getPrice())){
                        // Integer.parseInt throws NumberFormatException if the price string is not
                        // a whole number.
                        typeBean.setPrice(String.valueOf(Integer.parseInt(typeBean.getPrice())+typeBean.getQuanyi_price()));
                    }
                    if(typeBean.getSpecial_offer_end() != null && typeBean.getSpecial_offer_start() != null &&
                            typeBean.getSpecial_offer_end() * 1000L > System.currentTimeMillis() &&
                            typeBean.getSpecial_offer_start()* 1000L <=System.currentTimeMillis()){
                        typeBean.setSpecial_offer_price(typeBean.getSpecial_offer_price()+typeBean.getQuanyi_price());
                    }
                }
            }
        }
    }

    /**
     * First resets to the in-stock state with both buttons visible. For a single spec: stock 0
     * shows out-of-stock, then a posts limit wins over a goods limit, and specsReady becomes true.
     * With several specs, out-of-stock is shown only when no spec has stock above 0, and
     * specsReady is left as it was.
     */
    public void bindTypes(List<ProductDetailModel.TypeBean> types) {  //判断当前商品是否有库存，是否限购等
        if (types != null) {
            storeNotificationView.setVisibility(View.GONE);
            outOfStock = false;
            add_cart_layout.setVisibility(View.VISIBLE);
            tv_product_buy.setVisibility(View.VISIBLE);
            tv_product_buy.setText(R.string.buy);
            if (types.size() > 0) {
                ProductDetailModel.TypeBean typeBean = types.get(0);
                if(types.size() == 1){
                    if(typeBean.getStock() == 0){
                        showOutOfStock(typeBean);
                    }else if (typeBean.getPostsRestrictionNumber() != 0){
                        showPostsRestriction(typeBean);
                        setBuyButtonText(typeBean.getPostsRestrictionNumber());
                    }else if (typeBean.getGoodsRestrictionNumber() != 0){
                        showGoodsRestriction(typeBean);
                        setBuyButtonText(typeBean.getGoodsRestrictionNumber());
                    }else{
                        setBuyButtonText(0);
                    }
                    specsReady = true;
                }else{
                    // The first spec's id is recorded as outOfStockTypeId even though every spec
                    // is empty here.
                    if(!hasStock(types))
                        showOutOfStock(typeBean);
                    else{
                        setBuyButtonText(0);
                    }
                }
            }
        } else {
            specsReady = true;
        }
    }

    /**
     * Disables the buy button once nothing is left of the limit. For example, a limit of 2 with 2
     * already bought gives 0. bindTypes then calls setBuyButtonText, which replaces this label.
     */
    private void showPostsRestriction(ProductDetailModel.TypeBean typeBean){
        tv_product_buy.setText(String.format(getString(R.string.product_restriction_number), String.valueOf(typeBean.getPostsRestrictionNumber())));
        add_cart_layout.setVisibility(View.VISIBLE);
        if((typeBean.getPostsRestrictionNumber() - typeBean.getPostsAlreadyNumber()) <= 0){
            tv_product_buy.setEnabled(false);
        }
    }

    /**
     * Same as the posts limit but for the goods limit, for example limit 5 with 5 already bought
     * disables buying.
     */
    private void showGoodsRestriction(ProductDetailModel.TypeBean typeBean){
        tv_product_buy.setText(String.format(getString(R.string.product_restriction_number), String.valueOf(typeBean.getGoodsRestrictionNumber())));
        add_cart_layout.setVisibility(View.VISIBLE);
        if((typeBean.getGoodsRestrictionNumber() - typeBean.getGoodsAlreadyNumber()) <= 0){
            tv_product_buy.setEnabled(false);
        }
    }

    /**
     * True only when a banner video player exists and its currentState equals 1. onClick ignores
     * taps while this holds.
     */
    private boolean isVideoPlaying() {  //判断视频是否正在播放
        JZVideoPlayer jzvd = currentVideoPlayer();
        return jzvd != null && jzvd.currentState == 1;
    }

    private void setCollected(int collected) {  //收藏
        this.collectState = collected;
        if (collected == 1) {
            iv_bottom_collect.setImageResource(R.drawable.ic_product_collect_pressed);
        } else {
            iv_bottom_collect.setImageResource(R.drawable.ic_product_collect_normal);
        }
    }

    /**
     * Pauses the video only when it is playing, the banner shows page 0 and the page has not been
     * scrolled past the banner. onRestart resumes it under the same conditions.
     */
    @Override
    protected void onPause() {
        super.onPause();
        CustomShowVideoPlayer jzvd = currentVideoPlayer();
        if (jzvd != null && jzvd.isPlaying() && (bannerPager.getCurrentItem() == 0) && !isScrolledPastVideo) {
            jzvd.startButton.performClick();
            jzvd.pauseVideo();
        }

    }

    /**
     * Returns the player from the banner's first child when the first banner bean is a video, and
     * null otherwise. Each call also makes this activity the start button's touch listener,
     * requests audio focus and sets the Glide request manager.
     */
    private CustomShowVideoPlayer currentVideoPlayer() {
        if (bannerPager != null && !isFinishing()) {
            PagerAdapter adapter = bannerPager.getViewPager().getAdapter();
            if (adapter != null && adapter.getCount() > 0) {
                BuyerOrderShowListModel.ShowListBean.VideoListBean
                        videoListBean = (BuyerOrderShowListModel.ShowListBean.VideoListBean) bannerPager.getList().get(0);
                if (videoListBean.getIs_video() == 1) {
                    View view = bannerPager.getChildAt(0);
                    if (view != null) {
                        CustomShowVideoPlayer jzvd = (CustomShowVideoPlayer) view.findViewById(R.id.video_view);
                        if (jzvd != null) {
                            jzvd.startButton.setOnTouchListener(this);
                            jzvd.setRequestAudioFocus(true);
                            if (!isFinishing()) {
                                jzvd.setGlideRequestManager(Glide.with(this));
                            }
                            return jzvd;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Called by the banner to create a new holder, with this activity passed in twice as listener.
     */
    private com.zhpan.bannerview.holder.ViewHolder createBannerCreator(ProductDetailModel.PostBean post) {
        return new ProductImageVideoHolder(Glide.with(this), post.getBanner(), this, this, 0);
    }

    /**
     * Hides the indicator while the player's currentState is 0.
     */
    private void hideVideoIndicator() {
        JZVideoPlayer jzvd = currentVideoPlayer();
        if (jzvd != null && jzvd.currentState == 0) {
            circleIndicator.setVisibility(View.GONE);
        }
    }

    /**
     * Sets isResumed before resuming a paused video, so ProductEvent refreshes are accepted again.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        isResumed = true;
        CustomShowVideoPlayer jzvd = currentVideoPlayer();
        if (jzvd != null && jzvd.isPause() && (bannerPager.getCurrentItem() == 0) && !isScrolledPastVideo) {
            jzvd.startButton.performClick();
            jzvd.resumeVideo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Display type 3 is a global setting of the video library and applies to every player.
        JZVideoPlayer.setVideoImageDisplayType(3);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here until onRestart, ProductEvent refreshes are ignored.
        isResumed = false;
    }

    @Override
    public void onBottomViewVisibilityChanged(int currentState, int type, int videoOrImage) {

    }

    /**
     * Stops the EventBus events and releases the blur view, the share helper, the countdown, the
     * subscription and all players. The fields are set to null so later lookups see nothing left
     * to use.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cn.jzvd.JZUtils.clearSavedProgress(this, "");
        EventBus.getDefault().unregister(this);
        if (blurBackground != null) {
            blurBackground.release();
        }
        if (shareHelper != null) {
            shareHelper.release();
            shareHelper = null;
        }
        // The countdown is finished whether or not the view is currently shown.
        if (countDownView != null) {
            countDownView.finishCountDown();
            countDownView = null;
        }
        if (rxSubscription != null){
            rxSubscription.unsubscribe();
            rxSubscription = null;
        }
        cn.jzvd.JZUtils.clearSavedProgress(this, "");
        JZVideoPlayer.releaseAllVideos();//退出页面释放资源
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish a share started from this page.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The position indexes the post's goods_feature list, the same list given to
     * FeatureTagAdapter. It opens the album list for that feature's id.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {  //商品主题标签点击
        ProductDetailModel.GoodsFeatureBean goodsFeatureBean=productDetail.getPost().getGoods_feature().get(position);
        Intent intent = new Intent(this, WineAlbumProductListActivity.class);
        intent.putExtra("id",goodsFeatureBean.getId());
        startActivity(intent);
        return false;
    }

    /**
     * Two columns. The last adapter position, which is the footer, spans both columns, and related
     * goods of type 2 span both. For example, 5 goods plus the footer give 6 items, and position 5
     * takes the full row.
     */
    public GridLayoutManager createSpanLayoutManager(){
        GridLayoutManager gridLayoutManager=new GridLayoutManager(this,2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(guessLikeAdapter.getData()!=null) {
                    if (position == guessLikeRecycler.getAdapter().getItemCount() - 1) {
                        return 2;  //占据2格
                    } else if (guessLikeAdapter.getData().get(position).getType() ==2)  {
                        return 2;  //占据2格
                    }
                }
                return 1;  //占据1格
            }
        });
        return gridLayoutManager;
    }

    /**
     * Returns for a missing or empty banner list. The first banner image is the share thumbnail, and the
     * description falls back to the post content when the subtitle is empty.
     */
    public void share() {  //分享到微信或者朋友圈
        final ProductDetailModel.PostBean post = productDetail.getPost();
        if(post.getBanner() == null || post.getBanner().size() == 0){
            return;
        }
        // The share link is built from itemId.
        final String productUrl = "https://api.store.example/appv2/itemshare?item_id=" + itemId;

        // An empty subtitle falls back to the post content as the share description.
        final String descr = TextUtils.isEmpty(post.getPost_subtitle()) ? post.getContent() : post.getPost_subtitle();

        // The helper is kept in a field so onDestroy can release it after the share panel is gone.
        shareHelper = new ShareHelper(this, post.getTitle(), descr,
                ImageLoader2.getInstance().thumbnailUrl(post.getBanner().get(0)), productUrl,
                getString(R.string.share_sina_description, post.getTitle(), productUrl), videoFile);
        SharePanelDialog sharePanelDialog = SharePanelDialog.newInstanceWithName(productDetail.getSeller_related_goods().getName());

        // Option 1 shares to WeChat and option 2 to WeChat Moments. Each share is also sent to
        // analytics with the item id and link.
        sharePanelDialog.setOnShareClickListener((option) -> {
            if (option == 1) {  //微信
                shareHelper.shareTo(SHARE_MEDIA.WEIXIN);
                AnalyticsUtil.trackShare(getString(R.string.product_type), String.valueOf(itemId)
                        , getString(R.string.wechat_type), post.getTitle(), productUrl);
            } else if (option == 2) {  //朋友圈
                shareHelper.shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                AnalyticsUtil.trackShare(getString(R.string.product_type), String.valueOf(itemId)
                        , getString(R.string.wechat_friends_circle_type), post.getTitle(), productUrl);
            }
        });
        sharePanelDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Does nothing until the detail with its specs is loaded. The dialog gets whatever
     * showCouponList last stored in couponVo.
     */
    public void showCouponDialog(boolean backToOrder) {
        if (productDetail == null || productDetail.getType() == null) {
            return;
        }
        CouponDialog couponDialog = CouponDialog.newInstance(couponVo);
        getSupportFragmentManager().beginTransaction()
                .add(couponDialog, "coupon")
                .commit();
    }



    /**
     * Gives the buttons pressed-state backgrounds. The buy button uses the same two colors as
     * add-to-cart in swapped order, and its text color switches with the pressed state.
     */
    private void applyButtonColors() {  //底部按钮颜色
        int backgroundColor = getResources().getColor(R.color.color_151515);
        int contentColor = getResources().getColor(R.color.white);
        Drawable notifyDrawable = DrawableUtilsKt.createPressedDrawable(getResources().getColor(R.color.color_0302FC), contentColor);
        Drawable addCartDrawable = DrawableUtilsKt.createPressedDrawable(backgroundColor, contentColor);
        Drawable buyDrawable = DrawableUtilsKt.createPressedDrawable(contentColor, backgroundColor);
        ColorStateList buyTextColor = DrawableUtilsKt.createPressedColorStateList(backgroundColor, contentColor);
        storeNotificationView.setBackground(notifyDrawable);
        add_cart_layout.setBackground(addCartDrawable);
        tv_product_buy.setBackground(buyDrawable);
        tv_product_buy.setTextColor(buyTextColor);
    }

    @Override
    public void onSellerInfoClick() {
        // Opens the buyer-show list for this item.
        IntentLauncher.openProductBuyerShows(this, itemId);
    }

    /**
     * Applies the spec picked in the dialog. The buy button is enabled first so a limit reached on
     * the previous spec no longer blocks it. Postage, delivery, price, countdown and the stock or
     * limit state then follow the new spec.
     */
    @Override
    public void onSkuTagSelected(ProductDetailModel.TypeBean bean, int position) {
        skuChoiceText.setText(getString(R.string.product_select_format, bean.getName()));
        selectedType = bean;
        selectedPosition = position;
        tv_product_buy.setEnabled(true);
        setPostage(bean.getPostage());   //运费
        bindDelivery(bean.getExpected_delivery_cycle(), bean.getOverseas_delivery());
        int special_price = 0;
        long endTime = 0;
        // Limit 2 shows the special price without a countdown because endTime stays 0. Limit 1
        // shows it only inside the active offer window, and only then starts the countdown to the
        // offer end.
        if (bean.getSpecialOfferLimit() == 2) {
            special_price = bean.getSpecial_offer_price();
        } else if (bean.getSpecialOfferLimit() == 1 && bean.getSpecial_offer_end() != null &&
                bean.getSpecial_offer_start() != null && bean.getSpecial_offer_end() * 1000L > System.currentTimeMillis() &&
                bean.getSpecial_offer_start() * 1000L <= System.currentTimeMillis()) {
            endTime = bean.getSpecial_offer_end() * 1000L;
            special_price = bean.getSpecial_offer_price();
        }
        setSpecialPrice(special_price, bean.getPrice());
        startCountDown(endTime);
        // Stock 0 hides both buy buttons and shows the arrival notice. A posts limit takes
        // precedence over a goods limit, and either one disables buying once the remaining amount
        // is 0 or less.
        if (bean.getStock() == 0) {
            outOfStock = true;
            outOfStockTypeId = bean.getId();
            storeNotificationView.setVisibility(View.VISIBLE);
            tv_product_buy.setVisibility(View.GONE);
            add_cart_layout.setVisibility(View.GONE);
        } else if(bean.getPostsRestrictionNumber() != 0){
            outOfStock = false;
            setBuyButtonText(bean.getPostsRestrictionNumber());
            add_cart_layout.setVisibility(View.VISIBLE);
            storeNotificationView.setVisibility(View.GONE);
            if((bean.getPostsRestrictionNumber() - bean.getPostsAlreadyNumber()) <= 0){
                tv_product_buy.setEnabled(false);
            }
        }else if(bean.getGoodsRestrictionNumber() != 0){
            outOfStock = false;
            setBuyButtonText(bean.getGoodsRestrictionNumber());
            add_cart_layout.setVisibility(View.VISIBLE);
            storeNotificationView.setVisibility(View.GONE);
            if((bean.getGoodsRestrictionNumber() - bean.getGoodsAlreadyNumber()) <= 0){
                tv_product_buy.setEnabled(false);
            }
        } else {
            outOfStock = false;
            outOfStockTypeId = -1;
            setBuyButtonText(0);
            tv_product_buy.setVisibility(View.VISIBLE);
            add_cart_layout.setVisibility(View.VISIBLE);
            storeNotificationView.setVisibility(View.GONE);
        }
    }

    /**
     * For example, 80 with price "100" shows 80 as the main price and "100" struck through. A
     * special price of 0 shows the plain price and hides the struck text. When the price string is
     * also empty, nothing changes.
     */
    public void setSpecialPrice(int smallProductPrice, String price) {  //特价折扣
        if (smallProductPrice > 0) {
            specialPriceText.setVisibility(View.VISIBLE);
            specialPriceText.setText(getString(R.string.dollars_string_format, price));  //原价
            priceText.setText(String.format(getString(R.string.dollars_format), smallProductPrice)); //特价
            Paint paint = specialPriceText.getPaint();
            paint.setAntiAlias(true);
            // The strike-through flag is added to the paint of the special-price view, so it
            // remains on that view for later texts.
            paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            if (!TextUtils.isEmpty(price)) {
                priceText.setText(String.format(getString(R.string.dollars_string_format), price));
                specialPriceText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Records the spec id so goToCommitOrder can subscribe to that spec's arrival instead of
     * ordering.
     */
    private void showOutOfStock(ProductDetailModel.TypeBean typeBean) {  //显示缺货
        outOfStock = true;
        outOfStockTypeId = typeBean.getId();
        storeNotificationView.setVisibility(View.VISIBLE);
        noStoreTipView.setVisibility(View.VISIBLE);
        add_cart_layout.setVisibility(View.GONE);
        tv_product_buy.setVisibility(View.GONE);
    }
    /**
     * True as soon as one spec has stock above 0.
     */
    private boolean hasStock(List<ProductDetailModel.TypeBean> types){
        for(ProductDetailModel.TypeBean bean : types){
            if(bean.getStock()>0)
                return true;
        }
        return false;
    }

    /**
     * Does nothing until the detail, its specs and its post are loaded. The dialog gets the action
     * type and selectedPosition, and reports back through onSkuTagSelected and onSkuConfirmed.
     */
    public void showSpecDialog(int skuType) {  //显示规格的弹出
        if (productDetail == null) {
            return;
        }
        if (productDetail.getType() == null || productDetail.getPost() == null) {
            return;
        }
        ProductSkuDialog skuDialog =
                ProductSkuDialog.newInstance(productDetail, skuType, selectedPosition);
        skuDialog.setListener(this);
        skuDialog.setSkuType(skuType);
        getSupportFragmentManager()
                .beginTransaction()
                .add(skuDialog, "type")
                .commit();
    }

    /**
     * On down it records the position. Down and move then fall through the switch to the code
     * below it, which applies the pressed colors. Up and cancel restore the colors and return from
     * inside the switch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        int id = v.getId();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  //手指压下屏幕
                downX = x;
                downY = y;
                break;
            case MotionEvent.ACTION_MOVE:  //手指在屏幕上移动
                break;
            case MotionEvent.ACTION_UP:  //手指离开屏幕
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.tv_store) {
                    storeIcon.clearColorFilter();
                }
                if (v.getId() == R.id.tv_chat) {
                    iv_chat.clearColorFilter();
                }
                setNoticeTextColor(id, getResources().getColor(R.color.color_151515)
                        , getResources().getColor(R.color.color_0302FC));
                // An up on the start view counts as a tap when it moved less than touchSlop on
                // both axes. For example, down at (100,200), up at (104,203) with slop 8 toggles
                // between pause and play.
                if(v.getId()==R.id.start) {
                    int deltaX = x - downX;
                    int deltaY = y - downY;
                    if (Math.abs(deltaX) < touchSlop && Math.abs(deltaY) < touchSlop) {  //点击视频时暂停或继续播放
                        CustomShowVideoPlayer jzvd = currentVideoPlayer();
                        if (jzvd != null) {
                            if (jzvd.isPlaying()) {
                                jzvd.pauseVideo();//暂停播放
                            } else {
                                jzvd.resumeVideo();//开始播放
                            }
                        }
                    }
                }
                return super.onTouch(v, event);
            default:
                return super.onTouch(v, event);
        }
        // White text while pressed, otherwise the normal color. The store and chat icons are
        // tinted grey until the up or cancel event clears the tint.
        if (v.isPressed()) {
            setNoticeTextColor(id, Color.WHITE, Color.WHITE);
        } else {
            setNoticeTextColor(id, getResources().getColor(R.color.color_151515)
                    , getResources().getColor(R.color.color_0302FC));
        }
        if (v.getId() == R.id.tv_store) {
            storeIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
        }
        if (v.getId() == R.id.tv_chat) {
            iv_chat.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
        }
        return super.onTouch(v, event);
    }

    /**
     * Only the add-to-cart layout and the arrival-notice view have text to recolor. The cart text
     * takes the first color and the notice text the second, and other ids are ignored.
     */
    private void setNoticeTextColor(int id, int textViewColor, int subscribeTextColorId){
        if(id == R.id.product_add_shop_cart_layout){
            if(addCartText!=null)
            addCartText.setTextColor(textViewColor);
        }else if(id == R.id.tv_product_store_notification){
            if(subscribeNoticeText!=null)
            subscribeNoticeText.setTextColor(subscribeTextColorId);
        }
    }

    /**
     * Splits the remaining time into days, hours, minutes and seconds. For example, 90,061,000 ms
     * gives 1 day, 1 hour, 1 minute and 1 second. An end time of 0, or one already past, hides the
     * timer.
     */
    public void startCountDown(long endTime) {  //倒计时
        if (endTime > 0) {
            countDownView.setVisibility(View.VISIBLE);
            long timeSpanLong=endTime - System.currentTimeMillis();
            if(timeSpanLong>0) {
                int day=(int) (timeSpanLong/(1000*60*60*24));
                int hour =(int)(timeSpanLong/(1000*60*60)-day*24);
                int minute=(int)(timeSpanLong/(1000*60)-day*60*24-hour*60);
                int second=(int)(timeSpanLong/1000-day*60*60*24-hour*60*60-minute*60);

                countDownView.setTime(day,hour, minute, second);
                countDownView.start();
            }else
                countDownView.setVisibility(View.GONE);
        } else {
            countDownView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showErrorMessage(int start, int type, String msg) {
        dismissLoadingDialog();
        // Type 422 closes the page. Other types only dismiss the loading dialog.
        if (type == 422) {
            finish();
        }
    }

    @Override
    public void showMessage(String message) {
        // Ignores message and always shows the report-success text.
        ToastUtil.showTextRes(R.string.report_success);
    }

    @Override
    public void showProduct(ProductModel model) {

    }

    /**
     * Stores the coupons for showCouponDialog. The coupon icon is shown only when at least one
     * coupon is present.
     */
    @Override
    public  void showCouponList(ProductCouponVo couponVo) {
        this.couponVo = couponVo;
        if (couponVo.getCoupon() != null && couponVo.getCoupon().size() > 0) {
            couponIcon.setVisibility(View.VISIBLE);
        } else {
            couponIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the stored buyNumber to cartCount. With a sale promotion and needCheckCart true, it
     * then opens the shopping cart.
     */
    @Override
    public void showAddCartResult(String id, boolean needCheckCart) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        cartCount += buyNumber;  //购物车
        ToastUtil.showText(getString(R.string.add_shop_cart_success));
        if(productDetail.getPost().getSalePromotion() != null &&  needCheckCart){ //满折商品直接进入购物车结算
            startActivityByClass(ShoppingCartActivity.class, false);
        }
    }

    /**
     * Ignores a null model and keeps the previous block status.
     */
    @Override
    public void showBlackList(BlackListModel blackListModel) {  //黑名单状态
        if (isFinishing()) {
            return;
        }
        if (blackListModel != null) {
            blockStatus = blackListModel.getBlockStatus();
        }
    }

    @Override
    public void showCartCount(String msg) {
        if (isFinishing()) {
            return;
        }
        // Integer.valueOf throws NumberFormatException when msg is not a number.
        cartCount = Integer.valueOf(msg);
    }

    /**
     * Lets the helper update the page after a subscription. The success toast is shown only when
     * msg is null or empty.
     */
    @Override
    public void showSubscribeResult(String msg) {
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        productHelper.onSubscribed(this);
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.showTextRes(R.string.add_product_subscribe_success);
        }
    }

    @Override
    public void showHoffmanInfo(HoffmanInfoVo hoffmanInfo) {
        // Stored for the help tab, the score and common-problem screens and the authentication
        // click, which all read this field.
        this.hoffmanInfo = hoffmanInfo;
        bindHoffman(hoffmanInfo);
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showItemCount(String msg, int position) {
       // The helper updates the have icon, the count and the adapter entry at position after
       // saveHavePost or deleteHavePost succeeds.
       productHelper.toggleHave(this,position,productDetail,haveAdapter,haveCountText,haveIcon);
    }

    @Override
    public void showFavoriteRemoved(String msg) {  //取消收藏成功
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        ToastUtil.showText(getString(R.string.has_no_favorite));
        setCollected(0);
        AnalyticsUtil.trackCollect(getString(R.string.product_type), getString(R.string.operation_cancel_type), String.valueOf(itemId),
                String.valueOf(sellerId), null);
    }

    @Override
    public void showCollectSuccess(String message) {   //收藏成功
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        ToastUtil.showText(getString(R.string.has_favorite));
        setCollected(1);
        AnalyticsUtil.trackCollect(getString(R.string.product_type), getString(R.string.operation_collect_type), String.valueOf(itemId),
                String.valueOf(sellerId), null);
    }

    @Override
    public void showCartStores(String code, List<ShoppingCartStoreModel> list) {  //跳转支付界面
        if (isFinishing()) {
            return;
        }
        dismissLoadingDialog();
        Intent intent = new Intent(this, PayActivity.class);
        intent.putExtra("order_code", code);
        intent.putExtra("price", list.get(0).getItem().get(0).getPrice());
        intent.putExtra("name", list.get(0).getSeller_name());
        intent.putExtra("avatar", list.get(0).getSeller_avatar());
        startActivity(intent);
    }

    /**
     * Every call to finish also opens MainTabActivity when the page was opened with the ad flag.
     */
    @Override
    public void finish() {
        super.finish();
        if (!TextUtils.isEmpty(adFlag)) {
            startActivity(new Intent(this, MainTabActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * Fades the title bar in with the scroll offset. For example, a banner of 600 and a scroll of
     * 150 give alpha 0.25. At exactly the banner height neither branch runs and the alpha stays as
     * it was.
     */
    @Override
    public void onScrolled(int scrollX, int scrollY, boolean isScrolling) {
        float bannerHeight = bannerPager.getHeight();
        float offset = scrollY;
        if (offset > bannerHeight) {
            titleLayout.setAlpha(1.0f);
        } else if (offset < bannerHeight) {
            float alpha = offset / bannerHeight;
            if (alpha >= 0.0f) {
                titleLayout.setAlpha(alpha);
            } else {
                titleLayout.setAlpha(0.0f);
            }
        }
        // Past the banner, the video is paused through the start button, and the flag stops
        // onPause and onRestart from toggling it.
        if (offset > bannerHeight) {  //滑过轮播图时暂停视频
            isScrolledPastVideo = true;
            CustomShowVideoPlayer jzvd = currentVideoPlayer();
            if (jzvd != null && jzvd.isPlaying()) {
                jzvd.startButton.performClick();
                jzvd.pauseVideo();
            }
        } else {
            isScrolledPastVideo = false;
        }
        // A null tag means the user is scrolling, so the tab follows the section tops. An Integer
        // tag comes from a tab click. That tab stays highlighted until the scroll reaches its
        // section and the tag is cleared, so a smooth scroll through other sections does not
        // switch tabs on the way.
        Object tag = scrollView.getTag();
        if (tag == null) {
            if (scrollY < commentContainer.getTop()) {
                selectAnchorTab(1);
            } else if (scrollY >= commentContainer.getTop() && scrollY < contentTabView.getTop()) {
                selectAnchorTab(2);
            } else if (scrollY >= contentTabView.getTop() && scrollY < likeTitleLabel.getTop()) {
                selectAnchorTab(3);
            } else if (scrollY >= likeTitleLabel.getTop()) {
                selectAnchorTab(4);
            }
        } else if (tag instanceof Integer) {
            //点击 tab 跳转时，滚动到目标位置后清除标记
            Integer target = (Integer) tag;
            selectAnchorTab(target);
            int index = target;
            if (index == 4 && scrollY >= likeTitleLabel.getTop()) {
                scrollView.setTag(null);
            } else if (index == 3 && scrollY >= contentTabView.getTop() && scrollY < likeTitleLabel.getTop()) {
                scrollView.setTag(null);
            } else if (index == 2 && scrollY >= commentContainer.getTop() && scrollY < contentTabView.getTop()) {
                scrollView.setTag(null);
            } else if (index == 1 && scrollY < commentContainer.getTop()) {
                scrollView.setTag(null);
            }
        }
    }

    /**
     * Exactly one of the four flags is true when called from selectAnchorTab. That tab gets the
     * marker, dark bold 16sp text, and the others get grey 14sp text.
     */
    private void setAnchorTabStyle(boolean product, boolean comment, boolean detail, boolean recommend) {
        view_product_tip.setVisibility(product ? View.VISIBLE : View.INVISIBLE);
        view_comment_tip.setVisibility(comment ? View.VISIBLE : View.INVISIBLE);
        view_detail_tip.setVisibility(detail ? View.VISIBLE : View.INVISIBLE);
        view_recommend_tip.setVisibility(!recommend ? View.INVISIBLE : View.VISIBLE);
        int normalColor = getResources().getColor(R.color.color_979797);
        int selectedColor = getResources().getColor(R.color.color_151515);
        productTab.setTextColor(product ? selectedColor : normalColor);
        productTab.getPaint().setFakeBoldText(product);
        productTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, product ? 16f : 14f);
        commentTabText.setTextColor(comment ? selectedColor : normalColor);
        commentTabText.getPaint().setFakeBoldText(comment);
        commentTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, comment ? 16f : 14f);
        detailTabText.setTextColor(detail ? selectedColor : normalColor);
        detailTabText.getPaint().setFakeBoldText(detail);
        detailTabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, detail ? 16f : 14f);
        recommendTab.setTextColor(recommend ? selectedColor : normalColor);
        recommendTab.getPaint().setFakeBoldText(recommend);
        recommendTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, !recommend ? 14f : 16f);
    }

    /**
     * 1 selects the product tab, 2 buyer shows, 3 detail and 4 recommendations. Any other value
     * changes nothing.
     */
    private void selectAnchorTab(int index) {
        if (index != 1) {
            if (index != 2) {
                if (index != 3) {
                    if (index == 4) {
                        setAnchorTabStyle(false, false, false, true);
                    }
                } else {
                    setAnchorTabStyle(false, false, true, false);
                }
            } else {
                setAnchorTabStyle(false, true, false, false);
            }
        } else {
            setAnchorTabStyle(true, false, false, false);
        }
    }

    /**
     * Ignores taps until the detail is loaded and while the banner video plays. Every path reports
     * the click to SensorsData once, through trackViewOnClick.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (productDetail == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        if (isVideoPlaying()) {  //视频播放中不响应点击
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.iv_back:
                JZVideoPlayer.releaseAllVideos();
                finish();
                break;
            case R.id.discount_layout:
                if (productDetail.getPost().getSalePromotion() != null) {
                    Intent intent = new Intent(this, MoreDiscountProductListActivity.class);
                    intent.putExtra("id", productDetail.getPost().getSalePromotion().getId());
                    startActivity(intent);
                }
                break;
            case R.id.item_evaluation:
            case R.id.tv_evaluation_more: { //产品评价
                Intent intent = new Intent(this, EvaluationListActivity.class);
                intent.putExtra("id", itemId);
                startActivity(intent);
                break;
            }
            case R.id.iv_ad_banner: {
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Uses the first ad, the same one bindAd displays.
                ProductDetailModel.AdListBean adBean = productDetail.getPost().getAdList().get(0);
                IntentLauncher.openLinkTarget(this, adBean.getUrl_type(), adBean.getUrl(), null);
                break;
            }
            case R.id.iv_bottom_collect:  //收藏
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With collectState 1 this calls removeFavorite, otherwise addFavorite. The
                // icon and collectState change only when showFavoriteRemoved or showCollectSuccess is
                // called.
                if (itemId != 0) {
                    if (collectState == 1) {  //已收藏则取消
                        productActionController.removeFavorite(itemId);
                    } else {
                        productActionController.addFavorite(itemId);
                    }
                }
                break;
            case R.id.iv_follow:  //购物车
                if (isVideoPlaying()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                AnalyticsUtil.trackButtonClick(getString(R.string.page_product_detail),
                        getString(R.string.page_shopcart));
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                startActivityByClass(ShoppingCartActivity.class, false);
                break;
            case R.id.iv_get_coupon:  //优惠券
                if (!IntentLauncher.isLoggedIn()) {
                    IntentLauncher.openLogin(this);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                showCouponDialog(false);
                break;
            // Is_have 1 calls deleteHavePost, otherwise saveHavePost, and showItemCount then
            // updates the icon and count.
            case R.id.iv_have:
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Is_have 1 calls deleteHavePost, otherwise saveHavePost; showItemCount
                // then updates the icon and count.
                if(productDetail !=null && productDetail.getHavePost() != null){
                    if (productDetail.getHavePost().getIs_have()==1)
                    productActionController.deleteHavePost(itemId, false);
                    else{
                        productActionController.saveHavePost(itemId,false);
                    }
                }
                break;
            case R.id.iv_hs_authentication: { //产品（认证）
                // Authentication URLs that are empty or shorter than 7 characters are not opened.
                if (TextUtils.isEmpty(hoffmanInfo.getAuthentication().getUrl()) ||
                        hoffmanInfo.getAuthentication().getUrl().length() < 7) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                Intent mIntent = new Intent(this, WebActivity.class);
                mIntent.putExtra("url", hoffmanInfo.getAuthentication().getUrl());
                mIntent.putExtra("show_button", false);
                startActivityAndMaybeFinish(mIntent, false);
                break;
            }
            case R.id.iv_look_buyer_show:
            case R.id.tv_look_all_comment: {
                if (isVideoPlaying()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                final ProductDetailModel.PostBean postBean = productDetail.getPost();
                if (postBean.getBanner() != null && postBean.getBanner().size() != 0) {
                    IntentLauncher.openDiscoverFollow(this, 8, itemId, postBean.getBanner().get(0));
                } else {
                    IntentLauncher.openDiscoverFollow(this, 8, itemId, null);
                }
                break;
            }
            case R.id.iv_share:  //分享
                share();
                break;
            case R.id.layout_choice:
                showSpecDialog(ACTION_SELECT);
                break;
            case R.id.layout_common_problem:
            case R.id.tv_look_more: {
                Intent intent = new Intent(this, ProductCommonProblemActivity.class);
                intent.putExtra("data", hoffmanInfo);
                startActivity(intent);
                break;
            }
            case R.id.layout_give_coupon:
                showCouponDialog(true);
                break;
            case R.id.layout_hoffman: { //hoffman
                Intent hoffman = new Intent(this, ProductScoreDetailActivity.class);
                hoffman.putExtra("data", hoffmanInfo);
                startActivity(hoffman);
                break;
            }
            case R.id.layout_logistics_instructions: {
                ProductDescriptionDialog dialog = new ProductDescriptionDialog();
                dialog.loadDescription();
                dialog.show(getSupportFragmentManager(), "");
                break;
            }
            case R.id.layout_recommend_seller:
            case R.id.tv_seller_product_count:
                // Skips opening the seller page when sellerId is -1.
                if (sellerId != -1) {
                    IntentLauncher.openSellerPersonal(this, sellerId);
                }
                break;
            case R.id.layout_taxes_dues: {
                TaxesFeesModel bean=productDetail.getPost().getTaxesFeesModel();
                if(bean!=null){
                    ProductDescriptionDialog dialog=new ProductDescriptionDialog();
                    dialog.setTitle(bean.getName());
                    dialog.setDescription(bean.getDesc());
                    dialog.show(getSupportFragmentManager(),"");
                }
                break;
            }
            case R.id.product_add_shop_cart_layout: //添加到购物车
                if(isVideoPlaying()){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (productDetail != null && productDetail.getPost().getIs_buy_available() == 0) {
                    ToastUtil.showText(productDetail.getPost().getIs_buy_notice());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With several specs, specsReady is false and the dialog picks the spec. Otherwise
                // one unit of the first spec is added with needCheckCart false.
                if (!specsReady) {
                    showSpecDialog(ACTION_ADD_CART);
                    break;
                }
                if (productDetail.getType() != null && productDetail.getType().size() > 0) {
                    productActionController.addToCart(itemId, productDetail.getType().get(0).getId(), 1,false);
                }
                break;
            case R.id.public_area_mask:
                IntentLauncher.openDiscoverFollow(this, 8, itemId, null);
                break;
            case R.id.tv_chat:  //联系客服
                if (!IntentLauncher.requireLogin(this)) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // A blocked user gets no chat. Proprietary 1 opens customer service and anything
                // else opens the seller chat.
                if(AppUtils.isBlocked(blockStatus)){
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                if (productDetail != null && productDetail.getPost() != null) {
                    if (productDetail.getPost().getIs_proprietary() == 1) {
                        openPrivateChatProduct();
                    } else {
                        openChatWithSeller();
                    }
                }
                break;
            case R.id.tv_comment:
                // The tag is set before scrolling so onScrolled keeps this tab highlighted during
                // the scroll.
                scrollView.setTag(2);
                scrollView.smoothScrollTo(0, commentContainer.getTop());
                break;
            case R.id.tv_detail:
                scrollView.setTag(3);
                // Jumps without animation, unlike the other anchor tabs.
                scrollView.scrollTo(0, contentTabView.getTop());
                break;
            case R.id.tv_is_lottery:
                IntentLauncher.openLottery(this, null);
                break;
            case R.id.tv_product:  //产品tab
                scrollView.setTag(1);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.tv_product_buy:
                if (isVideoPlaying()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (productDetail.getPost().getIs_buy_available() == 0) {
                    ToastUtil.showText(productDetail.getPost().getIs_buy_notice());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // Compares the button label with the VIP product text. A matching label shows the
                // member-only tip instead of buying.
                String buyText=tv_product_buy.getText().toString().trim();
                if(buyText.equals(AppUtils.getSizedText(this, R.string.vip_product, 14).toString().trim())){
                    AppUtils.showVipTipDialog(getSupportFragmentManager(),
                            getString(R.string.i_know), getString(R.string.as_a_member), getString(R.string.member_not_buy_msg));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                // With a promotion and ready specs, an out-of-stock spec leads to an arrival
                // subscription. Otherwise one unit is added with needCheckCart true, so the cart
                // opens afterwards. Every other case goes to order confirmation.
                if(productDetail.getPost().getSalePromotion() != null && specsReady){
                    if(outOfStock){
                        if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                            showPushDialog();
                            break;
                        }
                        productActionController.subscribeArrival(itemId, selectedType.getId(), sellerId);
                        break;
                    }
                    productActionController.addToCart(itemId, selectedType.getId(), 1,true);
                    break;
                }
                goToCommitOrder(ACTION_BUY, true, true);
                break;
            case R.id.tv_product_detail_tab:  //产品详情tab
                switchTab(0);
                break;
            case R.id.tv_product_store_notification: //到货通知
                // With several specs, the spec is chosen first in the dialog before anything is
                // subscribed.
                if(!specsReady){
                    showSpecDialog(ACTION_SELECT);
                    break;
                }
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    showPushDialog();
                    break;
                }
                if (selectedType != null) {
                    productActionController.subscribeArrival(itemId, selectedType.getId(), sellerId);
                }
                break;
            case R.id.tv_recommend:  //猜你喜欢
                scrollView.setTag(4);
                scrollView.smoothScrollTo(0, likeTitleLabel.getTop());
                break;
            case R.id.tv_shop_help_tab:  //购物相关帮助
                switchTab(1);
                break;
            case R.id.tv_specification:
                if (!TextUtils.isEmpty(productDetail.getPost().getDesc())) {
                    ProductDescriptionDialog dialog = new ProductDescriptionDialog();
                    dialog.setTitle(getString(R.string.product_specifications));
                    dialog.setDescription(productDetail.getPost().getDesc());
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
            case R.id.tv_store:  //跳转店铺
                if (isVideoPlaying()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                AnalyticsUtil.trackButtonClick(getString(R.string.page_product_detail),
                        getString(R.string.button_store));
                IntentLauncher.openSellerPersonal(this, sellerId);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Out of stock with a known spec id, it subscribes only when showCheck is true and never opens
     * the order. Otherwise checkSpecSelected may open the dialog and stop here. If it passes, one
     * store holding one product, built from the seller, the post and selectedType, is sent to
     * CommitOrderActivity.
     */
    public void goToCommitOrder(int skuType, boolean needCheckSpecification, boolean showCheck) {
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        if (productDetail == null) {
            return;
        }
        LogUtil.debug("number1:"+outOfStock+outOfStockTypeId);
        if (outOfStock && outOfStockTypeId != -1) {  //缺货时订阅到货通知
            if (showCheck) {
                if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                    showPushDialog();
                } else {
                    productActionController.subscribeArrival(itemId, outOfStockTypeId, sellerId);
                }
            }
            return;
        }
        if (checkSpecSelected(skuType, needCheckSpecification)) {
            ShoppingCartStoreModel storeModel = new ShoppingCartStoreModel();
            ProductDetailModel.PostBean post = productDetail.getPost();
            ProductDetailModel.SellerRelatedGoodsBean storeBean = productDetail.getSeller_related_goods();
            storeModel.setSeller_avatar(storeBean.getAvatar());
            storeModel.setSeller_name(storeBean.getName());
            storeModel.setSeller_user_id(storeBean.getId());
            storeModel.setServer_time(post.getServer_time());
            storeModel.setIs_quanyi(post.getIs_quanyi());
            ShoppingCartProductModel productModel = new ShoppingCartProductModel();
            productModel.setItem_id(itemId);
            productModel.setItem_name(post.getTitle());
            if (post.getBanner() != null && post.getBanner().size() > 0) {
                productModel.setImage(post.getBanner().get(0));
            }
            if (selectedType == null) {
                if (productDetail.getType() != null && productDetail.getType().size() > 0) {
                    selectedType = productDetail.getType().get(0);   //默认第一个规格
                } else {
                    return;
                }
            }
            productModel.setQuanyi_price(selectedType.getQuanyi_price());
            productModel.setIs_quanyi(post.getIs_quanyi());
            productModel.setRequire_duty(post.getRequire_duty());
            // parseInt throws NumberFormatException when the postage or price string is not a
            // whole number.
            productModel.setPostage(Integer.parseInt(selectedType.getPostage()));
            productModel.setModel_desc(selectedType.getName());
            productModel.setModel_id(selectedType.getId());
            productModel.setNumbers(buyNumber);
            productModel.setRemain(selectedType.getStock());//库存
            productModel.setGoodsAlreadyNumber(selectedType.getGoodsAlreadyNumber());//已购买数量
            productModel.setGoodsRestrictionNumber(selectedType.getGoodsRestrictionNumber());//限购数量
            productModel.setPostsAlreadyNumber(selectedType.getPostsAlreadyNumber());//已购买数量
            productModel.setPostsRestrictionNumber(selectedType.getPostsRestrictionNumber());//限购数量
            productModel.setPrice(Integer.parseInt(selectedType.getPrice()));
            productModel.setSpecialOfferLimit(selectedType.getSpecialOfferLimit());
            if(selectedType.getSpecialOfferLimit() == 1 && selectedType.getSpecial_offer_end() != null && selectedType.getSpecial_offer_start() != null){
                // Uses server time in seconds with both bounds exclusive. For example, start 100,
                // end 200 and server time 150 copy the offer, while server time 200 does not.
                if(selectedType.getSpecial_offer_end() > post.getServer_time() && post.getServer_time() > selectedType.getSpecial_offer_start()){
                    productModel.setSpecial_offer_end(selectedType.getSpecial_offer_end());
                    productModel.setSpecial_offer_start(selectedType.getSpecial_offer_start());
                    productModel.setSpecial_offer_price(selectedType.getSpecial_offer_price());
                }
            }else if(selectedType.getSpecialOfferLimit() == 2){
                productModel.setSpecial_offer_price(selectedType.getSpecial_offer_price());
            }
            List<ShoppingCartProductModel> products = new ArrayList<>();
            products.add(productModel);
            storeModel.setItem(products);
            ArrayList<ShoppingCartStoreModel> storeModels = new ArrayList<>();
            storeModels.add(storeModel);
            Intent intent = new Intent(this, CommitOrderActivity.class);
            intent.putExtra("show_edit_count_layout", true);
            intent.putParcelableArrayListExtra("product_list", storeModels);
            // With isAutoCommit set, this page may finish after opening the order.
            startActivityAndMaybeFinish(intent, isAutoCommit);
        }
    }

    /**
     * Opens the dialog and returns false only when specs are not ready and either a check is
     * requested or no spec is selected. For example, several specs with one chosen in the dialog
     * and needCheckSpecification false proceed to the order.
     */
    public boolean checkSpecSelected(int skuType, boolean needCheckSpecification) {
        if (!specsReady && (needCheckSpecification || selectedType == null)) {
            showSpecDialog(skuType);
            return false;
        } else
            return true;
    }

    /**
     * The local sellerId comes from the loaded detail rather than the field. The card's price is
     * whatever priceText shows at the time, and the cover is the first banner image or an empty
     * string.
     */
    public void openChatWithSeller() {
        AnalyticsUtil.trackButtonClick(getString(R.string.page_product_detail), getString(R.string.button_private_letter));
        if (!IntentLauncher.requireLogin(this)) {
            return;
        }
        int sellerId = productDetail.getSeller_related_goods().getId();
        String name = productDetail.getPost().getTitle();
        String account = NimAccountManager.getInstance().buildAccountId(sellerId);
        String cover = "";
        if (productDetail.getPost() != null && productDetail.getPost().getBanner() != null
                && productDetail.getPost().getBanner().size() > 0) {
            cover = productDetail.getPost().getBanner().get(0);
        }
        AnalyticsUtil.trackPrivateLetter(getString(R.string.page_product_detail), getString(R.string.private_letter),
                String.valueOf(itemId), String.valueOf(sellerId));
        ProductAttachment attachment = new ProductAttachment();
        attachment.setCover(cover);
        attachment.setGoodId(itemId + "");
        attachment.setTitle(name);
        attachment.setPrice(priceText.getText().toString());
        // A custom P2P message with the product card is built and passed in when the chat session
        // is opened.
        IMMessage message = MessageBuilder.createCustomMessage(account, SessionTypeEnum.P2P, attachment);
        SessionHelper.startP2PSession(this, account, message);
    }

    /**
     * Opens customer service with the same product card data the seller chat uses, including the
     * displayed price.
     */
    private void openPrivateChatProduct() {
        if (!IntentLauncher.requireLogin(this))
            return;
        int sellerId = productDetail.getSeller_related_goods().getId();
        String name = productDetail.getPost().getTitle();
        String cover = "";
        if (productDetail.getPost() != null && productDetail.getPost().getBanner() != null
                && productDetail.getPost().getBanner().size() > 0) {
            cover = productDetail.getPost().getBanner().get(0);
        }
        AnalyticsUtil.trackPrivateLetter(getString(R.string.page_product_detail), getString(R.string.private_letter),
                String.valueOf(itemId), String.valueOf(sellerId));
        MessageModel mMessageModel=new MessageModel();
        mMessageModel.setCover(cover);
        mMessageModel.setId(itemId);
        mMessageModel.setPrice(priceText.getText().toString());
        mMessageModel.setTitle(name);
        Intent intent = new Intent(this, LoginKeFuActivity.class);
        intent.putExtra("img_selected", 4);
        intent.putExtra("data", mMessageModel);
        startActivity(intent);
    }

    /**
     * Builds a one-store, one-product list with model id 0 and the selected spec's price, falling
     * back to the first spec. Arrays.asList makes the item list fixed-size.
     */
    public List<ShoppingCartStoreModel> buildCartStoreList(int itemCount) {
        ShoppingCartStoreModel store = new ShoppingCartStoreModel();
        ProductDetailModel.SellerRelatedGoodsBean storeModel = productDetail.getSeller_related_goods();
        store.setSeller_avatar(storeModel.getAvatar());
        store.setSeller_name(storeModel.getName());
        store.setSeller_user_id((int) sellerId);
        ShoppingCartProductModel product = new ShoppingCartProductModel();
        product.setItem_id(itemId);
        if (selectedType == null) {
            selectedType = productDetail.getType().get(0);
        }
        product.setModel_id(0L);
        product.setNumbers(itemCount);
        product.setPrice(Integer.parseInt(selectedType.getPrice()));
        store.setItem(Arrays.asList(product));
        List<ShoppingCartStoreModel> storeModels = new ArrayList<>();
        storeModels.add(store);
        return storeModels;
    }

    /**
     * 切换商品详情 / 购物帮助 tab
     */
    private void switchTab(int index) {
        // Reselecting the current tab does nothing. A help tab without hoffman problems also
        // returns before the style or currentTab change.
        if (currentTab == index) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (index == 0) {
            // Needs productDetail, which is why showProductDetail calls this only after storing
            // it.
            ProductDetailModel.PostBean postBean = productDetail.getPost();
            ProductContentFragment fragment = new ProductContentFragment();
            fragment.setDescription(postBean.getContent());
            fragment.setHtmlContent(postBean.getPost_html());
            fragment.setDetailContent(postBean.getPost_excerpt());
            fragment.setImageNames(postBean.getImage_text());
            fragment.setPhotoUrls(postBean.getImages());

            setTabStyle(0, 4, R.color.color_151515, R.color.color_AEAEAE);
            transaction.replace(R.id.product_container, fragment);
        } else {
            if (hoffmanInfo == null) {
                return;
            }
            if (hoffmanInfo.getProblem() == null) {
                return;
            }
            setTabStyle(4, 0, R.color.color_AEAEAE, R.color.color_151515);
            ProductHelpFragment fragment = ProductHelpFragment.newInstance();
            fragment.setProblems(hoffmanInfo.getProblem());
            transaction.replace(R.id.product_container, fragment);
        }
        // currentTab is updated only when a fragment replacement is committed.
        currentTab = index;
        transaction.commit();
    }

    public void onEventMainThread(ProductEvent event) {
        // Reloads with the same flag as the first load, only while the page is in the foreground.
        if (event.isRefresh && isResumed) {
            productActionController.loadProductDetail(itemId, getResources().getDisplayMetrics().widthPixels, true);
        }
    }

    public void onEventMainThread(ProductEmptyHolder event){
        // Reloads whether or not the page is visible, passing false as the flag.
        productActionController.loadProductDetail(itemId, getResources().getDisplayMetrics().widthPixels, false);
    }

    public void onEventMainThread(ProductCouponEvent productCouponEvent) {
        // Coupons are reloaded only when the event reports a login.
        if(productCouponEvent.isLogin()){
            productActionController.loadCoupons(false, relatedIds);
        }
    }

    /**
     * Skipped for cached data. Otherwise it points selectedType at the new spec with the same id,
     * so later reads see fresh stock and prices. With no match, the old object stays.
     */
    public void refreshSelectedType(boolean isCache) {
        if (isCache) {
            return;
        }
        if (selectedType != null) {
            for (ProductDetailModel.TypeBean t : productDetail.getType()) {
                if (selectedType.getId() == t.getId()) {
                    selectedType = t;
                }
            }
        }
    }

    /**
     * relatedIds holds only this item's id and is reused for every coupon load. The presenter is
     * created here, before any callback can call it, and the detail request is sent with the
     * screen width in pixels.
     */
    private void initRelatedData() {
        relatedIds = new ArrayList<>();
        relatedIds.add(String.valueOf(itemId));
        productActionController = new ProductActionPresenter(this);
        productActionController.loadProductDetail(itemId, getResources().getDisplayMetrics().widthPixels, true);
    }

}
