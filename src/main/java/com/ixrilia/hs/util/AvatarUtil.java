package com.ixrilia.hs.util;

/**
 * The logged-in user's avatar.
 */
public class AvatarUtil {

    public static String getAvatarUrl() {
        return PreferenceHelper.getAvatar();
    }
}
