/*
 * Lets the content fragment drive PreviewPeopleActivity's label button icon and progress spinner.
 */
package com.ixrilia.hs.ui.social.preview;

public interface PreviewLabelCallback {
    void setLabelState(boolean isSelected);
    void selectLabel();
}
