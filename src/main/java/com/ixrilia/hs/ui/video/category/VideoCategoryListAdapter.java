/*
 * Binds each video of a channel into a grid cell, setting its title text and loading its cover
 * image into the icon view.
 */
package com.ixrilia.hs.ui.video.category;

import android.content.Context;
import android.widget.ImageView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.ViewHelper;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.util.image.ImageLoader2;

import java.util.List;

/**
 * 功能：视频频道列表页适配器<br/>
 */
public class VideoCategoryListAdapter extends BaseListAdapter<VideoCategoryListModel.VideosBean.ResultBean> {

    public VideoCategoryListAdapter(Context context, List<VideoCategoryListModel.VideosBean.ResultBean> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    public void bindView(ViewHelper holder, VideoCategoryListModel.VideosBean.ResultBean item, int position) {
        holder.setText(R.id.tv_title, item.getTitle());
        ImageView icon = (ImageView) holder.getViewById(R.id.icon);
        // The context is the one given at construction, which is the list activity that created
        // the adapter.
        ImageLoader2.getInstance().loadIfAlive(context, icon, item.getCover());
    }
}
