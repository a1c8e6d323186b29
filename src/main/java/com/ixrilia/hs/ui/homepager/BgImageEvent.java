package com.ixrilia.hs.ui.homepager;

/**
 * Posted on EventBus by the recommend page around the two-level header: type 1 shows the second
 * floor's background, 0 hides it; code tells which step posted it.
 */
public class BgImageEvent {
    public int type;
    public int code;

    public BgImageEvent(int type, int code) {
        this.type = type;
        this.code = code;
    }
}
