package com.ixrilia.hs.ui.user.note;

/**
 * Posted when the note (remark name) for a user changed, or with deleted set when the friend was
 * removed and the note cleared; lists showing that user refresh.
 */
public class NoteItem {
    public String note;
    public long userId;
    public boolean deleted;

    public NoteItem(String note, long userId) {
        this(note, userId, false);
    }

    public NoteItem(String note, long userId, boolean deleted) {
        this.note = note;
        this.userId = userId;
        this.deleted = deleted;
    }
}
