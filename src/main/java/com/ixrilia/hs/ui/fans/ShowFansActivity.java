/*
 * Activity that returns layout id 0 and does nothing in initView.
 */
package com.ixrilia.hs.ui.fans;

import com.ixrilia.hs.base.BaseActivity;

public class ShowFansActivity extends BaseActivity {
    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public void initView() {

    }
}
