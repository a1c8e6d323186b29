package com.ixrilia.hs.ui.user;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.MainDataManager;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.ScreenUtils2;

/**
 * About the app: name and version, and a check for a newer version (MainDataManager says
 * "already the latest" only on this screen).
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        setTitle(R.string.app_name);
        View tabTitle = findViewById(R.id.root_tab_lottery_title);
        if (tabTitle != null) {
            tabTitle.setVisibility(View.GONE);
        }
        int padding = DensityUtil.dp2px(20.0F);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        TextView nameView = new TextView(this);
        nameView.setText(getString(R.string.app_name) + " " + ScreenUtils2.getVersionName(this));
        layout.addView(nameView);
        TextView checkView = new TextView(this);
        checkView.setText(R.string.is_new_version);
        checkView.setGravity(Gravity.CENTER);
        checkView.setPadding(0, padding, 0, padding);
        checkView.setOnClickListener(v -> new MainDataManager().checkAppUpdate(this));
        layout.addView(checkView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = findViewById(R.id.content);
        content.addView(layout);
    }
}
