package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame laid over a whole screen: everything outside the clip rectangle is dimmed and the
 * rectangle gets a white border. The rectangle is centred across the screen width; its top is the
 * custom top bar height (where the picture starts below the screen's own title bar). Margins are in
 * the content area's coordinates, below the status bar.
 */
public class ClipView extends View {
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int customTopBarHeight;
    private int clipWidth;
    private int clipHeight;
    private double clipRatio;

    public ClipView(Context context) {
        super(context);
        dimPaint.setColor(Color.parseColor("#AA000000"));
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
    }

    public int getCustomTopBarHeight() {
        return customTopBarHeight;
    }

    public void setCustomTopBarHeight(int customTopBarHeight) {
        this.customTopBarHeight = customTopBarHeight;
        invalidate();
    }

    public int getClipWidth() {
        return clipWidth;
    }

    public void setClipWidth(int clipWidth) {
        this.clipWidth = clipWidth;
        invalidate();
    }

    /** The set height, or else the width divided by the clip ratio. */
    public int getClipHeight() {
        if (clipHeight == 0 && clipRatio > 0) {
            return (int) (clipWidth / clipRatio);
        }
        return clipHeight;
    }

    public void setClipHeight(int clipHeight) {
        this.clipHeight = clipHeight;
        invalidate();
    }

    /** Width to height, used when no height is set. */
    public void setClipRatio(double clipRatio) {
        this.clipRatio = clipRatio;
        invalidate();
    }

    /** Centred in the screen width (known before this view is laid out). */
    public int getClipLeftMargin() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        return (screenWidth - clipWidth) / 2;
    }

    public int getClipTopMargin() {
        return customTopBarHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int left = getClipLeftMargin();
        int top = getClipTopMargin();
        int right = left + clipWidth;
        int bottom = top + getClipHeight();
        canvas.drawRect(0, 0, getWidth(), top, dimPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), dimPaint);
        canvas.drawRect(0, top, left, bottom, dimPaint);
        canvas.drawRect(right, top, getWidth(), bottom, dimPaint);
        canvas.drawRect(left, top, right, bottom, borderPaint);
    }
}
