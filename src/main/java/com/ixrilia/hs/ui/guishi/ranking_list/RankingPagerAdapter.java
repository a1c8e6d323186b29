/*
 * Pager adapter that maps each theme in the list to one tab: the count is the list size, the title
 * is ga_theme, and each page is a new RankingListFragment for that theme's ga_id.
 */
package com.ixrilia.hs.ui.guishi.ranking_list;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.ixrilia.hs.ui.guishi.GuiShiThemeInfoVo;

import java.util.List;

/*
* 排行榜的ViewPager的适配器
 */
public class RankingPagerAdapter extends FragmentPagerAdapter {

    List<GuiShiThemeInfoVo> themes;

    private Context context;
    public RankingPagerAdapter(FragmentManager fm, Context context, List<GuiShiThemeInfoVo> themes) {
        super(fm);
        this.themes=themes;
        this.context=context;
    }


    @Override
    public int getCount() {
        return themes.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position, so a
        // fragment is not rebuilt on every swipe.
        return RankingListFragment.newInstance(themes.get(position).getGa_id());
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return themes.get(position).getGa_theme();
    }
}
