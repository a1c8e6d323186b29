/*
 * Shows a refreshable list of users of type UserFollowPeopleListModel whose data source depends on
 * the "type" argument. With type 1 it loads up to 500 at once, with type 2 a user's followings and
 * with type 3 recommendations, each 20 per page. requestData asks FollowPresenterImpl for data,
 * and the presenter answers through showFollowList or showFollowListPage, which fill
 * EntanglementAdapter, skip redundant redraws, compute totalPage and advance page through
 * loadNextPage. The flags isRequest, isUpdatePending and isRequestUnRead are shared across these
 * calls and gate both requestData and handleDataChanged. EventBus events registered in onCreate
 * update rows in place or trigger reloads, and type 3 ignores most of them.
 */
package com.ixrilia.hs.ui.notice.entanglement

import android.content.Intent
import android.content.IntentSender
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.common.ui.manager.LoadingManager
import com.common.ui.utils.ClickUtil
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseFragment2
import com.ixrilia.hs.dialog.springbottom.ListDialog
import com.ixrilia.hs.im.NimAccountManager
import com.ixrilia.hs.im.SessionHelper
import com.ixrilia.hs.ui.discovery.follow.FollowStateRecord
import com.ixrilia.hs.ui.event.LoginStateEvent
import com.ixrilia.hs.ui.label.LabelCheckedListModel
import com.ixrilia.hs.ui.notice.contacts.FriendsModel
import com.ixrilia.hs.ui.notice.event.TipEvent
import com.ixrilia.hs.ui.user.blacklist.BlockRequest
import com.ixrilia.hs.ui.user.follow.UserFollowPeopleListModel
import com.ixrilia.hs.ui.user.note.NoteItem
import com.ixrilia.hs.util.AnalyticsUtil
import com.ixrilia.hs.util.AppUtils
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.LogUtil
import com.ixrilia.hs.util.PreferenceHelper
import com.ixrilia.hs.widget.EmptyZeroView
import com.ixrilia.hs.widget.recyclerview.HeaderFooterUtils
import com.ixrilia.hs.widget.recyclerview.HeaderRecyclerAdapter
import de.greenrobot.event.EventBus
import me.dkzwm.widget.srl.SmoothRefreshLayout
import java.util.ArrayList
import java.util.Comparator

/**
 * 缘分
 */
class EntanglementFragment : BaseFragment2(), FollowNoticeContract.FollowView, EntanglementView, SmoothRefreshLayout.k {

    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mEmptyLayout: EmptyZeroView
    private lateinit var mVipDescriptionLayout: View
    /**
     * Holds the row list that every lookup, removal and unread scan in this fragment reads. It is
     * wrapped by mHeaderAdapter, which is the adapter actually set on the RecyclerView.
     */
    private lateinit var mAdapter: EntanglementAdapter
    private lateinit var mPresenter: FollowPresenterImpl

    /**
     * Inflated by addFooterView; clicking it reloads the first page of 20 through
     * loadFollowListPage, and showFollowListPage hides it on every paged result.
     */
    private var mMoreFooterView: View? = null
    private var mHeaderAdapter: HeaderRecyclerAdapter? = null

    /**
     * Next page number to request: loadNextPage increments it after each result, so after page 1
     * arrives it is 2; every full reload resets it to 1 first.
     */
    private var page: Int = 1
    /**
     * Read from arguments in initViews; 1, 2 or 3 selects the presenter call in requestData, the
     * empty-view style, the footer height and whether events are handled (type 3 returns early
     * from most handlers).
     */
    private var type = 1
    /**
     * Reset to -1 whenever the list is replaced from page 1 rather than appended.
     */
    private var lastTimeGroup = -1

    /**
     * Created on the thread constructing the fragment and used only for the 500 ms delayed
     * appends; onDestroy removes its pending callbacks.
     */
    private val mHandler = Handler()


    //缘分对应的未读数
    private var mUnreadCount = 0


    /**
     * List supplied from outside through setEntanglementList; onResume shows it instead of
     * requesting when the adapter is still empty.
     */
    private var mEntanglementList: MutableList<UserFollowPeopleListModel>? = null

    /**
     * Arguments must be read first, because type is passed to the adapter and to updateEmptyView,
     * and mEmptyLayout must be bound before updateEmptyView touches it.
     */
    override fun initViews(view: View) {
        arguments?.let {
            type = it.getInt("type", 1)
            mUnreadCount = it.getInt("count")
        }

        // The footer click listener reads mPresenter only when clicked, by which point it has been
        // assigned below.
        addFooterView()
        mEmptyLayout = view.findViewById(R.id.empty_view)
        mVipDescriptionLayout = view.findViewById(R.id.iv_vip_buff_card)
        mVipDescriptionLayout.setOnClickListener(this)
        mRecyclerView = view.findViewById(R.id.recycler_view)
        mRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        mRecyclerView.setHasFixedSize(true)
        mRecyclerView.setBackgroundColor(Color.TRANSPARENT)
        mRefreshLayout.setOnRefreshListener(this)
        updateEmptyView()
        // The adapter starts with null data; the load callbacks and handleDataChanged fill it
        // later.
        mAdapter = EntanglementAdapter(context, null, R.layout.item_entanglement_list, type, Glide.with(this))
        mAdapter.setItemClickListener(this)
        mHeaderAdapter = HeaderRecyclerAdapter(mAdapter)
        mRecyclerView.adapter = mHeaderAdapter

        page = 1
        mPresenter = FollowPresenterImpl(this)
        // Without a network the empty view is shown at once, but the loads below and in onResume
        // are still attempted.
        if (!AppUtils.isNetworkAvailable()) {
            mEmptyLayout.visibility = View.VISIBLE
        }

        // Only type 3 loads here, with the loading dialog; types 1 and 2 load from onResume when
        // the adapter is empty and no list was supplied.
        when (type) {
            3 -> requestData(true, 1)
        }

    }

    /**
     * Clicking the footer asks for page 1 with 20 rows, passing true for both flags.
     */
    private fun addFooterView() {
        mMoreFooterView = layoutInflater.inflate(R.layout.footer_view_entanglement, null)
        mMoreFooterView!!.setOnClickListener { mPresenter.loadFollowListPage(1, 1, 20, true, true) }
    }

    /**
     * Shown adds 60 dp of bottom padding and hidden removes it; both adapters are then notified so
     * the footer area is laid out again.
     */
    private fun footerViewChange(isShow: Boolean) {
        mMoreFooterView?.let {
            if (isShow) {
                it.setPadding(0, 0, 0, DensityUtil.dp2px(60f))
                it.visibility = View.VISIBLE
            } else {
                it.setPadding(0, 0, 0, 0)
                it.visibility = View.GONE
            }
            Log.i("jiao", "footerViewChange >>>>>>>>>> ")
            mAdapter.notifyDataSetChanged()
            mHeaderAdapter?.notifyDataSetChanged()
        }
    }

    override fun getLayoutId() = R.layout.common_smooth_recycler_empty

    override fun showBatchResult(message: String?, isSuccessful: Boolean) {

    }

    /**
     * Type 3 hides the header automatically; other types keep the footer partly visible at a 0.6
     * offset ratio while loading.
     */
    override fun initRefreshLayout() {
        super.initRefreshLayout()
        setFooterColor(R.color.color_f0f0f0)
        enableHeaderAutoHide()
        when (type) {
            3 -> enableHeaderAutoHide()
            else -> mRefreshLayout.setOffsetRatioToKeepFooterWhileLoading(0.6f)
        }
    }

    override fun onLoadMore() {
    }

    /**
     * The VIP card opens the VIP purchase screen with argument 0.
     */
    override fun clickView(v: View) {
        super.clickView(v)
        when (v.id) {
            R.id.iv_vip_buff_card ->
                IntentLauncher.openVipBuy(activity, 0)
        }
    }

    override fun dismissDialog() {
        dismiss()
    }

    /**
     * A pull-down refresh resets page and reloads, and type 1 also posts TipEvent(4, 0). A
     * load-more on type 1 pages through loadFollowListPage once page is at least 2. Every other
     * case calls requestData with the current page. For example, after type 2 loads page 1, page
     * is 2, so the next load-more asks for page 2.
     */
    override fun onRefreshRequested(isRefresh: Boolean) {
        when {
            isRefresh -> {
                page = 1
                requestData(false, 1)
                if (type == 1) {
                    EventBus.getDefault().post(TipEvent(4, 0))
                }
            }

            type == 1 -> if (page >= 2) {
                mPresenter.loadFollowListPage(1, page, 20, false, false)
            } else {
                requestData(false, 1)
            }
            else ->
                requestData(false, 1)
        }
    }

    /**
     * Fast repeat clicks are dropped. A non-VIP user on types 1 or 2 is tracked and sent to VIP
     * purchase. Everyone else opens the profile, built from the row with author converted to Int
     * as the id, and opening an unread row also posts TipEvent(4, 0).
     */
    override fun onItemClick(item: UserFollowPeopleListModel) {
        if (ClickUtil.isFastClick()) {
            return
        }
        if (PreferenceHelper.getIsMemberVip() == 0 && (type == 1 || type == 2)) {
            AnalyticsUtil.trackPageDialog(getString(R.string.page_entanglement_apply), getString(R.string.dialog_entanglement_apply))
            showEntanglementDialog(getString(R.string.dialog_entanglement_list_title), null, null, getString(R.string.dialog_entanglement_list_content), R.string.dialog_entanglement_list_left_btn, R.string.dialog_entanglement_list_right_btn)
        } else {
            val model = FriendsModel()
            model.id = item.author.toInt()
            model.userNickName = item.user_name
            model.noteName = (LoadingManager.getInstance().getNoteName(context, model.id))
            model.followYou = (item.follow_you)
            model.youFollow = (item.is_follow)
            model.isVip = (item.isVip)
            model.province = (item.province)
            model.city = (item.city)
            model.sex = (item.sex)
            model.showCount = item.dynamicCount
            IntentLauncher.openSellerPersonalByModel(context, model)
            if (item.unread == 1) {
                EventBus.getDefault().post(TipEvent(4, 0))
            }
        }
    }

    /**
     * The arguments are not read; it opens the VIP purchase screen with argument 1.
     */
    private fun showEntanglementDialog(title: CharSequence?, topTitle: CharSequence?, topContent: CharSequence?, message: CharSequence?, leftMsg: Int, rightMsg: Int) {
        IntentLauncher.openVipBuy(context, 1)
    }

    /**
     * Type 3 shows a plain text message; other types show a text drawable plus a button label.
     */
    private fun updateEmptyView() {
        mEmptyLayout.setType(1)
        if (type == 3) {
            mEmptyLayout.setEmptyMessage(R.string.not_together_friends)
        } else {
            mEmptyLayout.setTextDrawable(R.drawable.ic_entanglement_empty_text)
            mEmptyLayout.setButtonMessage(R.string.go_entanglement_page)
        }
    }

    /**
     * Returns null rather than an empty list, so callers only need a null check.
     */
    fun getDataList(): List<UserFollowPeopleListModel>? {
        return if (mAdapter.data != null && mAdapter.data.isNotEmpty()) {
            mAdapter.data
        } else {
            null
        }
    }

    /**
     * The VIP card is visible only for a non-VIP user (the flag is not 1) who has at least one
     * row. It is re-evaluated after every load, on resume and on pushed data.
     */
    private fun updateVipLayout() {
        if (PreferenceHelper.getIsMemberVip() == 1) {
            mVipDescriptionLayout.visibility = View.GONE
        } else {
            if (mAdapter.data == null || mAdapter.data.isEmpty()) {
                mVipDescriptionLayout.visibility = View.GONE
            } else {
                mVipDescriptionLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Public full reload from page 1 that shows the loading dialog.
     */
    fun refresh() {
        page = 1
        requestData(true, 1)
    }

    /**
     * isRequest is set before the presenter call and cleared only by the result callbacks or
     * onLoadError, so overlapping loads are dropped. unreadCount goes only to the type 1 call, and
     * every caller in this class passes 1. Type 1 asks for 500 rows at once, while types 2 and 3
     * ask for 20 per page.
     */
    private fun requestData(isShowDialog: Boolean, unreadCount: Int) {
        if (isRequest) {
            return
        }
        val userId = PreferenceHelper.getUserId()
        isRequest = true
        when (type) {
            1 -> {
                mPresenter.loadFollowList(unreadCount, page, 500, isShowDialog)
            }
            2 -> {
                mPresenter.loadFollowingOfUser(userId, page, 20, isShowDialog)
            }
            3 ->
                mPresenter.loadFollowRecommend(page, 20, isShowDialog)
        }
    }

    override fun showLoading() {
        showLoadingDialogSafely()
    }

    /**
     * Handles the result of requestData and is also called from onResume and handleDataChanged.
     * Results are ignored once the activity is gone or finishing.
     */
    override fun showFollowList(list: MutableList<UserFollowPeopleListModel>?, isAll: Boolean) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        if (list == null || list.isEmpty()) {
            Log.i("jiao", "page 1 >>>>>>>>>>>>>>>> else >>>>>>>>>")
            // For type 1, an empty first page switches to the paged loadFollowListPage.
            // isRequestUnRead keeps isRequest set until showFollowListPage answers. Other types
            // clear the list and show the empty view instead.
            if (page == 1) {
                if (type == 1) {
                    lastTimeGroup = -1
                    isRequestUnRead = true
                    mPresenter.loadFollowListPage(1, page, 20, false, false)
                } else {
                    mAdapter.clear()
                    mAdapter.notifyDataSetChanged()
                    mEmptyLayout.visibility = View.VISIBLE
                }
            } else {
                dismiss()
            }
        } else {
            mEmptyLayout.visibility = View.GONE
            dismiss()
            // Tags are reordered before the rows are bound so matching tags come first.
            fillSelfLabelOrder(list)
            mAdapter.enableLoadMore(true)
            if (page == 1) {
                if (mAdapter.data != null && mAdapter.data.isNotEmpty()) {
                    // The list counts as unchanged when the first id and the size match. For
                    // example, 3 rows starting with id 7 against 3 new rows starting with id 7
                    // returns here without redrawing, and page is not advanced.
                    if (mAdapter.data[0].id == list[0].id && mAdapter.data.size == list.size) {
                        finishRefresh()
                        isUpdatePending = false
                        isRequest = false
                        updateVipLayout()
                        return
                    }
                }
                mAdapter.clear()
                lastTimeGroup = -1
                mAdapter.data = list
                // Type 1 receives everything in one 500-row request, so load-more is disabled and
                // only a 15 dp footer is kept. Unread rows are reported read on the server when
                // isAll is true.
                if (type == 1) {
                    mAdapter.footerHeight = DensityUtil.dp2px(15f)
                    markUnreadRead(isAll)
                    mRefreshLayout.setDisableLoadMore(true)
                } else {
                    mAdapter.footerHeight = DensityUtil.dp2px(60f)
                }
            } else {
                // Later pages are appended after 500 ms; onDestroy cancels the append if the
                // fragment goes away first.
                mHandler.postDelayed({
                    mAdapter.appendData(list)
                }, 500)
            }
        }

        // A page of at least 20 rows implies another page. With page 2 and 20 rows, totalPage is
        // 3, so loadNextPage enables load-more and page becomes 3. With 12 rows, totalPage is 2,
        // load-more is disabled and page still becomes 3.
        if (type != 1) {
            totalPage = if (list != null && list.size >= 20) {
                page + 1
            } else {
                page
            }
            loadNextPage()
        } else {
            finishRefresh()
        }
        updateVipLayout()

        // While the type 1 paged fallback is pending, the flags stay set so pushed data and new
        // requests wait for it.
        if (!isRequestUnRead) {
            isUpdatePending = false
            isRequest = false
        }
    }

    /**
     * Parses the user's own tags from preferences on each call. Matching tags get order 1, 2, ...
     * in list order, labelSameCount holds how many matched, and the tags are then sorted by order.
     * For example, with tags [A, B, C] where the user has A and C, A gets 1, C gets 2, the count
     * is 2, and B keeps whatever order it already had.
     */
    private fun fillSelfLabelOrder(list: List<UserFollowPeopleListModel>?) {
        if (list != null && list.isNotEmpty() && !PreferenceHelper.getUserTag().isNullOrEmpty()) {
            //用户的标签
            val labelList = JSON.parseArray(PreferenceHelper.getUserTag(), LabelCheckedListModel::class.java)
            var count: Int
            for (item in list) {
                count = 0
                if (!item.tagList.isNullOrEmpty()) {
                    for (label in item.tagList) {
                        if (labelList.any { label.id == it.id }) {
                            label.order = ++count
                        }
                    }
                    //相同标签的个数
                    item.labelSameCount = count
                    if (item.tagList.size > 1) {
                        // sortWith is stable, so tags with equal order keep their relative
                        // position.
                        item.tagList.sortWith(OrderComparator())
                    }
                }
            }
        }
    }

    /**
     * Both arguments must be LabelCheckedListModel, because the casts fail for any other type;
     * ranking is ascending by order.
     */
    inner class OrderComparator<in T : Any>  : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            val contact1 = o1 as LabelCheckedListModel
            val contact2 = o2 as LabelCheckedListModel
            return compareValues(contact1.order, contact2.order)
        }


    }

    /**
     * Handles the paged result, which is also reached from onResume and handleDataChanged.
     * Clearing isRequestUnRead here lets the flags be reset at the end, which ends the type 1
     * fallback begun in showFollowList.
     */
    override fun showFollowListPage(list: MutableList<UserFollowPeopleListModel>?, isAll: Boolean) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        isRequestUnRead = false
        mMoreFooterView?.let {
            it.visibility = View.GONE
            it.setPadding(0, 0, 0, 0)
        }
        fillSelfLabelOrder(list)
        // With isAll, a non-empty list replaces the rows in place and TipEvent(4, 0) is posted
        // even when the list is empty. totalPage is set to page, but loadNextPage is not called,
        // so page does not advance on this branch.
        if (isAll) {
            mAdapter.footerHeight = DensityUtil.dp2px(60f)
            if (list != null && list.isNotEmpty()) {
                mMoreFooterView?.let {
                    it.visibility = View.GONE
                }
                mAdapter.data.clear()
                mAdapter.data.addAll(list)
                mAdapter.notifyDataSetChanged()
            }
            EventBus.getDefault().post(TipEvent(4, 0))
            totalPage = page
        } else {
            if (list != null && list.isNotEmpty()) {
                mEmptyLayout.visibility = View.GONE
                mAdapter.footerHeight = DensityUtil.dp2px(60f)
                if (page == 1) {
                    if (mAdapter.data != null && mAdapter.data.isNotEmpty()) {
                        // Unlike showFollowList, the unchanged case still computes totalPage and
                        // advances page before returning.
                        if (mAdapter.data[0].id == list[0].id && mAdapter.data.size == list.size) {
                            finishRefresh()
                            totalPage = if (list.size >= 20) {
                                page + 1
                            } else {
                                page
                            }
                            loadNextPage()
                            updateVipLayout()
                            isUpdatePending = false
                            isRequest = false
                            return
                        }
                    }
                    lastTimeGroup = -1
                    mAdapter.clear()
                    mAdapter.data = list
                } else {
                    // The append is delayed 500 ms and the adapter is notified after it.
                    mHandler.postDelayed({
                        mAdapter.appendData(list)
                        mAdapter.notifyDataSetChanged()
                    }, 500)
                }
            } else if (page == 1) {
                lastTimeGroup = -1
                mAdapter.clear()
                mAdapter.notifyDataSetChanged()
                mEmptyLayout.visibility = View.VISIBLE
            }
            totalPage = if (list != null && list.size >= 20) {
                page + 1
            } else {
                page
            }
            loadNextPage()
        }
        updateVipLayout()
        isUpdatePending = false
        isRequest = false
    }

    /**
     * totalPage must be set before this call. Load-more stays enabled only while page is below
     * totalPage, and page is always incremented so it names the next page to request.
     */
    private fun loadNextPage() {
        if (page >= totalPage) {
            mRefreshLayout.setDisableLoadMore(true)
        } else {
            mRefreshLayout.setDisableLoadMore(false)
        }
        finishRefresh()
        page++
    }

    /**
     * Type 3 rows ignore the follow button. followAction 1 asks to confirm an unfollow, and any
     * other value follows directly.
     */
    override fun onFollowAction(id: Long, position: Int, followAction: Int) {
        if (type != 3) {
            if (followAction == 1) {
                showCancelFollowDialog(id, position)
            } else {
                mPresenter.followUser(id, position)
            }
        }
    }

    /**
     * The FollowStateRecord posted here also reaches this fragment's own FollowStateRecord
     * handler, which updates the row.
     */
    override fun onFollowSuccess(id: Long, position: Int) {
        postFollowEvent(id, position, 1)
    }

    override fun onUnfollowSuccess(id: Long, position: Int) {
        postFollowEvent(id, position, 0)
    }

    /**
     * The Long id is converted to Int to build the chat account id; type 3 also tracks the button.
     */
    override fun onStartChat(id: Long, position: Int) {
        if (type == 3) {
            AnalyticsUtil.trackPageButton(getString(R.string.page_together_entanglement), getString(R.string.button_private))
        }
        SessionHelper.startP2PSession(context, NimAccountManager.getInstance().buildAccountId(id.toInt()))
    }

    /**
     * Rows after the removed one are rebound so their positions stay current.
     */
    override fun onItemRemoved(position: Int) {
        mAdapter.data.removeAt(position)
        mAdapter.notifyItemRemoved(position)
        mAdapter.notifyItemRangeChanged(position, mAdapter.data.size)
    }

    private fun postFollowEvent(id: Long, position: Int, followStatus: Int) {
        val record = FollowStateRecord(id, followStatus)
        record.position = position
        EventBus.getDefault().post(record)
    }

    /**
     * Page count known so far; set from the last result's size just before loadNextPage.
     */
    private var totalPage = 0
    /**
     * Set by an IntPair with first == 2, such as setUnreadCount on a visible fragment; it blocks
     * handleDataChanged until a load result or onLoadError clears it.
     */
    private var isUpdatePending = false
    /**
     * True from requestData until a result or error; it blocks both requestData and
     * handleDataChanged.
     */
    private var isRequest = false
    /**
     * True only while the type 1 fallback from an empty full list is waiting for
     * showFollowListPage.
     */
    private var isRequestUnRead = false


    /**
     * Registration must pair with the unregister in onDestroy; the onEventMainThread handlers
     * below receive events on the main thread.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    /**
     * Removing the handler callbacks drops pending delayed appends so they cannot touch the
     * adapter after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        mHandler.removeCallbacksAndMessages(null)
        EventBus.getDefault().unregister(this)
    }

    /**
     * Finds the row whose author equals the event id and stores the new follow state. A row that
     * now shows a mutual follow (is_follow 1 and follow_you 1) is removed. If that empties the
     * list, page 1 is reloaded. Nothing happens when the list is already empty.
     */
    fun onEventMainThread(event: FollowStateRecord) {
        if (type == 3) {
            return
        }
        if (activity == null || activity!!.isFinishing) {
            return
        }
        if (mAdapter.data != null && mAdapter.data.isNotEmpty()) {
            var itemRemoved: UserFollowPeopleListModel? = null
            for (item in mAdapter.data) {
                if (item.author == event.id) {
                    item.is_follow = event.type
                    if (item.is_follow == 1 && item.follow_you == 1) {
                        itemRemoved = item
                    }
                    break
                }
            }
            itemRemoved?.let {
                mAdapter.data.remove(it)
            }
            if (mAdapter.data.size == 0) {
                page = 1
                requestData(false, 1)
            } else {
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Each login reloads from page 1 for types 1 and 2.
     */
    fun onEventMainThread(status: LoginStateEvent) {
        if (type == 3) {
            return
        }
        if (activity != null && status.isLogin) {
            page = 1
            requestData(false, 1)
        }
    }


    /**
     * Only type 1 reacts: first == 1 reloads from page 1, and first == 2 only marks an update as
     * pending.
     */
    fun onEventMainThread(unreadCount: IntPair) {
        if (type == 3) {
            return
        }
        if (activity != null && activity!!.isFinishing) {
            return
        }
        when (type) {
            1 -> {
                when {
                    unreadCount.first == 1 -> {
                        page = 1
                        requestData(false, 1)
                    }
                    unreadCount.first == 2 -> isUpdatePending = true
                }
            }
        }
    }

    /**
     * Calls the handler directly rather than through EventBus. A hidden fragment reloads now,
     * while a visible one marks an update pending, so pushed data is ignored until the next load
     * completes.
     */
    fun setUnreadCount(count: Int) {
        if (isHidden) {
            onEventMainThread(IntPair(1, 0))
        } else {
            onEventMainThread(IntPair(2, 0))
        }
        mUnreadCount = count
    }

    fun setEntanglementList(list: MutableList<UserFollowPeopleListModel>?) {
        mEntanglementList = list
    }


    /**
     * Clears every unread flag on type 1 rows; the returned count is not used here.
     */
    fun onEventMainThread(recommendList: FollowNoticeStub) {
        if (type == 3) {
            return
        }
        if (activity == null || activity!!.isFinishing) {
            return
        }
        clearUnreadCount()
    }


    /**
     * Acts only when the adapter is empty. Types 1 and 2 request when no list was supplied. A
     * supplied list whose first row is unread goes through showFollowList with isAll true, which
     * on type 1 also reports the unread rows read; any other supplied list goes through
     * showFollowListPage.
     */
    override fun onResume() {
        super.onResume()
        if (mAdapter.data == null || mAdapter.data.size == 0) {
            page = 1
            if (type != 3 && mEntanglementList.isNullOrEmpty()) {
                requestData(false, 1)
            } else if (!mEntanglementList.isNullOrEmpty()) {
                if (mEntanglementList!![0].unread == 1) {
                    showFollowList(mEntanglementList, true)
                } else {
                    showFollowListPage(mEntanglementList, false)
                }
            }
        }
        updateVipLayout()
    }

    /**
     * Any NoteItem event, including null, just redraws every row.
     */
    fun onEventMainThread(noteRecord: NoteItem?) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        mAdapter.notifyDataSetChanged()
    }


    /**
     * 显示取消关注对话框
     *
     * @param userId
     * @param position
     */
    fun showCancelFollowDialog(userId: Long, position: Int) {
        val lists: MutableList<String> = ArrayList(1)
        lists.add(getString(R.string.cancel_follow))
        val listDialog = ListDialog.newInstance("",
                getString(R.string.confirm_cancel_follow), 0, lists)
        listDialog.setTouchOutsideCancelable(false)
        listDialog.setGravity(Gravity.CENTER)
        listDialog.setOnItemClickListener(object : ListDialog.OnItemClickListener {
            override fun onItemClick(index: Int) {
                mPresenter.unfollowUser(userId, position)
            }
        })
        listDialog.show(childFragmentManager, "")
    }

    override fun onLoadFinished(isSuccessful: Boolean) {

    }

    /**
     * Gives press feedback by tinting the follow-status and more icons on ACTION_DOWN and clearing
     * the tint on ACTION_UP or ACTION_CANCEL; the return value still comes from super.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        if (view != null && view is ImageView) {
            if (event?.action == MotionEvent.ACTION_DOWN) {
                if (view.id == R.id.iv_follow_status) {
                    view.setColorFilter(resources.getColor(R.color.color_30_alpha))
                } else if (view.id == R.id.iv_more) {
                    view.setColorFilter(resources.getColor(R.color.color_AEAEAE))
                }
            } else if (event?.action == MotionEvent.ACTION_UP || event?.action == MotionEvent.ACTION_CANCEL) {
                if (view.id == R.id.iv_follow_status || view.id == R.id.iv_more) {
                    view.clearColorFilter()
                }
            }
        }
        return super.onTouch(view, event)
    }

    /**
     * All three flags are cleared so the next requestData or handleDataChanged is not blocked; the
     * type parameter shadows the fragment's type field.
     */
    override fun onLoadError(type: Int, code: Int, message: String?) {
        if (activity == null || activity!!.isFinishing) {
            return
        }
        isRequest = false
        isRequestUnRead = false
        isUpdatePending = false
        activity!!.runOnUiThread  {
            mRefreshLayout?.Y0()
        }
    }

    override fun startIntentSenderForResult(intent: IntentSender?, requestCode: Int, fillInIntent: Intent?, flagsMask: Int, flagsValues: Int, extraFlags: Int, options: Bundle?) {
        super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags, options)
    }

    /**
     * Only blockStatus 2 removes the user.
     */
    fun onEventMainThread(blockRequest: BlockRequest) {
        if (blockRequest.blockStatus == 2) {
            removeBlockedUser(blockRequest.userId)
        }
    }

    /**
     * Matches on item.id, whereas follow updates match on author. When the last row goes, the
     * empty view is shown and the footer is removed from the RecyclerView.
     */
    private fun removeBlockedUser(userId: Long) {
        if (mAdapter.data == null || mAdapter.data.isEmpty()) {
            return
        }
        var itemRemoved: UserFollowPeopleListModel? = null
        for (item in mAdapter.data) {
            if (item.id == userId) {
                itemRemoved = item
                break
            }
        }
        if (itemRemoved != null) {
            mAdapter.data.remove(itemRemoved)
        }

        mAdapter.notifyDataSetChanged()
        if (mAdapter.data.size == 0) {
            mEmptyLayout.visibility = View.VISIBLE
            HeaderFooterUtils.removeFooter(mRecyclerView)
        }
    }

    /**
     * 去掉所有未读状态
     *
     * @return 未读数
     */
    private fun clearUnreadCount(): Int {
        // Only type 1 is touched. For example, unread flags [1, 0, 1] return 2 and leave all three
        // at 0.
        var count = 0
        if (type == 1 && mAdapter.data != null && mAdapter.data.isNotEmpty()) {
            for (item in mAdapter.data) {
                if (item.unread == 1) {
                    count++
                }
                item.unread = 0
            }
            mAdapter.notifyDataSetChanged()
        }
        return count
    }

    /**
     * Sends the ids of unread rows to batchCancelFollow only when isUpdateReadStatus is true; the
     * unread flags in the adapter are not changed here.
     */
    private fun markUnreadRead(isUpdateReadStatus: Boolean) {
        val userIds = unreadUserIds
        if (userIds.isNotEmpty() && isUpdateReadStatus) {
            mPresenter.batchCancelFollow(userIds, true)
        }
    }

    //获取未读缘分的id
    private val unreadUserIds: List<Long>
        get() {
            val userIds: MutableList<Long> = ArrayList()
            if (mAdapter.data == null || mAdapter.data.size == 0) {
                return userIds
            }
            for (item in mAdapter.data) {
                if (item.unread == 1) {
                    userIds.add(item.id)
                }
            }
            return userIds
        }

    /**
     * Applies a list pushed from outside and ignores it while a request is running or an update is
     * pending. If the adapter is empty, the list is set directly with page reset to 1. If the new
     * list is empty, the rows are cleared and the empty view is shown. Otherwise the first items
     * decide the next step.
     */
    fun handleDataChanged(list: List<UserFollowPeopleListModel>?, isAll: Boolean) {
        if (isRequest || isUpdatePending) {
            return
        }
        if (mAdapter.data == null || mAdapter.data.isEmpty() || list == null || list.isEmpty()) {
            if (mAdapter.data == null || mAdapter.data.isEmpty()) {
                page = 1
                mAdapter.setData(list)
                if (list == null || list.isEmpty()) {
                    mEmptyLayout.visibility = View.VISIBLE
                } else {
                    mEmptyLayout.visibility = View.GONE
                }
            } else {
                page = 1
                mAdapter.clear()
                mAdapter.notifyDataSetChanged()
                mEmptyLayout.visibility = View.VISIBLE
            }
        } else {
            synchronized(this) {
                val oldItem = mAdapter.data[0]
                val newItem = list[0]
                LogUtil.debug("jiao", "isHidden=$isHidden old unread=${oldItem.unread} newItem=${newItem.unread}")
                // For the same first row: unread becoming read re-renders, both unread on a
                // visible fragment with isAll reports them read, and both read with a longer new
                // list re-renders. For example, old id 5 unread 1 against new id 5 unread 0
                // re-renders. The return skips updateVipLayout.
                if (oldItem.id == newItem.id) {
                    if (oldItem.unread == 1 && newItem.unread == 0) {
                        LogUtil.debug("jiao", "1111111111111111111111111")
                        page = 1
                        lastTimeGroup = -1
                        showFollowListPage(list.toMutableList(), false)
                    } else if (oldItem.unread == 1 && newItem.unread == 1 && !isHidden && isAll) {
                        LogUtil.debug("jiao", "22222222222222222222222 parentVisible=$isAll ")
                        markUnreadRead(true)
                    } else if (oldItem.unread == 0 && newItem.unread == 0 && list.size > mAdapter.data.size) {
                        LogUtil.debug("jiao", "3333333333333333333333333")
                        page = 1
                        lastTimeGroup = -1
                        showFollowListPage(list.toMutableList(), false)
                    } else {
                        LogUtil.debug("jiao", "7777777777777777777777777")
                    }
                    return
                } else {
                    page = 1
                    LogUtil.debug("jiao", "isHidden=$isHidden unread=${newItem.unread}")
                    // A different first row that is unread goes through showFollowList and is
                    // reported read only when the fragment is visible.
                    if (newItem.unread == 1) {
                        LogUtil.debug("jiao", "444444444444444444444444")
                        showFollowList(list.toMutableList(), !isHidden)
                    } else {
                        LogUtil.debug("jiao", "66666666666666666666666")
                        showFollowListPage(list.toMutableList(), false)
                    }
                }
            }
        }
        updateVipLayout()
    }

    companion object {
        /**
         * JvmOverloads lets Java callers omit arguments, giving type 1 and count 0, which
         * initViews reads back from the arguments.
         */
        @JvmOverloads
        fun create(type: Int = 1, count: Int = 0) = EntanglementFragment().apply {
            arguments = Bundle().apply {
                putInt("type", type)
                putInt("count", count)
            }
        }
    }

}
