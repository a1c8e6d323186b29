// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.model;

/**
 * What setToolBar puts on the title bar.
 */
public class ToolBarOptions {
    /** Title string resource; 0 for none. */
    public int titleId = 0;
    /** Title text; used when titleId is 0. */
    public String titleString;
    /** Navigation (back) icon resource; 0 for the platform's. */
    public int navigateId = 0;
    /** Whether the title bar has a back button. */
    public boolean isNeedNavigate = true;
}
