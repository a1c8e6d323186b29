/*
 * Binds each AddressModel to a row of the address list and wires three actions on that row. Each
 * row shows the name, the phone, and the province, city, county and detail joined into one string.
 * Ticking the default box and tapping delete change no data here. They call the
 * DefaultChangeListener and DeleteListener the activity registers, and the activity calls
 * updateDefault once the server confirms. Tapping edit opens CreateAddressActivity for a result,
 * passing the row's model and the addressType set through setAddressType.
 */
package com.ixrilia.hs.ui.address.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.ui.address.create.CreateAddressActivity;
import com.ixrilia.hs.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 收货地址adapter
 */

public class AddressAdapter extends BaseListAdapter<AddressModel> {
    /**
     * Both listeners may be null. Each click handler checks before calling, so with no listener
     * set a click only records the analytics event.
     */
    private DefaultChangeListener defaultListener;
    private DeleteListener deleteListener;
    /**
     * Sent as the "type" extra when a row is edited. It stays 1 until setAddressType is called.
     */
    private int addressType = 1;

    public AddressAdapter(Context context, List<AddressModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    /**
     * One buffer is shared by every convert call and cleared at its start, so each row's text is
     * built fresh.
     */
    private StringBuilder addressText = new StringBuilder();

    /**
     * Sets the default flag to 1 on the row at position only and to 0 on every other row, and
     * overwrites that row's id with addressId. For example, with three rows, updateDefault(57, 2)
     * leaves flags 0, 0, 1 and row 2 with id 57. The caller must call notifyDataSetChanged for the
     * checkboxes to redraw.
     */
    public void updateDefault(int addressId, int position) {
        for (int i = 0; i < getItems().size(); i++) {
            AddressModel model = getItem(i);
            if (i == position) {
                model.setDefault(1);
                model.setId(addressId);
            } else {
                model.setDefault(0);
            }
        }
    }

    @Override
    public void convert(ViewHelper helper, final AddressModel item, final int position) {
        addressText.delete(0, addressText.length());
        addressText.append(item.getProvince()).append(item.getCity()).append(item.getCounty()).append(item.getDetail());
        helper.setText2(R.id.tv_receiver_name, context.getString(R.string.receiver_people_format, item.getName()));
        helper.setText2(R.id.tv_receiver_phone, item.getTelphone());
        LogUtil.log(item.getProvince() + item.getCity() + item.getCounty() + item.getDetail());
        helper.setText2(R.id.tv_receiver_address, addressText.toString());
        helper.setVisibility2(R.id.address_default_layout, View.VISIBLE);
        final CheckBox checkBox = (CheckBox) helper.getViewById(R.id.check_default_address);
        final TextView deleteView = (TextView) helper.getViewById(R.id.tv_delete);
        final TextView editView = (TextView) helper.getViewById(R.id.tv_edit);
        if (item.getDefault() == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // A CheckBox toggles itself before this listener runs, so this reverts it. The box
                // only changes when the row data is updated and the list redrawn.
                checkBox.setChecked(!checkBox.isChecked());
                if (item.getDefault() != 1 && defaultListener != null) {  //只有原来不是默认，才认为改变需要触发通知
                    defaultListener.onDefaultChanged(position, true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                if (deleteListener != null) {
                    // The row's current default flag is passed so the activity can pick a new
                    // default after a default row is removed.
                    deleteListener.onDelete(item.getId(), item.getDefault(), position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(context, CreateAddressActivity.class);
                intent.putExtra("address", item);
                intent.putExtra("type", addressType);
                // When the edited row is the default and other rows exist, the id of another row
                // is also sent: row 1's when editing row 0, otherwise row 0's. For example,
                // editing the default row 0 of three sends the id of items[1].
                if(getCount()>1 && item.getDefault() == 1){
                    intent.putExtra("address_id", position==0?items.get(1).getId():items.get(0).getId());
                }
                ((Activity) context).startActivityForResult(intent, 2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    public interface DefaultChangeListener {
        void onDefaultChanged(int position, boolean isChecked);
    }

    public interface DeleteListener {
        void onDelete(int addressId, int defaultType, int position);
    }

    public void setDefaultListener(DefaultChangeListener defaultListener) {
        this.defaultListener = defaultListener;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }
}
