/*
 * Shows a paged list of feedback records, 20 per request, fetched through
 * ComplaintManagerPresenter with this activity as its view. initView reads the "type" extra,
 * builds the adapter and starts the first load, and pull-to-refresh and load-more both reach
 * loadRecords through onRefreshBegin. The presenter answers through showList or showErrorMessage.
 * showList replaces or appends rows depending on pageNum, then updatePaging switches load-more on
 * or off and advances pageNum. Tapping a row opens the detail screen and marks that row read
 * locally.
 */
package com.ixrilia.hs.ui.user.complaint.product

import android.content.Intent
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerContract
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerModel
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerPresenter
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.LogUtil
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import me.dkzwm.widget.srl.SmoothRefreshLayout

/**
 * 商品反馈记录——投诉记录
 */
class ProductFeedbackActivity : BaseActivity(), SmoothRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener, ComplaintManagerContract.ComplaintManagerView {

    private lateinit var emptyTv: TextView

    private lateinit var adapter: ComplaintListAdapter

    /**
     * Set from the intent in initView before the adapter is built; it picks the query in
     * loadRecords and is passed on to the adapter and the detail screen.
     */
    private var type = 0

    private val presenter = ComplaintManagerPresenter(this)

    override fun getLayoutResId(): Int {
        return R.layout.common_smonth_listview_title
    }

    /**
     * 加载投诉记录

     * @param showDialog 是否显示加载框
     */
    private fun loadRecords(showDialog: Boolean) {
        // Only the second argument differs: 7 for TYPE_GENE_FEEDBACK, 2 for any other type. The
        // page size is fixed at 20, which matches the full-page check in showList.
        if (type == UserSuggestActivity.TYPE_GENE_FEEDBACK) {
            presenter.loadComplaintsByType(0, 7, pageNum, 20, showDialog)
        } else {
            presenter.loadComplaintsByType(0, 2, pageNum, 20, showDialog)

        }
    }

    override fun configureRefreshLayout() {
        super.configureRefreshLayout()
        setFooterColor(R.color.color_f0f0f0)
    }

    private fun setupEmptyView() {
        // The cast throws ClassCastException unless the empty view sits inside a RelativeLayout.
        val layoutParams = emptyTv.layoutParams as RelativeLayout.LayoutParams
        layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT
        layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        emptyTv.layoutParams = layoutParams
        emptyTv.setText(R.string.empty_feedback)
        emptyTv.compoundDrawablePadding = DensityUtil.dp2px(10f)
        emptyTv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_empty_zero, 0, 0)
    }

    override fun onRefreshComplete(isSuccessful: Boolean) {

    }

    override fun showLoading() {
        showDefaultLoadingDialog()
    }

    override fun onRefreshBegin(isRefresh: Boolean) {
        if (isRefresh) {
            // A pull-down starts again from page 1. A load-more keeps pageNum, which showList
            // already advanced past the last page it received.
            pageNum = 1
        }
        loadRecords(false)
    }

    fun updatePaging(totalPages: Int) {
        LogUtil.log("aa", "calculatePage currentPage $pageNum totalPage $totalPages")
        // For example, page 1 returns 20 rows, so pageStatus is 2 and load-more stays enabled. If
        // page 2 then returns 5 rows, pageStatus is 2 and 2 >= 2 disables it.
        if (pageNum >= totalPages) {
            refreshLayout.setDisableLoadMore(true)
        } else {
            refreshLayout.setDisableLoadMore(false)
        }
        autoRefreshDelayed()
        // Advanced only after a successful list, so the next load-more asks for the following
        // page.
        pageNum++
    }

    override fun showList(data: ComplaintManagerModel?) {
        if (data?.result?.isNotEmpty() ?: false) {
            emptyTv.visibility = View.GONE
            if (pageNum == 1) {
                adapter.setItems(data?.result)
            } else {
                adapter.addItems(data?.result)
            }
        } else {
            // An empty later page leaves the rows already shown; only an empty first page clears
            // the list and shows the empty text.
            if (pageNum == 1) {
                adapter.setItems(null)
                emptyTv.visibility = View.VISIBLE
            }
        }
        // 满一页（20条）时认为还有下一页
        pageStatus = (if(data?.result?.size?:0>= 20) pageNum+1 else pageNum)
        updatePaging(pageStatus)
    }

    override fun showErrorMessage(type: Int, code: Int, msg: String?) {
        // Skips UI work once the activity is closing. pageNum is not advanced here, so a retry
        // asks for the same page.
        if (isFinishing) {
            return
        }
        autoRefreshDelayed()
    }

    override fun dismissDialog() {
        dismissLoadingDialog()
    }

    public override fun initView() {
        setTitle(R.string.feedback_record)
        type = intent.getIntExtra("type", 0)
        // Must be assigned before setupEmptyView, which reads its layout params.
        emptyTv = findViewById<TextView>(R.id.tv_empty_msg)!!
        setupEmptyView()

        adapter = ComplaintListAdapter(this, null, R.layout.item_product_feedback, type,
                Glide.with(this))
        val rootView = findViewById<View>(R.id.root_view)!!
        rootView.setBackgroundColor(resources.getColor(R.color.color_f0f0f0))
        val listView = findViewById<ListView>(R.id.list_view)!!
        listView.onItemClickListener = this
        listView.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
        // The first load shows the loading dialog; loads started by refresh gestures do not.
        loadRecords(true)
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val intent = Intent(this, ProductFeedbackDetailActivity::class.java)
        val bean = adapter.items[position]
        intent.putExtra("id", bean.complain_id)
        intent.putExtra("type", type)
        startActivity(intent)
        val item = adapter.getItem(position)
        // Clears the unread flag on the cached row only, so the list redraws without a reload.
        item.unread = 0
        adapter.notifyDataSetChanged()
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }

}
