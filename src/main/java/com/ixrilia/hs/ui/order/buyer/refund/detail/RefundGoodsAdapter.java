/*
 * Fills the refund goods rows of the detail list, reusing the order goods item layout with its
 * delivery-time row hidden. Title, style, price and count come straight from each GoodsBean. The
 * picture is loaded through the Glide RequestManager passed in by the activity, which ties the
 * loads to that activity's lifecycle.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/*
 * 功能描述: 商品 适配器
 */
public class RefundGoodsAdapter extends BaseListAdapter<NewRefundDetailModel.GoodsBean> {

    /**
     * Built by the activity from Glide.with, so image requests stop when that activity is
     * destroyed.
     */
    private RequestManager requestManager;

    public RefundGoodsAdapter(Context context, List<NewRefundDetailModel.GoodsBean> items, int layoutId, RequestManager requestManager) {
        super(context, items, layoutId);
        this.requestManager = requestManager;
    }

    @Override
    public void bindView(ViewHelper mHelper, final NewRefundDetailModel.GoodsBean data, final int position) {
        mHelper.setVisibility2(R.id.delivery_time_layout, View.GONE);
        mHelper.setText2(R.id.tv_title, data.getObject_title());
        mHelper.setText2(R.id.tv_product_style, data.getGoods_type_desc());
        // The price string goes into the currency format as-is, with no parsing or rounding.
        mHelper.setText2(R.id.tv_product_price, resources.getString(R.string.dollars_string_format, data.getPrice()));
        mHelper.setText2(R.id.tv_product_count, context.getString(R.string.count_format, data.getCounts()));
        ImageView imageView = (ImageView) mHelper.getViewById(R.id.product_icon);
        // The square cover is preferred; the plain image is used only when cover_fang is null or
        // empty.
        if (TextUtils.isEmpty(data.getCover_fang())) {
            ImageLoader.getInstance().loadImage320Placeholder(requestManager,imageView,data.getImage());
        } else {
           ImageLoader.getInstance().loadImage320Placeholder(requestManager,imageView,data.getCover_fang());
        }
    }
}
