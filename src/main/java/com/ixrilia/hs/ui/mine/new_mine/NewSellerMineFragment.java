/*
 * Drives the seller's own profile page: it binds the header, counters and shortcuts once, then on
 * every resume reloads name and motto from preferences and, when logged in, asks
 * SellerMinePresenter for seller info and loads the avatar. The presenter answers through
 * onPersonInfoLoaded, which fills counters, today's income and the certification badge, and
 * records whether a receiving address exists; that flag gates several shortcuts behind an address
 * dialog. A cover change runs through the picker dialog, the TakePhoto crop, takeSuccess, the
 * OssUploader upload, the presenter's updateBgImage and finally onImageUploaded, which posts a
 * ProfileImageEvent. The fragment stays an EventBus subscriber from initSubViews until onDestroy.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.jph.takephoto.model.TResult;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseTakePhotoFragment;
import com.ixrilia.hs.dialog.LoginBackgroundDialog;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.mine.ProfileImageEvent;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.ui.order.seller.list.pay.ToadyPayOrderActivity;
import com.ixrilia.hs.ui.seller.manager.ProductManagerActivity;
import com.ixrilia.hs.ui.seller.publish_product.PublishProductActivity;
import com.ixrilia.hs.ui.seller.store_manager.StoreManagerActivity;
import com.ixrilia.hs.ui.user.set.UserSystemSetActivity;
import com.ixrilia.hs.ui.withdraw.certification.CertificationActivity;
import com.ixrilia.hs.ui.withdraw.userwithdraw.UserWithDrawActivity;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.LoginUtil;
import com.ixrilia.hs.util.AvatarUtil;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.UserUtil;
import com.ixrilia.hs.util.ViewStyler;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.widget.CustomTextView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class NewSellerMineFragment extends BaseTakePhotoFragment implements TakePhotoPickerDialog.PickerListener,
        SellerMineContract.PhotoSourceListener {

    private LinearLayout todayPayLayout, staySendStoreLayout, refundSaleLayout;
    private CustomTextView storeTv, authStatusTv, switchVersionTv;
    private TextView userNameTv, userMottoTv;
    private View pcBackgroundView;
    private ImageView avatarIv, uploadBgPicIv, minePicIv;

    /**
     * Starts true so the gated shortcuts work before any info response; onPersonInfoLoaded sets it
     * false when the server reports receiving_address 0.
     */
    private boolean hasReceivingAddress = true;
    /**
     * Set once a cover has been shown, so a repeated info response with an unchanged URL does not
     * reload it; the ProfileImageEvent handler can also overwrite it from the event's isDefault.
     */
    private boolean bgImageLoaded;

    private ScrollView scrollView;
    /**
     * Server status value compared in updateRealNameStatus alongside the literal values 0, 1 and
     * -1.
     */
    private static final int AUTH_STATUS_NOT_VERIFY = -2;   // 未认证

    private TextView  todayOrderNumbersTv, waitSendNumbersTv,
            pendingDisputeTv, addProductTv, productManagerTv, storeManagerTv,
            orderManagerTv, fundTv, systemSetTv;
    /**
     * Copied from each info response and forwarded to StoreManagerActivity as an extra; it stays 0
     * until the first response, and 0 shows the store-manager tip.
     */
    private int freightNumbers;
    private int sortNumbers;
    private View mStoreManagerTipView;
    /**
     * Created anew in initData on every onResume, so it is null before the first resume;
     * takeSuccess relies on it inside the upload callback.
     */
    private SellerMinePresenter sellerMinePresenter;
    private TextView mTodayIncomeTv;

    /**
     * Binds views once per root view; the EventBus registration here pairs with the unregister in
     * onDestroy and routes ProfileImageEvent to onEventMainThread.
     */
    @Override
    public void initSubViews(View rootView) {
        EventBus.getDefault().register(this);

        scrollView = (ScrollView) rootView.findViewById(R.id.scroll_view);
        todayPayLayout = (LinearLayout) rootView.findViewById(R.id.ll_toady_pay_layout);
        staySendStoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_stay_send_store);
        refundSaleLayout = (LinearLayout) rootView.findViewById(R.id.ll_refund_sale);

        LinearLayout sellerOrderLayout = (LinearLayout) rootView.findViewById(R.id.layout_seller_order);
        RelativeLayout sellerFunctionLayout = (RelativeLayout) rootView.findViewById(R.id.layout_seller_function);
        authStatusTv = (CustomTextView) rootView.findViewById(R.id.tv_authentication_status);

        userNameTv = (TextView) rootView.findViewById(R.id.tv_user_name);
        userMottoTv = (TextView) rootView.findViewById(R.id.tv_user_motto);
        switchVersionTv = (CustomTextView) rootView.findViewById(R.id.tv_switch_version);
        pcBackgroundView = rootView.findViewById(R.id.tv_pc_background);
        storeTv = (CustomTextView) rootView.findViewById(R.id.tv_store);

        avatarIv = (ImageView) rootView.findViewById(R.id.avatar);
        mTodayIncomeTv = (TextView) rootView.findViewById(R.id.tv_today_income);
        todayOrderNumbersTv = (TextView) rootView.findViewById(R.id.tv_today_order_numbers);
        waitSendNumbersTv = (TextView) rootView.findViewById(R.id.tv_wait_send_numbers);
        pendingDisputeTv = (TextView) rootView.findViewById(R.id.tv_pending_dispite_numbers);
        addProductTv = (TextView) rootView.findViewById(R.id.tv_add_product);
        productManagerTv = (TextView) rootView.findViewById(R.id.tv_product_manager);
        storeManagerTv = (TextView) rootView.findViewById(R.id.tv_store_manager);
        orderManagerTv = (TextView) rootView.findViewById(R.id.tv_order_manager);
        fundTv = (TextView) rootView.findViewById(R.id.tv_fund);
        systemSetTv = (TextView) rootView.findViewById(R.id.tv_system_set);

        uploadBgPicIv = (ImageView) rootView.findViewById(R.id.iv_upload_bg_pic);
        minePicIv = (ImageView) rootView.findViewById(R.id.iv_mine_pic);
        mStoreManagerTipView = rootView.findViewById(R.id.tv_store_manager_tip);

        // The badge is forced visible whatever the layout says; its text and colours are filled in
        // later by updateRealNameStatus.
        authStatusTv.setVisibility(View.VISIBLE);

        ViewStyler viewStyler = new ViewStyler();
        // Gives the order card and the function card a white rounded background, with 9 passed to
        // ViewStyler as the corner value.
        viewStyler.setRoundedBackgroundHex(mActivity, sellerOrderLayout, "#ffffff",
                9);
        viewStyler.setRoundedBackgroundHex(mActivity, sellerFunctionLayout, "#ffffff",
                9);

                // Only the four numeric readouts get the helper's typeface.
                mTodayIncomeTv.setTypeface(FontHelper.getTypeface(getActivity()));
                todayOrderNumbersTv.setTypeface(FontHelper.getTypeface(getActivity()));
                waitSendNumbersTv.setTypeface(FontHelper.getTypeface(getActivity()));
                pendingDisputeTv.setTypeface(FontHelper.getTypeface(getActivity()));

        setClickListeners();
    }

    /**
     * Called from onResume rather than once, so name and motto pick up preference changes made on
     * other screens; an empty stored motto shows the placeholder string instead.
     */
    private void initData(){
        sellerMinePresenter = new SellerMinePresenter(this);
        userNameTv.setText(PreferenceHelper.getUserName());
        if (TextUtils.isEmpty(PreferenceHelper.getMotto())) {
            userMottoTv.setText(getString(R.string.user_motto_empty));
        } else {
            userMottoTv.setText(PreferenceHelper.getMotto());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Tracks the page only when this fragment is the visible page; setUserVisibleHint covers
        // the case where it becomes visible without a resume.
        if (getUserVisibleHint()){
            AnalyticsUtil.trackPage(getString(R.string.page_seller_mine), getClass()
                    .getCanonicalName());
        }
        initData();
        // Without login no request is made, so the counters and hasReceivingAddress keep whatever
        // values they last had.
        if (LoginUtil.isLogin()) {
            sellerMinePresenter.requestPersonInfo(UserUtil.getUserId());
            ImageLoader2.getInstance().loadAvatar(getActivity(), avatarIv, AvatarUtil.getAvatarUrl());
        }
    }

    /**
     * 点击事件
     */
    public void setClickListeners() {
        // Every listener is this fragment, so all taps go through onClick and are told apart by
        // view id.
        addProductTv.setOnClickListener(this);
        productManagerTv.setOnClickListener(this);
        storeManagerTv.setOnClickListener(this);
        orderManagerTv.setOnClickListener(this);
        fundTv.setOnClickListener(this);
        systemSetTv.setOnClickListener(this);

        storeTv.setOnClickListener(this);
        switchVersionTv.setOnClickListener(this);
        avatarIv.setOnClickListener(this);

        staySendStoreLayout.setOnClickListener(this);
        todayPayLayout.setOnClickListener(this);
        refundSaleLayout.setOnClickListener(this);

        authStatusTv.setOnClickListener(this);
        uploadBgPicIv.setOnClickListener(this);
        pcBackgroundView.setOnClickListener(this);

        // After the first layout pass the listener removes itself and scrolls to the top, so the
        // page opens at its header; removing it first keeps later layout passes from resetting the
        // user's scroll.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollView.smoothScrollTo(0, 0);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The base handler runs first for every tap; each case below then opens one screen or
        // dialog for its view id.
        super.onClick(view);
        switch (view.getId()) {
            //今日待付款
            case R.id.ll_toady_pay_layout:
                navigateTo(ToadyPayOrderActivity.class);
                break;
            //等待发货
            case R.id.ll_stay_send_store:
                navigateTo(SellerOrderListActivity.class);
                break;
            //退款/售后
            case R.id.ll_refund_sale:
                // Opens the same list as the waiting-to-ship shortcut but passes order_target_id 0
                // and current_pager 2, which SellerOrderListActivity reads.
                Intent intent = new Intent(getActivity(), SellerOrderListActivity.class);
                intent.putExtra("order_target_id", 0);
                intent.putExtra("current_pager", 2);
                launchActivity(intent);
                break;
            //添加新品
            case R.id.tv_add_product:
                // Returning instead of breaking keeps the publish screen closed until an address
                // exists; the same gate guards product manager, order manager and wallet.
                if (!hasReceivingAddress) {
                    showAddressRequiredDialog();
                    return;
                }
                Intent intents = new Intent(mActivity, PublishProductActivity.class);
                startActivity(intents);
                break;
            //产品管理
            case R.id.tv_product_manager:
                if (!hasReceivingAddress) {
                    showAddressRequiredDialog();
                    return;
                }
                Intent productIntents = new Intent(mActivity, ProductManagerActivity.class);
                startActivity(productIntents);
                break;
            //店铺管理
            case R.id.tv_store_manager:
                Intent manageIntent = new Intent(mActivity, StoreManagerActivity.class);
                // Store management is not gated; it receives the address flag plus the freight and
                // sort counts from the last info response, all defaults before any response
                // arrives.
                manageIntent.putExtra("isSet", hasReceivingAddress);
                manageIntent.putExtra("in_freight_numbers", freightNumbers);
                manageIntent.putExtra("in_sort_numbers", sortNumbers);
                startActivity(manageIntent);
                break;
            //订单管理
            case R.id.tv_order_manager:
                if (!hasReceivingAddress) {
                    showAddressRequiredDialog();
                    return;
                }
                navigateTo(SellerOrderListActivity.class);
                break;
            //我的钱包
            case R.id.tv_fund:
                if (!hasReceivingAddress) {
                    showAddressRequiredDialog();
                    return;
                }
                Intent moneyIntent = new Intent(mActivity, UserWithDrawActivity.class);
                startActivity(moneyIntent);
                break;
            //系统设置
            case R.id.tv_system_set:
                Intent settingIntent = new Intent(mActivity, UserSystemSetActivity.class);
                startActivity(settingIntent);
                break;
            //上传封面图片
            case R.id.iv_upload_bg_pic:
                // The picker calls back onCamera or onGallery on this fragment, which starts the
                // crop flow that ends in takeSuccess.
                TakePhotoPickerDialog takePhotoPickerDialog = new TakePhotoPickerDialog();
                takePhotoPickerDialog.setPickerListener(this);
                takePhotoPickerDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.tv_pc_background:
                LoginBackgroundDialog.newInstance().show(getChildFragmentManager(), "");
                break;
            //进入自己的店铺
            case R.id.tv_store:
                LoginUtil.openStore(mActivity, UserUtil.getUserId(), true);
                break;
            //认证状态
            case R.id.tv_authentication_status:
                navigateTo(CertificationActivity.class);
                break;
            //切换到买家模式
            case R.id.tv_switch_version:
                // Posts a MineEvent with 0 on the bus; the switch to buyer mode is left to its
                // subscribers, since this fragment has no handler for it.
                EventBus.getDefault().post(new MineEvent(0));
                break;
            case R.id.avatar:
                // The avatar tap hands off to LoginUtil.startLogin with the host activity, without
                // checking the login state here.
                LoginUtil.startLogin(mActivity);
                break;
            default:
                break;
        }
    }

    /**
     * Confirming opens the address manager with type 2; cancelling leaves the blocked shortcut
     * unopened.
     */
    private void showAddressRequiredDialog() {
        showConfirmDialog(R.string.cancel_order_dialog_message, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                Intent intent = new Intent(mActivity, AddressManagerActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestFailed(int result, int statusCode, String error) {
        dismiss();
    }

    /**
     * 我的个人信息
     */
    @Override
    public void onPersonInfoLoaded(SellerPersonInfoVo sellerPersonInfoVo) {
        // The response can arrive after the fragment has detached, when getActivity is null and
        // the views must not be touched.
        if(getActivity() == null){
            return;
        }
        // A server cover is reloaded when it differs from the stored URL or nothing has been shown
        // yet; the stored URL is updated first, so the next identical response is skipped. Without
        // a server cover, the bundled default is loaded only once.
        if (!TextUtils.isEmpty(sellerPersonInfoVo.getBg_image())) {
            String currentBgUrl = UserUtil.getBgImageUrl();
            if (!sellerPersonInfoVo.getBg_image().equals(currentBgUrl) || !bgImageLoaded) {
                bgImageLoaded = true;
                UserUtil.setBgImageUrl(sellerPersonInfoVo.getBg_image());
                ImageLoader2.getInstance().loadImage(getActivity(), minePicIv, sellerPersonInfoVo.getBg_image());
            }
        } else {
            if (!bgImageLoaded) {
                bgImageLoaded = true;
                ImageLoader2.getInstance().loadPlainResource(getActivity(), minePicIv, R.drawable.ic_seller_store_top_covert);
            }
        }
        todayOrderNumbersTv.setText(String.valueOf(sellerPersonInfoVo.getToday_order_numbers()));
        waitSendNumbersTv.setText(String.valueOf(sellerPersonInfoVo.getIn_deliver_numbers()));
        pendingDisputeTv.setText(String.valueOf(sellerPersonInfoVo.getRefund_numbers()));
        freightNumbers = sellerPersonInfoVo.getIn_freight_numbers();
        sortNumbers = sellerPersonInfoVo.getIn_sort_number();
        // The tip shows if any of address, freight count or sort count is 0: address 1, freight 2
        // and sort 0 shows it, while 1, 2 and 3 hides it.
        if (sellerPersonInfoVo.getReceiving_address() == 0 || freightNumbers == 0
                || sortNumbers == 0) {
            mStoreManagerTipView.setVisibility(View.VISIBLE);
        } else {
            mStoreManagerTipView.setVisibility(View.GONE);
        }

        // Only 0 counts as missing; any other value, negatives included, unlocks the gated
        // shortcuts.
        if (sellerPersonInfoVo.getReceiving_address() == 0) {
            hasReceivingAddress = false;
        } else {
            hasReceivingAddress = true;
        }

        // Income is turned into text, parsed back as a double and formatted to two decimals: 12.5
        // becomes 12.50 and 3 becomes 3.00; text that is not a number throws
        // NumberFormatException.
        Double todayIncome = Double.parseDouble((String.valueOf(sellerPersonInfoVo.getToday_income())));
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String incomeText = decimalFormat.format(todayIncome);
        // The amount is placed into the CNY string template, and the span from index 0 to 1 draws
        // only the first character of the result at 10dp.
        String format = String.format(getString(R.string.CNY), incomeText);
        mTodayIncomeTv.setText(highlightSizeSpan(format, 0, 1, 10));


        // Certification name, status and code are cached in UserUtil, and the status also restyles
        // the badge.
        UserUtil.setApplyName(sellerPersonInfoVo.getApply_name());
        UserUtil.setApplyStatus(sellerPersonInfoVo.getApply_status());
        UserUtil.setApplyCode(sellerPersonInfoVo.getApply_code());
        updateRealNameStatus(sellerPersonInfoVo.getApply_status());
    }

    @Override
    public void onImageUploaded(String url) {
        // Dismissing comes before the detach check, so the loading dialog opened in takeSuccess is
        // closed either way.
        dismiss();
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The received url is appended to a fixed host prefix, so it is treated as a path relative
        // to that host; the full URL is both stored and displayed.
        String fullUrl = "http://img8.shop.example/" + url;
        UserUtil.setBgImageUrl(fullUrl);
        ImageLoader2.getInstance().loadImage(getActivity(), minePicIv, fullUrl);
        // The event carries type 1, while this fragment's own handler reacts only to type 2, so
        // this post does not make it reload its cover again.
        EventBus.getDefault().post(new ProfileImageEvent(fullUrl, true, 1));
    }

    /**
     * 根据实名认证状态设置样式
     */
    public void updateRealNameStatus(int status) {

        // Each of 0, 1, -1 and the not-verified constant picks its own string and colours, and
        // only status 1 adds an icon; any other value leaves the badge as it was.
        if (status == 0) {
            setAuthStatus(0, R.string.real_name_audit, R.color.white,
                    R.color.white);
        } else if (status == 1) {
            setAuthStatus(R.drawable.ic_personal_sure, R.string.have_real_name,
                    R.color.white,
                    R.color.white);
        } else if (status == -1) {
            setAuthStatus(0, R.string.real_name_fail, R.color.color_FDBB25,
                    R.color.color_FDBB25);
        } else if (status == AUTH_STATUS_NOT_VERIFY) {
            setAuthStatus(0, R.string.not_verify, R.color.white, R.color.white);
        }

    }

    /**
     * 设置状态
     */
    public void setAuthStatus(int imgRes, int strRes, int textColor, int strokeColor) {
        // An imgRes of 0 clears the left drawable, because setCompoundDrawablesWithIntrinsicBounds
        // treats 0 as no drawable; both colours are resolved from color resources.
        authStatusTv.setText(strRes);
        authStatusTv.setTextColor(getResources().getColor(textColor));
        authStatusTv.setNormalStrokeColor(getResources().getColor(strokeColor));
        authStatusTv.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);

    }

    /**
     * 设置部分文字的字体大小
     *
     * @param content  需要显示的内容
     * @param start    开始位置
     * @param end      结束位置
     * @param sizeText 字体大小
     */
    public SpannableString highlightSizeSpan(String content, int start, int end, int sizeText) {
        // start and end are indexes into content as setSpan expects, so end must not exceed its
        // length; passing true makes the size a dp value.
        SpannableString sp = new SpannableString(content);
        sp.setSpan(new AbsoluteSizeSpan(sizeText, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_new_seller_mine;
    }

    @Override
    public void takeSuccess(TResult result) {
        // The loading dialog stays up through the upload and the presenter's update; it is closed
        // by onFailure below or later by onImageUploaded or onRequestFailed.
        showLoadingDialogSafely();
        String imagePath = result.getImage().getOriginalPath();
        // On success the uploaded url goes to the presenter to save as the cover; on failure the
        // dialog is only dismissed, with no message.
        OssUploader.getInstance().upload(imagePath, new OssUploader.UploadListener() {
            @Override
            public void onSuccess(String url) {
                sellerMinePresenter.updateBgImage(url);
            }

            @Override
            public void onFailure(ClientException clientException, ServiceException serviceException) {
                dismiss();
            }
        });
    }

    /**
     * 照相
     */
    @Override
    public void onCamera() {
        // Both sources crop into getImageUri with getCropOptions, and the result comes back
        // through takeSuccess or takeFail.
        getTakePhoto().onPickFromCaptureWithCrop(getImageUri(), getCropOptions());
    }

    /**
     * 相册
     */
    @Override
    public void onGallery() {
        getTakePhoto().onPickFromGalleryWithCrop(getImageUri(), getCropOptions());
    }

    /**
     * Nothing needs undoing on either cancel, because the loading dialog is only shown once
     * takeSuccess runs.
     */
    public void onPhotoPickCancel() {

    }

    @Override
    public void onPhotoCropCancel() {

    }

    /**
     * 更改封面图片 触发
     */
    public void onEventMainThread(ProfileImageEvent imageEvent) {
        // EventBus delivers this on the main thread because of the method name; a null activity or
        // cover view means the fragment is detached or not yet built, so the event is dropped.
        if (getActivity() == null || minePicIv == null) {
            return;
        }
        // Only type 2 events change the cover here; isDefault is copied into bgImageLoaded, so
        // true stops the next info response from replacing this image unless the server URL
        // differs from the stored one.
        if (imageEvent.type == 2) {
            bgImageLoaded = imageEvent.isDefault;
            ImageLoader2.getInstance().loadImage(getActivity(), minePicIv, imageEvent.imageUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in initSubViews, and then the shared OssUploader
        // singleton is reset.
        EventBus.getDefault().unregister(this);
        OssUploader.getInstance().reset();
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The activity check skips tracking when the hint is set before the fragment is attached,
        // since getString needs a context.
        if (getUserVisibleHint() && getActivity() != null){
            AnalyticsUtil.trackPage(getString(R.string.page_seller_mine), getClass()
                    .getCanonicalName());
        }
    }
}
