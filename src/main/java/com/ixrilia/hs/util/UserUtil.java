package com.ixrilia.hs.util;

/**
 * Stored switches and settings of the logged-in user, kept in the app's preferences (the keys are
 * the ones PreferenceHelper reserves for them).
 */
public class UserUtil {
    private static final String KEY_PARTNER_GUIDE_SWITCH = "partner_guide_switch";
    private static final String KEY_USER_CENTER_STATUS = "userCenterStatus";
    private static final String KEY_SECOND_FLOOR_STATUS = "secondFloorStatus";
    private static final String KEY_GUISHI_STATUS = "guishi_status";
    private static final String KEY_BG_IMAGE = "bg_image";
    private static final String KEY_APPLY_NAME = "apply_name";
    private static final String KEY_APPLY_STATUS = "apply_status";
    private static final String KEY_APPLY_CODE = "apply_code";

    /** The logged-in user's id (-1 when nobody is logged in, see PreferenceHelper.getUserId). */
    public static long getUserId() {
        return PreferenceHelper.getUserId();
    }

    /** The logged-in user's type as stored under "user_type" (0: an ordinary user). */
    public static int getUserType() {
        return PreferenceHelper.getIntPref("user_type", 0);
    }

    public static int getPartnerSwitch() {
        return PreferenceHelper.getIntPref(KEY_PARTNER_GUIDE_SWITCH, 0);
    }

    public static void setPartnerSwitch(int value) {
        PreferenceHelper.putIntPref(KEY_PARTNER_GUIDE_SWITCH, value);
    }

    /** The home "second floor" (two-level header) is on. */
    public static boolean isSecondFloorEnabled() {
        return PreferenceHelper.getBooleanPref(KEY_SECOND_FLOOR_STATUS, false);
    }

    public static void setSecondFloorStatus(boolean value) {
        PreferenceHelper.putBooleanPref(KEY_SECOND_FLOOR_STATUS, value);
    }

    public static void setUserCenterStatus(boolean value) {
        PreferenceHelper.putBooleanPref(KEY_USER_CENTER_STATUS, value);
    }

    public static void setSecondFloorTitle(String value) {
        PreferenceHelper.setSecondFloorTitle(value);
    }

    public static void setSecondFloorBackgroundColor(String value) {
        PreferenceHelper.setSecondFloorBackgroundColor(value);
    }

    public static void setSecondFloorBackgroundImg(String value) {
        PreferenceHelper.setSecondFloorBackgroundImg(value);
    }

    /** The ghost market (stall) entry is open to this user. */
    public static boolean isGuishiEnabled() {
        return PreferenceHelper.getBooleanPref(KEY_GUISHI_STATUS, false);
    }

    /** The cover picture of the user's own page last shown (empty when none). */
    public static String getBgImage() {
        return PreferenceHelper.getStringPref(KEY_BG_IMAGE, "");
    }

    public static void saveBgImage(String value) {
        PreferenceHelper.putStringPref(KEY_BG_IMAGE, value);
    }

    public static String getBgImageUrl() {
        return getBgImage();
    }

    public static void setBgImageUrl(String value) {
        saveBgImage(value);
    }

    /** The seller's real-name application: name, status and code as last returned. */
    public static void setApplyName(String value) {
        PreferenceHelper.putStringPref(KEY_APPLY_NAME, value);
    }

    public static void setApplyStatus(int value) {
        PreferenceHelper.putIntPref(KEY_APPLY_STATUS, value);
    }

    public static void setApplyCode(String value) {
        PreferenceHelper.putStringPref(KEY_APPLY_CODE, value);
    }
}
