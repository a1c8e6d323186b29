/*
 * Fills a list row for one cart product: the name and model description go into their own text
 * views, and the price and item count are combined through one format string.
 */
package com.ixrilia.hs.ui.order.buyer.commit;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.cart.model.ShoppingCartProductModel;

import java.util.List;

public class ShoppingCartProductAdapter extends BaseListAdapter<ShoppingCartProductModel> {
    public ShoppingCartProductAdapter(Context context, List<ShoppingCartProductModel> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, ShoppingCartProductModel model, int position) {
        helper.setText2(R.id.tv_title,model.getItem_name());
        helper.setText2(R.id.tv_product_style,model.getModel_desc());
        // price_count_format takes two arguments in order: the unit price, then the quantity.
        helper.setText2(R.id.tv_price_count, context.getString(R.string.price_count_format, model.getPrice(), model.getNumbers()));
    }
}
