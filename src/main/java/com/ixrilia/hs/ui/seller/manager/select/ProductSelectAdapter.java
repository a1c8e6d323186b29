/*
 * Binds each product row and turns its send button into a chat message. convert fills in the
 * title, stock and price and loads the cover. It then attaches a click listener. When the network
 * is available, the listener shows a success toast and posts a ChatEvent on the default EventBus.
 * Without a network it only shows a toast.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.notice.event.ChatEvent;
import com.ixrilia.hs.ui.seller.manager.ProductManagerVo;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ProductSelectAdapter extends BaseListAdapter<ProductManagerVo> {

    private RequestManager imageLoader;


    public ProductSelectAdapter(Context context, List<ProductManagerVo> datas, int mLayoutId, RequestManager imageLoader) {
        super(context, datas, mLayoutId);
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(ViewHelper viewHelper, final ProductManagerVo productManagerVo, int position) {
        viewHelper.setText2(R.id.tv_title, productManagerVo.getPost_title());
        viewHelper.setText2(R.id.tv_store, context.getString(R.string.stock, String.valueOf(productManagerVo.getInventory())));
        viewHelper.setText2(R.id.tv_price, productManagerVo.getPrice());
        final ImageView imageView = viewHelper.getViewById(R.id.iv_product_cover);
        final TextView send = viewHelper.getViewById(R.id.tv_send);
        // The square cover (cover_fang) is preferred. When it is null or empty, filepath is used
        // instead, and the click handler below applies the same rule.
        ImageLoader.getInstance().loadImage320Placeholder(imageLoader, imageView, TextUtils.isEmpty(productManagerVo.getCover_fang()) ? productManagerVo.getFilepath() : productManagerVo.getCover_fang());
        // The listener is replaced on every bind, so a recycled row always sends the item it
        // currently shows.
        send.setOnClickListener(v -> {
            if (AppUtils.isNetworkAvailable()) {
                ToastUtil.show(R.string.send_success);
                // The event carries the id as a string, the chosen image, the price, the title and
                // null as its last argument.
                EventBus.getDefault().post(new ChatEvent(String.valueOf(productManagerVo.getId()), TextUtils.isEmpty(productManagerVo.getCover_fang()) ? productManagerVo.getFilepath() : productManagerVo.getCover_fang(), productManagerVo.getPrice(), productManagerVo.getPost_title(), null));
            } else {
                ToastUtil.show(R.string.net_work_available);
            }
            // The click is tracked in both branches, with or without a network.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }
}
