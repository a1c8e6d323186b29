/*
 * Supplies the two tabs of the partner account pager: position 0 is the full invite list and the
 * other position is AccountDetailFragment, each with a title from string resources.
 * FragmentStatePagerAdapter may destroy and recreate these fragments as the user switches pages,
 * so each getItem call builds a new instance.
 */
package com.ixrilia.hs.ui.partner.partner_account;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.partner.partner_account.detail.AccountDetailFragment;

import java.util.List;

public class PartnerAccountPagerAdapter extends FragmentStatePagerAdapter {
    private Context context;
    private List<Integer> titles;

    public PartnerAccountPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        this.context = context;
    }

    @Override
    public Fragment getItem(int i) {
        // With getCount fixed at 2, any position other than 0 is position 1.
        if(i==0){
            return new PartnerInviteFragment();
        }
        return new AccountDetailFragment();
    }

    @Override
    public CharSequence getPageTitle(int position){
        // Titles follow the same index split as getItem.
        if(position==0){
            return context.getString(R.string.all_invite);
        }
        return context.getString(R.string.already_pay);
    }


    @Override
    public int getCount() {
        return 2;
    }
}
