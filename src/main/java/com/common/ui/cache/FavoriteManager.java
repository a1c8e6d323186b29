/*
 * Stores favourite user ids as a string set in a private preferences file. Every call reads the
 * set afresh, copies it, changes the copy and writes it back with apply, so no ids are held in
 * memory. The synchronized methods keep read, change and write in one step on the shared instance.
 */
package com.common.ui.cache;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * The ids of the users the user marked as favourite (kept in the preferences).
 */
public class FavoriteManager {

    private static final String PREF_NAME = "favorites";
    private static final String KEY_IDS = "ids";
    private static final FavoriteManager INSTANCE = new FavoriteManager();

    public static FavoriteManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static Set<String> ids(Context context) {
        // Copied because the set that getStringSet returns must not be modified in place; editing
        // it directly can leave changes unsaved.
        return new HashSet<>(prefs(context).getStringSet(KEY_IDS, new HashSet<String>()));
    }

    public synchronized boolean isFavorite(Context context, int userId) {
        // A null context counts as not favourite.
        return context != null && ids(context).contains(String.valueOf(userId));
    }

    public synchronized void addFavorite(Context context, int userId) {
        if (context == null) {
            return;
        }
        Set<String> ids = ids(context);
        // Adding an id that is already present leaves the set unchanged, but the set is still
        // written.
        ids.add(String.valueOf(userId));
        prefs(context).edit().putStringSet(KEY_IDS, ids).apply();
    }

    public synchronized void removeFavorite(Context context, int userId) {
        if (context == null) {
            return;
        }
        Set<String> ids = ids(context);
        ids.remove(String.valueOf(userId));
        prefs(context).edit().putStringSet(KEY_IDS, ids).apply();
    }
}
