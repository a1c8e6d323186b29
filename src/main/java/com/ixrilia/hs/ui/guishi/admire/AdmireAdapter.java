/*
 * Fills each row of the admirers list from one AdmireUserInfoVo, giving its avatar URL to
 * loadUrlIfNotEmpty for the head icon and its username to the name text.
 */
package com.ixrilia.hs.ui.guishi.admire;

import android.content.Context;

import com.ixrilia.hs.R;
import com.ixrilia.hs.adapter.BaseListAdapter;
import com.ixrilia.hs.adapter.ViewHelper;

import java.util.List;

public class AdmireAdapter extends BaseListAdapter<AdmireUserInfoVo> {

    public AdmireAdapter(Context context, List<AdmireUserInfoVo> list, int layoutResId) {
        super(context, list, layoutResId);
    }

    @Override
    public void bindView(ViewHelper helper, AdmireUserInfoVo admireUser, int position) {
        helper.loadUrlIfNotEmpty(context, R.id.admire_head_icon, admireUser.getAvatar());
        helper.setText2(R.id.admire_user_name, admireUser.getUsername());
    }
}
