/*
 * Supplies the cart screen's two tabs, the cart list and the arrival-notice list, titled from
 * string resources. Page count comes from titles and pages from the parallel fragments array, so
 * both must keep the same length and order. The accessors let the host fragment reach the live
 * fragments, relying on instantiateItem to keep the array current.
 */
package com.ixrilia.hs.ui.cart.arrival;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.cart.ShoppingCartFragment;

public class ArrivalPagerAdapter extends FragmentPagerAdapter {
    private int[] titles = new int[]{
            R.string.all,
            R.string.arrival_store_tip
    };
    /**
     * Created once with the adapter. getItem always returns these same instances; instantiateItem
     * replaces an entry with the instance the pager actually shows, which the two accessors return.
     */
    private Fragment[] fragments = new Fragment[]{
            ShoppingCartFragment.newInstance(false, false),
           ArrivalStoreFragment.newInstance()
    };

    private Context context;

    public ArrivalPagerAdapter(Context context,@NonNull FragmentManager fm) {
        // 1: only the current fragment is resumed
        super(fm ,1);
    this.context = context;
    }

    /**
     * Index 1 must stay the ArrivalStoreFragment or this cast fails.
     */
    public ArrivalStoreFragment getArrivalFragment(){
        return (ArrivalStoreFragment) fragments[1];
    }

    public ShoppingCartFragment getCartFragment(){
        return (ShoppingCartFragment) fragments[0];
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments[position] = fragment;
        return fragment;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are resolved with the context given at construction.
        return context.getString(titles[position]);
    }
}
