package com.ixrilia.hs.ui.notice.zan;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

/**
 * The current user's like/interaction notices (opened from the discovery tab): the interaction
 * list of ZanNoticeFragment in a page of its own.
 */
public class ZanMineListActivity extends BaseActivity {

    /** ZanNoticeFragment's interaction list. */
    private static final int TYPE_INTERACT = 3;

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }

    @Override
    public void initView() {
        setTitle(R.string.praise);
        if (getSupportFragmentManager().findFragmentById(R.id.container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, ZanNoticeFragment.newInstance(TYPE_INTERACT))
                    .commitAllowingStateLoss();
        }
        setResult(RESULT_OK);
    }

    /** Hands the unread notice ids seen here back under "id", for the discovery tab to mark read. */
    @Override
    public void finish() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.container);
        if (fragment instanceof ZanNoticeFragment) {
            setResult(RESULT_OK, new Intent().putIntegerArrayListExtra("id", ((ZanNoticeFragment) fragment).getUnreadIds()));
        }
        super.finish();
    }
}
