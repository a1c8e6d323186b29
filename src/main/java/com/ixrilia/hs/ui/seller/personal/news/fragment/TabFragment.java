/*
 * Hosts a tab strip over a ViewPager whose pages come from NewsPagerAdapter, built from the id,
 * the self flag and the tab models that newInstance puts in the arguments. The adapter gets the
 * child fragment manager, so the page fragments are nested inside this one.
 */
package com.ixrilia.hs.ui.seller.personal.news.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseFragment;
import com.ixrilia.hs.ui.seller.personal.news.NewsPagerAdapter;
import com.ixrilia.hs.ui.seller.personal.news.model.TabModel;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

public class TabFragment extends BaseFragment {
    public static final int TAB_TYPE_1 = 1;
    public static final int TAB_TYPE_2 = 2;
    public static final int TAB_TYPE_3 = 3;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager mViewPager;

    /**
     * isSelf is stored under the key "is_seller", and the list is cast to ArrayList, so callers
     * must pass an ArrayList or null.
     */
    public static TabFragment newInstance(long id, int isSelf, List<TabModel> tabModelList) {
        Bundle bundle = new Bundle();
        bundle.putLong("id", id);
        bundle.putInt("is_seller", isSelf);
        if (tabModelList != null)
            bundle.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) tabModelList);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            long id = bundle.getLong("id");
            int isSelf = bundle.getInt("is_seller");
            ArrayList<TabModel> tabModelList = bundle.getParcelableArrayList("data");
            // The adapter must be set before setViewPager binds the strip to the pager's pages;
            // without arguments the pager gets no adapter and stays empty.
            NewsPagerAdapter adapter = new NewsPagerAdapter(getContext(), getChildFragmentManager(), id, isSelf, false, tabModelList);
            mViewPager.setAdapter(adapter);
            tabStrip.setViewPager(mViewPager);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_tab;
    }

}
