/*
 * Turns touch events on a FlowLayout into drag-and-drop reordering of its tags. onTouchEvent
 * records the down point, and once dragging is set by startDrag, moves go to onDragMove.
 * onDragMove hides the real view behind a DragShadowDrawable once the finger passes the touch
 * slop, then lets reorderTagAt move the dragged TagInfo inside flowLayout's tag list. A relayout
 * runs on the next pre-draw, and drawDragShadow paints the shadow and its icon. An up event keeps
 * the new order, while a cancel puts the tag back at the index saved when the drag started.
 */
package com.ixrilia.hs.widget.drag_label;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import java.util.List;

public class TagDragHandler {

    private final FlowLayout flowLayout;
    private DragShadowDrawable dragShadow;
    private BitmapDrawable dragImageDrawable;
    private View dragView;
    private ImageView dragImageView;
    /**
     * Starts as an empty TagInfo rather than null, so getCurrentTag returns an object before any
     * move is handled.
     */
    private TagInfo currentTag = new TagInfo();
    /**
     * Set only by startDrag and cleared on up or cancel; while it is false, move events are
     * ignored.
     */
    private boolean dragging;
    private float touchY, touchX;
    private final PreDrawScheduler preDrawScheduler;
    private final int touchSlop;
    private float downRawX, downRawY;
    private TagInfo dragTag;
    /**
     * Index of dragTag in the tag list when the drag began, used by cancelDrag to restore the
     * order.
     */
    private int dragStartIndex;

    public TagDragHandler(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        ViewConfiguration configuration = ViewConfiguration.get(flowLayout.getContext());
        touchSlop = configuration.getScaledTouchSlop();
        preDrawScheduler = new PreDrawScheduler();
    }

    /**
     * Puts dragTag back only if it is still in the list. The index is clamped to the list size so
     * the add cannot go out of bounds.
     */
    private boolean cancelDrag() {
        if (dragView != null && dragTag != null && flowLayout.getTagInfos().remove(dragTag)) {
            flowLayout.getTagInfos().add(Math.min(dragStartIndex, flowLayout.getTagInfos().size()), dragTag);
            flowLayout.requestLayout();
        }
        return resetDrag();
    }

    /**
     * Raw screen coordinates are kept so the slop check measures finger travel independent of
     * scrolling or layout changes.
     */
    private boolean onActionDown(@NonNull MotionEvent event) {
        downRawX = event.getRawX();
        downRawY = event.getRawY();
        return true;
    }

    /**
     * Defers relayoutTags to just before the next frame, so several list changes within one event
     * are laid out once the layout is ready to draw.
     */
    private class PreDrawScheduler {

        public void schedule(TagInfo tag) {
            flowLayout.getViewTreeObserver().addOnPreDrawListener(new OneShotPreDrawListener(tag));
        }

        private class OneShotPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
            private TagInfo pendingTag;

            public OneShotPreDrawListener(TagInfo pendingTag) {
                this.pendingTag = pendingTag;
            }

            @Override
            public boolean onPreDraw() {
                // Removes itself first so each scheduled tag is laid out exactly once. Returning
                // true lets that frame draw.
                flowLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                flowLayout.relayoutTags(pendingTag);
                return true;
            }
        }
    }

    /**
     * Returns true while a shadow exists or the drag has just started; otherwise it returns false
     * and only updates currentTag.
     */
    private boolean onDragMove(MotionEvent event) {
        // 手动触发拖拽操作
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float absX = rawX - downRawX;
        float absY = rawY - downRawY;
        int x = (int) event.getX();
        int y = (int) event.getY();
        TagInfo tag = reorderTagAt(x, y);
        final boolean started;
        // Squared distances avoid a square root: a move of dx 6, dy 8 gives 100, which exceeds a
        // slop of 8 (64). The check applies only before a shadow exists.
        if (dragShadow == null && absX * absX + absY * absY > touchSlop * touchSlop) {
            if (tag != null) {
                int tagDataPos = tag.dataPosition;
                startDrag(tagDataPos);
                currentTag = tag;
                return true;
            } else {
                started = false;
                currentTag = tag;
                return started;
            }

        }
        final boolean result;
        if (dragShadow != null) {
            result = started = true;

            // 只用更新阴影的偏移量和对能否进行重新排列的判断
            dragShadow.onDragMove(event);
            // Relayout is scheduled only for a type 0 tag when the finger has entered a different
            // tag, or when the dragged tag's rect is no longer inside the tag under the finger.
            if (tag != null && tag.type == 0 && (tag != currentTag || !tag.rect.contains(dragTag.rect))) {
                scheduleRelayout(tag);
            }
            flowLayout.invalidate();
        } else {
            result = started = false;
        }
        currentTag = tag;
        return result;
    }

    /**
     * Shows the hidden view and icon again and drops all drag state. It returns false when no drag
     * was active, so the event is not reported as consumed.
     */
    private boolean resetDrag() {
        if (dragView == null) return false;
        dragView.setVisibility(View.VISIBLE);
        if (dragImageView != null) {
            dragImageView.setVisibility(View.VISIBLE);
        }
        dragImageView = null;
        dragImageDrawable = null;
        dragShadow = null;
        dragView = null;
        return true;
    }

    /**
     * Returns the tag under (x, y) after moving dragTag to that slot in the tag list, or null when
     * no drag is active, the point is inside dragTag's own rect, or no row matches.
     */
    private TagInfo reorderTagAt(int x, int y) {
        if (dragView == null) return null;
        if (dragTag.rect.contains(x, y)) return null;
        TagInfo acrossTag = null;

        int row = -1;
        List<TagInfo> rows = null;
        int startPosition = 0;
        // A row is matched by the vertical extent of its first tag. startPosition sums the sizes
        // of the earlier rows, so it ends as the list index of the matched row's first tag.
        for (int i = 0; i < flowLayout.getRowSparseArray().size(); i++) {
            // 找到y坐标在哪一行内
            if ((y >= flowLayout.getRowSparseArray().get(i).get(0).rect.top) && (y <= flowLayout.getRowSparseArray().get(i).get(0).rect.bottom)) {
                row = i;
                rows = flowLayout.getRowSparseArray().get(i);
                break;
            }
            startPosition += flowLayout.getRowSparseArray().get(i).size();
        }

        int originalPosition = flowLayout.getTagInfos().indexOf(dragTag);
        if (rows != null) {
            // 在最大有效横坐标的前提下，此时需重新对TagInfo的dataPosition重新排列，这个关系会在最后移动元素的时候用到
            if (x <= rows.get(rows.size() - 1).rect.right) {
                for (int i = 0; i < rows.size(); i++) {
                    final TagInfo element = rows.get(i);
                    if (element.rect.contains(x, y)) {
                        acrossTag = element;
                        // Holds left + right, so halving it gives the tag's midpoint. For a rect
                        // from 100 to 160 that is 130: x = 120 targets this tag's own index, and x
                        // = 140 targets the slot after it.
                        int right = element.rect.right + element.rect.left;
                        // 按落在元素的左半边或右半边重新分配dataPosition
                        if (x <= right / 2) {
                            element.dataPosition = startPosition + i;
                        } else {
                            element.dataPosition = startPosition + i + 1;
                        }
                        break;
                    }
                }
            } else {
                // 如果超出了该行最右侧，且为最后一行时，取该行的最后一个元素
                if (row == flowLayout.getRowSparseArray().size() - 1) {
                    // 获取该行的最后一个TagInfo
                    acrossTag = rows.get(rows.size() - 1);
                    // Past the end of the last row, the target is the last tag's own index.
                    acrossTag.dataPosition = startPosition + rows.size() - 1;
                } else {
                    // 否则拿到下一行的第一个元素
                    acrossTag = flowLayout.getRowSparseArray().get(row + 1).get(0);
                    // Past the end of an earlier row, the target is the next row's first tag at
                    // its own list index (startPosition plus this row's size).
                    acrossTag.dataPosition = startPosition + flowLayout.getRowSparseArray().get(row).size();
                }
            }
        }

        if (acrossTag == null) return null;
        // Tags whose type is not 0 are reported but never used as a reorder target.
        if (acrossTag.type != 0) return acrossTag;
        // 若和之前的一样,则不进行移动
        if (acrossTag.dataPosition == originalPosition) return acrossTag;

        // When the target is the last index, dragTag is simply moved to the end of the list.
        if (acrossTag.dataPosition == flowLayout.getTagInfos().size() - 1) {
            flowLayout.getTagInfos().remove(dragTag);
            flowLayout.getTagInfos().add(dragTag);
            return acrossTag;
        }

        // Moving earlier: the insert shifts the original one place right, so it is removed at
        // originalPosition + 1. In [A,B,C,D], dragging D to 1 gives [A,D,B,C,D] and then
        // [A,D,B,C]. Moving later leaves the original index valid: dragging A to 2 gives
        // [A,B,A,C,D] and then [B,A,C,D].
        if (acrossTag.dataPosition< originalPosition) {

            flowLayout.getTagInfos().add(acrossTag.dataPosition, dragTag);
            flowLayout.getTagInfos().remove(originalPosition + 1);
        } else {
            flowLayout.getTagInfos().add(acrossTag.dataPosition, dragTag);
            flowLayout.getTagInfos().remove(originalPosition);
        }
        return acrossTag;
    }

    /**
     * 在{@link ViewTreeObserver.OnPreDrawListener#onPreDraw()}中重新
     * 摆放位置
     */
    private void scheduleRelayout(TagInfo pendingTag) {
        preDrawScheduler.schedule(pendingTag);
    }

    /**
     * The icon bounds are recomputed from the shadow's top and right on every draw, so the icon
     * follows the shadow.
     */
    public void drawDragShadow(@NonNull Canvas canvas) {
        if (dragShadow != null) {
            dragShadow.draw(canvas);
            if (dragImageDrawable != null) {
                dragImageDrawable.setBounds(flowLayout.iconLeft(dragShadow.getBounds().right),
                        flowLayout.iconTop(dragShadow.getBounds().top),
                        flowLayout.iconRight(dragShadow.getBounds().right),
                        flowLayout.iconBottom(dragShadow.getBounds().top));
                dragImageDrawable.draw(canvas);
            }
        }
    }

    public TagInfo getCurrentTag() {
        return currentTag;
    }

    boolean isDragging() {
        return dragging;
    }

    /**
     * The action is masked so pointer-index bits do not hide the action type.
     */
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        boolean result = false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                touchY = event.getY();
                touchX = event.getX();
                result = onActionDown(event);
            }
            break;
            case MotionEvent.ACTION_UP: {
                dragging = false;
                result = resetDrag();
                touchY = -1f;
            }
            break;
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                result = cancelDrag();
                touchY = -1f;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                if (dragging) {
                    touchY = event.getY();
                    touchX = event.getX();
                    result = onDragMove(event);
                }
            }
            break;
        }
        return result;
    }

    /**
     * Uses position both as the child index and as the iconViews index. It hides the real views so
     * only the drawn shadow and icon snapshot are visible, and it records the start index for
     * cancelDrag.
     */
    void startDrag(int position) {
        dragging = true;
        dragView = flowLayout.getChildAt(position);
        if (flowLayout.iconViews.size() > 0) {

            dragImageView = flowLayout.iconViews.get(position);
            dragImageView.setVisibility(View.INVISIBLE);
            dragImageDrawable = new BitmapDrawable(
                    flowLayout.getResources(), DragShadowDrawable.captureView(dragImageView));
        }
        if (dragView != null) {
            dragShadow = new DragShadowDrawable(dragView, touchY, touchX);
            dragView.setVisibility(View.INVISIBLE);
        }
        dragTag = (TagInfo) dragView.getTag();
        dragStartIndex = flowLayout.getTagInfos().indexOf(dragTag);
    }
}
