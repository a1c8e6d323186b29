package com.ixrilia.hs.ui;

import android.app.Activity;
import android.content.Intent;

import com.ixrilia.hs.ui.updateversion.CheckVersionUploadService;

/**
 * Settings actions that reach the server: the version check.
 */
public class ContactDialog {

    /** Asks the server for a newer build; the check service opens the update screen when there is one. */
    public void checkVersion(Activity activity) {
        activity.startService(new Intent(activity, CheckVersionUploadService.class));
    }
}
