/*
 * Callbacks that a row of the address list raises for delete, edit, selection and make-default
 * taps; AddressListActivity implements them.
 */
package com.ixrilia.hs.ui.address.query;

import com.ixrilia.hs.ui.address.AddressModel;

public interface AddressItemListener {

    // 删除
    void onDelete(int id, int defaultValue, int position);

    // 编辑
    void onEdit(AddressModel model, int position);

    void onItemClick(int position);

    void onSetDefault(int position, boolean showAnimation);

}
