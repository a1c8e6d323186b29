/*
 * Base for chat screens: it reads the account, unread flag and SessionCustomization from the
 * launching Intent, then builds the layout, views and MessageFragment that a subclass supplies.
 * Activity results go to both the fragment and the customization, and the fragment handles back
 * presses first.
 */
package com.ixrilia.hs.ui.notice.session;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.session.SessionCustomization;
import com.ixrilia.hs.R;

public abstract class BaseMessageActivity extends UI {

    protected String account;

    protected SessionCustomization customization;

    private MessageFragment messageFragment;

    protected boolean showUnread;

    private int iconWidth;

    /**
     * Missing extras leave a null account, false for is_show_unread and a null customization; the
     * methods below check customization for null.
     */
    private void parseIntent() {
        account = getIntent().getStringExtra("account");
        showUnread = getIntent().getBooleanExtra("is_show_unread", false);
        customization = (SessionCustomization) getIntent().getSerializableExtra("customization");

    }

    /**
     * Does nothing without a customization. For a non-seller it removes the first entry of
     * customization.buttons and hides the store icon; the complaint icon is shown in both cases.
     */
    public void updateShopButtons(boolean isSeller, String shopName) {
        if (customization != null) {
            if(!isSeller){
                customization.buttons.remove(0);
            }
            findView(R.id.iv_complaint).setVisibility(View.VISIBLE);
            if(isSeller){
                findView(R.id.iv_store).setVisibility(View.VISIBLE);
            }else{
                findView(R.id.iv_store).setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (customization != null) {
            customization.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no fragment or the fragment returns false.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are parsed before initViews and createMessageFragment run, so subclasses can
        // use account and customization in both.
        parseIntent();
        setContentView(getLayoutId());
        initViews();
        messageFragment = (MessageFragment) switchContent(createMessageFragment());
        iconWidth = getResources().getDimensionPixelOffset(R.dimen.icon_width);
    }

    protected abstract void initViews();

    protected abstract MessageFragment createMessageFragment();

    protected abstract int getLayoutId();

}
