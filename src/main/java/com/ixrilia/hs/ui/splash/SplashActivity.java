package com.ixrilia.hs.ui.splash;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.GuidePageActivity;
import com.ixrilia.hs.ui.MainDataManager;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.util.AdCacheManager;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import java.io.File;

/**
 * The launcher. On first run it hands over to the guide pages; otherwise it shows the saved launch
 * ad with its countdown, then opens the main tabs. A push payload arrives as the "data" bundle and
 * is passed on.
 */
public class SplashActivity extends BaseActivity {

    private CountDownTimer adTimer;

    private boolean leaving;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        // Fetches the ad for the next launch; this launch shows the one saved before.
        new MainDataManager().loadAd(this);
        if (PreferenceHelper.isGuideSwitch()) {
            Intent intent = new Intent(this, GuidePageActivity.class);
            intent.putExtra("data", getIntent().getBundleExtra("data"));
            startActivity(intent);
            finish();
            return;
        }
        AdModel ad = AdCacheManager.getInstance().getAd();
        File adFile = ad == null || TextUtils.isEmpty(ad.getImg()) ? null
                : new File(FileUtil.getAdsDir(this), AppUtils.getFileNameFromUrl(ad.getImg()));
        if (adFile == null || !adFile.exists() || ad.getTimeout() <= 0) {
            openMain(null);
            return;
        }
        ImageView adView = findViewById(R.id.iv_ad);
        final TextView skipView = findViewById(R.id.tv_skip);
        adView.setImageBitmap(BitmapFactory.decodeFile(adFile.getAbsolutePath()));
        adView.setOnClickListener(v -> openMain(ad.getUrl()));
        skipView.setVisibility(View.VISIBLE);
        skipView.setText(getString(R.string.splash_skip, ad.getTimeout()));
        skipView.setOnClickListener(v -> openMain(null));
        adTimer = new CountDownTimer(ad.getTimeout() * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                skipView.setText(getString(R.string.splash_skip, (int) Math.ceil(millisUntilFinished / 1000.0)));
            }

            @Override
            public void onFinish() {
                openMain(null);
            }
        }.start();
    }

    /**
     * Opens the main tabs once, then the ad's link over them when the ad was tapped.
     */
    private void openMain(String adUrl) {
        if (leaving) {
            return;
        }
        leaving = true;
        if (adTimer != null) {
            adTimer.cancel();
        }
        Intent intent = new Intent(this, MainTabActivity.class);
        Bundle data = getIntent().getBundleExtra("data");
        if (data != null) {
            intent.putExtra("data", data);
        }
        startActivity(intent);
        if (!TextUtils.isEmpty(adUrl)) {
            IntentLauncher.openWeb(this, adUrl);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        if (adTimer != null) {
            adTimer.cancel();
        }
        super.onDestroy();
    }
}
