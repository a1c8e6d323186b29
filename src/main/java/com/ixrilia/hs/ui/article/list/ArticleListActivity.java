/*
 * Hosts a single ArticleListFragment of type 0, the plain article list, which initView places into
 * the container view of the shared title layout.
 */
package com.ixrilia.hs.ui.article.list;

import androidx.fragment.app.FragmentTransaction;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

public class ArticleListActivity extends BaseActivity {
    @Override
    public void initView() {
        setTitle(R.string.article);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, ArticleListFragment.newInstance(0));
        transaction.commit();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_title_add_fragment;
    }
}
