/*
 * Activity whose only setup is supplying R.layout.view_holfman as its content layout; initView
 * adds no views or listeners.
 */
package com.ixrilia.hs.ui.product.score_detail;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

public class NewProductScoreDetailActivity extends BaseActivity{

    @Override
    public int getLayoutResId() {
        return R.layout.view_holfman;
    }

    @Override
    public void initView() {

    }
}
