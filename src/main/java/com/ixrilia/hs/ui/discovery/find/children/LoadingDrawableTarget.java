package com.ixrilia.hs.ui.discovery.find.children;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that shows the loaded loading image (jz_loading_pic) as the indeterminate drawable
 * of the players' loading ProgressBar, started when it animates.
 */
public class LoadingDrawableTarget extends CustomViewTarget<ProgressBar, Drawable> {

    public LoadingDrawableTarget(@NonNull ProgressBar view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        view.setIndeterminateDrawable(resource);
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }

    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
    }
}
