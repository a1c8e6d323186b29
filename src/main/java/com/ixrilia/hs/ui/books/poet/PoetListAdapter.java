/*
 * Binds each PoetBean into a list row: the name and intro go into two text views, and the photo
 * URL is loaded into the cover image through a Glide RequestManager supplied by the caller.
 */
package com.ixrilia.hs.ui.books.poet;

import android.content.Context;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

public class PoetListAdapter extends BaseListAdapter<PoetListBean.PoetBean> {

    /**
     * Image requests go through the caller's RequestManager, so they follow whatever lifecycle
     * that manager was obtained for.
     */
    private com.bumptech.glide.RequestManager requestManager;

    public PoetListAdapter(Context context, List<PoetListBean.PoetBean> data, int layoutId, com.bumptech.glide.RequestManager requestManager) {
        super(context, data, layoutId);
        this.requestManager = requestManager;
    }

    @Override
    public void convert(ViewHelper helper, PoetListBean.PoetBean poetBean, int position) {
        helper.setText2(R.id.tv_author_name, poetBean.getName());
        helper.setText2(R.id.tv_description, poetBean.getIntro());
        ImageView iv_cover = (ImageView) helper.getViewById(R.id.iv_cover);
        // Uses the loader's 320-size transparent variant for the cover.
        ImageLoader.getInstance().loadImage320Transparent(requestManager, iv_cover, poetBean.getPhoto());
    }
}
