/*
 * Shows the user's withdrawal balances and a list of past withdrawal requests, and leads on to the
 * withdrawal form, real-name certification or the account page. initView builds the list with its
 * two headers, the adapter and the presenter. Each onResume asks the presenter to reload, and the
 * presenter calls back showWithdrawData to fill the header texts and swap the list contents. The
 * certification status stored in PreferenceHelper decides both the header status label and whether
 * the withdraw button opens the form or first asks for certification. A successful certification
 * result sets the stored status to 0 and refreshes the label.
 */
package com.ixrilia.hs.ui.withdraw.userwithdraw;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.dialog.WithdrawPriceDialog;
import com.ixrilia.hs.ui.withdraw.certification.CertificationActivity;
import com.ixrilia.hs.ui.withdraw.userAccount.UserAccountActivity;
import com.ixrilia.hs.ui.withdraw.withdrawaccount.WithDrawAccountActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class UserWithDrawActivity extends BaseActivity implements UserWithDrawContract.View2 {
    private TextView authStatusText;
    private TextView userBalanceText;
    private TextView withdrawBalanceText;
    private TextView freezeBalanceText;
    private ListView listView;
    private TextView withdrawButton;
    private LinearLayout filterView;
    private UserWithDrawPresenter presenter;
    /**
     * The same list object is handed to the adapter in initView, so it is changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<UserWithDrawVo.WithdrawListBean> withdrawList = new ArrayList<>();
    private UserWithDrawAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * initView calls this after listView is assigned and before setAdapter, so both headers sit
     * above the withdrawal rows. Clicks on the two header texts go to this activity's onClick,
     * which dispatches by view id.
     */
    private void initHeaderView() {
        View header = View.inflate(this, R.layout.header_user_parse, null);
        authStatusText = (TextView) header.findViewById(R.id.tv_authentication_status);
        userBalanceText = (TextView) header.findViewById(R.id.user_balance_number);
        withdrawBalanceText = (TextView) header.findViewById(R.id.withdraw_balance_number);
        freezeBalanceText = (TextView) header.findViewById(R.id.freeze_balance_number);
        TextView freezeBalanceNameText = (TextView) header.findViewById(R.id.tv_freeze_balance);
        View headerOther = View.inflate(this, R.layout.header_user_parse_other, null);
        listView.addHeaderView(header);
        listView.addHeaderView(headerOther);

        freezeBalanceNameText.setOnClickListener(this);
        authStatusText.setOnClickListener(this);
        // Runs here because authStatusText has only just been looked up.
        refreshAuthStatus();
    }

    private void initListener() {
        withdrawButton.setOnClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With both headers added, getHeaderViewsCount() is 2, so the filter bar appears
                // once the first header scrolls away. For example, firstVisibleItem 0 keeps it
                // gone and 1 shows it. With fewer than two headers it always stays gone.
                if (firstVisibleItem >= (listView.getHeaderViewsCount() - 1) && listView.getHeaderViewsCount() > 1) {
                    filterView.setVisibility(View.VISIBLE);
                } else {
                    filterView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 跳转到提现页面
     */
    public void goToWithdraw() {
        // Only status 1 counts as certified. Any other value shows a dialog whose OK launches
        // certification with request code 1, the code onActivityResult checks.
        if (PreferenceHelper.getCertificateStatus() == 1) {
            startActivityByClass(WithDrawAccountActivity.class, false);
        } else {
            showSimpleDialog(R.string.real_name_dialog_msg, 0, R.string.go_certification, new ConfirmDialog.OkListener() {
                @Override
                public void ok() {
                    startActivityForResult(new Intent(UserWithDrawActivity.this, CertificationActivity.class), 1);
                }
            });
        }
    }

    /**
     * 更新认证状态
     */
    public void refreshAuthStatus() {
        // The label is made visible first because an earlier call with status 1 may have hidden
        // it. A status other than 0, 1, -1 or -2 leaves it visible with whatever text it already
        // had.
        authStatusText.setVisibility(View.VISIBLE);
        int certificateStatus = PreferenceHelper.getCertificateStatus();
        if (certificateStatus == 0) {
            authStatusText.setText(R.string.real_name_audit);
        } else if (certificateStatus == 1) {
            authStatusText.setVisibility(View.GONE);
        } else if (certificateStatus == -1) {
            authStatusText.setText(R.string.real_name_fail);
        } else if (certificateStatus == -2) {
            authStatusText.setText(R.string.not_verify);
        }
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.withdraw));
        setTitleTextColor(Color.WHITE);
        setTitleBarBackgroundColor(Color.BLACK);
        setTitleBottomLineColor(Color.BLACK);
        setRightTextValue(getString(R.string.account));
        setRightTextColor(getResources().getColor(R.color.white));
        setBackIconResource(R.drawable.ic_back_white);
        // These views are looked up before initHeaderView and initListener, which both use
        // listView, withdrawButton and filterView.
        listView = (ListView) findViewById(R.id.lv_user_parse);
        withdrawButton = (TextView) findViewById(R.id.tv_withdraw);
        filterView = (LinearLayout) findViewById(R.id.fiterView);
        initHeaderView();
        initListener();
        adapter = new UserWithDrawAdapter(this, withdrawList, R.layout.item_user_parse);
        listView.setAdapter(adapter);
        // The presenter exists only from here on; onResume relies on it to load the data.
        presenter = new UserWithDrawPresenter(this);
    }

    @Override
    public void showWithdrawData(UserWithDrawVo userWithDrawVo) {
        // Only the total goes through the CNY format resource; the withdrawable and frozen amounts
        // are shown exactly as received.
        userBalanceText.setText(String.format(getString(R.string.CNY), userWithDrawVo.getTotal_draw()));
        withdrawBalanceText.setText(userWithDrawVo.getCan_draw());
        freezeBalanceText.setText(userWithDrawVo.getFrozen_amount());
        // A null or empty list from the server leaves the rows already shown in place.
        if (userWithDrawVo.getWithdraw_list() != null && userWithDrawVo.getWithdraw_list().size() > 0) {
            withdrawList.clear();
            withdrawList.addAll(userWithDrawVo.getWithdraw_list());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both certification launches use request code 1. Setting status 0 makes refreshAuthStatus
        // show the under-review label.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            PreferenceHelper.setCertificateStatus(0);
            refreshAuthStatus();
        }
    }

    @Override
    public void showErrorMessage(int code, int code2, String msg) {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_authentication_status:
                startActivityForResult(new Intent(this, CertificationActivity.class), 1);
                break;
            case R.id.tv_freeze_balance:
                new WithdrawPriceDialog().show(getSupportFragmentManager(), "");
                break;
            case R.id.tv_withdraw:
                goToWithdraw();
                break;
            case R.id.tv_right:
                startActivityByClass(UserAccountActivity.class, false);
                break;
        }
        // Runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void dismissDialog() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the balances and list are fetched again when the user
        // returns, for example from the withdrawal form.
        presenter.loadWithdrawList();
    }

    @Override
    public void setStatusBarStyle(int colorBk, int colorContent, int blackMargin, int whiteMargin) {
        // The passed colorContent and whiteMargin are ignored; black and 3 are always used
        // instead.
        super.setStatusBarStyle(colorBk, R.color.black, blackMargin, 3);
    }


}
