/*
 * Binds each ad entry of a category to a grid cell: the ad's description goes into the name text
 * and its image is loaded as a thumbnail into the album view.
 */
package com.ixrilia.hs.ui.category;

import android.content.Context;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class CategoryAdAdapter extends BaseListAdapter<CategoryVo.AdListModel> {

    public CategoryAdAdapter(Context context, List<CategoryVo.AdListModel> data, int resLayoutId) {
        super(context, data, resLayoutId);
    }

    @Override
    public void bindView(ViewHelper helper, CategoryVo.AdListModel data, int position) {
        // The ad's description fills the view that category cells use for a name.
        helper.setText2(R.id.item_home_name, data.getDescription());
        ImageView iv = (ImageView) helper.getViewById(R.id.item_album);
        ImageLoader2.getInstance().loadThumbnail(context, iv, data.getImg());
    }
}
