/*
 * Each getter reads PreferenceHelper when it is called, with nothing cached, so it returns the
 * values stored at that moment.
 */
package com.ixrilia.hs.util;

/**
 * The logged-in user's stored profile.
 */
public class UserInfoUtil {

    public static int getUserId() {
        return PreferenceHelper.getUserId();
    }

    public static String getNickname() {
        return PreferenceHelper.getUserName();
    }

    public static String getAvatar() {
        return PreferenceHelper.getAvatar();
    }
}
