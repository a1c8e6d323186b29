/*
 * Guide screen offering to add a partner. The look-see button opens AddPartnerActivity, the ignore
 * button does nothing extra, and either click then closes this screen with a fade. Back is
 * swallowed, so the buttons are the only exit.
 */
package com.ixrilia.hs.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.ui.partner.add_partner.AddPartnerActivity;

public class PartnerGuideActivity extends BaseActivity implements View.OnClickListener {


    private TextView ignoreButton;
    private TextView lookSeeButton;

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
        // Forces style 1 and alpha 0x99 whatever the arguments.
        super.setStatusBarStyle(1, color, 0x99, colorId);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_partner_guide;
    }

    @Override
    public void initView() {

        ignoreButton = (TextView) findViewById(R.id.tv_ignore);
        lookSeeButton = (TextView) findViewById(R.id.tv_look_see);
        ignoreButton.setOnClickListener(this);
        lookSeeButton.setOnClickListener(this);
    }

    /**
     * Empty without super, so the back key never closes the guide.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void clickView(View view) {
        super.clickView(view);

        switch (view.getId()) {
            case R.id.tv_ignore:
                break;
            case R.id.tv_look_see:
                startActivityByClass(AddPartnerActivity.class,false);
                break;
        }
        // Runs after the switch for every click, so both buttons close the guide.
        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);

    }
}
