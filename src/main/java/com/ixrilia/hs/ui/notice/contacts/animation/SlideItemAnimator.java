package com.ixrilia.hs.ui.notice.contacts.animation;

import android.view.View;

import androidx.core.l.f0;
import androidx.core.l.j0;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @packgename: com.ixrilia.hs.ui.notice.contacts.animation
 */
public class SlideItemAnimator extends BaseItemAnimator {
    public SlideItemAnimator(RecyclerView recyclerView) {
        super(recyclerView);
    }
    /**
     * The holder stays in addAnimations until the end callback, so it counts as running
     * throughout.
     */
    @Override
    protected void animateAddImpl(RecyclerView.d0 holder) {
        final j0 animator = f0.f(holder.itemView);
        addAnimations.add(holder);
        animator.x(0)
                .a(1)
                .q(m())
                .s(new ViewAnimatorListener() {
                    // Cancel only restores the view; dispatch and untracking happen in
                    // onAnimationEnd alone.
                    @Override
                    public void onAnimationCancel(View view) {
                        f0.l2(view, 0f);
                        f0.z1(view, 1f);
                    }

                    @Override
                    public void onAnimationStart(View view) {
                        dispatchAddStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animator.s(null);
                        f0.l2(view, 0f);
                        f0.z1(view, 1f);
                        dispatchAddFinished(holder);
                        // Untrack before dispatchIfFinished, or this add would still count as
                        // running.
                        addAnimations.remove(holder);
                        dispatchIfFinished();
                    }
                }).w();
    }

    @Override
    protected void animateRemoveImpl(RecyclerView.d0 holder) {
        final j0 animator = f0.f(holder.itemView);
        removeAnimations.add(holder);
        // The negated width is read here; this read needs a non-null layout manager.
        animator
                .q(200)
                .a(0)
                .x(-recyclerView.getLayoutManager().getWidth())
                .s(new ViewAnimatorListener() {
                    @Override
                    public void onAnimationStart(View view) {
                        dispatchRemoveStarting(holder);
                    }

                    @Override
                    public void onAnimationEnd(View view) {
                        animator.s(null);
                        holder.itemView.setAlpha(1);
                        f0.z1(view, 1.0f);
                        f0.l2(view, 0f);
                        dispatchRemoveFinished(holder);
                        removeAnimations.remove(holder);
                        dispatchIfFinished();
                    }
                }).w();
    }

    /**
     * The start offset is the negated layout width, e.g. -1080 for a 1080 px wide list, read on
     * every call.
     */
    @Override
    protected void prepareForAdd(RecyclerView.d0 holder) {
        f0.l2(holder.itemView, -recyclerView.getLayoutManager().getWidth());
    }
}
