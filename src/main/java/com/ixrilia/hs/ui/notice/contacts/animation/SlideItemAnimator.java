/*
 * Slides RecyclerView items in and out horizontally. prepareForAdd parks a new item one
 * layout-manager width to the left, and animateAddImpl moves it back to translationX 0 at full
 * opacity. animateRemoveImpl fades an item while sliding it out to the left over a fixed 200 ms.
 * Both animations track their holder in inherited lists, dispatch start and finish, clear their
 * listener and end with dispatchIfFinished.
 */
package com.ixrilia.hs.ui.notice.contacts.animation;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @packgename: com.ixrilia.hs.ui.notice.contacts.animation
 */
public class SlideItemAnimator extends BaseItemAnimator {
    public SlideItemAnimator(RecyclerView recyclerView) {
        super(recyclerView);
    }
    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        addAnimations.add(holder);
        // Starts from the offset set in prepareForAdd, for example -1080 with a width of 1080, and
        // moves to 0 over getAddDuration.
        animator.translationX(0)
                .alpha(1)
                .setDuration(getAddDuration())
                .setListener(new ViewAnimatorListener() {
                    @Override
                    public void onAnimationCancel(View view) {
                        // Forces the resting position and opacity. The end callback then still
                        // dispatches the finish, since a cancelled Android animator also reports
                        // its end.
                        ViewCompat.setTranslationX(view, 0f);
                        ViewCompat.setAlpha(view, 1f);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The listener is cleared because the view keeps this animator, and a
                        // later animation would otherwise fire these callbacks again.
                        animator.setListener(null);
                        ViewCompat.setTranslationX(view, 0f);
                        ViewCompat.setAlpha(view, 1f);
                        dispatchAddFinished(holder);
                        addAnimations.remove(holder);
                        // This runs only after the holder has been removed from addAnimations.
                        dispatchIfFinished();
                    }
                }).start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        removeAnimations.add(holder);
        // The negated width is read here; this read needs a non-null layout manager.
        animator
                .setDuration(200)
                .alpha(0)
                .translationX(-recyclerView.getLayoutManager().getWidth())
                .setListener(new ViewAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animator.setListener(null);
                        // Resets the faded, shifted view so that, when recycled, it does not show
                        // up invisible or off to the left.
                        holder.itemView.setAlpha(1);
                        ViewCompat.setAlpha(view, 1.0f);
                        ViewCompat.setTranslationX(view, 0f);
                        dispatchRemoveFinished(holder);
                        removeAnimations.remove(holder);
                        dispatchIfFinished();
                    }
                }).start();
    }

    @Override
    protected void prepareForAdd(RecyclerView.ViewHolder holder) {
        // This places the item exactly one list width to the left, for example -720 when the width
        // is 720, and requires a non-null layout manager.
        ViewCompat.setTranslationX(holder.itemView, -recyclerView.getLayoutManager().getWidth());
    }
}
