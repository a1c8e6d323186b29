/*
 * Binds each follow or fans row to its views through the shared list adapter base, with one
 * FollowOrFansBean per row.
 */
package com.ixrilia.hs.ui.user.follow;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

/**
 * Rows of the follow / fans list: avatar, nickname and signature.
 */
public class FollowOrFansAdapter extends BaseListAdapter<FollowOrFansBean> {

    /**
     * resId is the row layout that the base class inflates for each item.
     */
    public FollowOrFansAdapter(Context context, List<FollowOrFansBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void convert(ViewHelper helper, FollowOrFansBean item, int position) {
        helper.setText(R.id.tv_nick_name, item.getUser_nicename());
        helper.setText(R.id.tv_description, item.getSignature());
        // Loading is keyed on the avatar string, so a row with no avatar does not start an image
        // load.
        helper.loadAvatarIfNotEmpty(context, R.id.iv_avatar, item.getAvatar());
    }
}
