package com.common.ui.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The user's note names (remarks) for other users, by user id. Loaded from the preferences on
 * init/refresh, changed in memory, and written back by save (updateNoteName and removeUser save
 * at once). mode 0 is the normal mode; with any other mode the notes are not shown.
 */
public class LoadingManager {

    private static final String PREF_NAME = "note_names";
    private static final String KEY_NOTES = "notes";
    private static final LoadingManager INSTANCE = new LoadingManager();

    private final Map<Integer, String> notes = new HashMap<>();
    private boolean loaded;
    private int mode;

    public static LoadingManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public synchronized void init(Context context) {
        refresh(context);
    }

    /** Reloads the notes from the preferences. */
    public synchronized void refresh(Context context) {
        if (context == null) {
            return;
        }
        notes.clear();
        String json = prefs(context).getString(KEY_NOTES, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject object = new JSONObject(json);
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    notes.put(Integer.parseInt(key), object.optString(key));
                }
            } catch (JSONException | NumberFormatException e) {
                notes.clear();
            }
        }
        loaded = true;
    }

    public synchronized void save(Context context) {
        if (context == null) {
            return;
        }
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<Integer, String> entry : notes.entrySet()) {
                object.put(String.valueOf(entry.getKey()), entry.getValue());
            }
        } catch (JSONException ignored) {
        }
        prefs(context).edit().putString(KEY_NOTES, object.toString()).apply();
    }

    public synchronized void setMode(int mode) {
        this.mode = mode;
    }

    private void ensureLoaded(Context context) {
        if (!loaded) {
            refresh(context);
        }
    }

    /** The note name for userId, or "" when there is none. */
    public synchronized String getNoteName(Context context, int userId) {
        if (context == null || mode != 0) {
            return "";
        }
        ensureLoaded(context);
        String note = notes.get(userId);
        return note == null ? "" : note;
    }

    public String getRemark(Context context, int userId) {
        return getNoteName(context, userId);
    }

    /** The note name when there is one, else the given name. */
    public String getDisplayName(Context context, int userId, String name) {
        String note = getNoteName(context, userId);
        return TextUtils.isEmpty(note) ? name : note;
    }

    /** Sets (or, when empty, removes) the note name and saves. */
    public synchronized void updateNoteName(Context context, int userId, String noteName) {
        if (context == null) {
            return;
        }
        ensureLoaded(context);
        if (TextUtils.isEmpty(noteName)) {
            notes.remove(userId);
        } else {
            notes.put(userId, noteName);
        }
        save(context);
    }

    /** Drops the note name in memory; save writes it. */
    public synchronized void removeNote(Context context, int userId) {
        if (context == null) {
            return;
        }
        ensureLoaded(context);
        notes.remove(userId);
    }

    public synchronized void removeUser(Context context, int userId) {
        removeNote(context, userId);
        save(context);
    }
}
