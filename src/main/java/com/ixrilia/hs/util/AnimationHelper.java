/*
 * Drives small icon animations for a reaction button: a horizontal shake that swaps the icon to a
 * resting drawable, a one-shot gif, an SVGA clip that hands back to the icon when it finishes, and
 * a short offset tween on a CircleLinerLayout. Each playing method toggles visibility between the
 * plain ImageView and the animation view passed with it, so the two views are swapped in and out
 * as one icon. Only animateLayoutOffset is static; the other methods need an AnimationHelper
 * instance. The animators and view calls have to run on the main thread.
 */
package com.ixrilia.hs.util;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.CircleLinerLayout;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class AnimationHelper {

    /**
     * Type 0 tweens the offset from the pixel value of 1.5 dip down to 0, and any other type runs
     * the reverse, from 0 up to that value, over 200 ms. If 1.5 dip comes to 4 px, setOffset
     * receives whole-pixel steps from 4 down to 0.
     */
    public static void animateLayoutOffset(CircleLinerLayout layout,int type){
        int start = DensityUtil.dipToPx(1.5f);
        int end;
        if(type == 0){
            end = 0;
        } else {
            end = start;
            start = 0;
        }
        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setDuration(200);
        va.addUpdateListener(animation -> {
            int value = (int)animation.getAnimatedValue();
            layout.setOffset(value);
        });
        va.start();
    }

    public void shakeImage(final ImageView imageView, SVGAImageView anim, @DrawableRes final int normalId) {
        imageView.setVisibility(View.VISIBLE);
        anim.setVisibility(View.INVISIBLE);
        // Hiding and clearing the SVGA view first leaves the shaken ImageView as the only visible
        // icon.
        anim.clearAnimation();

        // TRANSLATION_X is in pixels, so the icon moves 12 px right, then 12 px left, then back to
        // rest, and the bounce interpolator settles it over 800 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 12, -12, 0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            // This check runs on every frame after 500 ms, so setImageResource is called
            // repeatedly until the 800 ms end and the swap shows while the shake is still
            // settling.
            if (animation.getCurrentPlayTime() > 500) {
                imageView.setImageResource(normalId);
            }
        });

        animator.start();
    }

    public void shakeImageTinted(final ImageView imageView, SVGAImageView anim, @DrawableRes final int normalId) {
        imageView.setVisibility(View.VISIBLE);
        anim.setVisibility(View.INVISIBLE);
        anim.clearAnimation();

        // Same shake as shakeImage but wider, at plus and minus 20 px.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 20, -20, 0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            if (animation.getCurrentPlayTime() > 500) {
                // Past 500 ms the icon also gets the R.color.color_5C5C5C filter, which stays on
                // until something such as playLikeGif clears it.
                imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.color_5C5C5C));
                imageView.setImageResource(normalId);
            }
        });

        animator.start();
    }

    public void shakeImageWithGif(final ImageView imageView, GifImageView anim, @DrawableRes final int normalId) {
        imageView.setVisibility(View.VISIBLE);
        anim.setVisibility(View.INVISIBLE);
        anim.clearAnimation();

        // Matches shakeImageTinted, including the colour filter, but hides a GifImageView and
        // shakes only 12 px each way.
        ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, View.TRANSLATION_X, 12, -12, 0);
        animator.setInterpolator(new BounceInterpolator());
        animator.setDuration(800);
        animator.addUpdateListener(animation -> {
            if (animation.getCurrentPlayTime() > 500) {
                imageView.setColorFilter(imageView.getContext().getResources().getColor(R.color.color_5C5C5C));
                imageView.setImageResource(normalId);
            }
        });

        animator.start();
    }

    /** Taking a zan back: the icon shakes and turns to normalId. */
    public void playCancelZanAnimation(ImageView imageView, GifImageView gif, @DrawableRes int normalId) {
        // Goes through shakeImageWithGif, so the icon also picks up the colour filter.
        shakeImageWithGif(imageView, gif, normalId);
    }

    /** Giving a zan: the zan gif plays once, then normalId shows. */
    public void playZanAnimation(ImageView imageView, GifImageView gif, @DrawableRes int normalId) {
        playLikeGif(imageView, gif, normalId);
    }

    public void playLikeGif(final ImageView imageView,GifImageView gif, @DrawableRes final int normalId){
        // The icon is hidden while the gif plays and stays hidden here; the shake methods are what
        // make it visible again.
        imageView.setVisibility(View.INVISIBLE);
        gif.setVisibility(View.VISIBLE);
        // The gif is loaded again on each call and the 1.2 scale enlarges it over the icon; if no
        // drawable results, the method stops before the cast.
        gif.setImageResource(R.drawable.ic_gray_zan_gif);
        gif.setScaleX(1.2f);
        gif.setScaleY(1.2f);
        if (gif.getDrawable() == null) {
            return;
        }
        // The cast assumes the resource decoded into a GifDrawable, and a loop count of 1 makes
        // the gif play a single pass.
        GifDrawable gifDrawable = (GifDrawable) gif.getDrawable();
        gifDrawable.stop();
        gifDrawable.setLoopCount(1);
        gifDrawable.start();
        // Clearing the filter removes the tint left by shakeImageTinted or shakeImageWithGif, and
        // the hidden icon is switched to normalId ahead of time.
        imageView.clearColorFilter();
        imageView.setImageResource(normalId);
    }

    public void playSvgaThenShowImage(final ImageView imageView, final SVGAImageView anim, @DrawableRes final int normalId) {
        imageView.setVisibility(View.INVISIBLE);
        anim.setVisibility(View.VISIBLE);
        // The callback is set before playback starts so onFinished cannot be missed; only
        // onFinished acts, putting the icon back with normalId.
        anim.setCallback(new SVGACallback() {
            @Override
            public void onStep(int i, double v) {
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onFinished() {
                anim.setVisibility(View.INVISIBLE);
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(normalId);
            }

            @Override
            public void onPause() {

            }
        });
        // Jumps to frame 0 and plays, so the clip restarts even if it was part way through.
        anim.stepToFrame(0, true);
    }

}
