/*
 * Shows the push text in an alert dialog and sets no layout of its own. The activity lives only as
 * long as the dialog, because closing the dialog in any way finishes the activity.
 */
package com.ixrilia.hs.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;

/**
 * Tells the user, from a push, that the ghost market has opened (extras "title" and "content"),
 * and opens it on confirm.
 */
public class PushOpenMarketTipActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        // A null or empty title falls back to push_open_market_title. Both buttons dismiss the
        // dialog, so the dismiss listener finishes the activity, after the confirm button has
        // started the market screen.
        new AlertDialog.Builder(this)
                .setTitle(TextUtils.isEmpty(title) ? getString(R.string.push_open_market_title) : title)
                .setMessage(content)
                .setPositiveButton(R.string.push_open_market_go,
                        (d, w) -> startActivity(new Intent(this, GhostOpenMarketActivity.class)))
                .setNegativeButton(R.string.push_open_market_later, null)
                .setOnDismissListener(d -> finish())
                .show();
    }
}
