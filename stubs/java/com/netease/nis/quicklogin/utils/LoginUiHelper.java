// Stand-in for Yidun quick login com.netease.nis.quicklogin.utils.LoginUiHelper (carrier sign-in service, not served).
package com.netease.nis.quicklogin.utils;

import android.content.Context;
import android.view.View;

public class LoginUiHelper {

    public interface CustomViewListener {
        void onClick(Context context, View view);
    }
}
