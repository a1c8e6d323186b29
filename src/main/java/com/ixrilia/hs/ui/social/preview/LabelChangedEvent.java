package com.ixrilia.hs.ui.social.preview;

/**
 * Posted when the current user adds (added true) or removes the label labelId on a person.
 */
public class LabelChangedEvent {

    private int labelId;
    private String labelTitle;
    private boolean added;

    public LabelChangedEvent(int labelId, String labelTitle, boolean added) {
        this.labelId = labelId;
        this.labelTitle = labelTitle;
        this.added = added;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelTitle() {
        return labelTitle;
    }

    public boolean isAdded() {
        return added;
    }
}
