/*
 * Shows the negotiation history of one order with contact and complaint buttons below it. initView
 * reads order id, status and buyer flag from the intent, then asks NegotiationHistoryPresenter for
 * the records; onHistoryLoaded fills the adapter, stores the model and sets up the three buttons.
 * Taps are routed by each button's current label text, which updateActionButtons chose, so labels
 * and the branches in onContactOptionClick must stay in step. Pull-to-refresh and a successful
 * return from the complaint screen reload the records without the dialog.
 */
package com.ixrilia.hs.ui.order.history;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.CommonMenuDialog2;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.order.seller.refund.RefundStoreActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import java.util.ArrayList;

import me.dkzwm.widget.srl.RefreshingListenerAdapter;
import me.dkzwm.widget.srl.SmoothRefreshLayout;

public class NegotiationHistoryRecordActivity extends BaseActivity implements NegotiationHistoryContract.HistoryView {

    private CustomTextView contactServiceButton;
    private CustomTextView complainButton;
    private NegotiationHistoryRecordAdapter historyAdapter;
    private NegotiationHistoryPresenter presenter;
    /**
     * From the id extra; when it is 0 no presenter is created and nothing is loaded.
     */
    private long orderId;
    /**
     * From the order_status_id extra, -1 when missing; decides whether the complaint button is
     * shown.
     */
    private int orderStatusId;
    /**
     * Last loaded history; also supplies the buyer and seller ids and phones used by the contact
     * actions.
     */
    private NegotiationHistoryRecordModel recordModel;
    /**
     * From the boolean type extra; picks whose id the private letter chat is opened with.
     */
    private boolean isBuyer;
    private CustomTextView actionButton;
    private ListView historyList;

    @Override
    public void onHistoryLoaded(NegotiationHistoryRecordModel historyRecordModel) {
        historyAdapter.setItems(historyRecordModel.getHistories_list());
        this.recordModel = historyRecordModel;
        autoRefreshDelayed();
        // isProprietary selects the second button's label: 0 gives private letter, 1 customer
        // service, any other value hides it.
        updateActionButtons(historyRecordModel.getIsProprietary());
    }

    @Override
    public void showErrorMessage(int resId, int errorCode, String message) {
        autoRefreshDelayed();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    public void onCallResult(int selectOption, int id, final String tel) {
        // Returns early only when the id is 0 and the phone is empty together; with id 12 and an
        // empty phone, choosing call_phone still passes the empty string on.
        if (id == 0 && TextUtils.isEmpty(tel)) {
            return;
        }
        // Only the call_phone option acts here; picking private_letter from the menu does nothing
        // in this method.
        if (selectOption == R.string.call_phone) {
            AppUtils.callPhone(this, tel);
        }
    }

    public void onContactOptionClick(TextView tv) {
        // Dispatch compares the tapped view's displayed text with string resources, so it depends
        // on the labels set in updateActionButtons and on both being read in the same locale.
        final String text = tv.getText().toString().trim();
        if (getString(R.string.contacts_ke_fu_phone).equals(text)) {
            AppUtils.callPhone(this, PreferenceHelper.getServiceVersion());
        } else if (getString(R.string.commit_complain).equals(text)) {
            // The complaint screen is opened with type 1 and request code 1, which
            // onActivityResult checks to reload the history.
            Intent intent = new Intent(this, RefundStoreActivity.class);
            intent.putExtra("order_code", orderId);
            intent.putExtra("order_status_id", orderStatusId);
            intent.putExtra("type", 1);
            startActivityForResult(intent, 1);
        } else if (getString(R.string.private_letter).equals(text)) {
            int buddyId = 0;
            // When the buyer flag is true the buyer's id is used, otherwise the seller's; the id
            // is turned into an IM account before the chat starts.
            if (isBuyer) {
                buddyId = recordModel.getBuyer_info().getId();
            } else {
                buddyId = recordModel.getSeller_info().getId();
            }
            String account = NimAccountManager.getInstance().buildAccountId(buddyId);
            SessionHelper.startChat(this, account, null);
        } else if (getString(R.string.customer_service).equals(text)) {
            IntentLauncher.openKefuChat(this);
        } else {
            // Any other label, such as contacts_seller or contact_buyer, opens a two-item menu;
            // the chosen item id is the string resource id and goes to onContactOptionSelected
            // together with the label.
            ArrayList<Integer> items = new ArrayList<>(2);

            items.add(R.string.private_letter);
            items.add(R.string.call_phone);
            CommonMenuDialog2 dialog = CommonMenuDialog2.newInstance(items);
            dialog.setOnItemSelectListener(new CommonMenuDialog2.IntItemSelectListener() {
                @Override
                public void onItemClick(int id) {
                    onContactOptionSelected(text, id);
                }
            });
            dialog.show(getSupportFragmentManager(), "");
        }
    }

    public void onContactOptionSelected(String text, int selectOption) {
        // Labels other than contacts_seller and contact_buyer keep id 0 and an empty phone, which
        // onCallResult treats as nothing to do.
        int id = 0;
        String phone = "";
        if (getString(R.string.contacts_seller).equals(text)) {
            id = recordModel.getSeller_info().getId();
            phone = recordModel.getSeller_info().getTel();
        } else if (getString(R.string.contact_buyer).equals(text)) {
            id = recordModel.getBuyer_info().getId();
            phone = recordModel.getBuyer_info().getTel();
        }
        onCallResult(selectOption, id, phone);
    }

    public void updateActionButtons(int isOfficial) {
        contactServiceButton.setVisibility(View.VISIBLE);
        actionButton.setVisibility(View.VISIBLE);
        complainButton.setVisibility(View.VISIBLE);
        // The complaint button is shown only for status ids 70 and 30; for any other status,
        // including the -1 default, it is hidden.
        if (orderStatusId == 70 || orderStatusId == 30) {
            complainButton.setText(R.string.commit_complain);
        } else {
            complainButton.setVisibility(View.GONE);
        }
        // In every case the first button reads contacts_ke_fu_phone, which routes to a call to the
        // number from PreferenceHelper.
        contactServiceButton.setText(R.string.contacts_ke_fu_phone);
        if (isOfficial == 0) {
            actionButton.setText(R.string.private_letter);
        } else if (isOfficial == 1) {
            actionButton.setText(R.string.customer_service);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        // Taps are ignored until a model has loaded, because the contact handlers read
        // recordModel.
        if (recordModel == null) return;
        switch (v.getId()) {
            case R.id.tv_button_1:
            case R.id.tv_button_2:
            case R.id.tv_button_3:
                onContactOptionClick((TextView) v);
                break;
        }
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void initView() {
        setTitle(R.string.negotiation_history_record);
        historyList = (ListView) findViewById(R.id.list_view);
        contactServiceButton = (CustomTextView) findViewById(R.id.tv_button_1);
        actionButton = (CustomTextView) findViewById(R.id.tv_button_2);
        complainButton = (CustomTextView) findViewById(R.id.tv_button_3);
        contactServiceButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        complainButton.setOnClickListener(this);
        orderId = getIntent().getLongExtra("id", 0);
        orderStatusId = getIntent().getIntExtra("order_status_id", -1);
        isBuyer = getIntent().getBooleanExtra("type", false);
        // The adapter starts with no items and receives them in onHistoryLoaded; the Glide
        // RequestManager follows this activity's lifecycle.
        historyAdapter = new NegotiationHistoryRecordAdapter(this, null, R.layout.item_negotiation_history_record, Glide.with(this));
        historyList.setAdapter(historyAdapter);
        // With no order id the presenter stays null, so neither the first load nor pull-to-refresh
        // fetches anything.
        if (orderId != 0) {
            presenter = new NegotiationHistoryPresenter(this);
            presenter.loadRecords(orderId, true);
        }
        refreshLayout.setOnRefreshListener(new RefreshingListenerAdapter() {
            @Override
            public void onRefreshBegin(boolean swipeToLoadDefaultEnabled) {
                if (presenter == null) {
                    return;
                }
                presenter.loadRecords(orderId, false);
            }

            @Override
            public void onRefreshComplete(boolean swipeToRefreshDefaultEnabled) {
                // return the layout to its initial state
                if (refreshLayout.getState() != SmoothRefreshLayout.STATE_CONTENT) {
                    refreshLayout.setState(SmoothRefreshLayout.STATE_CONTENT, false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // Request code 1 is the complaint screen; after it succeeds the history is reloaded
            // without the dialog.
            presenter.loadRecords(orderId, false);
        }
    }

    @Override
    protected void configureRefreshLayout() {
        super.configureRefreshLayout();
        // Only pull-to-refresh is used; loading more is switched off, and the loader takes no page
        // argument.
        refreshLayout.setDisableLoadMore(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_negotiation_history_record;
    }
}
