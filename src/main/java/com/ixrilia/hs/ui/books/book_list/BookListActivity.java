/*
 * Hosts the book list screen: a title bar with an icon, and two pages of BookListFragment under a
 * tab strip. BookListPagerAdapter supplies the pages and their titles; the tab strip is bound to
 * the pager after the pager has that adapter.
 */
package com.ixrilia.hs.ui.books.book_list;

import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseActivity;
import com.ixrilia.hs.widget.PagerSlidingTabStrip;

/**
 * <P>类的描述： 书单</P>
 */

public class BookListActivity extends BaseActivity {
    private PagerSlidingTabStrip pagerTabStrip;
    private ViewPager viewPager;

    @Override
    public void initView() {
        setTitle(R.string.book_list_title);
        setTitleBarBackgroundColor(getResources().getColor(R.color.color_efefef));
        // Places the icon to the left of the title text, with no drawable on the other three
        // sides.
        titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_title_book_list, 0, 0, 0);
        pagerTabStrip = (PagerSlidingTabStrip) findViewById(R.id.pager_tab);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        BookListPagerAdapter adapter = new BookListPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        pagerTabStrip.setViewPager(viewPager);
    }

    @Override
    public void setStatusBarStyle(int statusBarBgStyle, int colId, int colTextBlack, int colTextWhite) {
        // Forces the status bar colour to match the title bar background.
        super.setStatusBarStyle(statusBarBgStyle, R.color.color_efefef, colTextBlack, colTextWhite);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_book_list;
    }
}
