package com.ixrilia.hs.ui.notice.contacts.animation;

import android.util.Log;
import android.view.View;

import androidx.core.l.f0;
import androidx.core.l.j0;
import androidx.recyclerview.widget.RecyclerView;

/**
 * @packgename: com.ixrilia.hs.ui.notice.contacts.animation
 * @class describe：加入缩放动画
 */
public class ScaleItemAnimator extends BaseItemAnimator {

    public ScaleItemAnimator(RecyclerView recyclerView) {
        super(recyclerView);
    }

    /**
     * The holder stays in addAnimations from before the animation starts until its end callback,
     * so it counts as running for that whole span.
     */
    @Override
    protected void animateAddImpl(RecyclerView.d0 holder) {
        Log.i("jiao","animateAddImpl 》》》》》》》》》》");
        final j0 animator = f0.f(holder.itemView);
        addAnimations.add(holder);
        animator.m(1)
                .o(1)
                .a(1)
                .x(0)
                .q(m())
                .s(new ViewAnimatorListener() {
                    // Cancel only restores the view; dispatchAddFinished and untracking happen in
                    // onAnimationEnd alone.
                    @Override
                    public void onAnimationCancel(View view) {
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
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
                        // Scale and alpha are restored before dispatchAddFinished so a recycled
                        // view starts at scale 1 and alpha 1.
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        view.setAlpha(1.0f);
                        f0.l2(view, 0f);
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
        Log.i("jiao","animateRemoveImpl 》》》》》》》》》》");
        final j0 animator = f0.f(holder.itemView);
        removeAnimations.add(holder);
        // Negated layout width, e.g. -1080 for a 1080 px wide list; getLayoutManager() must not be
        // null or this throws.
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

    @Override
    protected void prepareForAdd(RecyclerView.d0 holder) {
        Log.i("jiao","prepareAnimateAdd 》》》》》》》》》》");
        holder.itemView.setScaleX(0);
        holder.itemView.setScaleY(0);
    }

}
