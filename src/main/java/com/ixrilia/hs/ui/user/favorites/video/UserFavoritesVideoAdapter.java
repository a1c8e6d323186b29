/*
 * Renders one favorited video per list row: bindView finds the video_pic image, loads the bean's
 * image into it with rounded corners through ImageLoader2, and writes the bean's title into
 * tv_video. The rows come from the list and layout passed to the constructor.
 */
package com.ixrilia.hs.ui.user.favorites.video;

import android.content.Context;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.user.favorites.inventory.UserFavoritesInventoryVo;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class UserFavoritesVideoAdapter extends BaseListAdapter<UserFavoritesInventoryVo.ObjectsBean> {
    public UserFavoritesVideoAdapter(Context context, List<UserFavoritesInventoryVo.ObjectsBean> data, int resId) {
        super(context, data, resId);
    }

    @Override
    public void bindView(ViewHelper helper, UserFavoritesInventoryVo.ObjectsBean bean, int position) {
        ImageView pic = (ImageView) helper.getViewById(R.id.video_pic);
        ImageLoader2.getInstance().loadRoundedImage(context, pic, bean.getImage());
        helper.setText2(R.id.tv_video, bean.getTitle());
    }

}
