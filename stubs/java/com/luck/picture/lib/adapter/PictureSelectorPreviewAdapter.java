// Stands in for com.luck.picture.lib.adapter.PictureSelectorPreviewAdapter of the PictureSelector fork
// the app's crop preview was written against (the served 2.7.3 has none): the preview's pages.
package com.luck.picture.lib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.yalantis.ucrop.model.CutInfo;

import java.util.List;

/** One page per picture, showing its crop once it has one, else the original. */
public class PictureSelectorPreviewAdapter extends PagerAdapter {

    private final PictureSelectionConfig config;
    private final List<CutInfo> images;
    private final Context context;

    public PictureSelectorPreviewAdapter(PictureSelectionConfig config, List<CutInfo> images, Context context) {
        this.config = config;
        this.images = images;
        this.context = context;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        CutInfo info = images.get(position);
        String path = TextUtils.isEmpty(info.getCutPath()) ? info.getPath() : info.getCutPath();
        if (PictureSelectionConfig.imageEngine != null && path != null) {
            PictureSelectionConfig.imageEngine.loadImage(context, path, image);
        }
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /** Pages are rebuilt on notifyDataSetChanged, so a new crop shows at once. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
