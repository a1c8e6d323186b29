/*
 * Binds one banner page: every page inflates common_view_pager_image, and onBind hands the page's
 * string to Glide to load into iv_cover with CENTER_INSIDE scaling. The position and page count
 * passed to onBind are not used.
 */
package com.ixrilia.hs.ui.home.template;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.zhpan.bannerview.holder.ViewHolder;

public class GlideImageHolder implements ViewHolder<String> {
    public GlideImageHolder(RequestManager glideManager) {
        this.glideManager = glideManager;
    }

    private RequestManager glideManager;

    @Override
    public int getLayoutId() {
        return R.layout.common_view_pager_image;
    }
    @Override
    public void onBind(View view, String data, int position, int pageSize) {
        ImageView imageView = view.findViewById(R.id.iv_cover);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // The RequestManager is passed in, so loads follow the lifecycle it was created with.
        glideManager.load(data).into(imageView);
    }
}
