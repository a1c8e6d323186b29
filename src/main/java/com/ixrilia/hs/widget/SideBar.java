/*
 * Draws the letters A to Z in a vertical strip and turns touches into jumps in a ListView whose
 * adapter is a SectionIndexer. onMeasure splits the height into 26 equal cells and onDraw puts one
 * letter in each. onTouchEvent maps the touch y to a cell, scrolls the list to that letter and
 * reports it to an OnTouchChangedListener, plus a release when the finger lifts. setListView must
 * run before the first touch.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

/**
 * 定义右侧边条
 */

public class SideBar extends View {

    private static final String TAG = "ContactsMySideBar";

    //常数
    private final char letters[] = {'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M',
            'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z'};

    //相关值
    private int cellHeight;
    /**
     * Set in onMeasure together with cellHeight and used by both drawing and touch mapping.
     */
    private int centerX;
    private int touchedIndex = -1;

    //相关对象
    private Paint paint;
    private ListView listView;
    private OnTouchChangedListener touchListener;
    private SectionIndexer sectionIndexer;

    /**
     * onLetterChanged fires on down and move when the letter has a list position; onTouchReleased
     * fires on up or cancel.
     */
    public interface OnTouchChangedListener {
        void onLetterChanged(char letter);

        void onTouchReleased();
    }

    public SideBar(Context context) {
        super(context);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 各种初始化，主要是一些Paint设置
     */
    private void initPaint() {
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_7264F9));
        paint.setTextSize(DensityUtil.dpToPx(15.0F));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < letters.length; i++) {
            String letter = String.valueOf(letters[i]);
            // The baseline of letter i sits at (i + 1) * cellHeight, the bottom of its cell.
            canvas.drawText(letter, centerX, cellHeight + i * cellHeight, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        centerX = getMeasuredWidth() / 2;
        // Integer division leaves any remainder of the height unused below Z.
        cellHeight = getMeasuredHeight() / letters.length;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getY();
        // Example: a height of 520 gives cells of 20, so y = 95 maps to index 4, 'E'. Touches
        // above or below the strip clamp to A or Z.
        int index = y / cellHeight;
        if (index >= letters.length) {
            index = letters.length - 1;
        } else if (index < 0) {
            index = 0;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // No break: a down event also runs the move logic, so the first touch already
                // jumps.
                setBackgroundColor(Color.parseColor("#F4F4F4"));
            case MotionEvent.ACTION_MOVE:
                // Read lazily because the list may have had no adapter when setListView ran. The
                // adapter must implement SectionIndexer or the cast throws ClassCastException.
                if (sectionIndexer == null) {
                    sectionIndexer = (SectionIndexer) listView.getAdapter();
                }
                // The letter is widened to its int code, for example 65 for 'A', so
                // getPositionForSection must treat sections as character codes.
                int position = sectionIndexer.getPositionForSection(letters[index]);
                Log.d(TAG, position + "");
                // -1 means the letter has no entry, so the event is consumed without scrolling or
                // notifying the listener.
                if (position == -1) {
                    return true;
                }
                // For letters other than A a position of 0 leaves the list where it is.
                if (index != 0) {
                    if (position != 0) {
                        listView.setSelection(position);
                    }
                } else {
                    listView.setSelection(position);
                }
                invalidate();
                if (touchListener != null) {
                    touchListener.onLetterChanged(letters[index]);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the grey background set on touch down.
                setBackgroundResource(android.R.color.transparent);
                invalidate();
                if (touchListener != null) {
                    touchListener.onTouchReleased();
                }
                break;
        }
        // Returning true keeps the gesture, so later move and up events reach this view.
        return true;
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        // If the adapter is still null here, the first touch reads it again.
        sectionIndexer = (SectionIndexer) listView.getAdapter();
    }

    public void setOnTouchChangedListener(
            OnTouchChangedListener touchListener) {
        this.touchListener = touchListener;
    }
}
