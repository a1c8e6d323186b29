/*
 * Shows the buyer-mode personal center and sends each tap on it to the matching screen. initView
 * finds and wires every view, then creates the presenter. onResume asks the presenter to load, but
 * only for a logged-in user. The presenter answers through onCenterLoaded, which fills the
 * profile, order badges, follow grid, child collect/browse fragments, coupon strip, lottery,
 * partner and dealer blocks, then requests the new-people coupon that onNewPeopleCoupon receives.
 * clickView later reads centerModel, partnerState and partnerBanReason, which the last load left
 * behind.
 */
package com.ixrilia.hs.ui.mine.news;

import android.content.Intent;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.books.tutorials.decoration.SpacingItemDecoration;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.coupon.news.NewPeopleCouponModel;
import com.ixrilia.hs.ui.login.bind.VerificationPhoneActivity;
import com.ixrilia.hs.ui.lottery.lottery_history.LotteryHistoryActivity;
import com.ixrilia.hs.ui.lottery.winning_history.WinningHistoryActivity;
import com.ixrilia.hs.ui.mine.new_mine.MineEvent;
import com.ixrilia.hs.ui.mine.adapter.CouponAdapter;
import com.ixrilia.hs.ui.mine.adapter.BuyerFollowAdapter;
import com.ixrilia.hs.ui.mine.buyercollect.BuyerCollectFragment;
import com.ixrilia.hs.ui.mine.news.model.BuyerCenterModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerDealerModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerFollowListModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerInfoModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerLotteryModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerOrderInfoModel;
import com.ixrilia.hs.ui.mine.news.model.BuyerPartnerModel;
import com.ixrilia.hs.ui.mine.news.view.MineLabelView;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.ui.order.buyer.refund.list.OrderRefundListActivity;
import com.ixrilia.hs.ui.partner.HsPartnerDetailActivity;
import com.ixrilia.hs.ui.partner.add_partner.AddPartnerActivity;
import com.ixrilia.hs.ui.partner.add_partner.LockPartnerActivity;
import com.ixrilia.hs.ui.seller.manager.ProductStayAuditActivity;
import com.ixrilia.hs.ui.show_order.buyer.list.BuyerOrderShowCenterActivity;
import com.ixrilia.hs.ui.user.distribution.DistributionAccountActivity;
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListActivity;
import com.ixrilia.hs.ui.user.set.UserSystemSetActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.AvatarUtil;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.Navigator;
import com.ixrilia.hs.util.ToastHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.ixrilia.hs.widget.sticky.DZStickyNavLayouts;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 个人中心 - 买手模式
 */

public class BuyerCenterFragment extends BaseFragment implements AdapterView.OnItemClickListener, BuyerCenterContract.View2 {

    /**
     * Created as the last step of initView; onResume and onCenterLoaded both call through it.
     */
    private BuyerCenterContract.Presenter presenter;
    /**
     * Holds the payload from the latest onCenterLoaded; the seller-entry branch of clickView reads
     * its user info, and it stays null until the first load returns.
     */
    private BuyerCenterModel centerModel;

    /**
     * Section headers; initLabels gives click listeners only to the recorder, follow and card
     * labels, so the other three are display-only.
     */
    private MineLabelView recorderLabel;
    private MineLabelView followLabel;
    private MineLabelView cardLabel;
    private MineLabelView lotteryLabel;
    private MineLabelView partnerLabel;
    private View lotteryView;
    private MineLabelView distributionLabel;


    //订单状态信息view
    private View stayPayView;
    private View staySendView;
    private View acceptStoreView;
    private View unboxingView;
    private View afterSalesView;
    /**
     * Badge views over the five order buttons; onCenterLoaded writes counts into them, capped in
     * text at 99 and hidden at zero.
     */
    private TextView stayPayTip;
    private TextView staySendTip;
    private TextView acceptStoreTip;
    private TextView unboxingTip;
    private TextView afterSalesTip;


    //关注人数
    private GridView followGridView;
    /**
     * Starts with null items and is filled by setItems on each load; onItemClick reads its rows by
     * grid position.
     */
    private BuyerFollowAdapter followAdapter;


    //card - View
    private RecyclerView cardRecyclerView;
    /**
     * Built with null data in initCardList; onCenterLoaded replaces the data only when the coupon
     * list is non-empty.
     */
    private CouponAdapter cardAdapter;
    private View cardLayout;


    //收藏和我看过的商品
    private BuyerCollectFragment collectFragment;
    /**
     * Both child fragments are created once, on the first load, and later loads push new data into
     * the same instances instead of replacing them.
     */
    private BuyerCollectFragment browseFragment;


    //sticky
    private DZStickyNavLayouts stickyLayout;


    //个人信息
    private ImageView mAvatarIv;

    private TextView mNameTv;
    private TextView mDescriptionTv;
    private TextView authStatusTv;
    private View personalTipIv;
    private View settingIv;
    private TextView sellerChangeTv;

    private View partnerLayout;
    private View partnerDetailLayout;
    private ImageView addPartnerIv;
    /**
     * Partner income fields, filled by updatePartner only when the user is a partner (state 1) or
     * a locked partner (state -1).
     */
    private TextView todayIncomeTv;
    private TextView totalIncomeTv;

    private View distributionLayout;
    private TextView distributionTodayIncomeTv;
    private TextView distributionTotalIncomeTv;

    //记录判断是否开通合伙人和开通合伙人的
    private int partnerState;
    /**
     * partnerState stores is_partner from the last updatePartner call, where -1 sends both partner
     * click targets to the lock screen; partnerBanReason goes with that screen as an extra only
     * when non-empty.
     */
    private String partnerBanReason;

    /**
     * Taken from the new-people coupon response and also stored in AvatarUtil.
     */
    private String giftUrl;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_buyer_center;
    }

    /**
     * Every view lookup and listener runs before the presenter exists, so the views are ready by
     * the time any presenter callback writes to them.
     */
    @Override
    public void initView(View view) {
        initPersonalViews(view);
        initLabels(view);
        initOrderStatusViews(view);
        initFollowGrid(view);
        initCardList(view);
        initLotteryView(view);
        initDistributionView(view);
        initPartnerView(view);
        presenter = new BuyerCenterPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so order counts and income refresh after the user returns from
        // an opened screen; a logged-out user leaves the view unfilled.
        if (Navigator.isLogin()) {
            presenter.loadBuyerCenter();
        }
    }

    /**
     * Only the whole block is clickable; showDealerInfo disables it for a banned dealer.
     */
    public void initDistributionView(View v) {
        distributionLayout = v.findViewById(R.id.distribution_layout);
        distributionTodayIncomeTv = (TextView) v.findViewById(R.id.tv_distribution_today_income);
        distributionTotalIncomeTv = (TextView) v.findViewById(R.id.tv_distribution_total_income);
        distributionLayout.setOnClickListener(this);
    }

    /**
     * Four image buttons route through clickView; lotteryView as a whole is shown or hidden by
     * updateLotteryVisibility.
     */
    private void initLotteryView(View v) {
        lotteryView = v.findViewById(R.id.lottery_layout);
        v.findViewById(R.id.iv_winning_history).setOnClickListener(this);
        v.findViewById(R.id.iv_lottery_history).setOnClickListener(this);
        v.findViewById(R.id.iv_lottery_rule).setOnClickListener(this);
        v.findViewById(R.id.iv_member_benefit).setOnClickListener(this);
    }

    private void initPartnerView(View v) {
        partnerLayout = v.findViewById(R.id.partner_layout);
        partnerDetailLayout = v.findViewById(R.id.partner_detail_layout);
        addPartnerIv = (ImageView) v.findViewById(R.id.iv_add_partner);
        todayIncomeTv = (TextView) v.findViewById(R.id.tv_today_income);
        totalIncomeTv = (TextView) v.findViewById(R.id.tv_total_income);
        // The join image and the income panel share one routing rule in clickView: partnerState -1
        // opens the lock screen instead.
        addPartnerIv.setOnClickListener(this);
        partnerDetailLayout.setOnClickListener(this);
    }

    /**
     * 初始化订单状态views
     */
    private void initOrderStatusViews(View view) {
        stayPayView = view.findViewById(R.id.tv_stay_pay);
        staySendView = view.findViewById(R.id.tv_stay_send_store);
        acceptStoreView = view.findViewById(R.id.tv_stay_accept_store);
        unboxingView = view.findViewById(R.id.tv_unboxing);
        afterSalesView = view.findViewById(R.id.tv_after_sales);

        stayPayTip = (TextView) view.findViewById(R.id.tv_stay_pay_tip);
        staySendTip = (TextView) view.findViewById(R.id.tv_stay_send_tip);
        acceptStoreTip = (TextView) view.findViewById(R.id.tv_stay_accept_store_tip);
        unboxingTip = (TextView) view.findViewById(R.id.tv_unboxing_tip);
        afterSalesTip = (TextView) view.findViewById(R.id.tv_after_sales_tip);

        stayPayView.setOnClickListener(this);
        staySendView.setOnClickListener(this);
        acceptStoreView.setOnClickListener(this);
        unboxingView.setOnClickListener(this);
        afterSalesView.setOnClickListener(this);
    }

    /**
     * 初始化个人信息view
     */
    private void initPersonalViews(View view) {
        personalTipIv = view.findViewById(R.id.iv_personal_tip);
        sellerChangeTv = (TextView) view.findViewById(R.id.tv_buyer_seller_change);
        settingIv = view.findViewById(R.id.iv_setting);
        mAvatarIv = (ImageView) view.findViewById(R.id.iv_avatar);
        mNameTv = (TextView) view.findViewById(R.id.tv_name);
        mDescriptionTv = (TextView) view.findViewById(R.id.tv_description);
        authStatusTv = (TextView) view.findViewById(R.id.tv_authentication_status);

        // The tip dot is shown on every view creation; tapping the avatar clears the tip flag in
        // AvatarUtil.
        personalTipIv.setVisibility(View.VISIBLE);
        mAvatarIv.setOnClickListener(this);
        settingIv.setOnClickListener(this);
        sellerChangeTv.setOnClickListener(this);
    }

    private void initFollowGrid(View view) {
        // No items yet; the adapter loads images through a Glide request manager tied to this
        // fragment's lifecycle.
        followAdapter = new BuyerFollowAdapter(getContext(), null, R.layout.item_news_follow_grid_view, Glide.with(this));
        followGridView = (GridView) view.findViewById(R.id.grid_view_follow);
        followGridView.setOnItemClickListener(this);
        followGridView.setAdapter(followAdapter);
    }

    private void initLabels(View view) {
        recorderLabel = (MineLabelView) view.findViewById(R.id.buyer_recorder_label);
        followLabel = (MineLabelView) view.findViewById(R.id.follow_label);
        cardLabel = (MineLabelView) view.findViewById(R.id.card_label);
        lotteryLabel = (MineLabelView) view.findViewById(R.id.lottery_label);
        partnerLabel = (MineLabelView) view.findViewById(R.id.buyer_partner_label);
        distributionLabel = (MineLabelView) view.findViewById(R.id.buyer_distribution_label);

        recorderLabel.setTitleDrawable(R.string.buyer_recorder, R.drawable.ic_buy_recorder);
        followLabel.setTitleDrawable(R.string.follow_people, R.drawable.ic_follow_buyer);
        cardLabel.setTitleDrawable(R.string.card_package, R.drawable.ic_card_package);
        lotteryLabel.setTitleDrawable(R.string.lottery, R.drawable.ic_lottery_icon);
        // The lottery header has no arrow and no click listener, because the lottery buttons
        // inside its block handle navigation.
        lotteryLabel.setArrowVisibility(View.GONE);
        partnerLabel.setTitleDrawable(R.string.partner_people, R.drawable.ic_buyer_partner_icon);
        distributionLabel.setTitleDrawable(R.string.distribution_partner, R.drawable.ic_buyer_partner_icon);

        recorderLabel.setOnClickListener(this);
        followLabel.setOnClickListener(this);
        cardLabel.setOnClickListener(this);
    }

    /**
     * 初始化卡券列表
     */
    private void initCardList(View view) {
        stickyLayout = (DZStickyNavLayouts) view.findViewById(R.id.sticky_layout);
        cardLayout = view.findViewById(R.id.card_layout);
        cardRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_card);
        cardLayout.setOnClickListener(this);
        // 10dp converted to pixels; it becomes the first two spacing values of the decoration, and
        // the last two are zero.
        int spaceSize = ScreenUtil.dip2px(10f);

        cardRecyclerView.setLayoutManager(createLinearLayoutManager(LinearLayoutManager.HORIZONTAL));
        // A horizontal strip of coupon cards; setHasFixedSize tells RecyclerView that adapter
        // changes do not alter the list's own size.
        cardRecyclerView.setHasFixedSize(true);
        cardRecyclerView.addItemDecoration(new SpacingItemDecoration(spaceSize, spaceSize, 0, 0));

        cardAdapter = new CouponAdapter(getContext(), R.layout.item_card_package, null, Glide.with(this));
        cardRecyclerView.setAdapter(cardAdapter);

        // The sticky layout's start-activity callback opens the same coupon list as the card
        // label.
        stickyLayout.setOnStartActivity(this::openMyCoupon);
    }

    private void openMyCoupon() {
        navigateTo(MyCouponActivity.class);
    }


    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            // Status 0 opens the order list on its all-orders target; the order buttons below pass
            // 1 to 3.
            case R.id.buyer_recorder_label://买家记录
                openOrderList(0);
                break;
            case R.id.follow_label: //关注人数
                navigateTo(UserFollowPeopleListActivity.class);
                break;
            case R.id.iv_avatar://头像
                // Clears the personal tip flag before opening the user's own home page by the id
                // stored in AvatarUtil.
                AvatarUtil.setPersonalTipVisible(false);
                Navigator.openUserHome(mActivity, AvatarUtil.getUserId());
                break;
            case R.id.card_label:
                navigateTo(MyCouponActivity.class);
                break;
            case R.id.iv_setting://设置
                Intent intent = new Intent(mActivity, UserSystemSetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_buyer_seller_change:
                // Guard: the label stays hidden until onCenterLoaded shows it, so taps before the
                // first load do nothing.
                if (sellerChangeTv.getVisibility() != View.VISIBLE) {
                    return;
                }
                String text = sellerChangeTv.getText().toString();
                // Routes by the label text: the create-seller text checks for a stored phone
                // number, sending verified users to openSellerEntry and the rest to phone
                // verification; any other text posts MineEvent(1) on the default EventBus as a
                // mode change.
                if (getString(R.string.grid_create_seller).equals(text)) {
                    if (!TextUtils.isEmpty(AvatarUtil.getTelphone())) {
                        // goods_number from the last load picks between the audit list and the
                        // publish-info page; see openSellerEntry.
                        openSellerEntry(centerModel.getUserInfo().getGoods_number());
                    } else {
                        VerificationPhoneActivity.start(mActivity, true, true);
                    }
                } else {
                    //更换模式
                    EventBus.getDefault().post(new MineEvent(1));
                }
                break;
            case R.id.tv_stay_pay:
                // Codes 1, 2 and 3 select the unpaid, awaiting-shipment and awaiting-receipt tabs,
                // as documented on openOrderList.
                openOrderList(1);
                break;
            case R.id.tv_stay_send_store:
                openOrderList(2);
                break;
            case R.id.tv_stay_accept_store:
                openOrderList(3);
                break;
            case R.id.tv_unboxing: //晒图

                navigateTo(BuyerOrderShowCenterActivity.class);
                break;
            case R.id.tv_after_sales: //退款售后

                startActivity(new Intent(getActivity(), OrderRefundListActivity.class));
                break;
            case R.id.iv_add_partner://立即加入合伙人
                // The click is tracked before the branch, so it is counted for locked and unlocked
                // users alike.
                AnalyticsUtil.trackClick(getString(R.string.page_buyer_mine), getString(R.string.join_now));
                if (partnerState == -1) {
                    openLockPartner();
                } else {
                    navigateTo(AddPartnerActivity.class);
                }
                break;
            case R.id.partner_detail_layout:
                if (partnerState == -1) {
                    openLockPartner();
                } else {
                    startActivity(new Intent(mActivity, HsPartnerDetailActivity.class));
                }

                break;
            case R.id.iv_winning_history:
                navigateTo(WinningHistoryActivity.class);
                break;
            case R.id.iv_lottery_history:
                navigateTo(LotteryHistoryActivity.class);
                break;
            case R.id.iv_member_benefit:
                Navigator.openMemberBenefit(context, null);
                break;
            case R.id.iv_lottery_rule:
                Intent lotteryIntent = new Intent(mActivity, WebActivity.class);
                // The rule page is a fixed web address handed to WebActivity under the "url"
                // extra.
                lotteryIntent.putExtra("url", "https://www.shop.example/Portal/Lottery/lottery_rule.html");
                startActivity(lotteryIntent);
                break;
            case R.id.distribution_layout:
                navigateTo(DistributionAccountActivity.class);
                break;
        }
    }

    /**
     * The distribution block is shown only when is_dealer is 1, or -1 for a banned dealer; every
     * other value hides it.
     */
    public void showDealerInfo(BuyerDealerModel model) {
        // Example: is_dealer 0 or 2 hides the block; 1 shows it enabled; -1 shows it, disables the
        // click and toasts the ban reason. order_count fills the today field and order_amount the
        // total field, both through the same dollars format string.
        if (model.getIs_dealer() == 1 || model.getIs_dealer() == -1) {
            distributionLayout.setVisibility(View.VISIBLE);
            distributionTodayIncomeTv.setText(getString(R.string.dollars_space_format, model.getOrder_count()));
            distributionTotalIncomeTv.setText(getString(R.string.dollars_space_format, model.getOrder_amount()));
            if (model.getIs_dealer() == -1) {
                distributionLayout.setEnabled(false);
                ToastHelper.getInstance().showToast(model.getDealer_ban_reason());
            }
        } else {
            distributionLayout.setVisibility(View.GONE);
        }
    }


    /**
     * The ban reason is attached under "data" only when it is non-empty, so the lock screen gets
     * no extra for a null or blank reason.
     */
    public void openLockPartner() {
        Intent intent = new Intent(getActivity(), LockPartnerActivity.class);
        if (!TextUtils.isEmpty(partnerBanReason)) {
            intent.putExtra("data", partnerBanReason);
        }
        startActivity(intent);
    }

    /**
     * Example: n = 3 pending goods opens the product audit list, while n = 0 or below opens the
     * publish-info web page with its button shown and sharing hidden.
     */
    public void openSellerEntry(int n) {
        if (n > 0) {
            navigateTo(ProductStayAuditActivity.class);
        } else {
            Intent intent = new Intent(getActivity(), WebActivity.class);
            intent.putExtra("url", "https://img.shop.example/static/publish_about.html");
            intent.putExtra("show_button", true);
            intent.putExtra("show_share", false);
            launchActivity(intent);
        }
    }

    /**
     * @param status 0 所有 1 未付款 2 代发货 3待收货
     */
    public void openOrderList(int status) {
        // The status travels under "order_target_id" for MyOrderActivity to pick its tab.
        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
        intent.putExtra("order_target_id", status);
        launchActivity(intent);
    }

    /**
     * commitAllowingStateLoss lets the swap run even after the host has saved its state, for
     * example when a load callback arrives late, at the cost of losing that transaction if the
     * state is later restored.
     */
    private void replaceFragment(Fragment fragment, int containerViewId) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(containerViewId, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCenterLoaded(BuyerCenterModel model) {
        // Stored first so clickView can read the user info even if a later step in this method
        // fails.
        this.centerModel = model;
        BuyerInfoModel buyerInfoModel = model.getUserInfo();
        if (buyerInfoModel != null) {
            // Seller and verified-phone flags are cached in AvatarUtil for use outside this
            // fragment.
            AvatarUtil.setIsSeller(buyerInfoModel.getIs_seller());
            AvatarUtil.setIsVerifiedPhone(buyerInfoModel.getIs_verified_phone());
            // is_seller 1 hides the auth status and labels the button as a switch to seller mode;
            // otherwise the create-seller icon is used, and goods_number above 0 shows a grey
            // auditing status.
            if (buyerInfoModel.getIs_seller() == 1) {
                authStatusTv.setVisibility(View.GONE);
                sellerChangeTv.setText(R.string.switch_seller_version);
                sellerChangeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_change_seller, 0, 0, 0);
            } else {
                sellerChangeTv.setText(R.string.grid_create_seller);
                sellerChangeTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_create_seller, 0, 0, 0);
                sellerChangeTv.setText(R.string.apply_seller);
                if (buyerInfoModel.getGoods_number() > 0) {
                    authStatusTv.setVisibility(View.VISIBLE);
                    setAuthStatus(R.drawable.ic_checked_gray_authentication, R.string.auditing, R.color.color_979797);
                }
            }
            mNameTv.setText(buyerInfoModel.getUser_name());
            mDescriptionTv.setText(TextUtils.isEmpty(buyerInfoModel.getUser_signature()) ? getString(R.string.user_motto_empty) : buyerInfoModel.getUser_signature());
            ImageLoader.getInstance().loadImage(Glide.with(this), mAvatarIv, buyerInfoModel.getUser_avatar());
            // The cached avatar is overwritten only when the server value differs from it.
            if (!AvatarUtil.getUserAvatar().equals(buyerInfoModel.getUser_avatar())) {
                AvatarUtil.setUserAvatar(buyerInfoModel.getUser_avatar());
            }
        }
        // Shown on every load, even without user info, which also arms the visibility guard in
        // clickView.
        sellerChangeTv.setVisibility(View.VISIBLE);

        BuyerOrderInfoModel orderModel = model.getOrderInfo();
        if (orderModel != null) {
            //待支付
            stayPayTip.setText(orderModel.getUnpaid_numbers() > 99 ? getString(R.string.news_more) : String.valueOf(orderModel.getUnpaid_numbers()));
            //待发货
            staySendTip.setText(orderModel.getIn_deliver_numbers() > 99 ? getString(R.string.news_more) : String.valueOf(orderModel.getIn_deliver_numbers()));
            //待收货
            acceptStoreTip.setText(orderModel.getIn_receiving_numbers() > 99 ? getString(R.string.news_more) : String.valueOf(orderModel.getIn_receiving_numbers()));
            //待拆箱
            unboxingTip.setText(orderModel.getShare_number() > 99 ? getString(R.string.news_more) : String.valueOf(orderModel.getShare_number()));
            //退货
            afterSalesTip.setText(orderModel.getRefund_numbers() > 99 ? getString(R.string.news_more) : String.valueOf(orderModel.getRefund_numbers()));


            // Example: an unpaid count of 0 gives the text "0" with the badge hidden, 99 shows
            // "99", and 150 shows the news_more string.
            stayPayTip.setVisibility(orderModel.getUnpaid_numbers() > 0 ? View.VISIBLE : View.GONE);
            staySendTip.setVisibility(orderModel.getIn_deliver_numbers() > 0 ? View.VISIBLE : View.GONE);
            acceptStoreTip.setVisibility(orderModel.getIn_receiving_numbers() > 0 ? View.VISIBLE : View.GONE);
            unboxingTip.setVisibility(orderModel.getShare_number() > 0 ? View.VISIBLE : View.GONE);
            afterSalesTip.setVisibility(orderModel.getRefund_numbers() > 0 ? View.VISIBLE : View.GONE);
        }

        List<BuyerFollowListModel> followList = model.getFollowList();
        // The grid is hidden for a null or empty list, but the adapter still receives that list,
        // so rows from an earlier load do not remain.
        if (followList != null && followList.size() > 0) {
            followGridView.setVisibility(View.VISIBLE);
        } else {
            followGridView.setVisibility(View.GONE);
        }
        followAdapter.setItems(followList);

        // The first load attaches the collect fragment into collect_layout and the browse fragment
        // into my_look_layout; the boolean argument tells the two instances apart.
        if (collectFragment == null) {
            collectFragment = BuyerCollectFragment.newInstance(model.getCollect(), true);
            replaceFragment(collectFragment, R.id.collect_layout);
        } else {
            collectFragment.setModel(model.getCollect());
        }

        if (browseFragment == null) {
            browseFragment = BuyerCollectFragment.newInstance(model.getBrowse(), false);
            replaceFragment(browseFragment, R.id.my_look_layout);
        } else {
            browseFragment.setModel(model.getBrowse());
        }

        // With no coupons the whole sticky block is hidden and the adapter keeps its earlier data.
        if (model.getCardList().getCoupon() != null && model.getCardList().getCoupon().size() > 0) {
            stickyLayout.setVisibility(View.VISIBLE);
            cardAdapter.setData(model.getCardList().getCoupon());
        } else {
            stickyLayout.setVisibility(View.GONE);
        }
        BuyerLotteryModel lotteryModel = model.getLottery();
        // A missing lottery section leaves the lottery block's previous visibility unchanged.
        if (lotteryModel != null) {
            updateLotteryVisibility(lotteryModel.getLottery_status(), lotteryModel.getIs_lottery());
        }
        BuyerPartnerModel partnerModel = model.getPartner();
        // The ban reason is refreshed before updatePartner; with no partner section the block is
        // hidden and partnerState keeps its previous value.
        if (partnerModel != null) {
            partnerBanReason = partnerModel.getPartner_ban_reason();
            updatePartner(partnerModel.getPartner_status(), partnerModel.getIs_partner(), partnerModel.getPartner_today_income(), partnerModel.getPartner_cumulative_income(), partnerModel.getPartner_image_url());
        } else {
            partnerLayout.setVisibility(View.GONE);
        }
        // The dealer section is passed on as is; showDealerInfo decides visibility from is_dealer.
        showDealerInfo(model.getDealer());
        // The coupon request is chained after every block is filled; its result arrives in
        // onNewPeopleCoupon.
        presenter.loadNewPeopleCoupon();
    }

    /**
     * Sets the status text, its color resource and a left-side drawable, with no drawables on the
     * other three sides.
     */
    public void setAuthStatus(int res, int textRes, int colorRes) {
        authStatusTv.setText(textRes);
        authStatusTv.setTextColor(getResources().getColor(colorRes));
        authStatusTv.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
    }

    @Override
    public void onLoadFailed(int code, int subCode, String msg) {

    }

    @Override
    public void showDialog() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    public void showMessage(String msg) {

    }

    @Override
    public void onNewPeopleCoupon(NewPeopleCouponModel model) {
        // The coupon response can arrive after the fragment has left its activity or while that
        // activity is finishing, so those results are dropped.
        if (getActivity() == null) {
            return;
        }
        if (getActivity().isFinishing()) {
            return;
        }
        giftUrl = model.getGift_url();
        AvatarUtil.setGiftUrl(giftUrl);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.grid_view_follow:
                // A tap opens the home page of the author of the follow entry at that position.
                BuyerFollowListModel model = followAdapter.getItem(position);
                Navigator.openUserHome(getContext(), model.getAuthor());
                break;
        }
    }

    public void updateLotteryVisibility(int status, int isLottery) {
        // Only lottery_status 1 shows the lottery block; any other value hides it.
        if (status == 1) {
            lotteryView.setVisibility(View.VISIBLE);
        } else {
            lotteryView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: status 1 with partnerState 1 or -1 shows both incomes and hides the join image;
     * status 1 with partnerState 0 hides the incomes and loads the join image from url; status 0
     * hides the whole block, though partnerState is still stored for clickView.
     */
    public void updatePartner(int status, int partnerState, int todayIncome, int cumulativeIncome, String url) {
        this.partnerState = partnerState;
        if (status == 1) {
            partnerLayout.setVisibility(View.VISIBLE);

            if (partnerState == 1 || partnerState == -1) {
                totalIncomeTv.setText(getString(R.string.dollars_space_format, cumulativeIncome));
                todayIncomeTv.setText(getString(R.string.dollars_space_format, todayIncome));
                partnerDetailLayout.setVisibility(View.VISIBLE);
                addPartnerIv.setVisibility(View.GONE);
            } else {
                partnerDetailLayout.setVisibility(View.GONE);
                addPartnerIv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().loadImage(Glide.with(this), addPartnerIv, url);
            }
        } else {
            partnerLayout.setVisibility(View.GONE);
        }
    }

}
