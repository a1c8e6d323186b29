package com.ixrilia.hs.ui.homepager;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.ui.homepager.recommend.HotChannelFragment;
import com.ixrilia.hs.ui.homepager.recommend.RecommendChannelFragment;
import com.ixrilia.hs.ui.homepager.recommend.UserFollowChannelFragment;

/**
 * The home tab's channel pages, one per entry of the "channels" array of the appv3/channels answer
 * ({"channels":[{"id":1,"name":"..."}, ...]}). Each page loads its own channel's modules: the
 * first page is the recommend page (with the two-level header), channel 3 the followed users'
 * page, the others (hot, special sale, ...) plain channel pages.
 */
public class HomePagerAdapter extends FragmentStatePagerAdapter {
    private final JSONArray channels;

    public HomePagerAdapter(Context context, FragmentManager fm, String data) {
        super(fm);
        JSONObject obj = JSONObject.parseObject(data);
        JSONArray array = obj == null ? null : obj.getJSONArray("channels");
        channels = array == null ? new JSONArray() : array;
    }

    @Override
    public Fragment getItem(int position) {
        int channelId = channels.getJSONObject(position).getIntValue("id");
        if (position == 0) {
            return RecommendChannelFragment.newInstance(channelId);
        } else if (channelId == 3) {
            return UserFollowChannelFragment.newInstance(channelId);
        }
        return HotChannelFragment.newInstance(channelId);
    }

    @Override
    public int getCount() {
        return channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.getJSONObject(position).getString("name");
    }
}
