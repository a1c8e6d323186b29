/*
 * Keeps a bitmap snapshot of a dragged tag view and moves its bounds with the finger. The
 * constructor captures the view and records the tag's starting rectangle and the touch point.
 * onDragMove places the bitmap so the grab point keeps the same offset inside it.
 * applyScrollOffset shifts those reference values when the content scrolls.
 */
package com.ixrilia.hs.widget.drag_label;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

class DragShadowDrawable extends BitmapDrawable {
    private final int parentHeight, parentWidth;
    private float startTop;
    private int startLeft;
    private float touchOffsetY, touchOffsetX;

    DragShadowDrawable(@NonNull View source, float touchY, float touchX) {
        super(source.getResources(), captureView(source));
        TagInfo tagInfo = (TagInfo) source.getTag();
        ViewGroup parent = (ViewGroup) source.getParent();
        parentHeight = parent.getHeight();
        parentWidth = parent.getWidth();
        startTop = tagInfo.rect.top;
        startLeft = tagInfo.rect.left;
        touchOffsetY = touchY;
        touchOffsetX = touchX;
        setBounds(startLeft, tagInfo.rect.top,
                tagInfo.rect.right, tagInfo.rect.bottom);
    }

    /**
     * Draws the view into an ARGB_8888 bitmap of its measured size. A view that has not been
     * measured has zero width or height, and Bitmap.createBitmap rejects that.
     */
    static Bitmap captureView(@NonNull View source) {
        Bitmap bitmap = Bitmap.createBitmap(
                source.getMeasuredWidth(),
                source.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        source.draw(canvas);
        return bitmap;
    }

    int getDisplacementY() {
        return (int) (getBounds().top - startTop);
    }

    int getTop() {
        return getBounds().top;
    }

    /**
     * 由拖拽手势实时控制阴影drawable的位移
     */
    void onDragMove(@NonNull MotionEvent event) {

        // Keeps the grab point fixed inside the image. With startTop 100, touchOffsetY 120 and
        // event y 150, the new top is 100 - 120 + 150 = 130, so a 30 px finger move shifts the
        // shadow 30 px.
        int displacementY = (int) ((startTop - touchOffsetY) + event.getY());
        int displacementX = (int) ((startLeft - touchOffsetX) + event.getX());
        setBounds(displacementX, displacementY,
                displacementX + getIntrinsicWidth(),
                displacementY + getIntrinsicHeight());
    }

    /**
     * 拖拽手势手指向上滑动为true,否则false
     */
    boolean isMovedUp() {
        // Compares against startTop, so this reports net movement since the drag began, not the
        // direction of the last move.
        return startTop > getBounds().top;
    }

    /**
     * 阴影drawable随滚动偏移量一起移动
     *
     * @param scrollOffset 滚动的偏移量
     */
    void applyScrollOffset(int scrollOffset) {
        // Both values shift by the same amount, so the top computed in onDragMove for a given
        // event y stays the same. Only getDisplacementY and isMovedUp see the change, with the
        // sign reversed while the shadow is above its start.
        if (isMovedUp()) {
            scrollOffset = -scrollOffset;
        }
        startTop += scrollOffset;
        touchOffsetY += scrollOffset;
    }
}
