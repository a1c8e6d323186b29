/*
 * Shows one feedback thread: the original post at the top and each later entry as a reply row
 * below it. initView reads the id and type from the intent, binds the views, sets up the photo
 * grid and subscribes to refresh events before calling loadDetail. loadDetail fetches the thread
 * through ShopApi and fills the header from entry 0. It then clears the reply container and
 * appends one inflated row per remaining entry. Only the last row may offer an add-feedback
 * button, which opens UserSuggestActivity, and a ComplaintRefreshEvent repeats the whole load.
 */
package com.ixrilia.hs.ui.user.complaint.product

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.net.api2.ShopApi
import com.ixrilia.hs.net.callback.HttpSubscriber
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintDetailModel
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintRefreshEvent
import com.ixrilia.hs.util.AppUtils
import com.ixrilia.hs.util.IntentLauncher
import com.ixrilia.hs.util.PreferenceHelper
import com.ixrilia.hs.util.ViewBackgroundUtils
import com.ixrilia.hs.util.image.ImageLoader
import de.greenrobot.event.EventBus
import rx.functions.Action0

class ProductFeedbackDetailActivity : BaseActivity(), AdapterView.OnItemClickListener {


    private lateinit var container: LinearLayout
    private lateinit var geneTv: TextView
    private lateinit var contentTv: TextView
    private lateinit var timeTv: TextView
    private lateinit var photoGridView: GridView

    private var adapter: ProductFeedbackAdapter? = null
    /**
     * Key sent to getComplaintDetail and forwarded as the "id" extra when adding feedback; it
     * stays 0 if the intent lacks "id".
     */
    private var complaintId = 0
    /**
     * Read from the intent in initView and passed on unchanged as the "type" extra to
     * UserSuggestActivity.
     */
    private var type = UserSuggestActivity.TYPE_PRODUCT_FEEDBACK
    /**
     * Becomes true once any reply entry's operator_uid equals the current user id. Nothing in this
     * class sets it back to false, so it keeps its value across reloads.
     */
    private var replay = false

    private lateinit var requestManager: RequestManager

    override fun getLayoutResId(): Int {
        return R.layout.activity_product_feedback_detail
    }

    private fun loadDetail() {
        // The Action0 shows the loading dialog when the request starts; both onApiError and
        // onSuccess dismiss it.
        ShopApi.getInstance().getComplaintDetail(complaintId, Action0 { showDefaultLoadingDialog() },
                object : HttpSubscriber<ComplaintDetailModel>() {
                    override fun onApiError(code: Int, subCode: Int, message: String) {
                        dismissLoadingDialog()
                    }

                    override fun onSuccess(model: ComplaintDetailModel?) {
                        dismissLoadingDialog()
                        model?.let {
                            // A null model or an empty detail list leaves the header and the reply
                            // rows exactly as they were.
                            if (model.detail != null && model.detail.size > 0) {
                                val layout = findViewById<View>(R.id.top_layout)
                                ViewBackgroundUtils().setRoundedBackgroundRes(this@ProductFeedbackDetailActivity, layout, R.color.white, 14)
                                // The first entry is the original feedback, the following ones are replies
                                for ((index, bean) in model.detail.withIndex()) {
                                    if (index == 0) {
                                        val info =model.info
                                        if (!TextUtils.isEmpty(info.geneName)) {
                                            geneTv.visibility = View.VISIBLE
                                            geneTv.text = model.info.geneName
                                        } else {
                                            geneTv.visibility = View.GONE
                                        }
                                        contentTv.text = bean.complain_desc
                                        if (bean.images == null || bean.images.isEmpty()) {
                                            photoGridView.visibility = View.GONE
                                        } else {
                                            photoGridView.visibility = View.VISIBLE
                                            adapter?.setItems(bean.images)
                                        }
                                        timeTv.text = bean.created_at
                                        // Clearing here, while handling entry 0 and before any
                                        // reply is appended, stops a reload from duplicating rows.
                                        container.removeAllViews()
                                    } else {
                                        // This check runs before the last-row decision below, so a
                                        // reply by the current user in the final entry also hides
                                        // the button.
                                        if (bean.operator_uid == PreferenceHelper.getUserId()) {
                                            if (!replay)
                                                replay = true
                                        }
                                        // Example: with 4 entries, indexes 1 to 3 become rows and
                                        // only index 3 can show the button. If no reply is by the
                                        // current user, replay stays false and index 3 gets
                                        // canFeedback = true.
                                        if (index == model.detail.size - 1) {
                                            addReplayItem(bean, !replay)
                                        } else {
                                            addReplayItem(bean, false)
                                        }
                                    }
                                }
                            }
                        }
                    }
                })
    }

    /**
     * Builds one reply row from a detail entry and appends it to container, so rows appear in the
     * order they are added.
     */
    private fun addReplayItem(bean: ComplaintDetailModel.DetailBean, canFeedback: Boolean) {
        val replayView = layoutInflater.inflate(R.layout.include_item_product_feedback_detail, null)
        val avatarIv = replayView.findViewById<ImageView>(R.id.iv_avatar)!!
        val replayNameTv = replayView.findViewById<TextView>(R.id.tv_replay_name)!!
        val replayTimeTv = replayView.findViewById<TextView>(R.id.tv_replay_time)!!
        val replayContentTv = replayView.findViewById<TextView>(R.id.tv_replay_content)!!
        val coverFirstIv = replayView.findViewById<ImageView>(R.id.iv_cover_first)!!
        val coverSecondIv = replayView.findViewById<ImageView>(R.id.iv_cover_second)!!
        val coverThreeIv = replayView.findViewById<ImageView>(R.id.iv_cover_three)!!
        val addFeedBackTv = replayView.findViewById<TextView>(R.id.tv_add_feedback)!!

        if (canFeedback) {
            addFeedBackTv.visibility = View.VISIBLE
            // The activity itself is the listener, and clickView matches the tv_add_feedback id to
            // open the feedback screen.
            addFeedBackTv.setOnClickListener(this)
        } else {
            addFeedBackTv.visibility = View.GONE
        }
        replayNameTv.text = bean.operator_name
        replayTimeTv.text = bean.created_at
        replayContentTv.text = bean.complain_desc
        ImageLoader.getInstance().loadCircleImage(requestManager, avatarIv,bean.operator_avatar)
        // A row has only three cover views, so images beyond index 2 fall through the when and get
        // no thumbnail.
        if (bean.images != null && bean.images.size > 0) {
            for ((index, s) in bean.images.withIndex()) {
                when (index) {
                    0 -> {
                        bindCover(coverFirstIv, s, 0, bean.images)
                    }
                    1 -> {
                        bindCover(coverSecondIv, s, 1, bean.images)
                    }
                    2 -> {
                        bindCover(coverThreeIv, s, 2, bean.images)
                    }
                }
            }
        }
        container.addView(replayView)
    }

    /**
     * Makes a cover visible, loads its thumbnail over a placeholder colour, and on click opens the
     * preview at position within the entry's whole image list.
     */
    private fun bindCover(view: ImageView, url: String, position: Int, imageList: List<String>) {
        view.visibility = View.VISIBLE
        view.setOnClickListener { v ->
            IntentLauncher.openImagePreviewAt(this,
                    position, imageList as java.util.ArrayList<String>)
        }
        ImageLoader.getInstance().loadImage690WithDrawable(requestManager, view, url, ColorDrawable(AppUtils.getPlaceholderColor()))
    }

    override fun clickView(v: View?) {
        super.clickView(v)
        v?.let {
            when (v.id) {
                // Opens the add-feedback screen for the same complaint with is_complaint set to
                // true.
                R.id.tv_add_feedback -> {
                    val intent = Intent(this, UserSuggestActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("id", complaintId)
                    intent.putExtra("is_complaint", true)
                    startActivity(intent)
                }
            }
        }
    }


    override fun initView() {
        // Paired with the unregister in onDestroy so the activity stops receiving refresh events
        // once it is destroyed.
        EventBus.getDefault().register(this)
        setTitle(R.string.feedback_detail)
        type = intent.getIntExtra("type", UserSuggestActivity.TYPE_PRODUCT_FEEDBACK)
        complaintId = intent.getIntExtra("id", 0)
        container = findViewById<LinearLayout>(R.id.container)!!
        geneTv = findViewById<TextView>(R.id.tv_gene_title)!!
        contentTv = findViewById<TextView>(R.id.tv_content)!!
        timeTv = findViewById<TextView>(R.id.tv_time)!!
        photoGridView = findViewById<GridView>(R.id.grid_view)!!
        // One Glide request manager bound to this activity, shared by the grid adapter and every
        // reply-row image load.
        requestManager = Glide.with(this)
        // The adapter starts with no items; loadDetail fills it from entry 0's images.
        adapter = ProductFeedbackAdapter(this, null, R.layout.common_grid_view_cover, requestManager)
        photoGridView.onItemClickListener = this
        photoGridView.adapter = adapter
        loadDetail()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Under greenrobot EventBus naming, this method receives ComplaintRefreshEvent on the main
     * thread. It reloads the thread unless the activity is already finishing.
     */
    fun onEventMainThread(event: ComplaintRefreshEvent?) {
        if (!isFinishing) {
            loadDetail()
        }
    }

    /**
     * Grid positions line up with the adapter's items, so the preview opens the tapped header
     * image within the original post's image list.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        IntentLauncher.openImagePreviewAt(this,
                position, adapter?.items as java.util.ArrayList<String>?)
    }

}
