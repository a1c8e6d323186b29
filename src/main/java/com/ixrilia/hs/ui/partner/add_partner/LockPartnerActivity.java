/*
 * Shows the locked-partner screen, with an optional reason passed by AddPartnerActivity and a
 * button that opens customer service.
 */
package com.ixrilia.hs.ui.partner.add_partner;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.PreferenceHelper;

public class LockPartnerActivity extends BaseActivity {


    @Override
    public void initView() {
        setTitle(R.string.partner_people);
        findViewById(R.id.tv_contact_server_unlock).setOnClickListener(this);
        TextView reasonText = (TextView) findViewById(R.id.tv_locke_reason);
        String data = getIntent().getStringExtra("data");
        // The reason view is made visible only when the "data" extra is non-empty.
        if (!TextUtils.isEmpty(data)) {
            reasonText.setText(data);
            reasonText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_lock_partner;
    }

    @Override
    public void clickView(View v) {
        super.clickView(v);
        if (v.getId() == R.id.tv_contact_server_unlock) {
            // Uses the service version stored in preferences to open customer service.
            AppUtils.openCustomerService(this, PreferenceHelper.getServiceVersion());
        }
    }
}
