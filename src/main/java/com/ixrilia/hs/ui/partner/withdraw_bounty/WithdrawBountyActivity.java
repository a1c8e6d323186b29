/*
 * Shows the withdrawable amount, name and account passed in the intent, and submits a withdrawal
 * when the commit button is pressed. withdrawBounty is given only callbacks, so no amount or
 * account from this screen goes with the request. On success it shows a toast, closes
 * HsPartnerAccountActivity through ActivityStack, posts a WithdrawBountySuccessEvent on the
 * default EventBus and finishes. On an API error nothing happens and the screen stays open.
 */
package com.ixrilia.hs.ui.partner.withdraw_bounty;

import android.view.View;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.net.api2.ShopApi;
import com.ixrilia.hs.net.callback.HttpSubscriber;
import com.ixrilia.hs.ui.partner.partner_account.HsPartnerAccountActivity;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.FontHelper;

import de.greenrobot.event.EventBus;
import rx.functions.Action0;

public class WithdrawBountyActivity extends BaseActivity {

    private TextView partnerAccountView;
    private TextView partnerNameView;
    private TextView bountyView;
    private CustomTextView commitView;

    @Override
    public void initView() {
        setTitle(R.string.withdraw);

        partnerNameView = (TextView) findViewById(R.id.tv_withdraw_partner_name);
        partnerAccountView = (TextView) findViewById(R.id.tv_withdraw_partner_account);
        bountyView = (TextView) findViewById(R.id.tv_withdraw_bounty);
        commitView = (CustomTextView) findViewById(R.id.tv_commit);

        FontHelper fontHelper = new FontHelper(this);
        fontHelper.applyBoldTypeface(bountyView);

        // The amount is read as an int and defaults to 0 when absent. For example, 120 is turned
        // into "120" and formatted into the CNY string.
        int bounty = getIntent().getIntExtra("is_withdrawable",0);
        bountyView.setText(String.format(getString(R.string.CNY),String.valueOf(bounty)));

        String name = getIntent().getStringExtra("name");
        String account = getIntent().getStringExtra("data");

        partnerNameView.setText(name);
        partnerAccountView.setText(account);

        commitView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_commit) {
            submitWithdraw();
        }
    }

    private void submitWithdraw() {
        // The empty Action0 means nothing is shown while the request is running.
        ShopApi.getInstance().withdrawBounty(new Action0() {
            @Override
            public void call() {

            }
        }, new HttpSubscriber<String>() {
            @Override
            public void onSuccess(String s) {
                ToastUtil.show(R.string.withdraw_stay_check);
                // Any open account screen is closed through the app's activity stack before the
                // event is posted, and then this screen finishes.
                ActivityStack.getInstance().finishActivities(HsPartnerAccountActivity.class);
                EventBus.getDefault().post(new WithdrawBountySuccessEvent(true));
                WithdrawBountyActivity.this.finish();
            }

            @Override
            public void onApiError(int code, int netCode, String message) {

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_withdraw_bountry;
    }
}
