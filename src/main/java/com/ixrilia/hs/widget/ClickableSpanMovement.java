/*
 * Gives ColoredClickableSpan regions in a TextView a pressed look and fires their click when the
 * finger lifts. On touch down it finds the span under the finger and records its range, text
 * colour and the backgrounds of the CircleSpan on its first character. It then paints the pressed
 * circle and colour at once, or posts a LongPressRunnable to paint them 120 ms later. On up or
 * cancel it drops any pending runnable, clicks on up only, and paints the normal circle and
 * default colour back. All press state lives in fields of one shared instance, so a down must
 * precede its matching up for the restore to hit the right range.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.ixrilia.hs.ui.publish.progress.ColoredClickableSpan;
import com.ixrilia.hs.util.LogUtil;
import com.tencent.mm.opensdk.utils.Log;

public class ClickableSpanMovement extends LinkMovementMethod {

    /**
     * Created on the first getInstance call; every caller shares it, and with it the press state
     * below.
     */
    private static ClickableSpanMovement instance;
    /**
     * Delay before the pressed look appears when long press is enabled; it is posted on the
     * TextView's own handler.
     */
    private static final int LONG_PRESS_DELAY_MS = 120;
    /**
     * Both backgrounds are copied on touch down from the CircleSpan at spanStart; if none is found
     * there, the previous values (initially 0) stay in use.
     */
    private int pressedBackground;
    private int normalBackground;
    /**
     * 当前span的起始位置
     */
    private int spanStart;
    /**
     * Exclusive end of the pressed span; start and end both 0 means nothing is pressed, which the
     * miss branch tests with spanEnd > spanStart.
     */
    private int spanEnd;
    /**
     * text color of the span on touch down, restored when the touch ends
     */
    private int defaultTextColor;
    /**
     * When true the pressed look is deferred to LongPressRunnable instead of being drawn at once.
     */
    private boolean longPressEnabled;
    /** Whether a pressed span gets the pressed circle and colour (on unless turned off). */
    private boolean highlightEnabled = true;
    /**
     * long press runnable
     */
    private LongPressRunnable pendingLongPress;
    /**
     * Only read to log how long the press lasted.
     */
    private long pressTime;

    public static ClickableSpanMovement getInstance() {
        if (instance == null) {
            instance = new ClickableSpanMovement();
        }
        return instance;
    }

    public void setLongPressEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    public void setHighlightEnabled(boolean highlightEnabled) {
        this.highlightEnabled = highlightEnabled;
    }

    @Override
    public boolean onTouchEvent(TextView tv, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        LogUtil.debug("jiao", "onTouchEvent action >> " + action);
        // Only down, up and cancel are examined; moves go straight to Touch, so sliding off a span
        // keeps its pressed look until the finger lifts.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_DOWN) {

            if (tv.getHandler() != null) {
                //cancel long press when touch up and action cancel
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    // Dropping the posted runnable here means a tap shorter than the delay never
                    // shows the pressed look.
                    tv.getHandler().removeCallbacks(pendingLongPress);
                }
            }

            // Converts view coordinates to layout coordinates: for touch x=50, total left padding
            // 10 and scrollX 0, the layout x is 40.
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();

            x += tv.getScrollX();
            y += tv.getScrollY();

            Layout layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // Only ColoredClickableSpan is looked up; if several cover the offset, just the first
            // is used.
            ColoredClickableSpan[] link = buffer.getSpans(off, off, ColoredClickableSpan.class);

            if (link.length != 0) {

                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {

                    if (action == MotionEvent.ACTION_UP) {
                        // Cancel only restores the look; the click fires on up alone.
                        link[0].onClick(tv);
                    }

                    Log.i("jiao", " ACTION_CANCEL time=" + (System.currentTimeMillis() - pressTime));

                    // Restoring adds a fresh CircleSpan and colour span with the values saved on
                    // touch down.
                    CircleSpan circleSpan = new CircleSpan(tv.getContext(), normalBackground);
                    buffer.setSpan(circleSpan, spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.setSpan(new ForegroundColorSpan(defaultTextColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    Selection.removeSelection(buffer);
                    // Zeroing the range keeps the miss branch from restoring the same span again.
                    spanStart = 0;
                    spanEnd = 0;

                } else if (action == MotionEvent.ACTION_DOWN) {
                    spanStart = buffer.getSpanStart(link[0]);
                    spanEnd = buffer.getSpanEnd(link[0]);

                    pressTime = System.currentTimeMillis();

                    // The pressed and normal backgrounds come from the CircleSpan that already
                    // sits on the span's first character.
                    CircleSpan[] spans = buffer.getSpans(spanStart, spanStart + 1, CircleSpan.class);
                    if (spans.length > 0) {
                        normalBackground = spans[0].getNormalBackground();
                        pressedBackground = spans[0].getPressedBackground();
                    }

                    // Saved now so the release can paint the span back in its own colour.
                    defaultTextColor = link[0].getDefaultColor();

                    // With highlight off the range and colours are still recorded, so the release
                    // still repaints the normal circle and default colour.
                    if (!highlightEnabled) {
                        // No pressed look; the click still fires on touch up.
                    } else if (longPressEnabled && tv.getHandler() != null) {
                        // The runnable keeps the buffer, span and range, but reads
                        // pressedBackground from this instance when it runs.
                        pendingLongPress = new LongPressRunnable(tv.getContext(), buffer, link[0], spanStart, spanEnd);
                        tv.getHandler().postDelayed(pendingLongPress, LONG_PRESS_DELAY_MS);
                    } else {
                        CircleSpan circleSpan = new CircleSpan(tv.getContext(), pressedBackground);
                        buffer.setSpan(circleSpan, spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        buffer.setSpan(new ForegroundColorSpan(link[0].getPressColor()), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        Selection.setSelection(buffer, spanStart, spanEnd);
                    }
                }
                // Consuming the event keeps Touch from acting on a tap that landed on a span.
                return true;
            } else {
                // Finger lifted away from every span: the previously pressed span, if any, gets
                // its normal look back and no click fires.
                if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && spanEnd > spanStart) {
                    buffer.setSpan(new CircleSpan(tv.getContext(), normalBackground), spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    buffer.setSpan(new ForegroundColorSpan(defaultTextColor), spanStart, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanStart = 0;
                    spanEnd = 0;
                }
                Selection.removeSelection(buffer);
            }
        }
        // Moves, and touches that hit no span, reach Touch.onTouchEvent, which scrolls the text.
        return Touch.onTouchEvent(tv, buffer, event);
    }

    /**
     * this runnable runs when touch down 120 millis and cancel when touch up or action cancel
     */
    private class LongPressRunnable implements Runnable {

        /**
         * Snapshot of the pressed span taken at touch down; pressedBackground and defaultTextColor
         * are read from the outer instance at run time, so a newer touch down changes them.
         */
        private ColoredClickableSpan span;
        private Spannable spannable;
        private int spanStart;
        private int spanEnd;
        private Context context;

        public LongPressRunnable(Context context, Spannable spannable, ColoredClickableSpan span, int spanStart, int spanEnd) {
            this.context = context;
            this.spannable = spannable;
            this.span = span;
            this.spanStart = spanStart;
            this.spanEnd = spanEnd;
        }

        /**
         * Paints the same pressed circle, colour and selection as the immediate branch, only
         * later.
         */
        @Override
        public void run() {
            Log.i("jiao", "defaultTextColor =" + defaultTextColor + " pressColor=" + span.getPressColor());
            CircleSpan circleSpan = new CircleSpan(context, pressedBackground);
            spannable.setSpan(circleSpan, spanStart, spanStart + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(span.getPressColor()), spanStart, spanEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            Selection.setSelection(spannable, spanStart, spanEnd);
        }
    }

}
