package com.ixrilia.hs.ui.show_order;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.social.guide.GuideActivity;

/**
 * Guide shown once before the first challenge is published.
 */
public class PublishChallengeGuideActivity extends GuideActivity {

    @Override
    protected int getTipResId() {
        return R.string.challenge_notification_msg;
    }
}
