package com.ixrilia.hs.ui.login;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

/**
 * Full-screen progress shown over the carrier authorization page while a one-pass login is being
 * completed. It has no logic of its own: the login screens close it through
 * ActivityStack.finishActivities(LoadingActivity.class) once the login chain ends or fails.
 */
public class LoadingActivity extends BaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_loading_progress;
    }

    @Override
    public void initView() {
    }
}
