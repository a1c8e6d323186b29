/*
 * Confirms a finished payment and offers a way back to the home screen or on to the matching order
 * list. initView reads the order code and flags from the intent, may ask the user to turn on
 * notifications, and, when there is an order code, asks the server whether the order has dedicated
 * support, sending a preset chat message to the support service if it does. Every close, except
 * for reward payments, sends the buy-success broadcast.
 */
package com.ixrilia.hs.ui.pay;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.Message;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.RewardCouponDialog;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListActivity;
import com.ixrilia.hs.ui.home.HomeActivity;
import com.ixrilia.hs.ui.lottery.winning_history.StatusChangeEvent;
import com.ixrilia.hs.ui.order.buyer.commit.ReturnCouponModel;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.NotificationUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

/**
 * Also listens to the coupon dialog, whose complete callback closes this screen and any order list
 * screens.
 */
public class PayOnSuccessActivity extends BaseActivity implements RewardCouponDialog.CompleteListener {

    private TextView backButton;
    private TextView lookOrderButton;
    private RelativeLayout buyShowLayout;
    private boolean isReward;
    private boolean isFromLottery;//是否来自竞拍
    /**
     * PayActivity does not set this extra, so it stays false when the screen is opened from there.
     */
    private boolean isGsOrder;//是否出鬼市的订单
    private String orderCode;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_on_success;
    }


    @Override
    public void initView() {
        setTitle(R.string.pay_complete);
        backButton = (TextView) findViewById(R.id.tv_back_function);
        lookOrderButton = (TextView) findViewById(R.id.tv_look_order);
        buyShowLayout = (RelativeLayout) findViewById(R.id.layout_buy_show);

        lookOrderButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        buyShowLayout.setOnClickListener(this);

        // The prompt does not block the rest of initView; its positive button opens the app's
        // notification settings, tagged with this page's name.
        if(NotificationUtils.needsNotificationPrompt(true)){
            showOpenPushDialog();
        }
        isReward = getIntent().getBooleanExtra("is_reward", false);
        orderCode = getIntent().getStringExtra("order_code");
        isGsOrder = getIntent().getBooleanExtra("isGsOrder", false);
        isFromLottery = getIntent().getBooleanExtra("is_from_lottery", false);
        if (!TextUtils.isEmpty(orderCode)) {
            sendProprietaryMessage(orderCode);
        }
        // Reward payments hide the buy-show area but keep its space, since INVISIBLE still takes
        // up room in the layout.
        if (isReward) {
            buyShowLayout.setVisibility(View.INVISIBLE);
        }

    }

    private void showOpenPushDialog(){
        showConfirmDialog(R.string.open_push_title, R.string.open_push_pay_success_message, R.string.next_time_speak, R.string.open_now, new ConfirmDialog.OkListener() {
            @Override
            public void ok() {
                NotificationUtils.openAppNotificationSettings(PayOnSuccessActivity.this, getString(R.string.page_pay_success));
            }
        });
    }



    /**
     * Only closes the order list screens that are open; the caller opens a fresh one afterwards.
     */
    public void goToMyOrders() {
        ActivityStack.getInstance().finishActivities(MyOrderActivity.class);
    }


    /**
     * 发送专属客服的分配消息
     *
     * @param code
     */
    public void sendProprietaryMessage(String code) {
        // The first callback does nothing and API errors are ignored; only a success response can
        // send a message.
        ShopApi.getInstance().getOrderIsHxUser(code, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(s);
                int is_proprietary = jsonObject.getInteger("is_proprietary");
                // Only is_proprietary 1 sends the preset text to the support service id; any other
                // value sends nothing.
                if (is_proprietary == 1) {
                    Message message = Message.createTxtSendMessage(getString(R.string.pay_success_send_message), KeFuManager.getInstance().getServiceId());
                    ChatClient.getInstance().chatManager().sendMessage(message);
                }
            }


            @Override
            public void onApiError(int httpCode, int apiCode, String message) {

            }
        });
    }

    /**
     * 获取返还的优惠券并弹窗显示
     */
    public void showReturnCoupons(String orderCode) {
        ShopApi.getInstance().getReturnCoupons(orderCode, new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<List<ReturnCouponModel>>() {
            @Override
            public void onSuccess(List<ReturnCouponModel> returnCouponModels) {
                // A null or empty list shows no dialog.
                if (returnCouponModels != null && returnCouponModels.size() > 0) {
                    RewardCouponDialog rewardCouponDialog = RewardCouponDialog.newInstance((ArrayList<ReturnCouponModel>) returnCouponModels, 1);
                    rewardCouponDialog.setCompleteListener(PayOnSuccessActivity.this);
                    rewardCouponDialog.show(getSupportFragmentManager(), "");

                }
            }

            @Override
            public void onApiError(int httpCode, int apiCode, String message) {

            }
        });
    }


    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_back_function:
                // Closes every stacked screen except this one and the main tab screen, then opens
                // home and closes itself.
                ActivityStack.getInstance().finishAllExcept(PayOnSuccessActivity.class, MainTabActivity.class);
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_look_order:
                // Orders flagged isGsOrder open their own order list, lottery orders only post a
                // status-change event, and other orders replace any open order list with a new one
                // at target id 2; every case then closes this screen.
                if (isGsOrder) {
                    startActivity(new Intent(PayOnSuccessActivity.this, GhostOrderListActivity.class));
                } else if (isFromLottery) {
                    EventBus.getDefault().post(new StatusChangeEvent(-1, 1));
                } else {
                    goToMyOrders();
                    intent = new Intent(this, MyOrderActivity.class);
                    intent.putExtra("order_target_id", 2);
                    startActivity(intent);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void complete() {
        // Called when the coupon dialog completes; closes this screen and any order list screens.
        finish();
        ActivityStack.getInstance().finishActivities(MyOrderActivity.class);
    }

    @Override
    public void finish() {
        // Every close path runs through here, so the back and look-order buttons also send the
        // buy-success broadcast for any payment that is not a reward.
        super.finish();
        if (!isReward) {
            sendBroadcast(new Intent("com.ontheroad.buy_success"));
        }

    }
}
