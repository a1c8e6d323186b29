/*
 * Carries a title from a list fragment to the hosting activity over EventBus.
 */
package com.ixrilia.hs.ui.books.album;

public class AlbumTitleEvent {
    public String title;

    public AlbumTitleEvent(String title) {
        this.title = title;
    }
}
