/*
 * Static helpers over one private SharedPreferences file that holds the WeChat token, open id,
 * expiry and refresh token, plus generic typed getters and putters. init must run before any other
 * method: it opens the file once from the application context, and every other method dereferences
 * the shared prefs field, which stays null until then. Every write commits synchronously. Most put
 * methods return commit's success flag, while the void ones discard it.
 */
package com.ixrilia.hs.wechat;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import com.ixrilia.hs.base.AppApplication;

import java.util.Set;

public class WeChatPrefs {

    private static SharedPreferences prefs;

    private static final String PREFS_NAME = "ixrilia_wx";
    private static final String KEY_TOKEN = "we_chat_token";
    private static final String KEY_OPEN_ID = "open_id";
    private static final String KEY_EXPIRES_IN = "expires_in";
    private static final String KEY_REFRESH_TOKEN ="refresh_token" ;

    /**
     * Same value as Context.MODE_PRIVATE, so the file is private to this app.
     */
    private static final int MODE_PRIVATE = 0;

    public static void clear2() {
        prefs.edit().clear().commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSet(String key, Set<String> defValue) {
        return prefs.getStringSet(key, defValue);
    }

    public static String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    /**
     * The token, open id and refresh token getters return an empty string when the key was never
     * saved or was removed; getExpiresIn returns 0 in that case.
     */
    public static String getToken() {
        return getStringOrDefault(KEY_TOKEN, "");
    }

    public static int getExpiresIn() {
        return getInt(KEY_EXPIRES_IN, 0);
    }

    public static String getOpenId() {
        return getStringOrDefault(KEY_OPEN_ID, "");
    }

    public static String getRefreshToken() {
        return getStringOrDefault(KEY_REFRESH_TOKEN, "");
    }

    /**
     * 获取SharedPreferences对象，只初始化一次。
     */
    public static void init() {
        // Calls after the first do nothing, so the first SharedPreferences instance opened is kept
        // for the rest of the process.
        if (prefs == null) {
            prefs = AppApplication.getInstance().getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        }
    }

    public static boolean putBoolean2(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public static boolean putInt2(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSet2(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).commit();
    }

    public static boolean putString2(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * The save methods go through the put*2 helpers and ignore whether the commit succeeded.
     */
    public static void saveToken(String token) {
        putString2(KEY_TOKEN, token);
    }

    public static void saveExpiresIn(int expiresIn) {
        putInt2(KEY_EXPIRES_IN, expiresIn);
    }

    public static void saveOpenId(String openId) {
        putString2(KEY_OPEN_ID, openId);
    }

    public static void saveRefreshToken(String refreshToken) {
        putString2(KEY_REFRESH_TOKEN, refreshToken);
    }

    public static void remove2(String key) {
        prefs.edit().remove(key).commit();
    }
}
