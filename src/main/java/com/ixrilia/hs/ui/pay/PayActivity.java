/*
 * Shows a bottom payment sheet for the order named in the launching intent, lets the user choose a
 * pay method, and hands the choice to the presenter, which calls back to start a WeChat or Alipay
 * payment. initData reads the intent extras and creates the presenter only when an order code is
 * present; onPayModelsLoaded then fills the list, picks a method and slides the sheet in. The SDK
 * result goes to onPaySuccess or onPayFailed, which report along either the VIP or the regular
 * path, and the presenter's onPayCompleted or onPayConfirmed closes the screen. The fields
 * payType, isVip and fromLottery pick the branch at each of these steps.
 */
package com.ixrilia.hs.ui.pay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.common.ui.toast.ToastUtil;
import com.luck.picture.lib.tools.DoubleUtils;
import com.ixrilia.hs.R;
import com.ixrilia.hs.alipay.AlipayHelper;
import com.ixrilia.hs.alipay.PayCallback;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.CommonLongDialog;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryPaySuccessEvent;
import com.ixrilia.hs.ui.lottery.winning_history.StatusChangeEvent;
import com.ixrilia.hs.ui.member.VipBuyActivity;
import com.ixrilia.hs.ui.order.buyer.commit.CommitOrderActivity;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader2;
import com.ixrilia.hs.wechat.WXUserInfoModel;
import com.ixrilia.hs.wechat.WeChatCallback;
import com.ixrilia.hs.wechat.WeChatManager;

import de.greenrobot.event.EventBus;

import java.util.Iterator;
import java.util.List;

/**
 * Also listens for taps on list rows; the shared onClick handles the root, back and confirm views.
 */
public class PayActivity extends BaseActivity implements PayContract.PayView, AdapterView.OnItemClickListener {

    private View rootView;
    private View bottomLayout;

    private ListView payListView;
    private View headerView;

    private PayListAdapter adapter;

    private AlipayHelper alipayTask;

    /**
     * Pay method ids as they appear in PayModel.getPay_id; the two start methods act only on these
     * values, so any other id starts no payment.
     */
    private final int PAY_TYPE_WECHAT = 1;
    private final int PAY_TYPE_ALIPAY = 2;

    /**
     * Chosen pay method id, 0 until onPayModelsLoaded sets it from the list; each row tap replaces
     * it.
     */
    private int payType;


    private TextView totalPriceView;
    private TextView remainingTimeView;

    private String orderCode;
    private String rewardName;
    private String avatarUrl;
    private String keyWord;
    /**
     * Read from the "price" extra, 0 when absent, and shown as given through the dollar format
     * strings.
     */
    private int price;
    private int stamp;

    private View confirmPayView;

    private PayCountdownTimer countDownTimer;

    private PayContract.PayPresenter presenter;

    private boolean isVip;

    private boolean fromLottery;//是否来自竞拍

    /**
     * Set in onStop and read in onResume, so a return to this screen after it was hidden can
     * trigger a status check for WeChat payments.
     */
    private boolean inBackground;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_payment;
    }


    @Override
    public void initView() {
        setTitle(R.string.pay_title);
        rootView = findViewById(R.id.root_view);
        bottomLayout = findViewById(R.id.bottom_layout);
        confirmPayView = findViewById(R.id.tv_confirm_pay);
        totalPriceView = (TextView) findViewById(R.id.tv_total_price);
        payListView = (ListView) findViewById(R.id.pay_list_view);
        remainingTimeView = (TextView) findViewById(R.id.tv_remaining_time);
        View remainingLayout = findViewById(R.id.layout_remaining_time);
        payListView.setOnItemClickListener(this);

        rootView.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        totalPriceView.setOnClickListener(this);
        confirmPayView.setOnClickListener(this);

        FontHelper fontHelper = new FontHelper(this);
        fontHelper.applyBoldTypeface(remainingTimeView);
        fontHelper.applyBoldTypeface(totalPriceView);

        initData(remainingLayout);
    }


    public void initData(View remainingLayout) {
        // Places the sheet one full screen height below its resting place; animateBottomIn moves
        // it back to 0 once the pay methods arrive, so until then it stays off screen.
        bottomLayout.setTranslationY(getResources().getDisplayMetrics().heightPixels);


        int radius = DensityUtil.dp2px(6.0f);
        ViewBackgroundUtils viewBackgroundUtils = new ViewBackgroundUtils();
        // White background with 6dp on the first two corner arguments and square corners on the
        // last two.
        viewBackgroundUtils.setCornerRadiiBackground(this, bottomLayout, R.color.white, radius, radius, 0, 0);

        // Starts empty; onPayModelsLoaded supplies the rows.
        adapter = new PayListAdapter(this, null, R.layout.item_payment);
        payListView.setAdapter(adapter);

        orderCode = getIntent().getStringExtra("order_code");
        rewardName = getIntent().getStringExtra("name");
        price = getIntent().getIntExtra("price", 0);
        avatarUrl = getIntent().getStringExtra("avatar");
        keyWord = getIntent().getStringExtra("key_word");
        fromLottery = getIntent().getBooleanExtra("is_from_lottery", false);
        isVip = getIntent().getBooleanExtra("is_vip", false);
        stamp = getIntent().getIntExtra("stamp", 0);

        totalPriceView.setText(getString(R.string.dollars_space_format, price));

        // A non-empty reward name marks a reward payment: the list gets a header with avatar,
        // amount and name, and the title changes.
        if (!TextUtils.isEmpty(rewardName)) {
            addRewardHeader(price, rewardName);
            setTitle(R.string.reward);
        }

        // With no order code no presenter is made, so the methods never load, the sheet stays
        // hidden and the confirm tap does nothing.
        if (!TextUtils.isEmpty(orderCode)) {
            presenter = new PayPresenterImpl(this);
            presenter.loadPayTypes();
        }
    }

    /**
     * 添加悬赏的头部view
     *
     * @param price
     * @param rewardName
     */
    public void addRewardHeader(int price, String rewardName) {
        headerView = getLayoutInflater().inflate(R.layout.header_reward, null);
        TextView amount = (TextView) headerView.findViewById(R.id.header_reward_amount);
        TextView name = (TextView) headerView.findViewById(R.id.header_reward_name);
        ImageView avtar = (ImageView) headerView.findViewById(R.id.header_reward_avtar);
        // The price is turned into text first because this format takes a string argument, unlike
        // the int format used for the total.
        String formatedPrice = getString(R.string.dollars_space_str_format, String.valueOf(price));
        ImageLoader2.getInstance().loadAvatar(this, avtar, avatarUrl);
        amount.setText(formatedPrice);
        name.setText(rewardName);
        // The header shifts every row position by one, which onItemClick undoes by subtracting the
        // header count.
        payListView.addHeaderView(headerView);
    }

    /**
     * Flags as default every row whose id equals payType and clears all the others, then redraws
     * so the check boxes follow; with ids 1 and 2, choosing 2 leaves only the Alipay row checked.
     */
    public void selectPayType(int payType) {
        List<PayModel> items = adapter.getItems();
        Iterator<PayModel> iterator = items.iterator();
        while (iterator.hasNext()) {
            PayModel model = iterator.next();
            if (model.getPay_id() == payType) {
                model.setIs_default(true);
            } else {
                model.setIs_default(false);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets RESULT_OK and finishes before the superclass handler runs, so the caller gets RESULT_OK
     * whether or not a payment was made.
     */
    @Override
    public void onBackPressed() {
        exitWithResult();
        super.onBackPressed();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
            // Tapping the dimmed root area or a back control closes the sheet the same way as the
            // back key.
            case R.id.root_view:
            case R.id.iv_back:
                exitWithResult();
                break;
            case R.id.tv_confirm_pay:
                // Drops a second quick tap so one order is not submitted twice.
                if (DoubleUtils.isFastDoubleClick()) {
                    return;
                }
                if (presenter != null) {
                    // VIP purchases are logged to analytics and go to the VIP submit call; all
                    // other orders use submitPay, and both pass the current payType.
                    if(isVip){
                        AnalyticsUtil.trackBuyVip("", keyWord, getString(R.string.android));
                        presenter.submitVipPay(orderCode,payType);
                    }else{
                        presenter.submitPay(orderCode, payType);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions include the header: with a reward header the first pay row is position 1 and
        // realPos 0, and a tap on the header gives -1, which is ignored.
        int realPos = position - payListView.getHeaderViewsCount();
        if (realPos < 0) {
            return;
        }
        PayModel model = adapter.getItems().get(realPos);
        payType = model.getPay_id();
        selectPayType(payType);
    }

    public void animateBottomIn() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Slides from one screen height to 0 over 200 ms, undoing the offset set in initData.
        ValueAnimator objectAnimator = ObjectAnimator.ofFloat(bottomLayout, View.TRANSLATION_Y, displayMetrics.heightPixels, 0);
        objectAnimator.setDuration(200);
        objectAnimator.start();
    }

    public void exitWithResult() {
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fade pair is set before the superclass call so it applies to opening this screen;
        // finish applies the same pair on close.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    protected void onDestroy() {
        // Releases the adapter and the Alipay helper, stops the countdown and clears the WeChat
        // callback, so no later payment result is sent to this destroyed screen.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
        if (alipayTask != null) {
            alipayTask.release();
        }
        cancelCountdown();
        WeChatManager.getInstance().clearCallback();
    }

    @Override
    public void onPayModelsLoaded(List<PayModel> list) {
        adapter.setItems(list);
        for (PayModel payModel : list) {
            if (payModel.isIs_default()) {
                payType = payModel.getPay_id();
            }
        }
        if (payType == 0) {
            payType = list.get(0).getPay_id();
        }
        // The sheet slides in only after a method has been set.
        animateBottomIn();
    }

    @Override
    public void onPayMessage(String message) {
    }

    @Override
    public void showErrorMessage(int httpCode, int apiCode, String message) {

    }

    @Override
    public void onRequestFailed(int httpCode, int apiCode, String message) {
        // Closes the screen directly, without the RESULT_OK that exitWithResult sets.
        finish();
    }

    public void onPaySuccess(int payType) {
        // Only regular orders open the success screen, with the order code, lottery flag and a
        // reward flag when a reward name is set; lottery and VIP payments skip it.
        if (!fromLottery && !isVip) {
            Intent intent = new Intent(this, PayOnSuccessActivity.class);
            intent.putExtra("order_code", orderCode);
            intent.putExtra("is_from_lottery", fromLottery);
            if (!TextUtils.isEmpty(rewardName)) {
                intent.putExtra("is_reward", true);
            }
            startActivity(intent);
        }
        // VIP success stores the member flag locally before it reports to the VIP endpoint; other
        // payments tell the presenter the order succeeded.
        if (isVip) {
            PreferenceHelper.setMemberVip(1);
            presenter.reportVipPaySuccess(orderCode, payType);
        } else {
            presenter.onPaySucceeded(orderCode);
        }
    }

    /**
     * Reports the failure on the VIP or the regular path and leaves the sheet open.
     */
    public void onPayFailed(int payType) {
        if (isVip) {
            presenter.reportVipPayFailure(orderCode, payType);
        } else {
            presenter.onPayFailed(orderCode);
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void startPayFromOrder(String orderInfo) {
        // Passes the server's payload to the SDK that matches payType; an id other than 1 or 2
        // does nothing.
        if (payType == PAY_TYPE_WECHAT) {
            payByWechat(orderInfo);
        } else if (payType == PAY_TYPE_ALIPAY) {
            payByAlipay(orderInfo);
        }
    }

    @Override
    public void startPayFromResponse(String response) {
        if (payType == PAY_TYPE_WECHAT) {
            payByWechat(response);
        } else if (payType == PAY_TYPE_ALIPAY) {
            payByAlipay(response);
        }
    }

    /**
     * 发起支付
     *
     * @param orderInfo
     */
    public void payByWechat(String orderInfo) {
        // The payment result comes back through onAuthResult; a failed result, an error and a
        // cancel are all reported as failed payments.
        WeChatManager.getInstance().pay(orderInfo, new WeChatCallback() {
            @Override
            public void onUserInfo(String code, WXUserInfoModel userInfo) {

            }

            @Override
            public void onAuthResult(boolean success) {
                if (success) {
                    onPaySuccess(PAY_TYPE_WECHAT);
                } else {
                    onPayFailed(PAY_TYPE_WECHAT);
                }
            }

            @Override
            public void onError(int errorCode, String message) {
                onPayFailed(PAY_TYPE_WECHAT);
            }

            @Override
            public void onCancel() {
                onPayFailed(PAY_TYPE_WECHAT);
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * 支付宝付款
     *
     * @param orderString
     */
    public void payByAlipay(String orderString) {
        //如果是vip的话，就不需要解析了
        if (!isVip) {
            // Regular orders wrap the Alipay order string in JSON under "order_string"; VIP
            // payloads are used as they are.
            com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(orderString);
            orderString = jsonObject.getString("order_string");
        }
        // Kept in a field so onDestroy can release it; each attempt replaces the previous helper.
        alipayTask = new AlipayHelper(this, orderString, new PayCallback() {
            @Override
            public void onSuccess() {
                onPaySuccess(PAY_TYPE_ALIPAY);
            }

            @Override
            public void onFailure(String code) {
                // A toast is shown before the failure is reported.
                ToastUtil.show(R.string.pay_failed);
                onPayFailed(PAY_TYPE_ALIPAY);
            }
        });
        alipayTask.pay();
    }

    @Override
    public void onPayCompleted(String orderId) {
        // Completion and confirmation from the presenter both end in finishAfterPay.
        finishAfterPay();
    }

    private void finishToVipBuy() {
        ActivityStack.getInstance().finishActivities(VipBuyActivity.class);
        finish();
    }

    private void finishAfterPay() {
        // Lottery payments post a pay-success event and a status-change event, show a toast and
        // close.
        if (fromLottery) {
            EventBus.getDefault().post(new LotteryPaySuccessEvent(true));
            EventBus.getDefault().post(new StatusChangeEvent(-1, 1));
            ToastUtil.show(R.string.get_lottery_success_send);
            finish();
        } else {
            if (isVip) {
                // VIP payments wait for the welcome dialog, whose button closes the VIP purchase
                // screen and this one.
                showWelcomeMemberDialog();
            } else {
                // Regular payments close the order-commit screen before closing this one.
                ActivityStack.getInstance().finishActivities(CommitOrderActivity.class);
                finish();
            }
        }
    }

    private void showWelcomeMemberDialog() {
        CommonLongDialog dialog = new CommonLongDialog();
        dialog.setTitle(getString(R.string.welcome_member));
        dialog.setContent(getString(R.string.welcome_member_message));
        dialog.setCustomText(getString(R.string.welcome_tangled_up));
        dialog.setLineSpacing(1.3f);
        // The dialog button runs finishToVipBuy, which closes every VipBuyActivity and then this
        // screen.
        dialog.setCallback(() -> finishToVipBuy());
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onPayConfirmed(String orderCode) {
        finishAfterPay();
    }

    @Override
    public void onPayCancelled(String orderCode) {


    }

    @Override
    public void onPaySuccessResponse(String response) {
        // Acts only on a response whose status is 1: it opens the order list at target id 2,
        // broadcasts buy success, and closes the commit screen and this one. An empty response, a
        // missing status or any other status leaves the screen open.
        if (!TextUtils.isEmpty(response)) {
            JSONObject json = JSON.parseObject(response);
            if (json.containsKey("status")) {
                int status = json.getInteger("status");
                if (status == 1) {
                    //跳转到订单列表
                    Intent intent = new Intent(this, MyOrderActivity.class);
                    intent.putExtra("order_target_id", 2);
                    startActivity(intent);
                    sendBroadcast(new Intent("com.ontheroad.buy_success"));
                    ActivityStack.getInstance().finishActivities(CommitOrderActivity.class);
                    finish();
                }
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //如果从后台跳回来，也要做刷新
        if (!isVip) {
            // The flag is cleared before the check, so each return to the screen triggers one
            // status check, and only while WeChat is the chosen method.
            if (inBackground && payType == PAY_TYPE_WECHAT) {
                inBackground = false;
                presenter.checkPayStatus(orderCode);
            }
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // onStop also runs while the payment app covers this screen, and that sets the flag.
        inBackground = true;
    }

    /**
     * 倒计时
     *
     * @param millis
     */
    public void startCountdown(long millis) {
        // An existing timer is reused, so a second call restarts it with the first call's duration
        // and ignores the new millis.
        if (countDownTimer == null) {
            countDownTimer = new PayCountdownTimer(millis, 1000);
        }
        countDownTimer.start();
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Dropping the reference lets a later startCountdown build a new timer with a new
            // duration.
            countDownTimer = null;
        }
    }

    /**
     * Runs for the given duration and ticks at the interval startCountdown passes (1000 ms),
     * writing the time left as mm:ss into remainingTimeView.
     */
    private class PayCountdownTimer extends CountDownTimer {

        /**
         * One builder is reused for every tick and emptied at the start of each onTick.
         */
        private StringBuilder timeBuilder = new StringBuilder();

        public PayCountdownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Pads values below 10 with a leading zero, so 7 gives "07" and 42 stays "42"; appendDot
         * adds the ":" separator.
         */
        public void appendTime(long time, boolean appendDot) {
            if (time < 10) {
                timeBuilder.append("0").append(time);
            } else {
                timeBuilder.append(time);
            }
            if (appendDot) {
                timeBuilder.append(":");
            }
        }

        @Override
        public void onFinish() {
            if (remainingTimeView != null) {
                remainingTimeView.setText("00:00");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long totalSeconds = millisUntilFinished / 1000;
            // Minutes are taken modulo 60, so hours are dropped: 3,725,000 ms is 3725 s, 62 % 60 =
            // 2 minutes and 5 seconds, shown as "02:05".
            long minutes = totalSeconds / 60 % 60;

            long seconds = totalSeconds % 60;
            timeBuilder.delete(0, timeBuilder.length());
            appendTime(minutes, true);
            appendTime(seconds, false);
            if (remainingTimeView != null) {
                remainingTimeView.setText(timeBuilder.toString());
            }
        }
    }


}
