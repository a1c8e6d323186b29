/*
 * Binds each favorited inventory entry to a row by loading its image with rounded corners into
 * inventory_pic and setting its title. The constructor just forwards the list and row layout to
 * BaseListAdapter.
 */
package com.ixrilia.hs.ui.user.favorites.inventory;

import android.content.Context;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class UserFavoritesInventoryAdapter extends BaseListAdapter<UserFavoritesInventoryVo.ObjectsBean> {
    public UserFavoritesInventoryAdapter(Context context, List<UserFavoritesInventoryVo.ObjectsBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    public void bindView(ViewHelper helper, UserFavoritesInventoryVo.ObjectsBean objectsBean, int position) {
        ImageView viewById = (ImageView) helper.getViewById(R.id.inventory_pic);
        // The image goes through the ImageLoader2 singleton using the adapter's context.
        ImageLoader2.getInstance().loadRoundedImage(context,viewById,objectsBean.getImage());
        helper.setText2(R.id.inventory_title, objectsBean.getTitle());
    }
}
