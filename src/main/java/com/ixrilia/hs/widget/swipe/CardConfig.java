package com.ixrilia.hs.widget.swipe;

/**
 * Layout numbers of the card deck.
 */
public class CardConfig {
    /**
     * Cards laid out at the same time (the top one and those peeking under it).
     */
    public static final int MAX_SHOW_COUNT = 3;
    /**
     * Each card under the top one is this much smaller.
     */
    public static final float SCALE_GAP = 0.05f;
    /**
     * Each card under the top one is shifted down by this many dp.
     */
    public static final int TRANS_Y_GAP_DP = 10;

    public static final int SWIPING_NONE = 1;
    public static final int SWIPING_LEFT = 1 << 2;
    public static final int SWIPING_RIGHT = 1 << 3;
    public static final int SWIPED_LEFT = 1;
    public static final int SWIPED_RIGHT = 1 << 2;
}
