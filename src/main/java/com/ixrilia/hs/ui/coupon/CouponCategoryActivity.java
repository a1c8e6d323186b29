package com.ixrilia.hs.ui.coupon;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.category.CategoryActivity;

/**
 * Opened from a coupon usable in every category: the category browser, under the coupon title,
 * from which the user picks goods to use the coupon on.
 */
public class CouponCategoryActivity extends CategoryActivity {

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.coupon);
    }
}
