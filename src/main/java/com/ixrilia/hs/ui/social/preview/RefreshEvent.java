/*
 * Empty EventBus marker. When one is posted, PreviewPeopleActivity reloads the shown user's block
 * status.
 */
package com.ixrilia.hs.ui.social.preview;

public class RefreshEvent {
}
