// Stand-in for the NetEase NIM UIKit module (com.netease.nim.uikit), written from the app's callers.
package com.netease.nim.uikit.session.emoji;

/**
 * Where sticker images live: assets/sticker/&lt;catalog&gt;/&lt;name&gt;.png.
 */
public class StickerManager {

    private static final StickerManager INSTANCE = new StickerManager();

    public static StickerManager getInstance() {
        return INSTANCE;
    }

    public String getStickerUri(String categoryName, String stickerName) {
        if (categoryName == null || stickerName == null) {
            return null;
        }
        String name = stickerName.contains(".") ? stickerName : stickerName + ".png";
        return "file:///android_asset/sticker/" + categoryName + "/" + name;
    }
}
