/*
 * TextView that cuts its text to at most maxLine lines and ends the last kept line with an
 * ellipsis, trimmed so the ellipsis fits where the removed characters were. setText sends
 * non-empty text through setTextWithEllipsis, which gets a layout for the full text, waiting for
 * the next global layout when none exists yet. applyEllipsis then replaces the text when that
 * layout has more lines than allowed. A maxLine of 0 turns truncation off.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrilia.hs.R;

public class AutoSubTextView extends AppCompatTextView {

    //省略号 省略显示
    private static final String ELLIPSIS = "...";
    /**
     * Line limit used when neither the ast_maxLines attribute nor setMaxLine changes it.
     */
    private static final int DEFAULT_MAX_LINES = 2;

    /**
     * 最大显示行数，为0时不截断
     */
    private int maxLine = DEFAULT_MAX_LINES;
    /**
     * The full text last passed to setText. applyEllipsis cuts from this, not from the displayed
     * text.
     */
    private CharSequence text;
    private boolean ellipsisEnabled;

    public AutoSubTextView(Context context) {
        this(context, null);
    }

    public AutoSubTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoSubTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.AutoSubTextView);
            // Without ast_maxLines, 2 lines are shown.
            maxLine = a.getInt(R.styleable.AutoSubTextView_ast_maxLines, DEFAULT_MAX_LINES);
            //回收TypedArray
            a.recycle();
        }
        // Field initializers run only after the super constructor. Text set from XML during that
        // constructor therefore saw maxLine 0 and was not cut, and calling setText again here
        // applies the limit read above.
        setText(getText());
    }

    private void setTextWithEllipsis(CharSequence text, final TextView.BufferType type) {
        this.text = text;
        Layout layout = getLayout();
        // A layout built from this exact text is reused. Otherwise the full text is set so the
        // line count is measured on it.
        if (layout == null || !layout.getText().equals(this.text)) {
            super.setText(this.text, type);
            layout = getLayout();
        }
        if (layout == null) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //移除监听器
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    applyEllipsis(getLayout(), type);
                }
            });
        } else {
            applyEllipsis(layout, type);
        }
    }

    private void applyEllipsis(Layout layout, BufferType type) {
        // Lines are numbered from 0, so maxLine - 1 is the last line kept.
        if (layout.getLineCount() > maxLine) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            //lineStart起始的绝对偏移量 getLineVisibleEnd(int line)返回可见的结束绝对偏移量
            int lineStart = layout.getLineStart(maxLine - 1);
            int lineEnd = layout.getLineVisibleEnd(maxLine - 1);
            TextPaint textPaint = getPaint();
            float ellipsisWidth = textPaint.measureText(ELLIPSIS);
            //测量以便可以添加省略号
            int sub = textPaint.breakText(text, lineStart, lineEnd, false, ellipsisWidth, null);
            ssb.append(text.subSequence(0, lineEnd - (sub + 1))).append(ELLIPSIS);
            super.setText(ssb, type);
        } else {
            super.setText(text, type);
        }
    }

    /**
     * Takes effect on the next setText; text already shown is not cut again.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text) || maxLine == 0) {
            super.setText(text, type);
        } else {
            setTextWithEllipsis(text, type);
        }
    }
}
