package com.common.ui.core;

import android.content.Context;

import com.common.ui.cache.FavoriteManager;

/**
 * The users kept for the user's pages: a blocked user is dropped from the favourites.
 */
public class WebViewFragment {

    private static final WebViewFragment INSTANCE = new WebViewFragment();

    public static WebViewFragment getInstance() {
        return INSTANCE;
    }

    public void removeUser(Context context, int userId) {
        FavoriteManager.getInstance().removeFavorite(context, userId);
    }
}
