/*
 * Lets the user pick one of their orders to complain about, then opens the complaint form for it.
 * A MyOrderListFragment fills the container. Each OrderContactEvent received over EventBus
 * overwrites the stored user id, order code and name. Tapping the right-hand title text ("next
 * step") passes those values, plus the launch intent's reason_1, to UserSuggestActivity as a
 * seller complaint. EventBus registration in initView is paired with unregistration in onDestroy.
 */
package com.ixrilia.hs.ui.user.complaint.order_list;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.order.buyer.me.MyOrderListFragment;
import com.ixrilia.hs.ui.order.buyer.me.OrderContactEvent;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;

import de.greenrobot.event.EventBus;

/**
 * 选择要进行投诉的订单
 */
public class SelectOrderListActivity extends BaseActivity {
    private String userId;
    /**
     * Acts as the "an order was chosen" flag: it stays null until the first event arrives.
     */
    private String orderCode;
    private String selectedName;

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // With no order picked yet, the tap does nothing and gives no message.
                if (!TextUtils.isEmpty(orderCode)) {
                    Intent intent = new Intent(this, UserSuggestActivity.class);
                    intent.putExtra("name", selectedName);
                    intent.putExtra("user_id", userId);
                    intent.putExtra("order_code", orderCode);
                    // Forwarded unchanged from whoever started this screen, or 0 if that intent
                    // had no reason_1.
                    intent.putExtra("reason_1", getIntent().getIntExtra("reason_1", 0));
                    intent.putExtra("type", UserSuggestActivity.TYPE_SELLER_COMPLAINT);
                    startActivityAndMaybeFinish(intent, false);
                }
                break;
        }
    }

    @Override
    public void initView() {
        // Registered before the list fragment is attached, so an event posted once the list is
        // showing reaches onEventMainThread.
        EventBus.getDefault().register(this);
        setTitle(R.string.select_complaint_order);
        setTitleBarVisibility(View.VISIBLE);
        setRightText(R.string.next_step);
        setRightTextColor(getResources().getColor(R.color.color_AE2121));
        MyOrderListFragment fragment = MyOrderListFragment.newInstance(11, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so the bus no longer holds this finished
        // activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this method by its name on the main thread. A later selection replaces an
     * earlier one, and the next step always uses the latest.
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(OrderContactEvent event) {
        userId = String.valueOf(event.userId);
        orderCode = event.orderCode;
        selectedName = event.name;
    }
}
