package com.ixrilia.hs.ui.home.template;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.i;
import com.ixrilia.hs.R;
import com.zhpan.bannerview.e.b_2;

/**
 * Banner page holder that loads each page's URL into iv_cover. CENTER_INSIDE keeps the whole image
 * visible.
 */
public class GlideImageHolder implements b_2<String> {
    public GlideImageHolder(i glideManager) {
        this.glideManager = glideManager;
    }

    private i glideManager;

    @Override
    public int b() {
        return R.layout.common_view_pager_image;
    }
    @Override
    public void a(View view, String data, int position, int pageSize) {
        ImageView imageView = view.findViewById(R.id.iv_cover);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        glideManager.load(data).into(imageView);
    }
}
