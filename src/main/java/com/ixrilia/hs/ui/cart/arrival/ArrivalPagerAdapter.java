package com.ixrilia.hs.ui.cart.arrival;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.cart.ShoppingCartFragment;

/**
 * Two fixed pages: cart at 0 and arrival notices at 1. titles and fragments must keep the same
 * order and length, because getCount reads only titles.
 */
public class ArrivalPagerAdapter extends FragmentPagerAdapter {
    private int[] titles = new int[]{
            R.string.all,
            R.string.arrival_store_tip
    };
    /**
     * Created once with the adapter. getItem always returns these same instances, which the two
     * accessors also return.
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

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(titles[position]);
    }
}
