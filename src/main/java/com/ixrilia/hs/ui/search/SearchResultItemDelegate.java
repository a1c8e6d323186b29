/*
 * Binds one search result item into the template_item_big layout. The cover image is loaded from a
 * fixed host prefix joined to the item's cover path. The title and the hit, like and comment
 * counts go into their text views.
 */
package com.ixrilia.hs.ui.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter2.ItemDelegate;
import com.ixrilia.hs.ui.choice.channelcontent.CommonViewHolder;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class SearchResultItemDelegate implements ItemDelegate<SearchResultModel.ItemsBean> {
    @Override
    public void bindData(Context context, CommonViewHolder holder, int position, List<SearchResultModel.ItemsBean> items) {
        ImageView ivLeftImage = holder.getView(R.id.image);
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvLookCount = holder.getView(R.id.tv_look_count);
        TextView tvZanCount = holder.getView(R.id.tv_zan_count);
        TextView tvContentCount = holder.getView(R.id.tv_content_count);
        TextView subjectKey = holder.getView(R.id.tv_subject_key);

        // position indexes items directly, so it must lie within the list's bounds.
        SearchResultModel.ItemsBean entity = items.get(position);

        ImageLoader2.getInstance()
                .loadUrlWithPlaceholder(context, ivLeftImage,"http://img8.shop-images.example/" + entity.getGoods_cover_img());
        tvTitle.setText(entity.getGoods_title());
        tvLookCount.setText(entity.getGoods_hits());
        tvZanCount.setText(entity.getGoods_likes());
        tvContentCount.setText(entity.getGoods_comments());

    }

    @Override
    public int getLayoutId() {
        return R.layout.template_item_big;
    }
}
