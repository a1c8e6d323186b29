package com.common.ui.cache;

/**
 * Names of the per-user cache files.
 */
public class CacheKeyBuilder {

    /** The main data cache of a user. */
    public static String build(int userId) {
        return "main_data_" + userId;
    }

    /** The user-info cache of a user. */
    public static String userInfoKey(int userId) {
        return "user_info_" + userId;
    }
}
