/*
 * Glide request listener that takes over failed loads into an ImageView. It shows either a chosen
 * drawable resource or a plain drawable in the colour from AppUtils.getPlaceholderColor.
 * Successful loads, and failures for targets that are not ImageViewTargets, are left to Glide's
 * normal handling.
 */
package com.ixrilia.hs.util.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.ixrilia.hs.util.AppUtils;

/**
 * Request listener that, when a load fails, shows a default image in the target ImageView: the
 * given drawable resource, or the placeholder colour when none was given.
 */
public class DefaultPlaceholder implements RequestListener<Drawable> {

    /**
     * 0 means no resource was chosen, which selects the colour fallback.
     */
    private final int defaultRes;

    public DefaultPlaceholder() {
        // Defaults to 0, so failures show the placeholder colour.
        this(0);
    }

    public DefaultPlaceholder(@DrawableRes int defaultRes) {
        this.defaultRes = defaultRes;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Only an ImageViewTarget exposes the view to set the image on; other targets fall
        // through.
        if (target instanceof ImageViewTarget) {
            ImageView view = ((ImageViewTarget<?>) target).getView();
            if (defaultRes != 0) {
                view.setImageResource(defaultRes);
            } else {
                view.setImageDrawable(new android.graphics.drawable.ColorDrawable(AppUtils.getPlaceholderColor()));
            }
            // Returning true tells Glide the failure is handled, so the target's own failure
            // handling, such as an error drawable, does not run.
            return true;
        }
        // Returning false lets Glide handle the failure as usual.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target.
        return false;
    }
}
