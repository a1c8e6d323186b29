/*
 * The duration goes straight to Toast.makeText, so pass Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
 */
package com.ixrilia.hs.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Plain system toast with the caller's duration.
 */
public class ToastUtil2 {

    public static void show(Context context, CharSequence text, int duration) {
        // A null or empty text shows nothing.
        if (context == null || text == null || text.length() == 0) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
