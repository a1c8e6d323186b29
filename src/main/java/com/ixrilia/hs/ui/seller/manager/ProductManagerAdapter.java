/*
 * Fills each product row from a ProductManagerVo: title, stock text, price and a cover taken from
 * cover_fang or filepath, followed by the optional sales line, the checkbox and the delete action.
 * The two switches are one-way flags read on every bind, so they affect only rows bound after the
 * flag is set. Each click listener captures the row position and passes it to whichever listener
 * is set when the tap happens.
 */
package com.ixrilia.hs.ui.seller.manager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Product rows of the seller's product manager. The checkbox shows only after enableCheck and the
 * sales count only after showSalesVolume; a checkbox tap and the slide-out delete report the row
 * position to their listeners.
 */
public class ProductManagerAdapter extends BaseListAdapter<ProductManagerVo> {

    private RequestManager imageLoader;
    private boolean checkEnabled;
    private boolean salesVisible;
    private OnCheckListener onCheckListener;
    private OnDeleteListener onDeleteListener;

    public ProductManagerAdapter(Context context, List<ProductManagerVo> datas, int mLayoutId, RequestManager imageLoader) {
        super(context, datas, mLayoutId);
        this.imageLoader = imageLoader;
    }

    @Override
    public void convert(ViewHelper viewHelper, final ProductManagerVo vo, final int position) {
        viewHelper.setText2(R.id.tv_title, vo.getPost_title());
        viewHelper.setText2(R.id.tv_store, context.getString(R.string.stock, String.valueOf(vo.getInventory())));
        viewHelper.setText2(R.id.tv_price, vo.getPrice());
        ImageView coverImage = viewHelper.getViewById(R.id.iv_product_cover);
        // An empty or null cover_fang falls back to filepath. For example, cover_fang "" with
        // filepath "a.jpg" loads a.jpg.
        ImageLoader.getInstance().loadImage320Placeholder(imageLoader, coverImage, TextUtils.isEmpty(vo.getCover_fang()) ? vo.getFilepath() : vo.getCover_fang());

        TextView salesText = viewHelper.getViewById(R.id.tv_sales);
        // Both branches set the visibility, so a view bound earlier in the other state is reset
        // either way.
        if (salesVisible) {
            salesText.setVisibility(View.VISIBLE);
            salesText.setText(context.getString(R.string.sales_count_format, String.valueOf(vo.getSales())));
        } else {
            salesText.setVisibility(View.GONE);
        }

        ImageView checkImage = viewHelper.getViewById(R.id.iv_check);
        if (checkEnabled) {
            checkImage.setVisibility(View.VISIBLE);
            checkImage.setImageResource(vo.isChecked() ? R.drawable.ic_shop_cart_checkbox_pressed : R.drawable.ic_shop_cart_checkbox_normal);
            // The position is captured at bind time, but onCheckListener is read at tap time, so a
            // listener set later still gets the tap. The checked state is not changed here; the
            // drawable changes only when the row is bound again.
            checkImage.setOnClickListener(v -> {
                if (onCheckListener != null) {
                    onCheckListener.onCheck(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            checkImage.setVisibility(View.GONE);
            // Clearing the click listener stops a hidden checkbox from reporting taps with a
            // listener left over from an earlier bind.
            checkImage.setOnClickListener(null);
        }

        View deleteView = viewHelper.getViewById(R.id.delete_action);
        // The delete action is bound on every row, whatever the flags are. With no delete listener
        // set, a tap is only tracked.
        deleteView.setOnClickListener(v -> {
            if (onDeleteListener != null) {
                onDeleteListener.onDelete(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Nothing here turns it back off. Rows already on screen change only after the adapter binds
     * them again.
     */
    public void enableCheck() {
        checkEnabled = true;
    }

    public void showSalesVolume() {
        salesVisible = true;
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.onCheckListener = listener;
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.onDeleteListener = listener;
    }

    public interface OnCheckListener {
        void onCheck(int position);
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
