/*
 * Binds each goods item of one seller into a grid cell: the cover is loaded as a rounded
 * thumbnail, and tapping it opens that product's detail page by its posts id. The seller list
 * adapter builds a fresh instance for a row each time it binds that row, and passes in the row's
 * position.
 */
package com.ixrilia.hs.ui.homepager.ruthless_seller;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

/**
 * 无情买手商品列表adapter
 */
public class RuthlessGoodsAdapter extends BaseListAdapter<RuthlessSellerModel.GoodsModel> {
    /**
     * Index of the owning seller row in the outer list, as given at construction.
     */
    private int parentPosition;

    public RuthlessGoodsAdapter(Context context, List<RuthlessSellerModel.GoodsModel> data, int layoutId, int parentPosition) {
        super(context, data, layoutId);
        this.parentPosition = parentPosition;
    }

    @Override
    public void bindView(ViewHelper viewHelper, final RuthlessSellerModel.GoodsModel goods, int position) {
        ImageView cover = (ImageView) viewHelper.getViewById(R.id.iv_cover);
        ImageLoader2.getInstance().loadThumbnailRounded(context, cover, goods.getCover());
        // A new listener is set on every bind, so a reused cell opens the goods it is showing now,
        // not the one it showed before.
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 IntentLauncher.openProductDetail(context, goods.getPosts_id());
            }
        });

    }
}
