/*
 * Supplies a near-endless pager of header pages, each a follow_channel_header view showing one of
 * two icons. instantiateItem inflates and adds the page and returns the view itself as its key.
 * isViewFromObject matches that key by identity, and destroyItem removes it.
 */
package com.ixrilia.hs.ui.homepager.recommend.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.ixrilia.hs.R;

public class FollowHeaderPagerAdapter extends PagerAdapter{

    private int[] iconIds={R.drawable.ic_follow_person,R.drawable.ic_follow_product};

    public FollowHeaderPagerAdapter(Context context){
    }

    private void bindIcon(final int icon, View convertView, int position){
        ImageView ivCard = (ImageView) convertView.findViewById(R.id.iv_card_item);
        ivCard.setImageResource(icon);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // pages cycle through the two icons
        int pos=position%2;

        int resId = iconIds[pos];

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.follow_channel_header, container, false);

        bindIcon(resId,view,position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // Integer.MAX_VALUE pages let the user keep swiping in one direction. For example,
        // position 7 gives 7 % 2 = 1 and shows iconIds[1].
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
