/*
 * Binds book product rows: title, optional subtitle, formatted price, and a cover loaded through
 * the RequestManager the caller supplies. Each row's delete area posts a FeatureActionEvent with
 * actionType 1. In edit mode a send button appears that posts a SelectedBookEvent carrying the
 * whole item.
 */
package com.ixrilia.hs.ui.user.collect.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.recommend.BookListDetailBean;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @description 书单商品的适配器
 */
public class BookGoodAdapter extends BaseListAdapter<BookListDetailBean.BookGoodListBean> {

    private RequestManager manager;
    private boolean editMode;

    public BookGoodAdapter(Context context, List<BookListDetailBean.BookGoodListBean> items, int layoutId, RequestManager manager) {
        super(context, items, layoutId);
        this.manager = manager;
    }

    @Override
    public void convert(ViewHelper helper, BookListDetailBean.BookGoodListBean item, int position) {
        View deleteLayout = helper.getViewById(R.id.delete_layout);
        View sendView = helper.getViewById(R.id.tv_send_product);
        // Both branches set visibility because row views are reused. Without this, a button shown
        // for one row would stay visible on the next row bound to that view.
        if (editMode) {
            sendView.setVisibility(View.VISIBLE);
        } else {
            sendView.setVisibility(View.GONE);
        }
        helper.setText2(R.id.tv_title, item.getTitle());
        // The subtitle view is hidden whenever the text is empty, so reused rows never keep an
        // earlier item's subtitle.
        if (!TextUtils.isEmpty(item.getPost_subtitle())) {
            helper.setVisibility2(R.id.tv_sub_title, View.VISIBLE);
            helper.setText2(R.id.tv_sub_title, item.getPost_subtitle());
        } else {
            helper.setVisibility2(R.id.tv_sub_title, View.GONE);
        }
        helper.setText2(R.id.tv_price, AppUtils.formatPrice(resources, item.getPrice()));
        ImageView picView = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage320Transparent(manager, picView, item.getCover());
        // 设置删除图书的图标逻辑
        deleteLayout.setOnClickListener(v -> {
            // Listeners are set again on every bind, so a reused row posts the id of the item it
            // now shows. CollectFeatureFragment acts only on actionType 2, so this event does
            // nothing there.
            EventBus.getDefault().post(new FeatureActionEvent(item.getId(), 1));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 发送选中商品的事件
        sendView.setOnClickListener(v -> {
            // The whole item travels with the event, not just its id. The click is reported to
            // analytics after posting.
            EventBus.getDefault().post(new SelectedBookEvent(item));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Only stores the flag. Rows already on screen change only when convert binds them again.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

}
