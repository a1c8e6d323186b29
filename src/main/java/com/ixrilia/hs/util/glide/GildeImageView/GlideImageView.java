package com.ixrilia.hs.util.glide.GildeImageView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;

/**
 * An image view that loads its picture from a URL with Glide, over a placeholder colour.
 */
public class GlideImageView extends AppCompatImageView {

    public GlideImageView(Context context) {
        super(context);
    }

    public GlideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** placeholderColorRes: a colour resource shown until the picture is loaded. */
    public void loadUrl(String url, int placeholderColorRes) {
        setScaleType(ScaleType.CENTER_CROP);
        Glide.with(getContext()).load(url).placeholder(placeholderColorRes).into(this);
    }
}
