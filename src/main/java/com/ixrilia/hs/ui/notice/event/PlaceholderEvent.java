/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.ixrilia.hs.ui.notice.event;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 */
public class PlaceholderEvent {

    public PlaceholderEvent() {
    }
}
