/*
 * Wraps one text string in a public field.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */
public class TextEvent {
    public String text;
    public TextEvent(String text) {
        this.text = text;
    }
}
