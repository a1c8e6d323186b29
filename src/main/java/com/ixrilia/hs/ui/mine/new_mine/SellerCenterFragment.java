/*
 * Seller dashboard screen: binds header, statistics and tool views, then refreshes them each time
 * it resumes. onResume fills the name and motto from PreferenceHelper, creates a
 * SellerInfoPresenter and, when logged in, asks it to load seller info for the stored user id. The
 * presenter answers through showSellerInfo, which fills the counters, income and tip markers, sets
 * sellerAuthorized, and writes certification fields back to PreferenceHelper. sellerAuthorized
 * then decides in onClick whether four tools open their screens or show a dialog that leads to the
 * address manager. Each click path ends with the Sensors click tracking call, including the early
 * returns.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment2;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.cart.ShoppingCartActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.ui.order.seller.list.pay.ToadyPayOrderActivity;
import com.ixrilia.hs.ui.seller.manager.ProductManagerActivity;
import com.ixrilia.hs.ui.seller.publish_product.PublishProductActivity;
import com.ixrilia.hs.ui.seller.store_manager.StoreManagerActivity;
import com.ixrilia.hs.ui.user.set.SystemSettingActivity;
import com.ixrilia.hs.ui.withdraw.certification.CertificationActivity;
import com.ixrilia.hs.ui.withdraw.userwithdraw.UserWithDrawActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PermissionUtils;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.DecimalFormat;

public class SellerCenterFragment extends BaseFragment2 implements
        SellerInfoContract.SellerInfoView {

    private TextView authenticationStatusView;
    private ImageView avatarView;
    private TextView nameView;
    private TextView descriptionView;
    private ImageView shopCartView;
    private ImageView settingView;
    private TextView buyerSellerChangeView;

    private ImageView addProductView;
    private ImageView productManagerView;
    private ImageView orderManagerView;
    private ImageView fundView;
    private ImageView complaintManagerView;

    private TextView todayIncomeView; // 今日收入
    private TextView todayOrderNumbersView; // 今日订单数量
    private TextView waitSendNumbersView; // 待发货数量
    private TextView pendingDisputeNumbersView; // 待处理纠纷数量
    private LinearLayout todayPayLayout; // 今日付款
    private LinearLayout stayToSendLayout; // 待发货
    private LinearLayout refundSaleLayout; // 纠纷/售后
    private View storeManagerTip;
    private ImageView storeManagerView; // 店铺管理
    private View personalTipView;

    private SellerInfoPresenter sellerInfoPresenter;
    /**
     * Starts true, so the gated tools open until the first response arrives. showSellerInfo then
     * sets it from receiving_address alone.
     */
    private boolean sellerAuthorized = true;
    /**
     * Copied from the latest response together with inSortNumber. Both are passed as extras to
     * StoreManagerActivity, and a zero in either shows the store manager tip.
     */
    private int inFreightNumbers;
    private int inSortNumber;
    private View complaintManagerTip;
    private PermissionUtils permissionHelper;
    private ImageView publishBuyerShowView;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_seller_center;
    }

    @Override
    public void initViews(View view) {
        bindTopViews(view);
        bindStatsViews(view);
        bindProductViews(view);
    }

    private void bindTopViews(View view) {
        buyerSellerChangeView = (TextView) view.findViewById(R.id.tv_buyer_seller_change);
        avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
        nameView = (TextView) view.findViewById(R.id.tv_name);
        descriptionView = (TextView) view.findViewById(R.id.tv_description);
        personalTipView = view.findViewById(R.id.iv_personal_tip);
        personalTipView.setVisibility(View.GONE);
        shopCartView = (ImageView) view.findViewById(R.id.iv_shop_cart);
        settingView = (ImageView) view.findViewById(R.id.iv_setting);
        settingView.setVisibility(View.GONE);
        shopCartView.setVisibility(View.GONE);
        authenticationStatusView = (TextView) view.findViewById(R.id.tv_authentication_status);
        authenticationStatusView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the switch's layout space, while GONE on the cart, settings and personal
        // tip views removes theirs.
        buyerSellerChangeView.setVisibility(View.INVISIBLE);
        avatarView.setOnClickListener(this);
        shopCartView.setOnClickListener(this);
        settingView.setOnClickListener(this);
        buyerSellerChangeView.setOnClickListener(this);
        authenticationStatusView.setOnClickListener(this);
        settingView.setOnTouchListener(this);
        shopCartView.setOnTouchListener(this);
    }

    private void bindStatsViews(View view) {
        todayPayLayout = (LinearLayout) view.findViewById(R.id.ll_toady_pay_layout);
        stayToSendLayout = (LinearLayout) view.findViewById(R.id.ll_stay_send_store);
        refundSaleLayout = (LinearLayout) view.findViewById(R.id.ll_refund_sale);
        todayIncomeView = (TextView) view.findViewById(R.id.tv_today_income);
        todayOrderNumbersView = (TextView) view.findViewById(R.id.tv_today_order_numbers);
        waitSendNumbersView = (TextView) view.findViewById(R.id.tv_wait_send_numbers);
        pendingDisputeNumbersView = (TextView) view.findViewById(R.id.tv_pending_dispite_numbers);
        // The four statistic numbers share one bold typeface taken from FontHelper.
        FontHelper fontHelper = new FontHelper(getActivity());
        todayIncomeView.setTypeface(fontHelper.getBoldTypeface());
        todayOrderNumbersView.setTypeface(fontHelper.getBoldTypeface());
        waitSendNumbersView.setTypeface(fontHelper.getBoldTypeface());
        pendingDisputeNumbersView.setTypeface(fontHelper.getBoldTypeface());
        stayToSendLayout.setOnClickListener(this);
        todayPayLayout.setOnClickListener(this);
        refundSaleLayout.setOnClickListener(this);
        // The store label shares the avatar's branch in onClick, so both open the seller's own
        // personal page.
        view.findViewById(R.id.tv_store).setOnClickListener(this);
    }

    private void bindProductViews(View view) {
        addProductView = (ImageView) view.findViewById(R.id.tv_add_product);
        productManagerView = (ImageView) view.findViewById(R.id.tv_product_manager);
        storeManagerView = (ImageView) view.findViewById(R.id.tv_store_manager);
        orderManagerView = (ImageView) view.findViewById(R.id.tv_order_manager);
        fundView = (ImageView) view.findViewById(R.id.tv_fund);
        complaintManagerView = (ImageView) view.findViewById(R.id.tv_complaint_manager);
        storeManagerTip = view.findViewById(R.id.tv_store_manager_tip);
        complaintManagerTip = view.findViewById(R.id.tv_complaint_manager_tip);
        publishBuyerShowView = (ImageView) view.findViewById(R.id.tv_publish_buyer_show);
        addProductView.setOnClickListener(this);
        productManagerView.setOnClickListener(this);
        storeManagerView.setOnClickListener(this);
        orderManagerView.setOnClickListener(this);
        fundView.setOnClickListener(this);
        complaintManagerView.setOnClickListener(this);
        publishBuyerShowView.setOnClickListener(this);
    }

    /**
     * Called from onResume, so name and motto track later edits, and a new presenter is created on
     * every resume. onResume relies on it running before loadSellerInfo. An empty motto shows the
     * placeholder string instead.
     */
    private void initData() {
        sellerInfoPresenter = new SellerInfoPresenter(this);
        nameView.setText(PreferenceHelper.getUserName());
        if (TextUtils.isEmpty(PreferenceHelper.getMotto())) {
            descriptionView.setText(getString(R.string.user_motto_empty));
        } else {
            descriptionView.setText(PreferenceHelper.getMotto());
        }
    }

    private void showAddressRequiredDialog() {
        // Confirming the dialog opens the address manager, which is where the gated tools send a
        // seller who has no receiving address.
        showConfirmDialog(R.string.cancel_order_dialog_message, () -> openAddressManager());
    }

    private void openAddressManager() {
        Intent intent = new Intent(activity, AddressManagerActivity.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void showSellerInfo(SellerPersonInfoVo sellerPersonInfoVo) {
        // A response can arrive after the fragment is detached. Without an activity, getString and
        // getResources would throw, so nothing is updated.
        if (getActivity() == null) {
            return;
        }
        todayOrderNumbersView.setText(String.valueOf(sellerPersonInfoVo.getToday_order_numbers()));
        waitSendNumbersView.setText(String.valueOf(sellerPersonInfoVo.getIn_deliver_numbers()));
        pendingDisputeNumbersView.setText(String.valueOf(sellerPersonInfoVo.getRefund_numbers()));

        inFreightNumbers = sellerPersonInfoVo.getIn_freight_numbers();
        inSortNumber = sellerPersonInfoVo.getIn_sort_number();
        // The tip shows if any of the three values is zero. Example: address 1, freight 3 and sort
        // 0 gives VISIBLE, and only all three non-zero hide it.
        if (sellerPersonInfoVo.getReceiving_address() == 0 || inFreightNumbers == 0 || inSortNumber == 0) {
            storeManagerTip.setVisibility(View.VISIBLE);
        } else {
            storeManagerTip.setVisibility(View.GONE);
        }

        if (sellerPersonInfoVo.getComplain() > 0) {
            complaintManagerTip.setVisibility(View.VISIBLE);
        } else {
            complaintManagerTip.setVisibility(View.GONE);
        }

        // Only the receiving address decides the gate; freight and sort counts affect the tip but
        // not access.
        if (sellerPersonInfoVo.getReceiving_address() == 0) {
            sellerAuthorized = false;
        } else {
            sellerAuthorized = true;
        }

        // The value goes through String.valueOf and is parsed as a double, then formatted to two
        // decimals, so 12.5 becomes "12.50". A value that is not numeric makes parseDouble throw
        // NumberFormatException.
        Double temp = Double.parseDouble(String.valueOf(sellerPersonInfoVo.getToday_income()));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String incomeStr = decimalFormat .format(temp);
        String incomeFormatStr = String.format(getString(R.string.CNY),incomeStr);
        // The formatted string is placed into the CNY resource format, and its first character,
        // from index 0 up to 1, is drawn at 10dp.
        todayIncomeView.setText(createSizedText(incomeFormatStr,0,1,10));

        // Copies the certification name, status and code from the response into preferences, then
        // shows the status on the label.
        PreferenceHelper.setAccountName(sellerPersonInfoVo.getApply_name());
        PreferenceHelper.setCertificateStatus(sellerPersonInfoVo.getApply_status());
        PreferenceHelper.setIdCard(sellerPersonInfoVo.getApply_code());
        updateAuthenticationStatus(sellerPersonInfoVo.getApply_status());
    }

    /**
     *
     * @param content 初始文本
     * @param start 开始的位置
     * @param end 结束的位置
     * @param textSize 字体大小
     * @return SpannableString 返回类型
     */
    public SpannableString createSizedText(String content, int start, int end, int textSize) {
        SpannableString spannableString = new SpannableString(content);
        // The size is in dp because the second argument is true. start must not exceed end, and end
        // must not exceed the content length, or setSpan throws IndexOutOfBoundsException.
        AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(textSize, true);
        spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    @Override
    public void showErrorMessage(int source, int responseCode, String message) {
        // On error, only the loading indicator is dismissed, and the views keep their previous
        // values.
        dismiss();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void dismissDialog() {
    }

    @Override
    public void onApplyCodeSubmitted(String code) {
    }

    /**
     * Only the text resource and color resource are applied to the label.
     */
    public void setAuthenticationStatus(int resId, int textId, int color) {
        authenticationStatusView.setText(textId);
        authenticationStatusView.setTextColor(getResources().getColor(color));
    }

    /**
     * Maps 0 to auditing, 1 to authentication, -1 to audit_no_pass and -2 to no_authentication.
     * Any other value leaves the label as it was.
     */
    public void updateAuthenticationStatus(int applyStatus) {
        if (applyStatus == 0) {
            setAuthenticationStatus(R.drawable.ic_checked_gray_authentication, R.string.auditing, R.color.color_979797);
        } else if (applyStatus == 1) {
            setAuthenticationStatus(R.drawable.ic_checked_authentication, R.string.authentication, R.color.color_151515);
        } else if (applyStatus == -1) {
            setAuthenticationStatus(R.drawable.ic_checked_gray_authentication, R.string.audit_no_pass, R.color.color_979797);
        } else if (applyStatus == -2) {
            setAuthenticationStatus(R.drawable.ic_no_checked_authentication, R.string.no_authentication, R.color.color_979797);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every branch that returns early calls trackViewOnClick itself, so the Sensors
        // instrumentation records each click exactly as it does at the end.
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_store:
            case R.id.iv_avatar:
                IntentLauncher.openSellerPersonal(activity, PreferenceHelper.getUserId());
                break;
            case R.id.iv_setting:
                intent = new Intent(activity, SystemSettingActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_shop_cart:
                navigateTo(ShoppingCartActivity.class);
                break;
            case R.id.ll_refund_sale:
                intent = new Intent(getActivity(), SellerOrderListActivity.class);
                // Opens the seller order list with order_target_id 0 on pager index 2.
                intent.putExtra("order_target_id", 0);
                intent.putExtra("current_pager",2);
                launchActivity(intent);
                break;

            case R.id.ll_stay_send_store:
                navigateTo(SellerOrderListActivity.class);
                break;
            case R.id.ll_toady_pay_layout:
                navigateTo(ToadyPayOrderActivity.class);
                break;
            case R.id.tv_add_product:
                // This check appears on four tools: add product, fund, order manager and product
                // manager. Without an address, the dialog appears instead of the screen.
                if (!sellerAuthorized) {
                    showAddressRequiredDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                intent = new Intent(activity, PublishProductActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_authentication_status:
                navigateTo(CertificationActivity.class);
                break;
            case R.id.tv_complaint_manager:
                AnalyticsUtil.trackButtonClick(getString(R.string.page_seller_mine), getString(R.string.complaint_manager));
                IntentLauncher.openComplaintList(getActivity(), false);
                break;
            case R.id.tv_fund:
                if (!sellerAuthorized) {
                    showAddressRequiredDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                intent = new Intent(activity, UserWithDrawActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_order_manager:
                if (!sellerAuthorized) {
                    showAddressRequiredDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                navigateTo(SellerOrderListActivity.class);
                break;
            case R.id.tv_product_manager:
                if (!sellerAuthorized) {
                    showAddressRequiredDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                intent = new Intent(activity, ProductManagerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_publish_buyer_show:
                //发布买手秀
                AnalyticsUtil.trackMarketingClick(getString(R.string.mkt_click_topic));
                // A new PermissionUtils is kept in the field so that onRequestPermissionsResult
                // can build the denial dialog with it.
                permissionHelper = new PermissionUtils();
                if (permissionHelper.checkAndRequestPermissionsForFragment(SellerCenterFragment.this, 1)){
                    IntentLauncher.openRecordVideo(getContext(), null, 0);
                }
                break;
            case R.id.tv_store_manager:
                // Store manager is not gated. It receives the gate flag and both counts so that it
                // can show what is still missing.
                intent = new Intent(activity, StoreManagerActivity.class);
                intent.putExtra("isSet", sellerAuthorized);
                intent.putExtra("in_freight_numbers", inFreightNumbers);
                intent.putExtra("in_sort_numbers", inSortNumber);
                startActivity(intent);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 1 from the buyer show button. The first three results must all
        // be granted before the recorder opens. Otherwise a dialog lists which of the audio,
        // camera and storage permissions were denied.
        if (requestCode == 1 && grantResults.length>0){
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                IntentLauncher.openRecordVideo(getContext(), null, 0);
            } else{
                permissionHelper.showPermissionDialogForFragment(SellerCenterFragment.this,
                        permissionHelper.getDeniedPermissionNames(getContext(),
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A page view is tracked here when the fragment resumes while visible. setUserVisibleHint
        // covers the case where it becomes visible later, for example in a pager.
        if (getUserVisibleHint()) {
            AnalyticsUtil.trackPageView(getString(R.string.page_seller_mine), getClass().getCanonicalName());
        }
        initData();
        // Loading and the avatar are skipped while logged out. The name and motto from initData
        // still show.
        if (IntentLauncher.isLoggedIn()) {
            sellerInfoPresenter.loadSellerInfo(PreferenceHelper.getUserId());
            //设置头像
            ImageLoader.getInstance().loadCircleImagePlaceholder(
                    Glide.with(this),
                    avatarView,
                    PreferenceHelper.getAvatar(),
                    R.drawable.ic_default_circle_avatar);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        switch (event.getAction()) {
            // Setting and cart icons turn gray while pressed or dragged, and up or cancel sets the
            // dark tint. Other actions leave the tint unchanged.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (id == R.id.iv_setting) {
                    settingView.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                }
                if (id == R.id.iv_shop_cart) {
                    shopCartView.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (id == R.id.iv_setting) {
                    settingView.setColorFilter(getResources().getColor(R.color.color_151515));
                }
                if (id == R.id.iv_shop_cart) {
                    shopCartView.setColorFilter(getResources().getColor(R.color.color_151515));
                }
                break;
        }
        return super.onTouch(v, event);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check guards getString, which needs an attached fragment. This hint can
        // change before the fragment is attached.
        if (getUserVisibleHint() && getActivity() != null) {
            AnalyticsUtil.trackPageView(getString(R.string.page_seller_mine), getClass().getCanonicalName());
        }
    }
}
