/*
 * Tests that the tabs page for user 7 builds one pager page per TabModel it is given. It is given
 * the two tab type constants, each with empty lists.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A person's tabs page shows one page per tab it is given: dynamics and goods.
 */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentTest {

    @Test
    public void tabsPageHasAPagePerTab() {
        ArrayList<TabModel> tabs = new ArrayList<>();
        // Each tab gets empty lists rather than nulls, so the pages have lists to bind.
        for (int type : new int[]{TabFragment.TAB_TYPE_1, TabFragment.TAB_TYPE_2}) {
            TabModel tab = new TabModel();
            tab.setType(type);
            tab.setDataList(new ArrayList<>());
            tab.setSellerGoodsList(new ArrayList<>());
            tabs.add(tab);
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Two tab models must give two pager pages.
        TabFragment fragment = TabFragment.newInstance(7L, 1, tabs);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = fragment.getView().findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
    }
}
