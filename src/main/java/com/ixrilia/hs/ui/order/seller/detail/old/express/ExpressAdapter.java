/*
 * Shows courier company names as plain strings in a list, writing each row's name into the
 * tv_express_name view of the row layout passed to the constructor.
 */
package com.ixrilia.hs.ui.order.seller.detail.old.express;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class ExpressAdapter extends BaseListAdapter<String> {
    public ExpressAdapter(Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, String data, int position) {
        helper.setText2(R.id.tv_express_name, data);
    }
}
