package com.ixrilia.hs.ui.user;

import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.MainDataManager;
import com.ixrilia.hs.util.ScreenUtils2;

/**
 * About the app: name and version, and a check for a newer version (MainDataManager says
 * "already the latest" only on this screen).
 */
public class AboutActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        setTitle(R.string.app_name);
        TextView nameView = findViewById(R.id.tv_version);
        nameView.setText(getString(R.string.app_name) + " " + ScreenUtils2.getVersionName(this));
        findViewById(R.id.tv_check_version).setOnClickListener(v -> new MainDataManager().checkAppUpdate(this));
    }
}
