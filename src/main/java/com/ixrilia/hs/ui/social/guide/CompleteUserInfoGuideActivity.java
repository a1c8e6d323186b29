package com.ixrilia.hs.ui.social.guide;

import com.ixrilia.hs.R;

/**
 * Guide asking the user to complete the profile.
 */
public class CompleteUserInfoGuideActivity extends GuideActivity {

    @Override
    protected int getTipResId() {
        return R.string.dialog_user_info_content;
    }
}
