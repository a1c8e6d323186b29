package com.ixrilia.hs.ui.publish.progress;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

import androidx.annotation.NonNull;

/**
 * A clickable run of text (a label name) drawn in its own colour without underline; the pressed
 * colour is what ClickableSpanMovement paints while the finger is down. Subclasses handle the click.
 */
public abstract class ColoredClickableSpan extends ClickableSpan {

    private final String text;
    private final int defaultColor;
    private final int pressColor;

    public ColoredClickableSpan(String text, int defaultColor, int pressColor) {
        this.text = text;
        this.defaultColor = defaultColor;
        this.pressColor = pressColor;
    }

    public String getText() {
        return text;
    }

    public int getDefaultColor() {
        return defaultColor;
    }

    public int getPressColor() {
        return pressColor;
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        ds.setColor(defaultColor);
        ds.setUnderlineText(false);
    }
}
