/*
 * Shows a tabbed praise screen: the user id and seller flag from the intent are passed to
 * ZanTabAdapter, which supplies the pages, and the tab strip is then bound to the same view pager.
 */
package com.ixrilia.hs.ui.notice.zan

import androidx.viewpager.widget.ViewPager
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.widget.PagerSlidingTabStrip

class ZanTabActivity : BaseActivity() {

    override fun getLayoutResId(): Int {
        return R.layout.common_pager_slid_tab_viewpage
    }

    override fun initView() {
        setTitle(R.string.praise)
        // If either extra is missing, its value defaults to 0.
        val userId = intent.getLongExtra("user_id", 0)
        val isSeller = intent.getIntExtra("is_seller", 0)
        val tabs = findViewById<PagerSlidingTabStrip>(R.id.tabs)
        val viewPager = findViewById<ViewPager>(R.id.view_pager)


        val adapter = ZanTabAdapter(this, supportFragmentManager, userId, isSeller)
        viewPager!!.adapter = adapter
        tabs!!.setViewPager(viewPager)
    }
}
