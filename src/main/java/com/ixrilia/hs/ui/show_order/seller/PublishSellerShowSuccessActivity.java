/*
 * Shows a success screen after a seller show is published, with two actions: go to the publish
 * screen again, or open the current user's seller personal page and close this screen.
 */
package com.ixrilia.hs.ui.show_order.seller;

import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * 发布动态成功
 */
public class PublishSellerShowSuccessActivity extends BaseActivity {


    @Override
    public int getLayoutResId() {
        return R.layout.activity_pusblish_seller_show_success;
    }

    @Override
    public void initView() {
        setTitle(R.string.publish_success);
        findViewById(R.id.tv_look_show_order).setOnClickListener(this);
        findViewById(R.id.tv_continue_publish).setOnClickListener(this);
    }


    /**
     * Base click handling runs before these two buttons are checked.
     */
    @Override
    public void clickView(View v) {
        super.clickView(v);
        int i = v.getId();
        if (i == R.id.tv_continue_publish) {
            startActivityByClass(PublishSellerShowActivity.class, true);

        } else if (i == R.id.tv_look_show_order) {

            // The page opened belongs to the user id stored in preferences, and this screen closes
            // right after.
            IntentLauncher.openSellerPersonal(this, PreferenceHelper.getUserId());

            finish();
        }
    }
}
