// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.emoji;

/**
 * The emoji the picker offers. They are plain Unicode emoji, so text shows them without images.
 */
public class EmojiManager {

    public static final String DELETE_KEY = "/DEL";

    /**
     * The emoji here are a fixed list built into code, whereas the UIKit reads its emoticon set
     * from an asset file and draws each one as an image keyed by a text tag.
     */
    private static final int[] CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F603, 0x1F604, 0x1F605, 0x1F606, 0x1F609, 0x1F60A, 0x1F60B,
            0x1F60E, 0x1F60D, 0x1F618, 0x1F617, 0x1F619, 0x1F61A, 0x1F642, 0x1F917, 0x1F914, 0x1F610,
            0x1F611, 0x1F636, 0x1F644, 0x1F60F, 0x1F623, 0x1F625, 0x1F62E, 0x1F910, 0x1F62F, 0x1F62A,
            0x1F62B, 0x1F634, 0x1F60C, 0x1F61B, 0x1F61C, 0x1F61D, 0x1F612, 0x1F613, 0x1F614, 0x1F615,
            0x1F643, 0x1F632, 0x1F641, 0x1F616, 0x1F61E, 0x1F61F, 0x1F624, 0x1F622, 0x1F62D, 0x1F626,
            0x1F627, 0x1F628, 0x1F629, 0x1F62C, 0x1F630, 0x1F631, 0x1F633, 0x1F635, 0x1F621, 0x1F620,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F44C, 0x270C, 0x2764, 0x1F494, 0x1F339
    };

    private static String[] emojis;

    public static synchronized int getDisplayCount() {
        return all().length;
    }

    public static synchronized String getDisplayText(int index) {
        String[] all = all();
        return index >= 0 && index < all.length ? all[index] : null;
    }

    private static String[] all() {
        if (emojis == null) {
            emojis = new String[CODE_POINTS.length];
            for (int i = 0; i < CODE_POINTS.length; i++) {
                emojis[i] = new String(Character.toChars(CODE_POINTS[i]));
            }
        }
        return emojis;
    }
}
