package com.ixrilia.hs.ui.notice.contacts.animation;

import android.view.View;

import androidx.core.l.f0;
import androidx.core.l.j0;
import androidx.core.l.k0;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.a0;

import java.util.ArrayList;
import java.util.List;

/**
 * Requests are collected in the four pending lists and started as one batch by x(). A holder is in
 * a pending list, in a delayed batch in movesList, changesList or additionsList, or in a running
 * *Animations list. q() is true while any of these is non-empty, and dispatchIfFinished calls j()
 * only once all are empty.
 */
public abstract class BaseItemAnimator extends a0 {
    /**
     * This class never adds to addAnimations or removeAnimations. Anything a subclass puts there
     * keeps q() true until it is removed.
     */
    protected ArrayList<RecyclerView.d0> addAnimations = new ArrayList<>();
    protected ArrayList<RecyclerView.d0> moveAnimations = new ArrayList<>();
    protected ArrayList<RecyclerView.d0> removeAnimations = new ArrayList<>();
    protected ArrayList<RecyclerView.d0> changeAnimations = new ArrayList<>();

    protected RecyclerView recyclerView;

    public BaseItemAnimator(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    private ArrayList<RecyclerView.d0> pendingRemovals = new ArrayList<>();
    private ArrayList<RecyclerView.d0> pendingAdditions = new ArrayList<>();
    private ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    private ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * Batches that x() copied out of the pending lists. Each stays listed until its Runnable has
     * started every entry, so k() and l() can still find entries whose start was delayed.
     */
    private ArrayList<ArrayList<RecyclerView.d0>> additionsList = new ArrayList<>();
    private ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    private ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    private static final boolean DEBUG = false;

    /**
     * Either holder may be null. Each non-null holder is in changeAnimations from start until its
     * b callback. E.g. fromY 100 and toY 160 pass 60 to z for the old view, while the new view
     * gets 0 for both axes.
     */
    private void animateChangeImpl(final ChangeInfo changeInfo) {
        final RecyclerView.d0 holder = changeInfo.oldHolder;
        final View view = holder == null ? null : holder.itemView;
        final RecyclerView.d0 newHolder = changeInfo.newHolder;
        final View newView = newHolder != null ? newHolder.itemView : null;
        if (view != null) {
            final j0 oldViewAnim =
                    f0.f(view).q(n());
            changeAnimations.add(changeInfo.oldHolder);
            oldViewAnim.x(changeInfo.toX - changeInfo.fromX);
            oldViewAnim.z(changeInfo.toY - changeInfo.fromY);
            oldViewAnim.a(0).s(new ViewAnimatorListener() {
                @Override
                public void c(View view) {
                    // Reported with true for the old holder and false for the new one, both here
                    // and in J.
                    K(changeInfo.oldHolder, true);
                }

                @Override
                public void b(View view) {
                    oldViewAnim.s(null);
                    f0.z1(view, 1);
                    f0.l2(view, 0);
                    f0.m2(view, 0);
                    J(changeInfo.oldHolder, true);
                    // The holder must be removed before dispatchIfFinished, or q() still counts it
                    // and j() is never reached.
                    changeAnimations.remove(changeInfo.oldHolder);
                    dispatchIfFinished();
                }
            }).w();

        }
        if (newView != null) {
            final j0 newViewAnimation = f0.f(newView);
            changeAnimations.add(changeInfo.newHolder);
            newViewAnimation.x(0).z(0).q(n())
                    .a(1).s(new ViewAnimatorListener() {
                        @Override
                        public void c(View view) {
                            K(changeInfo.newHolder, false);
                        }

                        @Override
                        public void b(View view) {
                            newViewAnimation.s(null);
                            f0.z1(newView, 1);
                            f0.l2(newView, 0);
                            f0.m2(newView, 0);
                            J(changeInfo.newHolder, false);
                            changeAnimations.remove(changeInfo.newHolder);
                            dispatchIfFinished();
                        }

                    }).w();
        }
    }

    /**
     * F already offset the view. Only axes with a nonzero delta are touched, both here and in a.
     * The holder stays in moveAnimations until b.
     */
    private void animateMoveImpl(final RecyclerView.d0 holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        final int deltaX = toX - fromX;
        final int deltaY = toY - fromY;
        if (deltaX != 0) {
            f0.f(view).x(0);
        }
        if (deltaY != 0) {
            f0.f(view).z(0);
        }

        final j0 animation = f0.f(view);
        moveAnimations.add(holder);
        animation.q(o()).s(new ViewAnimatorListener() {
            @Override
            public void c(View view) {
                M(holder);
            }

            @Override
            public void a(View view) {
                if (deltaX != 0) {
                    f0.l2(view, 0);
                }
                if (deltaY != 0) {
                    f0.m2(view, 0);
                }
            }

            @Override
            public void b(View view) {
                animation.s(null);
                L(holder);
                moveAnimations.remove(holder);
                dispatchIfFinished();
            }
        }).w();

    }

    /**
     * Walks backwards so removals do not skip entries. An entry is dropped only once both holders
     * are cleared, since the other holder may still need its own end call.
     */
    private void removeChangeInfosFor(List<ChangeInfo> changes, RecyclerView.d0 item) {
        for (int j = changes.size() - 1; j >= 0; --j) {
            ChangeInfo change = changes.get(j);
            if (endChangeAnimationForHolder(change, item) && change.oldHolder == null && change.newHolder == null) {
                changes.remove(change);
            }
        }
    }

    /**
     * newHolder is checked first. Returns false and leaves the view alone when item is in neither
     * slot; otherwise it clears that slot, resets the view and calls J with true for the old slot.
     */
    private boolean endChangeAnimationForHolder(ChangeInfo changeInfo, RecyclerView.d0 item) {
        boolean oldItem;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
            oldItem = false;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        f0.z1(item.itemView, 1);
        f0.l2(item.itemView, 0);
        f0.m2(item.itemView, 0);
        J(item, oldItem);
        return true;
    }

    private void endChangeAnimation(ChangeInfo changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeAnimationForHolder(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeAnimationForHolder(changeInfo, changeInfo.newHolder);
        }
    }

    private void endExistingAnimation(RecyclerView.d0 holder) {
        k(holder);
    }

    @Override
    public boolean D(RecyclerView.d0 holder) {
        // k() runs first so the holder is never queued while still listed in another stage.
        endExistingAnimation(holder);
        prepareForAdd(holder);
        f0.z1(holder.itemView, 0);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean E(RecyclerView.d0 oldHolder, RecyclerView.d0 newHolder, int fromLeft, int fromTop, int toLeft, int toTop) {
        // The same holder on both sides is handled as a plain move by F.
        if (oldHolder == newHolder) {
            return F(oldHolder, fromLeft, fromTop, toLeft, toTop);
        }
        // The old view's offsets and alpha are read before endExistingAnimation and written back
        // after it, since k() writes 0 and 1 through f0. The change therefore starts from where
        // the view is now.
        final float prevTranslationX = f0.u0(oldHolder.itemView);
        final float prevTranslationY = f0.v0(oldHolder.itemView);
        final float prevAlpha = f0.J(oldHolder.itemView);
        endExistingAnimation(oldHolder);
        // The current offset is subtracted: fromLeft 0, toLeft 100 and offset 30 give 70, and the
        // new view starts at -70.
        int deltaX = (int) (toLeft - fromLeft - prevTranslationX);
        int deltaY = (int) (toTop - fromTop - prevTranslationY);
        f0.l2(oldHolder.itemView, prevTranslationX);
        f0.m2(oldHolder.itemView, prevTranslationY);
        f0.z1(oldHolder.itemView, prevAlpha);
        if (newHolder != null) {
            endExistingAnimation(newHolder);
            f0.l2(newHolder.itemView, -deltaX);
            f0.m2(newHolder.itemView, -deltaY);
            f0.z1(newHolder.itemView, 0);
        }
        // Stores the raw from/to values, not the adjusted deltas.
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop));
        return true;
    }

    @Override
    public boolean F(RecyclerView.d0 holder, int fromX, int fromY, int toX, int toY) {
        final View view = holder.itemView;
        // Adds the current offset, so an interrupted move continues from where the view is. fromX
        // 0, offset 20 and toX 50 give a delta of 30.
        fromX += f0.u0(holder.itemView);
        fromY += f0.v0(holder.itemView);
        endExistingAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to move: L is called at once, false is returned and nothing is queued.
        if (deltaX == 0 && deltaY == 0) {
            L(holder);
            return false;
        }
        if (deltaX != 0) {
            f0.l2(view, -deltaX);
        }
        if (deltaY != 0) {
            f0.m2(view, -deltaY);
        }
        pendingMoves.add(new MoveInfo(holder, fromX, fromY, toX, toY));
        return true;
    }

    @Override
    public boolean G(RecyclerView.d0 holder) {
        endExistingAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    /**
     * Removals start at once. Moves and changes wait p() when removals ran, otherwise they start
     * now. Additions wait for removals plus the longer of move and change, e.g. p() 120, o() 250
     * and n() 200 give 370.
     */
    @Override
    public void x() {
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }
        for (RecyclerView.d0 holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        if (movesPending) {
            // The batch is registered in movesList before the pending list is cleared, so k() and
            // l() can still reach it while the Runnable waits. The Runnable drops the batch once
            // every entry has started.
            final ArrayList<MoveInfo> moves = new ArrayList<>();
            moves.addAll(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = new Runnable() {
                @Override
                public void run() {
                    for (MoveInfo moveInfo : moves) {
                        animateMoveImpl(moveInfo.holder, moveInfo.fromX, moveInfo.fromY,
                                moveInfo.toX, moveInfo.toY);
                    }
                    moves.clear();
                    movesList.remove(moves);
                }
            };
            if (removalsPending) {
                // The list can't be empty here because movesPending was true; the Runnable is
                // posted on its first view.
                View view = moves.get(0).holder.itemView;
                f0.j1(view, mover, p());
            } else {
                mover.run();
            }
        }

        if (changesPending) {
            final ArrayList<ChangeInfo> changes = new ArrayList<>();
            changes.addAll(pendingChanges);
            changesList.add(changes);
            pendingChanges.clear();
            Runnable changer = new Runnable() {
                @Override
                public void run() {
                    for (ChangeInfo change : changes) {
                        animateChangeImpl(change);
                    }
                    changes.clear();
                    changesList.remove(changes);
                }
            };
            if (removalsPending) {
                RecyclerView.d0 holder = changes.get(0).oldHolder;
                f0.j1(holder.itemView, changer, p());
            } else {
                changer.run();
            }
        }
        // Next, add animations, if there are any
        if (additionsPending) {
            final ArrayList<RecyclerView.d0> additions = new ArrayList<>();
            additions.addAll(pendingAdditions);
            additionsList.add(additions);
            pendingAdditions.clear();
            Runnable adder = new Runnable() {
                @Override
                public void run() {
                    for (RecyclerView.d0 holder : additions) {
                        animateAddImpl(holder);
                    }
                    additions.clear();
                    additionsList.remove(additions);
                }
            };
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? p() : 0;
                long moveDuration = movesPending ? o() : 0;
                long changeDuration = changesPending ? n() : 0;
                // Moves and changes run side by side, so only the longer of the two is added to
                // the removal time.
                long totalDelay = removeDuration + Math.max(moveDuration, changeDuration);
                View view = additions.get(0).itemView;
                f0.j1(view, adder, totalDelay);
            } else {
                adder.run();
            }
        }
    }

    /**
     * Walks from the end. Holders are not taken out of the list here; only c() is called on each
     * view.
     */
    void cancelAll(List<RecyclerView.d0> animations) {
        for (int i = animations.size() - 1; i >= 0; i--) {
            RecyclerView.d0 item = animations.get(i);
            f0.f(item.itemView).c();
        }
    }

    /**
     * Every end callback removes its holder and then calls this, so j() fires once, after the last
     * stage empties.
     */
    protected void dispatchIfFinished() {
        if (!q()) {
            j();
        }
    }

    protected abstract void animateRemoveImpl(RecyclerView.d0 holder);

    protected abstract void animateAddImpl(RecyclerView.d0 holder);

    protected abstract void prepareForAdd(RecyclerView.d0 holder);


    @Override
    public void k(RecyclerView.d0 holder) {
        View view = holder.itemView;
        f0.f(view).c();
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.holder == holder) {
                f0.m2(view, 0);
                f0.l2(view, 0);
                L(holder);
                pendingMoves.remove(i);
            }
        }
        removeChangeInfosFor(pendingChanges, holder);
        if (pendingRemovals.remove(holder)) {
            f0.z1(view, 1);
            N(holder);
        }
        if (pendingAdditions.remove(holder)) {
            f0.z1(view, 1);
            H(holder);
        }

        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            removeChangeInfosFor(changes, holder);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                if (moveInfo.holder == holder) {
                    f0.m2(view, 0);
                    f0.l2(view, 0);
                    L(holder);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    // The scan stops after the first match in each batch, and the batch is dropped
                    // once empty.
                    break;
                }
            }
        }
        // Check the list of pending additions for cancellation
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.d0> additions = additionsList.get(i);
            if (additions.remove(holder)) {
                f0.z1(view, 1);
                H(holder);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }

        // animations should be ended by the cancel above.
        removeAnimations.remove(holder);
        addAnimations.remove(holder);
        changeAnimations.remove(holder);
        moveAnimations.remove(holder);
        dispatchIfFinished();
    }

    @Override
    public void l() {
        // First, pending moves and removals
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            MoveInfo item = pendingMoves.get(i);
            View view = item.holder.itemView;
            f0.m2(view, 0);
            f0.l2(view, 0);
            L(item.holder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            RecyclerView.d0 item = pendingRemovals.get(i);
            N(item);
            pendingRemovals.remove(i);
        }
        // Next, add stuff
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.d0 item = pendingAdditions.get(i);
            f0.z1(item.itemView, 1);
            H(item);
            pendingAdditions.remove(i);
        }
        // Next, change stuff, to properly dispatch end cases if animations are ended
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            ChangeInfo item = pendingChanges.get(i);
            endChangeAnimation(item);
        }
        pendingChanges.clear();
        // Returns without calling j() when nothing is left once the pending lists are cleared.
        if (!q()) {
            return;
        }

        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                MoveInfo moveInfo = moves.get(j);
                View view = moveInfo.holder.itemView;
                f0.m2(view, 0);
                f0.l2(view, 0);
                L(moveInfo.holder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesList.remove(moves);
                }
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.d0> additions = additionsList.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.d0 item = additions.get(j);
                f0.z1(item.itemView, 1);
                H(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionsList.remove(additions);
                }
            }
        }
        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                ChangeInfo change = changes.get(j);
                endChangeAnimation(change);
                if (changes.isEmpty()) {
                    changesList.remove(changes);
                }
            }
        }
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        j();
    }

    @Override
    public boolean q() {
        boolean running = !pendingAdditions.isEmpty() ||
                !pendingChanges.isEmpty() ||
                !pendingMoves.isEmpty() ||
                !pendingRemovals.isEmpty() ||
                !moveAnimations.isEmpty() ||
                !removeAnimations.isEmpty() ||
                !addAnimations.isEmpty() ||
                !changeAnimations.isEmpty() ||
                !movesList.isEmpty() ||
                !additionsList.isEmpty() ||
                !changesList.isEmpty();
        return running;
    }

    /**
     * fromX and fromY already include the view's offset at the time F ran.
     */
    private static class MoveInfo {
        public RecyclerView.d0 holder;
        public int fromX, fromY, toX, toY;

        private MoveInfo(RecyclerView.d0 holder, int fromX, int fromY, int toX, int toY) {
            this.holder = holder;
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }
    }

    /**
     * Each holder slot is set to null as its part ends; removeChangeInfosFor discards the entry
     * only when both slots are null.
     */
    private static class ChangeInfo {

        public RecyclerView.d0 oldHolder, newHolder;
        public int fromX, fromY, toX, toY;

        @Override
        public String toString() {
            return "ChangeInfo{" +
                    "oldHolder=" + oldHolder +
                    ", newHolder=" + newHolder +
                    ", fromX=" + fromX +
                    ", fromY=" + fromY +
                    ", toX=" + toX +
                    ", toY=" + toY +
                    '}';
        }

        private ChangeInfo(RecyclerView.d0 oldHolder, RecyclerView.d0 newHolder) {
            this.oldHolder = oldHolder;
            this.newHolder = newHolder;
        }

        private ChangeInfo(RecyclerView.d0 oldHolder, RecyclerView.d0 newHolder,
                           int fromX, int fromY, int toX, int toY) {
            this(oldHolder, newHolder);
            this.fromX = fromX;
            this.fromY = fromY;
            this.toX = toX;
            this.toY = toY;
        }

    }

    /**
     * Empty c, a and b so listeners override only the callbacks they use.
     */
    protected static class ViewAnimatorListener implements k0 {

        @Override
        public void c(View view) {

        }

        @Override
        public void a(View view) {

        }

        @Override
        public void b(View view) {

        }
    }

}
