/*
 * Shows a list of addresses for the user to pick from. The "type" extra sets the mode: 1 for
 * delivery addresses and 2 for refund addresses. The presenter loads the list and passes it back
 * through showAddresses or showRefundAddresses into the adapter. Taps on a row come back through
 * AddressItemListener; deletes and default changes go to the presenter after confirmation, and the
 * presenter's callbacks then update the adapter. When a create, manage or edit screen returns
 * RESULT_OK, the list is reloaded in the current mode.
 */
package com.ixrilia.hs.ui.address.query;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.dialog.ConfirmDialog;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.RefundAddressModel;
import com.ixrilia.hs.ui.address.create.CreateAddressActivity;
import com.ixrilia.hs.ui.address.manager.AddressManagerActivity;
import com.ixrilia.hs.ui.address.manager.AddressManagerContract;
import com.ixrilia.hs.ui.address.manager.AddressManagerPresenterImpl;
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.LogUtil;

import java.util.List;

/**
 * 收货地址列表
 */
public class AddressListActivity extends BaseActivity implements AddressManagerContract.AddressManagerView, AddressItemListener {
  private ListView listView;
  private CustomTextView confirmView;
  private AddressListAdapter adapter;
  private AddressManagerContract.AddressManagerPresenter presenter;
  /**
   * Page number and page size are fixed and are sent only with refund-address loads, both on first
   * show and on reload.
   */
  private int pageIndex = 1;
  private int addressPageSize = 100;
  private int addressType = 1;//收货地址：1；退货信息地址：2
  /**
   * Read from the "id" intent extra, 0 when absent, and passed as the first argument of
   * saveAddress when a refund address is chosen.
   */
  private long addressId;

  @Override
  public int getLayoutResId() {
    return R.layout.activity_address_list;
  }

  @Override
  public void initView() {
    addressId = getIntent().getLongExtra("id", 0);
    addressType = getIntent().getIntExtra("type", 1);
    setShareVisibility(View.GONE);
    if (addressType == 1) {
      setTitle(R.string.select_address);
    } else {
      setTitle(R.string.selector_refund_store_address);
    }
    confirmView = (CustomTextView) findViewById(R.id.tv_common_confirm);
    listView = (ListView) findViewById(R.id.address_list_view);
    confirmView.setOnClickListener(this);
    // The adapter starts with no items; the list fills when the presenter calls showAddresses or
    // showRefundAddresses.
    adapter = new AddressListAdapter(this, null, R.layout.item_address_list, this);
    listView.setAdapter(adapter);
    presenter = new AddressManagerPresenterImpl(this);
    if (addressType == 1) {
      // The first load passes true, while reloads from onActivityResult pass false.
      presenter.loadAddresses(true);
    } else {
      presenter.loadRefundAddresses(true, pageIndex, addressPageSize);
    }
  }

  @Override
  public void showAddresses(List<AddressModel> models) {
    adapter.setItems(models);
  }

  @Override
  public void onDeleted(String msg, int defaultValue, int position) {
    // The row is removed by position before the refresh, and the default check below reads the
    // list after the removal.
    adapter.getItems().remove(position);
    adapter.notifyDataSetChanged();
    if (defaultValue == 1 && adapter.getItems().size() > 0) {//如果删除的是默认地址并且列表中还有数据，则item＝0的变为默认地址
      // Here false goes as the second argument, unlike a tap on a row's default button, which
      // passes true.
      onSetDefault(0, false);
    }
  }

  @Override
  public void onDefaultUpdated(int addressId, int position) {
    adapter.updateDefault(addressId, position);
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showLoading() {
    showDefaultLoadingDialog();
  }

  @Override
  public void dismissDialog() {
    dismissLoadingDialog();
  }

  @Override
  public void showErrorMessage(int subCode, int code, String msg) {

  }

  @Override
  public void showMessage(String msg) {
    // Any message received sets RESULT_OK and closes the screen; the text itself is not shown.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void clickView(View v) {
    Intent intent = null;
    switch (v.getId()) {
      case R.id.tv_common_confirm:
        if (addressType == 1) {
          AnalyticsUtil.trackClick(getString(R.string.page_take_delivery), getString(R.string.bt_add_new_address));
        } else {
          AnalyticsUtil.trackClick(getString(R.string.page_sales_reture), getString(R.string.bt_add_new_address));
        }
        intent = new Intent(this, CreateAddressActivity.class);
        intent.putExtra("type", addressType);
        startActivityForResult(intent, 1);
        break;
      case R.id.tv_right:
        intent = new Intent(this, AddressManagerActivity.class);
        intent.putExtra("type", addressType);
        startActivityForResult(intent, 1);
        break;
      case R.id.back_layout:
      case R.id.iv_back:
        finishIfEmpty();
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    LogUtil.log("sam", "onActivityResult requestCode " + requestCode);
    // The request code is not checked, so any RESULT_OK return reloads the list, whether from code
    // 1 or from onEdit's code 2.
    if (resultCode == RESULT_OK) {
      if (addressType == 1) {
        presenter.loadAddresses(false);
      } else {
        presenter.loadRefundAddresses(false, pageIndex, addressPageSize);
      }
    }
  }

  @Override
  public void onBackPressed() {
    // When the list is empty this sets RESULT_OK and finishes first; super.onBackPressed then runs
    // either way.
    finishIfEmpty();
    super.onBackPressed();
  }

  @Override
  public void onItemClick(int position) {
    final AddressModel model = adapter.getItem(position);
    // In refund mode a tap asks for confirmation and then submits the address; otherwise the
    // chosen model and type go back to the caller.
    if (addressType == 2) {
      showMessageDialog(R.string.refund_store_address_msg, new ConfirmDialog.OnConfirmListener() {
        @Override
        public void ok() {
          submitRefundAddress(model);
        }
      });
    } else {
      Intent intent = new Intent();
      intent.putExtra("address", model);
      intent.putExtra("type", addressType);
      setResult(RESULT_OK, intent);
      finish();
    }
  }

  @Override
  public void onDelete(final int id, final int isDefault, final int position) {
    showMessageDialog(R.string.delete_address_msg, new ConfirmDialog.OnConfirmListener() {
      @Override
      public void ok() {
        if (addressType == 1) {
          // Delivery and refund addresses are deleted through different presenter calls, each
          // given the id, the default flag and the row position.
          presenter.deleteAddress(id, isDefault, position);
        } else {
          presenter.removeAddress(id, isDefault, position);
        }
      }
    });
  }

  @Override
  public void onEdit(AddressModel model, int position) {
    Intent intent = new Intent(this, CreateAddressActivity.class);
    intent.putExtra("address", model);
    intent.putExtra("type", addressType);
    if (adapter.getCount() > 1) {//目前只能有一个默认地址，如果当前编辑的是默认地址，那么需要取出一个地址当默认地址传递给CreateAddressActivity
      if (model.getDefault() == 1) {
        // For example, with three rows and the default at position 0, the id of row 1 is sent;
        // with the default at position 2, the id of row 0 is sent. With a single row, no extra is
        // added.
        intent.putExtra("address_id", position == 0 ? adapter.getItems().get(1).getId() : adapter.getItems().get(0).getId());
      }
    }
    startActivityForResult(intent, 2);
  }

  public void finishIfEmpty() {
    // An empty list ends the screen with RESULT_OK; otherwise nothing happens.
    if (adapter.getCount() == 0) {
      setResult(RESULT_OK);
      finish();
    }
  }

  @Override
  public void onSetDefault(int position, boolean requestServer) {
    AddressModel model = adapter.getItem(position);
    if (addressType == 1) {
      // The flag 1 marks the address as default; delivery mode uses setDefaultWithId and refund
      // mode uses setDefaultAddress, and both pass the row position along.
      presenter.setDefaultWithId(model.getId(), 1, position, requestServer);
    } else {
      presenter.setDefaultAddress(model.getId(), 1, position, requestServer);
    }
  }

  private void submitRefundAddress(AddressModel model) {
    // The row's int id is widened to long and the remark is empty.
    presenter.saveAddress(addressId, (long) model.getId(), "");
  }

  @Override
  public void showRefundAddresses(RefundAddressModel model) {
    // Only the response's result list reaches the adapter.
    adapter.setItems(model.getResult());
  }
}
