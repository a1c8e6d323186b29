package com.ixrilia.hs.util;

import com.ixrilia.hs.ui.splash.AdModel;

/**
 * The splash ad saved for the next start (kept in the preferences through PreferenceHelper).
 */
public class AdCacheManager {

    private static final AdCacheManager INSTANCE = new AdCacheManager();

    public static AdCacheManager getInstance() {
        return INSTANCE;
    }

    public AdModel getAd() {
        return PreferenceHelper.getAdModel();
    }

    public void saveAd(AdModel adModel) {
        if (adModel != null) {
            PreferenceHelper.saveAdModel(adModel);
        }
    }

    /** Removes the saved ad: image, link and display time. */
    public void clearAd() {
        PreferenceHelper.clearAdModel();
    }
}
