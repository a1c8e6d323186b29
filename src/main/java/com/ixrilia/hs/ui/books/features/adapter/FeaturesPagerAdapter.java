/*
 * Turns each tab model into a page: a FeaturesListFragment built from the tab's color and id and
 * handed the tab's groups, titled with the tab name. Behavior value 1 passed to the superclass
 * keeps all but the current page's fragment below the resumed state. A fragment's onResume binding
 * or request therefore runs when its tab becomes current.
 */
package com.ixrilia.hs.ui.books.features.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.ui.books.features.FeaturesListFragment;
import com.ixrilia.hs.ui.books.features.model.FeaturesTabModel;

import java.util.List;

/**
 * 数据加载适配器
 */

public class FeaturesPagerAdapter extends FragmentPagerAdapter {

    private List<FeaturesTabModel> tabs;

    public FeaturesPagerAdapter(FragmentManager fm, List<FeaturesTabModel> tabs) {
        super(fm, 1);
        this.tabs = tabs;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        FeaturesTabModel tabModel = tabs.get(position);
        FeaturesListFragment listFragment = FeaturesListFragment.newInstance(tabModel.getColor(), tabModel.getId());
        listFragment.setGroupList(tabModel.getGroupList());
        return listFragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getName();
    }
}
