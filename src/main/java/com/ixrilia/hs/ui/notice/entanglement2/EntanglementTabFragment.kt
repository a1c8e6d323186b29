/*
 * Shows a two-tab pager of notice lists whose titles depend on the "type" argument, and turns
 * refresh events from the event bus into count events. initViews reads the type, builds the
 * adapter on childFragmentManager, links the TabLayout to the ViewPager and only then installs a
 * custom view on each tab, because setupWithViewPager rebuilds the tabs from the adapter. The tab
 * callbacks restyle those custom views and send analytics. EventBus registration lasts from
 * onCreate to onDestroy, while the event handler reads tabLayout, which is only set once initViews
 * has run.
 */
package com.ixrilia.hs.ui.notice.entanglement2

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseFragment2
import com.ixrilia.hs.ui.notice.event.ContactStateEvent
import com.ixrilia.hs.ui.notice.event.CountsEvent
import com.ixrilia.hs.ui.notice.event.TipEvent
import com.ixrilia.hs.ui.notice.zan.ZanNoticeFragment
import com.ixrilia.hs.ui.seller.personal.news.fragment.SellerDynamicFragment2
import com.ixrilia.hs.util.AnalyticsUtil
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.PreferenceHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import de.greenrobot.event.EventBus

class EntanglementTabFragment : BaseFragment2(), TabLayout.OnTabSelectedListener {
    private lateinit var zanAndCommentTabAdapter: ZanAndCommentTabAdapter
    private var tabType = 0 // 我的评论和评论我的同tabFragment;我赞过的和赞过我的
    private lateinit var tabLayout: TabLayout

    override fun getLayoutId(): Int = R.layout.fragment_entanglement_tab

    override fun initViews(view: View) {
        // A missing bundle or missing key both give 0. createInstance stores the value under the
        // same "type" key.
        tabType = if (arguments == null) 0 else arguments!!.getInt("type", 0)
        tabLayout = view.findViewById(R.id.tab_layout)
        val viewPager = view.findViewById<ViewPager>(R.id.view_pager)
        // The cast requires the TabLayout's parent to supply margin layout params.
        val params = tabLayout.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = DensityUtil.dpToPx(12f)
        tabLayout.layoutParams = params
        // Index 0 of this array is the title of page 0, which is also the page that starts
        // selected in setupCustomTabViews.
        val tab = if (tabType == 0) arrayOf(R.string.comment_my, R.string.my_comment) else arrayOf(R.string.zan_my, R.string.my_zan)
        zanAndCommentTabAdapter = ZanAndCommentTabAdapter(context, tab, tabType, childFragmentManager)
        viewPager.adapter = zanAndCommentTabAdapter
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(this)
        setupCustomTabViews(tabLayout)
    }

    private fun setupCustomTabViews(tabLayout: TabLayout) {
        // Only tab 0 gets the selected style, which matches the pager's first page. Each later
        // selection change restyles tabs through the listener callbacks.
        val count = zanAndCommentTabAdapter.count
        for (i in 0 until count) {
            tabLayout.getTabAt(i)?.customView = createTabView(i, i == 0)
        }
    }

    private fun createTabView(position: Int, selected: Boolean): View {
        // Inflating with a null parent drops the root's layout params, and TabLayout sizes the
        // custom view itself.
        val tabView = layoutInflater.inflate(R.layout.custom_zan_comment_tab_view, null)
        styleTabView(tabView, position, selected)
        return tabView
    }

    private fun styleTabView(tabView: View, position: Int, selected: Boolean) {
        val tvTitle = tabView.findViewById<TextView>(R.id.tv_tab_title)
        // The background is cleared when the tab is not selected, or when the fragment has no
        // context.
        tabView.background = if (selected) context?.let { ContextCompat.getDrawable(it, R.drawable.ic_entanglement_tab_bg) } else null
        tvTitle.paint.isFakeBoldText = selected
        // The title is set again on every restyle. A tabType other than 0 or 1 leaves the text
        // from the inflated layout.
        when (tabType) {
            0 -> tvTitle.text = if (position == 0) getString(R.string.comment_my) else getString(R.string.my_comment)
            1 -> tvTitle.text = if (position == 0) getString(R.string.zan_my) else getString(R.string.my_zan)
        }
    }

    @SensorsDataInstrumented
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            styleTabView(tab.customView!!, tab.position, true)
        }
        // The adapter's page title is the analytics label, so the tracked value follows the same
        // tabType choice as the visible titles.
        val title =zanAndCommentTabAdapter.getPageTitle(tab.position)
        AnalyticsUtil.trackEvent(getString(R.string.page_news_notification),title)
        SensorsDataAutoTrackHelper.trackTabLayoutSelected(this, tab)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        if (tab.customView != null) {
            styleTabView(tab.customView!!, tab.position, false)
        }
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    /**
     * Reading this before initViews throws, because tabLayout is lateinit.
     */
    val currentTabPosition: Int
        get() = tabLayout.selectedTabPosition

    companion object {
        private const val FRAGMENT_TAG = "fragment_tag"
        fun createInstance(type: Int): EntanglementTabFragment {
            val fragment = EntanglementTabFragment()
            val bundle = Bundle()
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Pairs with the unregister in onDestroy, so events are handled for the whole fragment
        // lifetime, not just while the view exists.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Nothing is posted unless isRefresh is set. When hide is set, the post depends only on
     * refreshType 1 or 2. Otherwise a post happens only if tabType 0 meets refreshType 2 or
     * tabType 1 meets refreshType 1. Example: tabType 1, refreshType 1, tab 0 selected,
     * currentItem 0 fails the currentItem 1 test and posts CountsEvent(1, 1). Any other
     * refreshType posts nothing.
     */
    fun onEventMainThread(event: ContactStateEvent) {
        if (event.isRefresh) {
            Log.i("EntanglementTab", "hide = " + event.hide + " refreshType=" + event.refreshType + " type=" + tabType + " currentItem=" + event.currentItem + " " + "tabLayout position=" + tabLayout.selectedTabPosition + " " + "isRefresh=" + event.isRefresh)
            if (event.hide) {
                if (event.refreshType == 2) {
                    EventBus.getDefault().post(CountsEvent(1, 2))
                } else if (event.refreshType == 1) {
                    EventBus.getDefault().post(CountsEvent(1, 1))
                }
            } else {
                if (tabType == 0 && event.refreshType == 2) {
                    if (tabLayout.selectedTabPosition == 0 && event.currentItem == 0) {
                        // event.isRefresh is always true at this point, because of the check at
                        // the top of the handler.
                        EventBus.getDefault().post(CountsEvent(2, 2, event.isRefresh))
                    } else {
                        EventBus.getDefault().post(CountsEvent(1, 2))
                    }
                } else if (tabType == 1 && event.refreshType == 1) {
                    if (tabLayout.selectedTabPosition == 0 && event.currentItem == 1) {
                        EventBus.getDefault().post(CountsEvent(2, 1, event.isRefresh))
                    } else {
                        EventBus.getDefault().post(CountsEvent(1, 1))
                    }
                }
            }
        }
    }

    private fun createTabFragment(position: Int): Fragment {
        val tabFragment: Fragment
        if (tabType == 0) {
            tabFragment = createZanFragment(position)
        } else {
            tabFragment = createSellerFragment(position)
        }
        return tabFragment
    }

    private fun createZanFragment(position: Int): Fragment {
        val tabFragment: Fragment
        if (position == 0) {
            tabFragment = ZanNoticeFragment.newInstance(2)
        } else {
            EventBus.getDefault().post(TipEvent(4, 0))
            tabFragment = ZanNoticeFragment.newInstance(3)
        }
        return tabFragment
    }

    private fun createSellerFragment(position: Int): Fragment {
        val tabFragment: Fragment
        if (position == 0) {
            tabFragment = ZanNoticeFragment.newInstance(1)
        } else {
            EventBus.getDefault().post(TipEvent(4, 0))
            tabFragment = SellerDynamicFragment2.newInstance(PreferenceHelper.getUserId(), 4, PreferenceHelper.getIsSeller(), false, false)
        }
        return tabFragment
    }
}
