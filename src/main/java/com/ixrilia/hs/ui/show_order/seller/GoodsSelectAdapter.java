/*
 * Binds goods entries to list rows for a selection list: each row shows the title, a formatted
 * price, a cover image and a status badge whose colors and text follow the item's checked flag.
 * Cover images load through the RequestManager the caller supplies, so they follow that caller's
 * lifecycle.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ViewBackgroundUtils;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class GoodsSelectAdapter extends BaseListAdapter<BuyerOrderShowListModel.GoodsInfoBean> {

    private int itemSpacing;
    private int displayMode;
    private RequestManager requestManager;
    private ViewBackgroundUtils utilHelper;

    public GoodsSelectAdapter(Context context, List<BuyerOrderShowListModel.GoodsInfoBean> data, int resourceId,
                              RequestManager requestManager, int displayMode) {
        super(context, data, resourceId);
        this.requestManager = requestManager;
        // Two dp converted to pixels once, for the current screen density.
        this.itemSpacing = DensityUtil.dp2px(2f);
        this.displayMode = displayMode;
    }

    @Override
    public void convert(ViewHelper helper, BuyerOrderShowListModel.GoodsInfoBean item, int position) {
        helper.setText2(R.id.tv_title, item.getTitle());
        helper.setText2(R.id.tv_price, AppUtils.formatPrice(resources, item.getPrice()));
        ImageView ivCover = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage320Placeholder(requestManager, ivCover, item.getCover());

        // Both branches set the fill, the text color and the text, so a recycled row never keeps
        // the badge style of the item it showed before.
        CustomTextView tvStatus = (CustomTextView) helper.getViewById(R.id.tv_status);
        // Checked items get a grey fill, grey text and the association_ed string. Unchecked ones
        // get a dark fill, white text and the association string.
        if (item.isChecked()) {
            tvStatus.setSolidColor(context.getResources().getColor(R.color.color_e1e1e1));
            tvStatus.setTextColor(context.getResources().getColor(R.color.color_979797));
            tvStatus.setText(R.string.association_ed);
        } else {
            tvStatus.setSolidColor(context.getResources().getColor(R.color.color_151515));
            tvStatus.setTextColor(Color.WHITE);
            tvStatus.setText(R.string.association);
        }
    }
}
