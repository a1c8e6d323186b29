/*
 * News guide screen with fade transitions whose button clears the show-news-guide preference and
 * closes the screen.
 */
package com.ixrilia.hs.guide;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.PreferenceHelper;

public class NewsGuideActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        // Set before super.onCreate so the entrance fades.
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
        super.onCreate(bundle);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void setStatusBarStyle(int style, int color, int alpha, int colorId) {
        // Forces style 1 and alpha 0x99 regardless of the arguments.
        super.setStatusBarStyle(1, color, 0x99, colorId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_news_guide;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_know_le).setOnClickListener(this);
    }

    /**
     * Back is swallowed; only a click can dismiss the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);
        switch (view.getId()) {
            case R.id.tv_know_le:
            // The case falls into default, so any click routed here clears the flag and finishes
            // the screen.
            default:
                PreferenceHelper.setShowNewsGuide(false);
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
        }

    }
}
