/*
 * Binds book-list feature rows with a title, a description and a cover. Each row's delete area
 * becomes a FeatureActionEvent with actionType 2, which CollectFeatureFragment answers with a
 * confirmation dialog.
 */
package com.ixrilia.hs.ui.user.collect.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.mine.news.model.BuyerFeatureModel;
import com.ixrilia.hs.util.image.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * @description 图书精选的adapter
 */
public class BuyerFeatureAdapter extends BaseListAdapter<BuyerFeatureModel> {

    public BuyerFeatureAdapter(Context context, List<BuyerFeatureModel> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    public void convert(ViewHelper helper, BuyerFeatureModel item, int position) {
        TextView titleView = (TextView) helper.getViewById(R.id.tv_title);
        TextView contentView = (TextView) helper.getViewById(R.id.tv_books_content);
        ImageView imageView = (ImageView) helper.getViewById(R.id.iv_cover);
        View deleteLayout = helper.getViewById(R.id.delete_layout);
        // Both text colors are set on every bind, so rows use this color whatever the layout
        // declares.
        titleView.setTextColor(resources.getColor(R.color.color_151515));
        contentView.setTextColor(resources.getColor(R.color.color_151515));
        // 设置图书的标题
        if (TextUtils.isEmpty(item.getSub_title())) {
            // With no subtitle the name stands alone. Otherwise book_list_title_format receives
            // the name and then the subtitle as its two arguments.
            titleView.setText(item.getName());
        } else {
            titleView.setText(resources.getString(R.string.book_list_title_format, item.getName(), item.getSub_title()));
        }
        // 设置图书的内容
        contentView.setText(item.getDescription());

        // The request manager here is tied to the adapter's context, unlike BookGoodAdapter, which
        // takes one from its caller.
        ImageLoader.getInstance().loadImage320Transparent(Glide.with(context), imageView, item.getCover());
        // 设置删除图书的图标逻辑
        deleteLayout.setOnClickListener(v -> {
            // Listeners are rebuilt on each bind, so the posted id always belongs to the item
            // currently shown in the row.
            EventBus.getDefault().post(new FeatureActionEvent(item.getId(), 2));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
