package com.ixrilia.hs.ui.notice.zan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrilia.hs.ui.MainTabActivity;

/**
 * Entrance of the IM notifications (NimOptionsFactory.notificationEntrance): hands the
 * notification's extras to the main screen, which opens the conversation, and closes.
 */
public class MessageNoticeActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, MainTabActivity.class);
        if (getIntent() != null && getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
