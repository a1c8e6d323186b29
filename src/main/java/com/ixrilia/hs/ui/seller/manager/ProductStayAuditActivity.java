/*
 * Shows one ProductManagerFragment for channel 4, with category id 0, inside the common container,
 * under the auditing title.
 */
package com.ixrilia.hs.ui.seller.manager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

/**
 * The seller's products waiting for audit: the audit channel (4) of ProductManagerFragment.
 */
public class ProductStayAuditActivity extends BaseActivity {

    private static final int CHANNEL_AUDIT = 4;

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void initView() {
        setTitle(R.string.auditing);
        // Adds the fragment only when the container is empty, so a recreated activity keeps its
        // restored fragment instead of stacking a second one.
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ProductManagerFragment.newInstance(CHANNEL_AUDIT, 0))
                    .commitAllowingStateLoss();
        }
    }
}
