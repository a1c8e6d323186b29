/*
 * Delivers taps on comment text to the ClickableSpan under the finger and counts a tap as a click
 * only when up follows down within 500 ms, so a long press does not also fire the span. One lazily
 * created instance serves every text view, and they all share lastClickTime. Touches outside any
 * span clear the selection and return false.
 */
package com.ixrilia.hs.ui.show_order.buyer.comment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class CommentLinkMovementMethod extends LinkMovementMethod {

    static CommentLinkMovementMethod instance;

    public static CommentLinkMovementMethod getInstance() {
        if (instance == null)
            instance = new CommentLinkMovementMethod();

        return instance;
    }

    private long lastClickTime;

    @Override
    public boolean onTouchEvent(TextView widget,
                                Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            // The touch point becomes layout coordinates by removing the padding and adding the
            // scroll, and then a character offset.
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // getSpans(off, off) returns the spans covering that offset; only the first is used.
            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    // only a short press counts as a click
                    if (System.currentTimeMillis() - lastClickTime <= 500) {
                        link[0].onClick(widget);
                    }
                } else if (action == MotionEvent.ACTION_DOWN) {
                    // Down records the time the up handler measures against and selects the span's
                    // range. Example: down at 1000 ms and up at 1400 ms fires the click; up at
                    // 1600 ms does not.
                    lastClickTime = System.currentTimeMillis();
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(link[0]),
                            buffer.getSpanEnd(link[0]));
                }
                return true;
            } else {
                Selection.removeSelection(buffer);
                Touch.onTouchEvent(widget, buffer, event);
                return false;
            }
        }
        // Other actions, such as move, go only to Touch, which scrolls the text.
        return Touch.onTouchEvent(widget, buffer, event);
    }
}
