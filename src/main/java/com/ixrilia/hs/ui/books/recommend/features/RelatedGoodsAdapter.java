/*
 * Binds related goods into list rows, showing the title and a 320-size cover with a placeholder.
 * The cover is loaded through the Glide request manager supplied by the caller.
 */
package com.ixrilia.hs.ui.books.recommend.features;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.product.ProductDetailModel;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class RelatedGoodsAdapter extends BaseListAdapter<ProductDetailModel.RelatedGoodsBean> {
    private RequestManager glide;

    public RelatedGoodsAdapter(Context context, List<ProductDetailModel.RelatedGoodsBean> list, int layout, RequestManager glide) {
        super(context, list, layout);
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper helper, ProductDetailModel.RelatedGoodsBean data, int pos) {
        helper.setText2(R.id.tv_title, data.getTitle());

        ImageView bookCover = (ImageView) helper.getViewById(R.id.iv_cover);

        // The cover path is passed to ImageLoader, which loads it at 320 size and shows a
        // placeholder until the image arrives.
        ImageLoader.getInstance().loadImage320Placeholder(glide, bookCover, data.getCover());
    }
}
