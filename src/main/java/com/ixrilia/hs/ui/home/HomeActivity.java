package com.ixrilia.hs.ui.home;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.util.IntentLauncher;

/**
 * Opens the home page: brings up the main tab screen on its first (home) tab and closes itself.
 */
public class HomeActivity extends AppCompatActivity {

    public static final int HOME_TAB = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentLauncher.openMainTab(this, HOME_TAB, false);
        finish();
    }
}
