package com.ixrilia.hs.util;

/**
 * Stored switches and settings of the logged-in user, kept in the app's preferences (the keys are
 * the ones PreferenceHelper reserves for them).
 */
public class UserUtil {
    private static final String KEY_PARTNER_GUIDE_SWITCH = "partner_guide_switch";
    private static final String KEY_USER_CENTER_STATUS = "userCenterStatus";
    private static final String KEY_SECOND_FLOOR_STATUS = "secondFloorStatus";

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
}
