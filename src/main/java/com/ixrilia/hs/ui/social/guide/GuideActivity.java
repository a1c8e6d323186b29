/*
 * Builds a full-screen guide page in code: a dark, see-through column with the subclass's tip text
 * above an "i know" label. Tapping the background or the label calls finish, which turns off the
 * exit animation so the guide disappears at once. Subclasses only supply the tip string.
 */
package com.ixrilia.hs.ui.social.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.util.DensityUtil;

/**
 * A one-time guide shown over the screen that opened it: a dimmed page with the guide's tip and a
 * "got it" button; any tap closes it. Subclasses give the tip.
 */
public abstract class GuideActivity extends AppCompatActivity {

    /**
     * The tip is read once in onCreate, so this must return a valid string resource id by the time
     * the activity is created.
     */
    @StringRes
    protected abstract int getTipResId();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // In ARGB form, an alpha of 0xB3 (179 of 255, about 70%) over black dims the screen that
        // opened the guide without fully hiding it.
        root.setBackgroundColor(0xB3000000);
        // 20dp is converted to pixels for the current density and used as padding for both the
        // page and the label.
        int padding = DensityUtil.dp2px(20.0F);
        root.setPadding(padding, padding, padding, padding);
        TextView tip = new TextView(this);
        tip.setText(getTipResId());
        tip.setTextColor(Color.WHITE);
        tip.setTextSize(16);
        tip.setGravity(Gravity.CENTER);
        root.addView(tip);
        TextView ok = new TextView(this);
        ok.setText(R.string.i_know);
        ok.setTextColor(Color.WHITE);
        ok.setGravity(Gravity.CENTER);
        ok.setPadding(padding, padding, padding, padding);
        root.addView(ok);
        // The tip has no listener of its own, so a tap on it reaches the root and finishes the
        // guide, just like a tap on the dimmed background.
        root.setOnClickListener(v -> finish());
        ok.setOnClickListener(v -> finish());
        setContentView(root);
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 right after super.finish() replaces the close animation with none, so the
        // guide vanishes without a transition.
        overridePendingTransition(0, 0);
    }
}
