package com.ixrilia.hs.widget;

import kotlin.Metadata;

@Metadata(bv = {1, 0, 3}, d1 = "\0\u0010\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u0007\n\u0002\b&\"\u0016\u0010\u0003\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\u0001\u0010\u0002\"\u0016\u0010\u0005\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0004\u0010\u0002\"\u0016\u0010\t\u001a\u00020\u00068\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0007\u0010\b\"\u0016\u0010\u000b\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\n\u0010\u0002\"\u0016\u0010\r\u001a\u00020\u00068\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\f\u0010\b\"\u0016\u0010\u000f\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u000e\u0010\u0002\"\u0016\u0010\u0011\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0010\u0010\u0002\"\u0016\u0010\u0013\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0012\u0010\u0002\"\u0016\u0010\u0015\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0014\u0010\u0002\"\u0016\u0010\u0017\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0016\u0010\u0002\"\u0016\u0010\u0019\u001a\u00020\u00068\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u0018\u0010\b\"\u0016\u0010\u001b\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u001a\u0010\u0002\"\u0016\u0010\u001d\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u001c\u0010\u0002\"\u0016\u0010\u001f\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\u001e\u0010\u0002\"\u0016\u0010!\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b \u0010\u0002\"\u0016\u0010#\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b\"\u0010\u0002\"\u0016\u0010%\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b$\u0010\u0002\"\u0016\u0010'\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b&\u0010\u0002\"\u0016\u0010)\u001a\u00020\08\u0002@\u0002X\u0082T\u00a2\u0006\u0006\n\u0004\b(\u0010\u0002\"\u0016\u0010+\u001a\u00020\08\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b*\u0010\u0002\u00a8\u0006,", d2 = {"",
        "b", "I", "FLOAT", "p", "ADDITIONAL_TEXT_POSITION_NONE", "", "c", "F", "DEFAULT_MIN", "j",
        "THUMB_TEXT_POSITION_NONE", "d", "DEFAULT_MAX", "g", "DEFAULT_TEXT_SIZE_IN_DP", "h",
        "DEFAULT_TEXT_DISTANCE_TO_TOP_IN_DP", "m", "THUMB_TEXT_POSITION_CENTER", "i", "TEXT_LATERAL_PADDING_IN_DP", "r",
        "ADDITIONAL_TEXT_POSITION_ABOVE", "e", "DEFAULT_STEP", "s", "ADDITIONAL_TEXT_POSITION_CENTER", "t",
        "INVALID_POINTER_ID", "f", "DEFAULT_BAR_HEIGHT_IN_DP", "l", "THUMB_TEXT_POSITION_ABOVE", "k",
        "THUMB_TEXT_POSITION_BELOW", "o", "ADDITIONAL_TEXT_MARGIN_IN_DP", "n", "THUMB_TEXT_MARGIN_IN_DP", "q",
        "ADDITIONAL_TEXT_POSITION_BELOW", "a", "INT", "app_xiaomiRelease"}, k = 2, mv = {1, 4, 0})
public final class RangeSeekBarDefaults {
    private static final int ADDITIONAL_TEXT_MARGIN_IN_DP = 0;
    private static final int ADDITIONAL_TEXT_POSITION_ABOVE = 2;
    private static final int ADDITIONAL_TEXT_POSITION_BELOW = 1;
    private static final int ADDITIONAL_TEXT_POSITION_CENTER = 3;
    private static final int ADDITIONAL_TEXT_POSITION_NONE = 0;
    private static final int DEFAULT_BAR_HEIGHT_IN_DP = 8;
    private static final float DEFAULT_MAX = 100.0f;
    private static final float DEFAULT_MIN = 0.0f;
    private static final float DEFAULT_STEP = 1.0f;
    private static final int DEFAULT_TEXT_DISTANCE_TO_TOP_IN_DP = 8;
    private static final int DEFAULT_TEXT_SIZE_IN_DP = 12;
    public static final int INT = 6;
    public static final int FLOAT = 7;
    private static final int INVALID_POINTER_ID = 255;
    private static final int TEXT_LATERAL_PADDING_IN_DP = 3;
    private static final int THUMB_TEXT_MARGIN_IN_DP = 0;
    private static final int THUMB_TEXT_POSITION_ABOVE = 2;
    private static final int THUMB_TEXT_POSITION_BELOW = 1;
    private static final int THUMB_TEXT_POSITION_CENTER = 3;
    private static final int THUMB_TEXT_POSITION_NONE = 0;
}
