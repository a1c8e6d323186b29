/*
 * Binds poets into list rows, showing name, intro and a 320-size transparent-background photo. The
 * photo is loaded through the Glide request manager passed in by the owner.
 */
package com.ixrilia.hs.ui.books.recommend;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.ui.books.poet.PoetListBean;
import com.ixrilia.hs.util.image.ImageLoader;

import java.util.List;

/**
 * 诗人列表
 *
 */
public class PoetAdapter extends BaseListAdapter<PoetListBean.PoetBean> {
    /**
     * Supplied by the caller, so image loads follow the lifecycle that the request manager was
     * created for.
     */
    private RequestManager glide;

    public PoetAdapter(Context context, List<PoetListBean.PoetBean> list, int layoutId, RequestManager glide) {
        super(context, list, layoutId);
        this.glide = glide;
    }

    @Override
    public void bindView(ViewHelper helper, PoetListBean.PoetBean data, int pos) {
        helper.setText2(R.id.tv_author_name, data.getName());
        helper.setText2(R.id.tv_description, data.getIntro());
        ImageView coverImage = (ImageView) helper.getViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage320Transparent(glide, coverImage, data.getPhoto());
    }

}
