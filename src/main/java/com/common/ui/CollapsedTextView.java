package com.common.ui;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text view that shows at most getCollapsedLines() lines while collapsed, cut offsetLength
 * characters before the end of the last shown line and followed by an ellipsis. toggle() switches
 * between collapsed and the full text. After each layout of a new text the complete listener gets
 * the full text's line count; the expand listener hears each toggle.
 */
public class CollapsedTextView extends AppCompatTextView {

    private static final int DEFAULT_COLLAPSED_LINES = 2;
    private static final String ELLIPSIS = "\u2026";

    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    public interface OnCompleteListener {
        void onComplete(int lines);
    }

    private CharSequence fullText;
    private int collapsedLines = DEFAULT_COLLAPSED_LINES;
    private int offsetLength;
    private boolean expanded;
    private int realLineCount;
    private boolean pendingMeasure;
    private boolean settingText;
    private OnExpandListener expandListener;
    private OnCompleteListener completeListener;

    public CollapsedTextView(Context context) {
        super(context);
    }

    public CollapsedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (!settingText) {
            fullText = text == null ? "" : text;
            pendingMeasure = true;
        }
        super.setText(text, type);
        if (!settingText) {
            requestLayout();
        }
    }

    /** The full text, also while collapsed. */
    @Override
    public CharSequence getText() {
        return fullText == null ? super.getText() : fullText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (pendingMeasure && width > 0) {
            pendingMeasure = false;
            Layout full = makeLayout(fullText, width);
            realLineCount = full.getLineCount();
            applyState(full);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            if (completeListener != null) {
                completeListener.onComplete(realLineCount);
            }
        }
    }

    private Layout makeLayout(CharSequence text, int width) {
        return StaticLayout.Builder.obtain(text, 0, text.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .setIncludePad(getIncludeFontPadding())
                .build();
    }

    private void applyState(Layout full) {
        CharSequence shown = fullText;
        if (!expanded && full.getLineCount() > collapsedLines) {
            int end = full.getLineEnd(collapsedLines - 1) - offsetLength - ELLIPSIS.length();
            end = Math.max(0, Math.min(end, fullText.length()));
            // Drop a line break at the cut so the ellipsis stays on the last shown line.
            while (end > 0 && (fullText.charAt(end - 1) == '\n' || fullText.charAt(end - 1) == '\r')) {
                end--;
            }
            shown = new SpannableStringBuilder(fullText, 0, end).append(ELLIPSIS);
        }
        settingText = true;
        super.setText(shown, BufferType.NORMAL);
        settingText = false;
    }

    public void toggle() {
        expanded = !expanded;
        pendingMeasure = true;
        requestLayout();
        if (expandListener != null) {
            expandListener.onExpand(expanded);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public int getCollapsedLines() {
        return collapsedLines;
    }

    public void setCollapsedLines(int collapsedLines) {
        this.collapsedLines = Math.max(1, collapsedLines);
        pendingMeasure = true;
        requestLayout();
    }

    /** Line count of the full text at the current width (0 before the first layout). */
    public int getRealLineCount() {
        return realLineCount;
    }

    /** How many characters before the end of the last collapsed line the text is cut. */
    public void setOffsetLength(int offsetLength) {
        this.offsetLength = Math.max(0, offsetLength);
        pendingMeasure = true;
        requestLayout();
    }

    public void setExpandListener(OnExpandListener listener) {
        this.expandListener = listener;
    }

    public void setCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
    }
}
