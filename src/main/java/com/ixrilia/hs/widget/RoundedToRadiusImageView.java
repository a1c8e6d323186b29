/*
 * Wraps a Glide request that center-crops the picture to the view and rounds its corners by radius
 * pixels before setting it on this view.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * ImageView that loads its picture with rounded corners (6dp), center-cropped.
 */
public class RoundedToRadiusImageView extends AppCompatImageView {

    private int radius;

    public RoundedToRadiusImageView(Context context) {
        this(context, null);
    }

    public RoundedToRadiusImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedToRadiusImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Adding 0.5 before the int cast rounds to the nearest pixel; at density 2.75, 16.5 + 0.5
        // gives 17.
        radius = (int) (6 * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setRadius(int radius) {
        // In pixels. Only the next loadImage call uses it, not the picture already shown.
        this.radius = radius;
    }

    /**
     * Loads url; placeholderResId shows while loading and on failure.
     */
    public void loadImage(String url, int placeholderResId) {
        // The crop runs before the rounding, so corners are cut on the bitmap that already matches
        // the view's bounds.
        Glide.with(getContext())
                .load(url)
                .placeholder(placeholderResId)
                .error(placeholderResId)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(this);
    }
}
