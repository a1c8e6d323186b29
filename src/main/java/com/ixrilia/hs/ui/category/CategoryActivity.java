/*
 * Activity that holds only a CategoryFragment. initView places the fragment into the shared
 * container layout.
 */
package com.ixrilia.hs.ui.category;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

/**
 * 分类所有内容的Activity
 */
public class CategoryActivity extends BaseActivity {

    @Override
    public void initView() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        CategoryFragment fragment = new CategoryFragment();
        // Uses replace instead of add, so calling initView again leaves only one fragment in the
        // container.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

}
