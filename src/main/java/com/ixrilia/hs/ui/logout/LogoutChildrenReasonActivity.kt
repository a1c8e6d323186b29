/*
 * Second step of a logout-reason flow: it reads the first-step reason text and its position from
 * the launching intent, fills a grid with the matching sub-reasons, and passes both chosen reasons
 * to LogoutPhoneActivity. The next-step button starts disabled on a grey rounded background. The
 * first grid tap enables it and swaps in a ripple background, and later taps only move the
 * selection.
 */
package com.ixrilia.hs.ui.logout

import android.content.Intent
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import com.ixrilia.hs.R
import com.ixrilia.hs.base.BaseActivity
import com.ixrilia.hs.util.DensityUtil
import com.ixrilia.hs.util.createRippleRadiusDrawableFromResource
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LogoutChildrenReasonActivity : BaseActivity(), AdapterView.OnItemClickListener {

    /**
     * Read from the "reason_1" extra in initView. It stays null if that extra is absent and is
     * forwarded unchanged.
     */
    private var reasonFirst: String? = null
    private lateinit var gridView: GridView
    private lateinit var reasonAdapter: ReasonAdapter

    /**
     * Each known position maps to a fixed, ordered group of string resources; for example,
     * position 1 yields four entries. Any other position returns an empty list, so the grid is
     * empty and the next-step button can never be enabled.
     */
    private fun buildReasons(reasonFirstPosition: Int): List<String> {
        val list = ArrayList<String>()
        when (reasonFirstPosition) {
            0 -> {
                list.add(getString(R.string.logout_reason_0_children_1))
                list.add(getString(R.string.logout_reason_0_children_2))
                list.add(getString(R.string.logout_reason_0_children_3))
                list.add(getString(R.string.logout_reason_0_children_4))
                list.add(getString(R.string.logout_reason_0_children_5))
                list.add(getString(R.string.logout_reason_0_children_6))
                list.add(getString(R.string.logout_reason_0_children_7))
            }
            1 -> {
                list.add(getString(R.string.logout_reason_1_children_1))
                list.add(getString(R.string.logout_reason_1_children_2))
                list.add(getString(R.string.logout_reason_1_children_3))
                list.add(getString(R.string.logout_reason_1_children_4))
            }
            2 -> {
                list.add(getString(R.string.logout_reason_2_children_1))
                list.add(getString(R.string.logout_reason_2_children_2))
                list.add(getString(R.string.logout_reason_2_children_3))
                list.add(getString(R.string.logout_reason_2_children_4))
                list.add(getString(R.string.logout_reason_2_children_5))
                list.add(getString(R.string.logout_reason_2_children_6))
            }
            3 -> {
                list.add(getString(R.string.logout_reason_3_children_1))
                list.add(getString(R.string.logout_reason_3_children_2))
                list.add(getString(R.string.logout_reason_3_children_3))
                list.add(getString(R.string.logout_reason_3_children_4))
            }
            4 -> {
                list.add(getString(R.string.logout_reason_4_children_1))
                list.add(getString(R.string.logout_reason_4_children_2))
                list.add(getString(R.string.logout_reason_4_children_3))
                list.add(getString(R.string.logout_reason_4_children_4))
                list.add(getString(R.string.logout_reason_4_children_5))
            }
        }

        return list
    }

    private fun navigateToPhone() {
        // The button is enabled only after a grid tap, so by the time it is clicked the adapter
        // already holds a selection.
        val reasonSecond = reasonAdapter.selectedItem
        val intent = Intent(this, LogoutPhoneActivity::class.java)
        // These two extra keys carry both levels of reason to the next screen.
        intent.putExtra("reason_1", reasonFirst)
        intent.putExtra("reason_2", reasonSecond)
        startActivity(intent)
    }

    override fun clickView(v: View?) {
        super.clickView(v)
        when (v?.id) {
            // Only the custom text button navigates; other ids get just the base handling above.
            R.id.tv_custom_text -> navigateToPhone()
        }
    }

    override fun initView() {
        reasonFirst = intent.getStringExtra("reason_1")
        // A missing "position" extra defaults to 0, which shows the seven sub-reasons of the first
        // group.
        val reasonFirstPosition = intent.getIntExtra("position", 0)

        setCustomTextResource(R.string.next_step)
        // Stays disabled until onItemClick records the first selection.
        customTextView.isEnabled = false
        customTextView.typeface = Typeface.DEFAULT_BOLD
        customTextView.setTextColor(resources.getColor(R.color.white))
        customTextView.background = GradientDrawable().apply {
            // Uses the same 6dp radius as the ripple drawable installed later, so the shape does
            // not change when the button is enabled.
            cornerRadius = DensityUtil.dpToPx(6F).toFloat()
            setColor(resources.getColor(R.color.color_AEAEAE))
        }

        // The non-null assertion throws if the layout has no grid_view.
        gridView = findViewById<GridView>(R.id.grid_view)!!
        gridView.onItemClickListener = this
        // This must be assigned here, because onItemClick and navigateToPhone both read
        // reasonAdapter.
        reasonAdapter = ReasonAdapter(this, buildReasons(reasonFirstPosition), R.layout.item_logout_reason)
        gridView.adapter = reasonAdapter
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_logout_children_reason
    }

    @SensorsDataInstrumented
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The next-step button becomes active on the first selection
        if (reasonAdapter.selectedPosition == -1) {
            // A selectedPosition of -1 means nothing has been picked yet, so this block runs only
            // on the first tap.
            customTextView.background = createRippleRadiusDrawableFromResource(this,
                    R.color.color_AEAEAE,
                    R.color.color_151515,
                    DensityUtil.dpToPx(6F))
            customTextView.isEnabled = true
        }
        reasonAdapter.selectedPosition = position
        // Makes the grid rebind its rows so they reflect the new selectedPosition.
        reasonAdapter.notifyDataSetChanged()
        // Reports the tap to the analytics SDK along with its position.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position)
    }
}
