/*
 * Binds recommendation results into a four-across album grid, setting a title and a thumbnail per
 * item. The constructor computes one square side length from the activity's width. bindView then
 * applies that side length to the image's width and height on every bind.
 */
package com.ixrilia.hs.ui.homepager.recommend.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.homepager.model.RecommendResultVo;
import com.ixrilia.hs.util.ScreenUtils2;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

public class HomeAlbumAdapter extends BaseListAdapter<RecommendResultVo> {

    private int albumSize;
    // 4图布局
    public HomeAlbumAdapter(Context context, List<RecommendResultVo> datas, int layoutId) {
        super(context, datas, layoutId);

        ScreenUtils2 utils = new ScreenUtils2();
        // The context must be an Activity, or the cast throws ClassCastException. Example: a 1080
        // px activity at density 3 gives 92 dp = 276 px, so (1080 - 276) / 4 = 201 px per album.
        albumSize = (utils.getActivityWidth((Activity) context) - utils.dipToPx(context, 92.0F)) / 4;
    }

    @Override
    public void bindView(ViewHelper helper, RecommendResultVo resultVo, int position) {
        ImageView imageView = helper.getViewById(R.id.item_album);
        helper.setText2(R.id.item_home_name, resultVo.getTitle());
        ImageLoader2.getInstance()
                .loadThumbnail(context, imageView, resultVo.getHome_picture());
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Width and height both get the same value, so each album image is square.
        params.width = params.height = albumSize;
        imageView.setLayoutParams(params);
    }

}
