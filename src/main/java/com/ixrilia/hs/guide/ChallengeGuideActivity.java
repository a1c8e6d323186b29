package com.ixrilia.hs.guide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.util.IntentLauncher;

/**
 * Full-screen guide for a challenge topic (the "topic_name" extra), the activity form of
 * ChallengeGuideDialog: its button opens video recording for the topic, a tap elsewhere closes
 * it. The floating music view is not shown over it (see FloatViewManager).
 */
public class ChallengeGuideActivity extends BaseActivity {

    /** fromPage of the recording screen for a recording started from a topic guide. */
    private static final int FROM_TOPIC_GUIDE = 7;

    private String topicName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_challenge_guide;
    }

    @Override
    public void initView() {
        topicName = getIntent().getStringExtra("topic_name");
        TextView topicView = (TextView) findViewById(R.id.tv_topic_name);
        topicView.setText("# " + (topicName == null ? "" : topicName));
        TextView participateView = (TextView) findViewById(R.id.tv_to_participate_in);
        // One third of the screen wide, 30% of that high, as in the dialog form.
        ViewGroup.LayoutParams params = participateView.getLayoutParams();
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.33f);
        params.height = (int) (params.width * 0.3f);
        participateView.setLayoutParams(params);
        participateView.setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
    }

    @Override
    public void clickView(View view) {
        if (view.getId() == R.id.tv_to_participate_in) {
            IntentLauncher.openRecordVideo(this, topicName, FROM_TOPIC_GUIDE);
        }
        finish();
    }
}
