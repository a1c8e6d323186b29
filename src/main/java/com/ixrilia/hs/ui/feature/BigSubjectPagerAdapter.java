/*
 * Supplies one ChannelFragment page per related project, titled with that project's name and bound
 * to its id. Every page also gets the subject title, and only the first page is told to show a
 * loading dialog.
 */
package com.ixrilia.hs.ui.feature;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.ui.feature.channel.ChannelFragment;

import java.util.List;

public class BigSubjectPagerAdapter extends FragmentStatePagerAdapter {

    private List<BigSubjectChannelModel.RelatedProjectBean> relatedProjects;
    private String title;
    public BigSubjectPagerAdapter(FragmentManager fragmentManager, List<BigSubjectChannelModel.RelatedProjectBean> relatedProjects, String title) {
        super(fragmentManager);
        this.relatedProjects = relatedProjects;
        this.title = title;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return relatedProjects == null ? 0 : relatedProjects.size();
    }

    @Override
    public Fragment getItem(int position) {
        // position == 0 lets only the first tab's initial load show a loading dialog; the other
        // tabs load silently.
        return ChannelFragment.newInstance(title, getPageTitle(position).toString(),
                relatedProjects.get(position).getId(), position == 0);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return relatedProjects.get(position).getProject_name();
    }

    /**
     * Replaces the list that getCount, getItem and getPageTitle read from.
     */
    public void setData(List<BigSubjectChannelModel.RelatedProjectBean> data) {
        relatedProjects = data;
    }
}
