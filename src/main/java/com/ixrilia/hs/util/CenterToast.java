/*
 * Shows a centred short toast built from the toast_center_layout view, reusing one Toast so
 * cancel() can hide it.
 */
package com.ixrilia.hs.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.ixrilia.hs.R;

public class CenterToast {
    private Context context;
    private Toast toast;

    public CenterToast(Context context) {
        this.context = context;
        toast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void cancel() {
        toast.cancel();
    }

    public void showCenter() {
        // A new view is inflated on each call and replaces the previous one.
        View view = View.inflate(context, R.layout.toast_center_layout, null);
        toast.setView(view);
        toast.show();
    }
}
