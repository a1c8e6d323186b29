package com.ixrilia.hs.kefu;

import com.ixrilia.hs.util.ExtraKeys;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * Holds the customer-service (Easemob Kefu) settings: the visitor account derived from the signed-in
 * user, the service IM number and id chats go to, and the login token the server hands out.
 */
public class KeFuManager {
    private static final String KEY_TOKEN = "kefu_token";
    private static final String KEY_SERVICE_IM_NUMBER = "kefu_service_im_number";
    private static final String KEY_SERVICE_ID = "kefu_service_id";

    private static final KeFuManager INSTANCE = new KeFuManager();

    public static KeFuManager getInstance() {
        return INSTANCE;
    }

    /** The visitor account is the signed-in user's id. */
    public String getAccount() {
        return String.valueOf(PreferenceHelper.getUserId());
    }

    /** The app's service account (ExtraKeys.KEFU_IMID) unless the setting names another. */
    public String getServiceImNumber() {
        return PreferenceHelper.getStringPref(KEY_SERVICE_IM_NUMBER, ExtraKeys.KEFU_IMID);
    }

    /** Where messages to the service go: the same account unless the setting names another. */
    public String getServiceId() {
        return PreferenceHelper.getStringPref(KEY_SERVICE_ID, ExtraKeys.KEFU_IMID);
    }

    public String getToken() {
        return PreferenceHelper.getStringPref(KEY_TOKEN, null);
    }

    public void setToken(String token) {
        PreferenceHelper.putStringPref(KEY_TOKEN, token);
    }

    public void saveToken(String token) {
        setToken(token);
    }

    public void setAccessToken(String token) {
        setToken(token);
    }
}
