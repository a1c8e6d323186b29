/*
 * Binds address rows inside a swipe menu layout and turns taps into AddressItemListener calls.
 * Each bind fills in the name, phone and joined address text, shows the default label when the
 * flag is 1, and attaches click handlers for edit, make default, delete and the row body.
 * updateDefault lets the owner rewrite the default flags across all rows after a server update.
 */
package com.ixrilia.hs.ui.address.query;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.address.AddressModel;
import com.ixrilia.hs.widget.SwipeMenuLayout;

import java.util.List;

public class AddressListAdapter extends BaseListAdapter<AddressModel> {
    /**
     * May be null; each click handler checks it before calling back.
     */
    private AddressItemListener listener;
    /**
     * One builder is shared by every row, so bindView clears it before appending.
     */
    private StringBuilder addressBuilder = new StringBuilder();

    public AddressListAdapter(Context context, List<AddressModel> dataList,
                              int layoutId, AddressItemListener listener) {
        super(context, dataList, layoutId);
        this.listener = listener;
    }

    /**
     * Marks only the row at position as default and replaces its id with result; every other row
     * gets 0. For example, position 1 in a three-row list gives the flags 0, 1, 0. The caller must
     * refresh the view afterwards.
     */
    public void updateDefault(int result, int position) {
        for (int i = 0; i < this.getItems().size(); i++) {
            AddressModel model = getItem(i);
            if (i == position) {
                model.setDefault(1);
                model.setId(result);
            } else {
                model.setDefault(0);
            }
        }
    }

    @Override
    public void bindView(ViewHelper helper, final AddressModel model, final int position) {
        addressBuilder.delete(0, addressBuilder.length());
        // Province, city, county and detail are joined with no separators.
        addressBuilder.append(model.getProvince()).append(model.getCity())
                .append(model.getCounty()).append(model.getDetail());
        helper.setText2(R.id.tv_receiver_name, context.getString(R.string.receiver_people_format, model.getName()));
        helper.setText2(R.id.tv_receiver_phone, model.getTelphone());
        helper.setText2(R.id.tv_receiver_address, addressBuilder.toString());
        ImageView editView = (ImageView) helper.getViewById(R.id.iv_address_edit);
        TextView defaultView = (TextView) helper.getViewById(R.id.tv_default_address);
        TextView delete = (TextView) helper.getViewById(R.id.tv_delete_address);
        View contentView = helper.getViewById(R.id.content);
        CustomTextView defaultLabelView = (CustomTextView) helper.getViewById(R.id.tv_default_address_label);
        final SwipeMenuLayout layout = (SwipeMenuLayout) helper.getItemView();
        if (model.getDefault() == 1) {
            defaultLabelView.setVisibility(View.VISIBLE);
        } else {
            defaultLabelView.setVisibility(View.GONE);
        }
        // The handlers capture the model and position of this bind, so they report the row as it
        // was when bound.
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEdit(model, position);
                }
            }
        });
        defaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A tap on a row that is already default does nothing; otherwise the swipe
                    // menu closes and true is passed as the second argument.
                    if (model.getDefault() != 1) {
                        layout.closeMenu();
                        listener.onSetDefault(position, true);
                    }
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    layout.closeMenu();
                    // The default flag travels with the delete so the handler can promote another
                    // row when the default address is removed.
                    listener.onDelete(model.getId(), model.getDefault(), position);
                }
            }
        });
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }
}
