/*
 * Hosts a single follow list screen. initView reads the launch extras and uses the type to pick
 * the title and decide whether to clear saved player progress. It then swaps a FollowFragment
 * built from those extras into the container of the common fragment layout.
 */
package com.ixrilia.hs.ui.discovery.follow;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;

import cn.jzvd.JZUtils;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;

public class DiscoverFollowActivity extends BaseActivity {

    @Override
    public void initView() {
        setTitleBarVisibility(View.VISIBLE);
        Intent intent = getIntent();
        int mCurrentType = intent.getIntExtra("type", 0);

        // user_id and item_id are read as long and id as int; an extra stored under another
        // numeric type is not converted and yields the default 0.
        long user_id = intent.getLongExtra("user_id", 0);
        int topic_id = intent.getIntExtra("id", 0);
        long item_id = intent.getLongExtra("item_id", 0);

        String cover = intent.getStringExtra("cover");
        // Type picks the title: 1 and 4 give dynamic, 5 gives praise, 8 gives public area. Every
        // type except 8 calls JZUtils.a.
        if (mCurrentType == 1 || 4 == mCurrentType) {
            setTitle(R.string.dynamic);
            JZUtils.clearSavedProgress(this, "");
        } else if (mCurrentType == 5) {
            setTitle(R.string.praise);
            JZUtils.clearSavedProgress(this, "");
        } else if (mCurrentType == 8) {
            setTitle(R.string.public_area);
        } else {
            JZUtils.clearSavedProgress(this, "");
        }

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fifth argument is always null; the type, ids and cover come straight from the
        // intent.
        transaction.replace(R.id.container, FollowFragment.newInstanceForUser(mCurrentType, topic_id, user_id, item_id, null, cover));
        transaction.commit();
    }


    @Override
    public void setStatusBarStyle(int color, int resourceId, int alpha, int black) {
        // Ignores the resourceId the caller passes and always uses color_f0f0f0, keeping the other
        // arguments as given.
        super.setStatusBarStyle(color, R.color.color_f0f0f0, alpha, black);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.common_fragment_container;
    }
}
