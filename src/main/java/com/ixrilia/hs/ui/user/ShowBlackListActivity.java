/*
 * Full-screen notice shown to a blocked user, which cannot be left with the back key. BaseActivity
 * builds it from getLayoutResId, calls initView to wire the contact view and clickView on taps. A
 * tap on the contact view copies an appeal mail address to the clipboard and confirms with a
 * toast.
 */
package com.ixrilia.hs.ui.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.toast.ToastUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.DrawableUtilsKt;

public class ShowBlackListActivity extends BaseActivity {

    /**
     * Set true by initView and never reset in this class, so it stays true for the process once
     * any instance has built its views.
     */
    public static boolean viewInitialized;

    //这个窗口不能被直接back掉
    @Override
    public void onBackPressed() {
    }


    /**
     * Base handling runs first, then only the contact view triggers the copy.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.tv_contact_server) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // The plain-text clip has a null label and replaces whatever was on the clipboard.
            cmb.setPrimaryClip(ClipData.newPlainText(null, "appeal@mail.example"));

            ToastUtil.show(R.string.copy_success);
        }
    }

    @Override
    public void initView() {
        viewInitialized = true;
        TextView tvCopyEmail = (TextView) findViewById(R.id.tv_contact_server);
        tvCopyEmail.setOnClickListener(this);
        // Ripple background with a 6dp corner radius converted to pixels.
        tvCopyEmail.setBackground(DrawableUtilsKt.createRippleRadiusDrawableFromResource(this, R.color.color_AEAEAE,
                R.color.color_5D55E7, DensityUtil.dp2px(6.0F)));
        findViewById(R.id.tv_contact_server).setOnClickListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so the fade applies to this screen's entry.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_show_black_list;
    }

    @Override
    public void setStatusBarStyle(int statusBge, int color, int solidColor, int alpha) {
        // Ignores the caller's statusBge and always passes 2, forwarding the other arguments
        // unchanged.
        super.setStatusBarStyle(2, color, solidColor, alpha);
    }
}
