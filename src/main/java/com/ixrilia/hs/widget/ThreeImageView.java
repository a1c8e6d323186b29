/*
 * The constructor builds three equally weighted ImageViews, with a 3 dp left margin on every cell
 * after the first. Each cell measures its height from its own width so it stays square. setData
 * loads one URL per cell through the supplied Glide RequestManager and clears cells that have no
 * URL.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.RequestManager;

import java.util.List;

/**
 * Three square images in a row with small gaps, for posts with exactly three pictures.
 */
public class ThreeImageView extends LinearLayout {

    private final ImageView[] imageViews = new ImageView[3];

    public ThreeImageView(Context context) {
        this(context, null);
    }

    public ThreeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThreeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        int gap = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < imageViews.length; i++) {
            ImageView imageView = new ImageView(context) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Passing the width spec as the height spec makes each cell as tall as its
                    // weighted width, so it is square.
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 splits the width left over after margins evenly: a 1080 px
            // row at density 3 has two 9 px gaps, so (1080 − 18) / 3 = 354 px per cell.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            if (i > 0) {
                params.leftMargin = gap;
            }
            addView(imageView, params);
            imageViews[i] = imageView;
        }
    }

    /**
     * Loads the first three URLs; missing ones leave their cell empty.
     */
    public void setData(List<String> urls, RequestManager requestManager) {
        for (int i = 0; i < imageViews.length; i++) {
            // A null list or fewer than three URLs clears the remaining cells so none keeps an
            // earlier image. URLs beyond the third are ignored.
            if (urls != null && i < urls.size()) {
                requestManager.load(urls.get(i)).into(imageViews[i]);
            } else {
                imageViews[i].setImageDrawable(null);
            }
        }
    }
}
