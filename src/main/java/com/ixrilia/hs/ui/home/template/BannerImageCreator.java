/*
 * Binds one banner page for the bannerview library. The banner inflates the layout returned by
 * getLayoutId for each page, then onBind puts that page's string into the image view through the
 * shared ImageLoader, using the Glide RequestManager given at construction.
 */
package com.ixrilia.hs.ui.home.template;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.image.ImageLoader;
import com.zhpan.bannerview.holder.ViewHolder;

public class BannerImageCreator implements ViewHolder<String> {

    /**
     * Glide request manager from the constructor, passed to every image load so the loads follow
     * the owner's lifecycle.
     */
    private RequestManager requestManager;

    public BannerImageCreator(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Looks up the cover view inside the inflated page and passes the page's string data straight
     * to the loader; position and size are not used.
     */
    @Override
    public void onBind(View view, String data, int position, int size) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage828Transparent(requestManager, imageView, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_view_pager_image;
    }

}
