package com.ixrilia.hs.ui.home.template;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.image.ImageLoader;
import com.zhpan.bannerview.e.b_2;

public class BannerImageCreator implements b_2<String> {

    private i requestManager;

    public BannerImageCreator(i requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Puts each banner image URL into the iv_cover view of the layout returned by b(). The
     * position and size arguments are not used.
     */
    @Override
    public void a(View view, String data, int position, int size) {
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_cover);
        ImageLoader.getInstance().loadImage828Transparent(requestManager, imageView, data);
    }

    @Override
    public int b() {
        return R.layout.common_view_pager_image;
    }

}
