/*
 * Shows two pages in a ViewPager built in code: position 0 gets a BuyerCenterFragment and any
 * other position a SellerCenterFragment. The fragment registers with the default EventBus when its
 * view is created and unregisters when that view is destroyed, so MineEvent posts move the pager
 * only while a view exists.
 */
package com.ixrilia.hs.ui.mine.new_mine;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.mine.news.BuyerCenterFragment;

import de.greenrobot.event.EventBus;

/**
 * The mine tab: the buyer page (0, BuyerCenterFragment) and the seller page (1, SellerCenterFragment)
 * in a pager. The pages switch by swiping or by posting MineEvent with the page to show.
 */
public class MineTabFragment extends Fragment {

    private ViewPager pager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pager = new ViewPager(inflater.getContext());
        // The pager needs a view id because FragmentPagerAdapter tags its page fragments with the
        // container's id.
        pager.setId(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new BuyerCenterFragment() : new SellerCenterFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        EventBus.getDefault().register(this);
        return pager;
    }

    public void onEventMainThread(MineEvent event) {
        pager.setCurrentItem(event.page);
    }

    @Override
    public void onDestroyView() {
        // This unregister pairs with the register in onCreateView; each new view registers again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
