/*
 * Animates RecyclerView items being added or removed. prepareForAdd shrinks a new item to zero
 * scale, and animateAddImpl grows it back to full size. animateRemoveImpl fades a leaving item
 * while sliding it left by the layout manager's width. Each animation records its holder in an
 * inherited tracking list, reports its start and finish through the ItemAnimator dispatch calls,
 * takes the holder off the list and then calls dispatchIfFinished.
 */
package com.ixrilia.hs.ui.notice.contacts.animation;

import android.util.Log;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @packgename: com.ixrilia.hs.ui.notice.contacts.animation
 * @class describe：加入缩放动画
 */
public class ScaleItemAnimator extends BaseItemAnimator {

    public ScaleItemAnimator(RecyclerView recyclerView) {
        super(recyclerView);
    }

    @Override
    protected void animateAddImpl(RecyclerView.ViewHolder holder) {
        Log.i("jiao","animateAddImpl 》》》》》》》》》》");
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        addAnimations.add(holder);
        animator.scaleX(1)
                .scaleY(1)
                .alpha(1)
                .translationX(0)
                .setDuration(getAddDuration())
                .setListener(new ViewAnimatorListener() {
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        ViewCompat.setTranslationX(view, 0f);
                        ViewCompat.setAlpha(view, 1f);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        // The animator belongs to this view, so clearing the listener stops a
                        // later animation of the same view from rerunning these callbacks.
                        animator.setListener(null);
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        view.setAlpha(1.0f);
                        ViewCompat.setTranslationX(view, 0f);
                        dispatchAddFinished(holder);
                        // The holder leaves addAnimations before dispatchIfFinished runs, so that
                        // call no longer counts this animation.
                        addAnimations.remove(holder);
                        dispatchIfFinished();
                    }
                }).start();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        Log.i("jiao","animateRemoveImpl 》》》》》》》》》》");
        final ViewPropertyAnimatorCompat animator = ViewCompat.animate(holder.itemView);
        removeAnimations.add(holder);
        // The duration is a fixed 200 ms, not getRemoveDuration. With a width of 1080 the view
        // ends at translationX -1080, fully transparent. This needs a non-null layout manager.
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
                        // Alpha and translation return to their resting values once the item is
                        // gone, so a recycled view is not bound again faded or shifted.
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
        Log.i("jiao","prepareAnimateAdd 》》》》》》》》》》");
        // Scale 0 is where animateAddImpl starts growing from. Alpha and translation are left
        // untouched here.
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
    }

}
