package com.ixrilia.hs.util;

/**
 * The logged-in user's avatar.
 */
public class AvatarUtil {

    public static String getAvatarUrl() {
        return PreferenceHelper.getAvatar();
    }

    public static String getUserAvatar() {
        return PreferenceHelper.getAvatar();
    }

    public static void setUserAvatar(String value) {
        PreferenceHelper.setAvatar(value);
    }

    /** The signed-in user's id as the user home screens take it. */
    public static String getUserId() {
        return String.valueOf(PreferenceHelper.getUserId());
    }

    public static String getTelphone() {
        return PreferenceHelper.getTelphone();
    }

    public static void setIsSeller(int value) {
        PreferenceHelper.setIsSeller(value);
    }

    public static void setIsVerifiedPhone(int value) {
        PreferenceHelper.setPhoneVerified(value);
    }

    /** Whether the mine page's personal tip (on the avatar) is still to be shown. */
    public static void setPersonalTipVisible(boolean value) {
        PreferenceHelper.putBooleanPref("personal_tip_visible", value);
    }

    /** The new-user gift page the mine page last received. */
    public static void setGiftUrl(String value) {
        PreferenceHelper.putStringPref("gift_url", value);
    }
}
