package com.ixrilia.hs.push;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.dialog.RewardCouponDialog2;

/**
 * Shows the coupon a push handed out (extra "coupon", a PushCouponModel) over the current screen,
 * and closes with the dialog.
 */
public class PushGetCouponActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushCouponModel coupon = getIntent().getParcelableExtra("coupon");
        if (coupon == null) {
            finish();
            return;
        }
        RewardCouponDialog2 dialog = new RewardCouponDialog2(this, coupon);
        // The dialog sets itself as its dismiss listener in onCreate and reports through complete().
        dialog.setOnCompleteListener(this::finish);
        dialog.show();
    }
}
