/*
 * Builds the account tab: it binds the profile header, order shortcuts, coupon, booth, lottery and
 * partner sections, and sends each tap to the matching screen. On every resume it first fills the
 * header from cached preferences. For a logged-in user it then asks a new presenter for user info
 * and the new-user coupon, and the view callbacks below overwrite those cached values and show or
 * hide sections. A background picture can be picked with cropping, uploaded through the shared OSS
 * uploader and then saved through the presenter. An EventBus subscription, registered in initView
 * and dropped in onDestroy, keeps the background in step with image changes posted elsewhere.
 */
package com.ixrilia.hs.ui.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.jph.takephoto.model.TResult;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseTakePhotoFragment;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.foot_prints.FootPrintsActivity;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListActivity;
import com.ixrilia.hs.ui.ghost.pitch.PitchPersonalActivity;
import com.ixrilia.hs.ui.guishi.PublishPitchProductActivity;
import com.ixrilia.hs.ui.login.bind.VerificationPhoneActivity;
import com.ixrilia.hs.ui.lottery.lottery_history.LotteryHistoryActivity;
import com.ixrilia.hs.ui.lottery.winning_history.WinningHistoryActivity;
import com.ixrilia.hs.ui.mine.new_mine.MineEvent;
import com.ixrilia.hs.ui.mine.new_mine.UserInfoVo;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.ui.order.buyer.refund.list.OrderRefundListActivity;
import com.ixrilia.hs.ui.partner.HsPartnerDetailActivity;
import com.ixrilia.hs.ui.partner.add_partner.AddPartnerActivity;
import com.ixrilia.hs.ui.partner.add_partner.LockPartnerActivity;
import com.ixrilia.hs.ui.seller.manager.ProductStayAuditActivity;
import com.ixrilia.hs.ui.user.favorites.UserFavoritesActivity;
import com.ixrilia.hs.ui.user.set.UserSystemSetActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.UserUtil;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.CustomTextView;
import com.ixrilia.hs.widget.ReboundScrollView;

import de.greenrobot.event.EventBus;

/**
 * "我的"界面
 */
public class MineFragment extends BaseTakePhotoFragment implements TakePhotoPickerDialog.PickerListener, MineContract.MineView, ReboundScrollView.ScrollListener {

    private TextView tvUserName; // 用户名
    private TextView tvUserMotto; // 用户签名
    private CustomTextView tvSwitchVersion; // 切换版本
    private CustomTextView tvStore; // 我的店铺
    private CustomTextView tvAuthenticationStatus; // 实名认证提示
    private View viewPcBackground;
    // 订单状态区域
    private LinearLayout layoutWaitPay;
    private LinearLayout layoutStaySend;
    private LinearLayout layoutStayAccept;
    private LinearLayout layoutRefund;
    private LinearLayout layoutComplete;
    private TextView tvAllOrder;
    private TextView tvStaySendTip;
    private TextView tvStayAcceptTip;
    private TextView tvStayRefundTip;
    private TextView tvWaitingPayTip;
    private LinearLayout layoutAddBlackStore;
    private View layoutOrder;
    // 我的优惠券
    private LinearLayout layoutMyCoupon;
    private View layoutNewPeopleCoupon;
    private TextView tvNewCoupon;
    /**
     * Gift page address from the last coupon response whose status was 1. It stays null until
     * then, and the coupon tap does nothing while it is empty.
     */
    private String newPeopleGiftUrl;
    // 我的好货摊位
    private LinearLayout layoutBooth;
    // 收藏的商品、地址等区域
    private TextView tvMyFollow;
    private TextView tvDeliveryAddress;
    private TextView tvSetting;
    private TextView tvFootPrints;
    private TextView tvStayAuditArrow;
    private ImageView ivAvatar;
    // 上传背景图片
    private ImageView ivUploadBgPic;
    private ImageView ivMinePic;
    /**
     * True once this fragment has loaded a background. Together with the cached URL, it lets a
     * repeated user-info response skip reloading the same picture. The ProfileImageEvent handler
     * also sets it, from the event's isDefault flag.
     */
    private boolean bgImageLoaded;
    /**
     * Product count from the last user-info response for a non-seller. Above zero, the add-store
     * tap opens the pending-audit list instead of the intro page.
     */
    private int goodsNumber; // 加好货身份，商品数量
    // 稿
    private View layoutPersonalGuishi;
    // 抽奖
    private LinearLayout layoutLottery;
    private ImageView ivBenefits;// 福利
    private ReboundScrollView scrollView; // 滑动的容器
    private LinearLayout layoutTopSwitch;
    private View lineAddBlackStore;

    /**
     * Rebuilt on every refreshUserInfo call while logged in. It stays null if the user was never
     * logged in during a refresh, which the upload callback checks for.
     */
    private MineContract.MinePresenter presenter;

    // 紅人
    private View viewPartner;
    private View layoutPartnerDetail;
    private ImageView ivAddPartner;
    private TextView tvTodayIncome;
    private TextView tvTotalIncome;
    /**
     * Copy of the is_partner value from the last response. A value of -1 sends both partner taps
     * to the lock screen.
     */
    private int partnerType;
    /**
     * Ban reason from the last response. It is passed to the lock screen only when non-empty.
     */
    private String partnerBanReason;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy, so onEventMainThread receives
        // ProfileImageEvent posts between these two calls.
        EventBus.getDefault().register(this);
        scrollView = (ReboundScrollView) view.findViewById(R.id.scroll_view);
        layoutWaitPay = (LinearLayout) view.findViewById(R.id.wait_pay_order_layout);
        layoutStaySend = (LinearLayout) view.findViewById(R.id.stay_send_order_layout);
        layoutStayAccept = (LinearLayout) view.findViewById(R.id.stay_accept_order_layout);
        layoutRefund = (LinearLayout) view.findViewById(R.id.refund_order_layout);
        layoutComplete = (LinearLayout) view.findViewById(R.id.complete_order_layout);
        tvAllOrder = (TextView) view.findViewById(R.id.tv_all_order);
        layoutAddBlackStore = (LinearLayout) view.findViewById(R.id.add_black_store_layout);
        layoutOrder = view.findViewById(R.id.layout_order);
        LinearLayout layoutBuyerFunction = (LinearLayout) view.findViewById(R.id.layout_buyer_function);
        layoutMyCoupon = (LinearLayout) view.findViewById(R.id.my_coupon_layout);
        layoutTopSwitch = (LinearLayout) view.findViewById(R.id.top_switch_layout);
        layoutBooth = (LinearLayout) view.findViewById(R.id.layout_booth);
        ivUploadBgPic = (ImageView) view.findViewById(R.id.iv_upload_bg_pic);
        tvStaySendTip = (TextView) view.findViewById(R.id.tv_stay_send_tip);
        tvStayAcceptTip = (TextView) view.findViewById(R.id.tv_stay_accept_tip);
        tvStayRefundTip = (TextView) view.findViewById(R.id.tv_stay_refund_tip);
        tvWaitingPayTip = (TextView) view.findViewById(R.id.tv_waiting_pay_tip);
        layoutNewPeopleCoupon = view.findViewById(R.id.new_people_coupon_layout);
        tvNewCoupon = (TextView) view.findViewById(R.id.tv_new_coupon);
        tvMyFollow = (TextView) view.findViewById(R.id.tv_my_follow);
        tvDeliveryAddress = (TextView) view.findViewById(R.id.tv_delivery_address);
        tvSetting = (TextView) view.findViewById(R.id.tv_setting);
        tvFootPrints = (TextView) view.findViewById(R.id.tv_foot_prints);
        tvStayAuditArrow = (TextView) view.findViewById(R.id.tv_stay_audit_arrow);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvUserMotto = (TextView) view.findViewById(R.id.tv_user_motto);
        lineAddBlackStore = view.findViewById(R.id.line_add_black_store);
        tvSwitchVersion = (CustomTextView) view.findViewById(R.id.tv_switch_version);
        viewPcBackground = view.findViewById(R.id.tv_pc_background);
        tvStore = (CustomTextView) view.findViewById(R.id.tv_store);
        ivAvatar = (ImageView) view.findViewById(R.id.avatar);
        ivMinePic = (ImageView) view.findViewById(R.id.iv_mine_pic);
        ivBenefits = (ImageView) view.findViewById(R.id.iv_benefits);
        tvAuthenticationStatus = (CustomTextView) view.findViewById(R.id.tv_authentication_status);
        layoutPersonalGuishi = view.findViewById(R.id.layout_personal_guishi);
        layoutLottery = (LinearLayout) view.findViewById(R.id.lottery_layout);
        viewPartner = view.findViewById(R.id.partner_layout);
        layoutPartnerDetail = view.findViewById(R.id.partner_detail_layout);
        ivAddPartner = (ImageView) view.findViewById(R.id.iv_add_partner);
        tvTodayIncome = (TextView) view.findViewById(R.id.tv_today_income);
        tvTotalIncome = (TextView) view.findViewById(R.id.tv_total_income);

        // Both income figures use the same custom typeface from FontHelper.
        tvTotalIncome.setTypeface(FontHelper.getTypeface(getActivity()));
        tvTodayIncome.setTypeface(FontHelper.getTypeface(getActivity()));

        // These views have no fields, so they are wired here rather than in bindClickListeners;
        // the fragment itself is the listener for each of them.
        view.findViewById(R.id.layout_pitch).setOnClickListener(this);
        view.findViewById(R.id.layout_exchange).setOnClickListener(this);
        view.findViewById(R.id.layout_review).setOnClickListener(this);
        view.findViewById(R.id.tv_guishi).setOnClickListener(this);
        ivAddPartner.setOnClickListener(this);
        layoutPartnerDetail.setOnClickListener(this);
        view.findViewById(R.id.layout_lottery_history).setOnClickListener(this);
        view.findViewById(R.id.layout_winning_history).setOnClickListener(this);
        view.findViewById(R.id.layout_lottery_rule).setOnClickListener(this);
        view.findViewById(R.id.layout_member_benefit).setOnClickListener(this);
        // Gives the five card-like blocks a rounded white background, using the radius argument 9.
        ViewStyler viewStyler = new ViewStyler();
        // 订单区域背景样式
        viewStyler.setRoundBackground(mActivity, layoutOrder, "#ffffff", 9);
        viewStyler.setRoundBackground(mActivity, layoutBuyerFunction, "#ffffff", 9);
        viewStyler.setRoundBackground(mActivity, layoutPersonalGuishi, "#ffffff", 9);
        viewStyler.setRoundBackground(mActivity, layoutLottery, "#ffffff", 9);
        viewStyler.setRoundBackground(mActivity, layoutPartnerDetail, "#ffffff", 9);

        // 设置监听器
        bindClickListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from any screen opened here re-reads preferences and,
        // when logged in, requests fresh user and coupon data.
        refreshUserInfo();
    }

    public void refreshUserInfo() {
        // Tracked only when the visible hint is set. setUserVisibleHint tracks the same page when
        // the tab becomes visible, so both paths can record a view.
        if (getUserVisibleHint()) {
            // 我的页面 游客、买手版的 统计
            AnalyticsUtil.trackPage(getString(R.string.page_buyer_mine), this.getClass().getCanonicalName());
        }
        // 显示卖家版，卖家版用户没有添加黑堡店铺按钮
        if (PreferenceHelper.getIsSeller() == 0) {
            tvSwitchVersion.setVisibility(View.GONE);
            layoutAddBlackStore.setVisibility(View.VISIBLE);
            lineAddBlackStore.setVisibility(View.VISIBLE);
        } else {
            tvSwitchVersion.setVisibility(View.VISIBLE);
            tvSwitchVersion.setText(getString(R.string.seller_version));
            layoutAddBlackStore.setVisibility(View.GONE);
            lineAddBlackStore.setVisibility(View.GONE);
        }
        // The store entry and the authentication hint are hidden on every refresh; nothing in this
        // class shows them again.
        tvStore.setVisibility(View.GONE);
        tvAuthenticationStatus.setVisibility(View.GONE);
        tvUserName.setText(PreferenceHelper.getUserName());
        // An empty or null motto is replaced by a placeholder string.
        if (TextUtils.isEmpty(PreferenceHelper.getMotto())) {
            tvUserMotto.setText(getString(R.string.user_motto_empty));
        } else {
            tvUserMotto.setText(PreferenceHelper.getMotto());
        }
        // 按用户身份开放稿功能
        if (UserUtil.isGuishiEnabled()) {
                layoutPersonalGuishi.setVisibility(View.VISIBLE);
        } else {
            layoutPersonalGuishi.setVisibility(View.GONE);
        }
        if (LoginUtil.isLogin()) {
            // A new presenter replaces the previous one on each refresh. Its two requests are
            // handled by the view callbacks below, such as onUserInfoLoaded and
            // onNewPeopleCouponLoaded.
            presenter = new MinePresenterImpl(this);
            presenter.getUserInfo();
            presenter.getNewPeopleCoupon();
        }
        // The avatar is loaded only while the fragment is attached, because the loader is given
        // the activity.
        if (getActivity() != null) {
            ImageLoader2.getInstance().loadAvatar(getActivity(), ivAvatar, PreferenceHelper.getAvatar());
        }
    }

    /**
     * Wires the remaining views to the fragment. It is called at the end of initView, after every
     * field it touches has been found, since it dereferences each of them.
     */
    public void bindClickListeners() {
        layoutWaitPay.setOnClickListener(this);
        layoutStaySend.setOnClickListener(this);
        layoutStayAccept.setOnClickListener(this);
        layoutRefund.setOnClickListener(this);
        layoutComplete.setOnClickListener(this);
        tvAllOrder.setOnClickListener(this);
        tvMyFollow.setOnClickListener(this);
        layoutAddBlackStore.setOnClickListener(this);
        tvDeliveryAddress.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        tvFootPrints.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        tvSwitchVersion.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        layoutMyCoupon.setOnClickListener(this);
        layoutNewPeopleCoupon.setOnClickListener(this);
        ivUploadBgPic.setOnClickListener(this);
        layoutBooth.setOnClickListener(this);
        // Scroll offsets are delivered to onScroll, which shows or hides the top switch bar.
        scrollView.setOnScrollListener(this);
        // One-shot listener that removes itself on the first layout pass and then scrolls back to
        // the top, so later layouts do not keep resetting the scroll position.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Order entries map to targets passed to MyOrderActivity: all orders 0, waiting payment 1,
        // waiting delivery 2, waiting receipt 3, completed 4. After-sales opens its own list
        // instead.
        switch (v.getId()) {
            case R.id.wait_pay_order_layout:  // 各种订单入口
                openOrderList(1);
                break;
            case R.id.stay_send_order_layout: // 待发货
                openOrderList(2);
                break;
            case R.id.stay_accept_order_layout:  // 待收货
                openOrderList(3);
                break;
            case R.id.add_black_store_layout://马上开店 加好货
                // Opening a store needs a phone number in preferences. Without one, the user is
                // sent to phone verification first.
                if (!TextUtils.isEmpty(PreferenceHelper.getTelphone())) {
                    handleBlackStoreClick();
                } else {
                    // 去验证手机号码
                    VerificationPhoneActivity.start(mActivity, true, true);
                }
                break;
            case R.id.tv_delivery_address: // 收货地址
                navigateTo(AddressManagerActivity.class);
                break;
            case R.id.tv_setting:    // 设置
                startActivity(new Intent(mActivity, UserSystemSetActivity.class));
                break;
            case R.id.tv_all_order: // 全部订单
                openOrderList(0);
                break;
            case R.id.complete_order_layout:  // 完成的订单
                openOrderList(4);
                break;
            case R.id.refund_order_layout: // 售后
                startActivity(new Intent(getActivity(), OrderRefundListActivity.class));
                break;
            case R.id.tv_my_follow: // 我的关注
                startActivity(new Intent(mActivity, UserFavoritesActivity.class));
                break;
            case R.id.avatar:     // 个人头像点击
                LoginUtil.openUserCenter(mActivity);
                break;
            case R.id.tv_switch_version:      // 切换版本
                // The version switch is only announced on the bus as MineEvent(1); this fragment
                // has no handler for MineEvent.
                EventBus.getDefault().post(new MineEvent(1));
                break;
            case R.id.layout_booth://   摊位
                Intent intent = new Intent(getActivity(), PitchPersonalActivity.class);
                // The booth screen receives the current user's id under the "id" extra.
                intent.putExtra("id", UserUtil.getUserId());
                startActivity(intent);
                break;
            case R.id.my_coupon_layout:// 我的优惠券
                startActivity(new Intent(mActivity, MyCouponActivity.class));
                break;
            case R.id.new_people_coupon_layout:  // 新人有礼
                // Ignored until a coupon response has supplied a gift URL.
                if (!TextUtils.isEmpty(newPeopleGiftUrl)) {
                    Intent intent1 = new Intent(getActivity(), WebActivity.class);
                    intent1.putExtra("url", newPeopleGiftUrl);
                    intent1.putExtra("show_share", true);
                    startActivity(intent1);
                }
                break;
            case R.id.tv_foot_prints: // 浏览足迹
                startActivity(new Intent(mActivity, FootPrintsActivity.class));
                break;
            case R.id.iv_upload_bg_pic:  //上传背景图片
                // The picker dialog calls back onCamera or onGallery on this fragment, which start
                // the crop flow.
                TakePhotoPickerDialog dialog = new TakePhotoPickerDialog();
                dialog.setPickerListener(this);
                dialog.show(getChildFragmentManager(), "");
                break;
            case R.id.layout_pitch: // 发布摊位信息
                startActivity(new Intent(mActivity, PublishPitchProductActivity.class));
                break;
            case R.id.layout_exchange: // 兑换记录
                navigateTo(GhostOrderListActivity.class);
                break;
            case R.id.tv_guishi: // 开稿
                navigateTo(GhostOpenMarketActivity.class);
                break;
            case R.id.layout_review: // 选货记录
                ToastUtil.getInstance().show(R.string.coming_soon);
                break;
            case R.id.layout_lottery_history: // 抽奖记录
                navigateTo(LotteryHistoryActivity.class);
                break;
            case R.id.layout_winning_history:  // 中奖记录
                navigateTo(WinningHistoryActivity.class);
                break;
            case R.id.layout_lottery_rule: // 抽奖规则
                Intent ruleIntent = new Intent(mActivity, WebActivity.class);
                // The rules page opens in the in-app web screen at a fixed address.
                ruleIntent.putExtra("url", "https://hs.shop.example/Portal/Lottery/lottery_rule.html");
                startActivity(ruleIntent);
                break;
            case R.id.layout_member_benefit:  //会员福利
                // This tap performs only a login check.
                LoginUtil.checkLogin(context);
                break;
            case R.id.partner_detail_layout: // 合伙人详情
                // A blocked partner (-1) sees the lock screen instead of the details. The return
                // and the break both leave the switch.
                if (partnerType == -1) {
                    // 封锁红人身份
                    openLockPartner();
                    return;
                } else {
                    startActivity(new Intent(mActivity, HsPartnerDetailActivity.class));
                }
                break;
            case R.id.iv_add_partner: // 社区红人
                // The click is tracked before the blocked check, so taps by blocked users are
                // counted too.
                AnalyticsUtil.trackClick(getString(R.string.page_buyer_mine), getString(R.string.join_now));
                if (partnerType == -1) { // 拉黑
                    openLockPartner();
                    return;
                }
                navigateTo(AddPartnerActivity.class);
                break;
        }
    }

    /**
     * Shared by both partner taps when partnerType is -1.
     */
    public void openLockPartner() {
        Intent intent = new Intent(getActivity(), LockPartnerActivity.class);
        // The "data" extra is left out when no ban reason is known.
        if (!TextUtils.isEmpty(partnerBanReason)) {
            intent.putExtra("data", partnerBanReason);
        }
        startActivity(intent);
    }

    public void handleBlackStoreClick() {
        // Uses goodsNumber from the latest user-info response. Before any response it is 0, so the
        // intro web page opens.
        if (goodsNumber > 0) {
            navigateTo(ProductStayAuditActivity.class);
        } else {
            // The intro page is shown with its button enabled and sharing disabled.
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", "https://img8.shop.example/static/publish_about.html");
            intent.putExtra("show_button", true);
            intent.putExtra("show_share", false);
            launchActivity(intent);
        }
    }

    // 跳转到订单列表
    public void openOrderList(int target) {
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        // Target values come from clickView: 0 through 4, as mapped there.
        intent.putExtra("order_target_id", target);
        launchActivity(intent);
    }


    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        dismiss();
    }

    @Override
    public void onFailure(int reqType, int code, String errorMsg) {
        // A failed request only closes the loading dialog; no error text is shown to the user.
        dismiss();
    }

    @Override
    public void onUserInfoLoaded(UserInfoVo data) {
        // Responses can arrive after the fragment has left its activity; this guard drops them.
        if (getActivity() == null) {
            return;
        }
        // 更改用户的缓存信息
        PreferenceHelper.setIsSeller(data.getIs_seller()); // 更新是否是卖身份
        PreferenceHelper.setPhoneVerified(data.getIs_verified_phone()); // 更新手机号码 是否验证

        // 加载背景图片的判断逻辑
        String bgImg = UserUtil.getBgImage(); // 本地缓存的背景图片地址
        // Example: the server returns URL A and the cache also holds A. If bgImageLoaded is true,
        // nothing reloads. If the cache held B, or nothing was loaded yet, A is cached and loaded.
        if (!TextUtils.isEmpty(data.getBg_image())) { // 后台返回地址不为空
            if (!(data.getBg_image().equals(bgImg) && bgImageLoaded)) {
                bgImageLoaded = true;
                UserUtil.saveBgImage(data.getBg_image());
                ImageLoader2.getInstance().loadImage(getActivity(), ivMinePic, data.getBg_image());
            }
        } else {
            // With no server picture, the bundled cover is loaded only once and the cached URL is
            // left unchanged.
            if (!bgImageLoaded) {
                bgImageLoaded = true;
                ImageLoader2.getInstance().loadPlainResource(getActivity(), ivMinePic, R.drawable.ic_seller_store_top_covert);
            }
        }
        // 设置订单提示
        showOrderTips(data.getIn_deliver_numbers(), data.getIn_receiving_numbers(), data.getRefund_numbers(), data.getUnpaid_numbers());
        // Applies the same visibility rules as refreshUserInfo, now driven by the server flag.
        // Only non-sellers get the goods count, so goodsNumber keeps its old value for sellers.
        if (data.getIs_seller() == 0) {
            tvSwitchVersion.setVisibility(View.GONE);
            layoutAddBlackStore.setVisibility(View.VISIBLE);
            lineAddBlackStore.setVisibility(View.VISIBLE);
            updateGoodsNumber(data.getGoods_number());
        } else {
            tvSwitchVersion.setVisibility(View.VISIBLE);
            tvSwitchVersion.setText(getString(R.string.seller_version));
            layoutAddBlackStore.setVisibility(View.GONE);
            lineAddBlackStore.setVisibility(View.GONE);
        }
        // Both lottery values come straight from the response; see updateLotteryEntry for how they
        // select the entry and icon.
        updateLotteryEntry(data.getLottery_status(), data.getIs_lottery());
        // Stored before updatePartnerSection, so a later lock-screen tap uses this response's
        // reason.
        partnerBanReason = data.getPartner_ban_reason();
        updatePartnerSection(data.getPartner_status(), data.getIs_partner(), data.getPartner_today_income(),
                data.getPartner_cumulative_income(), data.getPartner_image_url());
    }

    @Override
    public void onBgImageUploaded(String imageUrl) {
        dismiss();
        // The loading dialog is dismissed first; the UI work is skipped if the activity is gone or
        // finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            // The returned value is a path relative to the image host. It is prefixed, cached and
            // shown directly.
            String userBgImg = "http://img8.shop.example/" + imageUrl;
            UserUtil.saveBgImage(userBgImg);
            ImageLoader2.getInstance().loadImage(getActivity(), ivMinePic, userBgImg);
            // Posted with type 2, which this fragment's own handler ignores because it acts only
            // on type 1, so the picture is not reloaded a second time here.
            EventBus.getDefault().post(new ProfileImageEvent(userBgImg, true, 2));
        }
    }

    @Override
    public void onNewPeopleCouponLoaded(NewPeopleCouponModel data) {
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        // A null model or any status other than 1 hides the banner.
        if (data != null && data.getStatus() == 1) {
            // The banner text is the formatted total price followed by the server message.
            String price = getString(R.string.yuan_no_space_format, String.valueOf(data.getTotal_price()));
            String message = data.getMessage();
            newPeopleGiftUrl = data.getGift_url();
            tvNewCoupon.setText(price + message);
            layoutNewPeopleCoupon.setVisibility(View.VISIBLE);
        } else {
            layoutNewPeopleCoupon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPartnerResult(String json) {
        if (getActivity() == null) {
            return;
        }
        // Any response that contains the is_partner key, whatever its value, opens the partner
        // detail screen with a toast flag.
        JSONObject jsonObject = JSON.parseObject(json);
        if (jsonObject.containsKey("is_partner")) {
            Intent intent = new Intent(getActivity(), HsPartnerDetailActivity.class);
            intent.putExtra("show_toast_tip", true);
            startActivity(intent);
        }
    }

    public void updatePartnerSection(int status, int isPartner, int today, int cumulative, String imageUrl) {
        // Stored before the status check, so click handling uses the newest value even when the
        // section is hidden.
        partnerType = isPartner;
        // Example: status 1 with isPartner 0 shows the join image and hides the details. Status 1
        // with isPartner -1 shows the incomes, but both taps then open the lock screen.
        if (status == 1) {
            viewPartner.setVisibility(View.VISIBLE);
            // 1 或 -1（被封锁）时显示收入
            if (isPartner == 1 || isPartner == -1) {
                // Both amounts are formatted with the same resource from their integer values.
                tvTotalIncome.setText(getString(R.string.dollars_space_format, cumulative));
                tvTodayIncome.setText(getString(R.string.dollars_space_format, today));
                layoutPartnerDetail.setVisibility(View.VISIBLE);
                ivAddPartner.setVisibility(View.GONE);
            } else {
                // Any other isPartner value shows the join image instead, loaded with rounded
                // corners from the server URL.
                layoutPartnerDetail.setVisibility(View.GONE);
                ivAddPartner.setVisibility(View.VISIBLE);
                // glide 加载图标
                ImageLoader2.getInstance().loadRoundedImage(getActivity(), ivAddPartner, imageUrl);
            }
        } else {
            viewPartner.setVisibility(View.GONE);
        }

    }

    /**
     *  更新抽奖入口
     */
    public void updateLotteryEntry(int status, int isLottery) {
        // status 为 1 时显示入口
        if (status == 1) {
            layoutLottery.setVisibility(View.VISIBLE);
            // 显示入口 查看是否有抽奖
            if (isLottery == 1) { // 显示抽奖
                // Only an isLottery value of exactly 1 picks the lottery icon; any other value
                // shows the benefits icon.
                ivBenefits.setImageResource(R.drawable.ic_lottering);
            } else { // 显示福利
                ivBenefits.setImageResource(R.drawable.ic_member_benefits);
            }
        } else {
            layoutLottery.setVisibility(View.GONE);
        }
    }

    /**
     * Called from onUserInfoLoaded only for non-sellers.
     */
    public void updateGoodsNumber(int number) {
        this.goodsNumber = number;
        // isShown is true only when this view and all its ancestors are visible and it is attached
        // to a window. Otherwise the hint is left unchanged, although goodsNumber is still
        // updated.
        if (layoutAddBlackStore.isShown()) {
            if (number > 0) {
                tvStayAuditArrow.setText(R.string.stay_audit);
                tvStayAuditArrow.setVisibility(View.VISIBLE);
            } else {
                tvStayAuditArrow.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置待付款、待发货等订单状态下的提示数
     *
     * @param deliverTip     待发货
     * @param stayAcceptTip  待收货
     * @param refundTip      售后
     * @param waitTip        待付款
     */
    public void showOrderTips(int deliverTip, int stayAcceptTip, int refundTip, int waitTip) {
        // Logs all four counts at info level on every call.
        LogUtil.i("jioa", "setOrderTip " + deliverTip + " stayAcceptTip " + stayAcceptTip + " refundTip " + refundTip + " waitTip " + waitTip);
        // Each badge is shown for any non-zero count and hidden for zero.
        if (deliverTip != 0) {
            tvStaySendTip.setText(formatTipCount(deliverTip));
            tvStaySendTip.setVisibility(View.VISIBLE);
        } else {
            tvStaySendTip.setVisibility(View.GONE);
        }
        if (stayAcceptTip != 0) {
            tvStayAcceptTip.setText(formatTipCount(stayAcceptTip));
            tvStayAcceptTip.setVisibility(View.VISIBLE);
        } else {
            tvStayAcceptTip.setVisibility(View.GONE);
        }
        if (refundTip != 0) {
            tvStayRefundTip.setText(formatTipCount(refundTip));
            tvStayRefundTip.setVisibility(View.VISIBLE);
        } else {
            tvStayRefundTip.setVisibility(View.GONE);
        }
        if (waitTip != 0) {
            tvWaitingPayTip.setText(formatTipCount(waitTip));
            tvWaitingPayTip.setVisibility(View.VISIBLE);
        } else {
            tvWaitingPayTip.setVisibility(View.GONE);
        }
    }


    public String formatTipCount(int number) {
        // Example: 100 becomes "99+", while 99 stays "99"; the cut-off starts at 100.
        if (number >= 100) {
            return "99+";
        } else {
            return String.valueOf(number);
        }
    }

    /**
     * photos
     */
    @Override
    public void onCamera() {
        // The crop target is the full screen width by one third of the screen height; for example,
        // 1080 by 1920 pixels gives 1080 by 640.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        getTakePhoto().onPickFromCaptureWithCrop(getImageUri(), getCropOptions(metrics.widthPixels, metrics.heightPixels / 3));
    }

    @Override
    public void onGallery() {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Uses the same crop size as the camera path, so both sources produce the same background
        // shape.
        getTakePhoto().onPickFromGalleryWithCrop(getImageUri(), getCropOptions(metrics.widthPixels, metrics.heightPixels / 3));
    }

    @Override
    public void takeSuccess(TResult result) {
        // The dialog stays up through the OSS upload and the presenter call. It is closed by
        // onBgImageUploaded, by onFailure, or by the upload failure callback below.
        showLoadingDialog();
        // The picker result's original path is what gets uploaded.
        final String path = result.getImage().getOriginalPath();
        OssUploader.getInstance().upload(path, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                // The presenter is created only in refreshUserInfo when the user is logged in.
                // Without a presenter, the loading dialog is only dismissed.
                if (presenter != null) {
                    presenter.uploadBgImage(url);
                } else {
                    dismiss();
                }
            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {
                dismiss();
            }
        });
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    /**
     * EventBus delivers ProfileImageEvent posts here on the main thread because of the method
     * name.
     */
    public void onEventMainThread(ProfileImageEvent event) {
        if (getActivity() != null) {
            if (ivMinePic != null) {
                // Only type 1 is handled, so the type 2 post from onBgImageUploaded is ignored
                // here.
                if (event.type == 1) {// 更改背景图片
                    // The event's isDefault flag becomes the loaded flag, which decides whether
                    // the next user-info response with the same URL skips reloading.
                    bgImageLoaded = event.isDefault;
                    ImageLoader2.getInstance().loadImage(getActivity(), ivMinePic, event.imageUrl);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The shared uploader singleton is reset when this fragment is destroyed.
        OssUploader.getInstance().reset();
    }

    @Override
    public void onScroll(int y) {
        // The threshold is 140 dp minus 60 dp in pixels. At density 3 that is 420 minus 180, so
        // offsets of 240 px or more hide the bar. INVISIBLE keeps the bar's space, so the layout
        // does not shift.
        if (ScreenUtil.dip2px(140) - ScreenUtil.dip2px(60) <= y) {
            layoutTopSwitch.setVisibility(View.INVISIBLE);
        } else {
            layoutTopSwitch.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Tracks the page when it becomes visible, only while attached, since getString needs the
        // fragment's context.
        if (isVisibleToUser && getActivity() != null) {
            // 我的页面 游客、买手版的 统计
            AnalyticsUtil.trackPage(getString(R.string.page_buyer_mine), this.getClass().getCanonicalName());
        }
    }
}
