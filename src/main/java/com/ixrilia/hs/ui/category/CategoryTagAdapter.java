/*
 * Binds one product row for a category listing: cover image, seller avatar, bold price, seller
 * name and title. Tapping the avatar or the name opens that seller's page and records the click.
 */
package com.ixrilia.hs.ui.category;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.FontHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 商品适配器(分类)
 */
public class CategoryTagAdapter extends BaseListAdapter<ItemListBean.ResultBean> {
    /**
     * Made once per adapter and reused for every row to apply the bold price font.
     */
    private final FontHelper priceHelper;
    private RequestManager glideManager;

    public CategoryTagAdapter(Context ctx, List<ItemListBean.ResultBean> datas, int layoutId, RequestManager glideManager) {
        super(ctx, datas, layoutId);
        priceHelper = new FontHelper(ctx);
        this.glideManager = glideManager;
    }

    /**
     * Avatar and name clicks do the same thing. They are kept as separate methods, each tracked
     * for its own view.
     */
    @SensorsDataInstrumented
    private void onAuthorClick(ItemListBean.ResultBean obj, View view) {
        IntentLauncher.openSellerPersonal(context, obj.getAuthor());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onUserNameClick(ItemListBean.ResultBean obj, View view) {
        IntentLauncher.openSellerPersonal(context, obj.getAuthor());
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void bindView(ViewHelper helper, ItemListBean.ResultBean obj, int position) {
        ImageView pic = (ImageView) helper.getViewById(R.id.item_category_tag_pic);
        TextView user_name = (TextView) helper.getViewById(R.id.item_category_tag_name);
        TextView title = (TextView) helper.getViewById(R.id.item_category_tag_title);
        TextView price = (TextView) helper.getViewById(R.id.item_category_tag_price);
        ImageView avator = (ImageView) helper.getViewById(R.id.item_category_tag_avator);
        // Uses the cover_fang image when it is non-empty, and otherwise falls back to cover.
        ImageLoader.getInstance().loadImage320Placeholder(glideManager, pic,
                TextUtils.isEmpty(obj.getCover_fang()) ?
                        obj.getCover() : obj.getCover_fang());
        ImageLoader.getInstance().loadCircleImage(glideManager, avator, obj.getUser_avatar());
        priceHelper.applyBoldTypeface(price);
        // The price text is shown only when the price list has at least one entry; otherwise it is cleared.
        if (obj.getPrice() != null && obj.getPrice().size() > 0) {
            price.setText(AppUtils.formatPrice(resources, obj.getPrice()));
        } else {
            price.setText("");
        }
        user_name.setText(obj.getUser_name());
        title.setText(obj.getTitle());
        // Listeners are set again on every bind because rows are reused, so each click must point
        // at the current item.
        avator.setOnClickListener(view -> onAuthorClick(obj, view));
        user_name.setOnClickListener(view -> onUserNameClick(obj, view));

    }
}
