package com.ixrilia.hs.ui.social.preview;

/**
 * Posted when the person userId was deleted (unfriended / blocked) from a preview screen.
 */
public class PreviewDeletedEvent {

    private int userId;

    public PreviewDeletedEvent(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }
}
