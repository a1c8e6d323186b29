/*
 * Keeps the raw content and an expanded or collapsed status. render lays the content out with a
 * StaticLayout at the view's inner width. Beyond four lines it builds either the full text
 * followed by the collapse label, or the text cut within the fourth line followed by "... " and
 * the expand label; appendLink colors each label. A click toggles the status and renders again.
 * Before the view has a width, plain text is shown and rendering is retried after a post. The
 * model and tag lists are only stored for callers.
 */
package com.ixrilia.hs.widget.expand;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixrilia.hs.widget.expand.app.StatusType;

import java.util.List;

/**
 * Collapsible text: long content is cut to a few lines with a "全文" link; a tap shows the whole
 * text with a "收起" link, another tap collapses it again. Binding a new item resets it to the
 * collapsed state.
 */
public class CustomExpandableTextView extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;
    private static final String EXPAND_TEXT = "全文";
    private static final String CONTRACT_TEXT = "收起";

    private CharSequence content = "";
    private StatusType status = StatusType.STATUS_CONTRACT;
    /**
     * Stored and returned for callers only; rendering never reads it.
     */
    private Object model;
    private List<?> userTagList;
    private List<?> kidTagList;
    private int linkColor = 0xFF576B95;

    public CustomExpandableTextView(Context context) {
        this(context, null);
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> toggle());
    }

    /**
     * The item this text belongs to (a feed entry); binding resets the view to collapsed.
     */
    public void setModel(Object model) {
        this.model = model;
        // Only the status is reset; the text changes on the next setContent or toggle.
        this.status = StatusType.STATUS_CONTRACT;
    }

    public void bindData(Object item) {
        setModel(item);
    }

    public Object getModel() {
        return model;
    }

    public void setUserTagList(List<?> userTagList) {
        this.userTagList = userTagList;
    }

    public void setKidTagList(List<?> kidTagList) {
        this.kidTagList = kidTagList;
    }

    public List<?> getUserTagList() {
        return userTagList;
    }

    public List<?> getKidTagList() {
        return kidTagList;
    }

    public StatusType getStatus() {
        return status;
    }

    public void setContent(String content) {
        this.content = content == null ? "" : content;
        render();
    }

    private void toggle() {
        status = status == StatusType.STATUS_CONTRACT ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT;
        render();
    }

    private void render() {
        // Before the first layout the width is 0, so the plain text goes in now. The posted call
        // runs after layout, when a width exists.
        if (getWidth() <= 0) {
            setText(content);
            post(this::renderMeasured);
            return;
        }
        renderMeasured();
    }

    private void renderMeasured() {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // With no room left inside the padding, the plain text is kept.
        if (width <= 0) {
            setText(content);
            return;
        }
        // Measuring with the view's own paint and line spacing makes this line count match what
        // the TextView will draw.
        android.text.StaticLayout layout = android.text.StaticLayout.Builder
                .obtain(content, 0, content.length(), getPaint(), width)
                .setLineSpacing(getLineSpacingExtra(), getLineSpacingMultiplier())
                .build();
        // Content of four lines or fewer is shown whole, without any label.
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            setText(content);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (status == StatusType.STATUS_EXPAND) {
            builder.append(content).append(" ");
            appendLink(builder, CONTRACT_TEXT);
        } else {
            // Starting from the end of the fourth line, characters are dropped one at a time until
            // that line's text, from its start to the cut, plus the width of the suffix fits the
            // available width.
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            String suffix = "... " + EXPAND_TEXT;
            float suffixWidth = getPaint().measureText(suffix);
            int cut = end;
            while (cut > 0 && getPaint().measureText(content, layout.getLineStart(COLLAPSED_LINES - 1), cut) + suffixWidth > width) {
                cut--;
            }
            // The cut never goes before the start of the fourth line, so the first three lines are
            // always kept whole.
            CharSequence head = content.subSequence(0, Math.max(cut, layout.getLineStart(COLLAPSED_LINES - 1)));
            // Trailing newlines are stripped so the "... " and the label follow the text on the
            // same line.
            builder.append(TextUtils.isEmpty(head) ? "" : head.toString().replaceAll("\\n+$", "")).append("... ");
            appendLink(builder, EXPAND_TEXT);
        }
        setText(builder);
    }

    private void appendLink(SpannableStringBuilder builder, String text) {
        int start = builder.length();
        builder.append(text);
        // An exclusive span keeps any text appended later from taking the link color.
        builder.setSpan(new ForegroundColorSpan(linkColor), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
