package com.ixrilia.hs.ui.notice.zan;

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
}
