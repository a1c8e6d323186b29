/*
 * Lists addresses and lets the user add, edit, delete and pick a default; it is the view for
 * AddressManagerPresenterImpl and the adapter's listener. The "type" extra read at start chooses
 * the path. Type 1 uses loadAddresses, setDefaultWithId and deleteAddress; any other value uses
 * loadRefundAddresses, setDefaultAddress and removeAddress. Row events arrive through
 * onDefaultChanged and onDelete and go to the presenter. Results return as onDefaultUpdated,
 * onDeleted or a new list, which update the adapter.
 */
package com.ixrilia.hs.ui.address.manager;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;
import com.ixrilia.hs.ui.address.create.CreateAddressActivity;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 收货地址管理
 */

public class AddressManagerActivity extends BaseActivity implements AddressManagerContract.AddressManagerView,
        AddressAdapter.DefaultChangeListener, AddressAdapter.DeleteListener {
    private int addressType = 1;
    private AddressManagerContract.AddressManagerPresenter presenter;
    private AddressAdapter adapter;
    private ListView addressListView;
    private TextView confirmButton;

    /**
     * The refund list is requested as page 1 with up to 100 entries, and no shown code changes
     * either value.
     */
    private int page = 1;
    private int addressPageSize = 100;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_manager_address;
    }

    @Override
    public void dismissDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showLoading() {
        showDefaultLoadingDialog();
    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onDeleted(String msg, int defaultType, int position) {
        // Removes the row at the position captured when delete was tapped.
        adapter.getItems().remove(position);
        adapter.notifyDataSetChanged();
        // If the removed row was the default and rows remain, the new first row is made default
        // through the same path as a tick, with false so no loading dialog shows. For example,
        // deleting default row 2 of three asks the server to make the new row 0 default.
        if (defaultType == 1 && adapter.getItems().size() > 0) {
            onDefaultChanged(0,false);
        }
    }

    @Override
    public void showAddresses(List<AddressModel> addresses) {
        // Replaces the whole list, both on the first load and on reloads after create or edit.
        adapter.setItems(addresses);
    }

    @Override
    public void showRefundAddresses(RefundAddressModel refundAddressModel) {
        adapter.setItems(refundAddressModel.getResult());
    }

    @Override
    public void onDefaultUpdated(int addressId, int position) {
        // updateDefault only changes the model flags, so this redraw is what refreshes the
        // checkboxes.
        adapter.updateDefault(addressId, position);
        adapter.notifyDataSetChanged();

    }

    @Override
    public void initView() {
        setTitle(R.string.manager_address);
        Intent data = getIntent();
        // A missing extra gives 1, the same value the adapter starts with.
        addressType = data.getIntExtra("type", 1);

        addressListView = (ListView) findViewById(R.id.address_list_view);
        confirmButton = (TextView) findViewById(R.id.tv_common_confirm);
        confirmButton.setOnClickListener(this);
        // Created with a null list, which showAddresses or showRefundAddresses supplies later.
        adapter = new AddressAdapter(this, null, R.layout.item_address_manager);
        adapter.setDefaultListener(this);
        adapter.setDeleteListener(this);
        adapter.setAddressType(addressType);
        addressListView.setAdapter(adapter);
        presenter = new AddressManagerPresenterImpl(this);
        if(addressType == 1){
            presenter.loadAddresses(true);
        }else{
            presenter.loadRefundAddresses(true, page, addressPageSize);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored, so both add (1) and edit (2) reload the list on RESULT_OK,
        // passing false so no loading dialog shows.
        if (resultCode == RESULT_OK) {
            if(addressType == 1){
                presenter.loadAddresses(false);
            }else{
                presenter.loadRefundAddresses(false, page, addressPageSize);
            }
        }
    }

    @Override
    public void showErrorMessage(int what,int errcode, String errorMessage) {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:  //返回
            case R.id.iv_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tv_common_confirm://新增地址
                AnalyticsUtil.trackButtonClick(getString(R.string.page_manager_addess), getString(R.string.bt_add_new_address));
                Intent intent = new Intent(this, CreateAddressActivity.class);
                intent.putExtra("type", addressType);
                startActivityForResult(intent, 1);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
        }
    }

    @Override
    public void onDefaultChanged(int position, boolean isChecked) {
        AddressModel model = adapter.getItem(position);
        if (addressType == 1) {
            presenter.setDefaultWithId(model.getId(), 1, position, isChecked);
        } else {
            presenter.setDefaultAddress(model.getId(), 1, position, isChecked);
        }
    }

    @Override
    public void onDelete(final int addressId, final int defaultType, final int position) {
        // The request runs only after the user confirms the dialog, and the captured position is
        // later used by onDeleted.
        showMessageDialog(R.string.delete_address_msg, new ConfirmDialog.OnConfirmListener() {
            @Override
            public void ok() {
                if (addressType == 1) {
                    presenter.deleteAddress(addressId, defaultType, position);
                } else {
                    presenter.removeAddress(addressId, defaultType, position);
                }
            }
        });
    }
}
