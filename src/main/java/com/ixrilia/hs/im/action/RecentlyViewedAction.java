/*
 * Defines an action, built from a drawable and a string resource, that on click opens
 * MyCollectActivity from the hosting activity with the integer extra "type" set to 2.
 */
package com.ixrilia.hs.im.action;

import android.content.Intent;

import com.netease.nim.uikit.session.actions.BaseAction;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.user.collect.MyCollectActivity;

public class RecentlyViewedAction extends BaseAction {

    public RecentlyViewedAction() {
        super(R.drawable.nim_browsing_history, R.string.recent_view);

    }

    @Override
    public void onClick() {
        Intent intent = new Intent(getActivity(), MyCollectActivity.class);
        intent.putExtra("type", 2);
        getActivity().startActivity(intent);
    }
}
