/*
 * Binds each SystemOptionModel to a settings row that shows either a description text or a switch.
 * Switch rows report changes to the optional SwitchChangeListener along with the row position.
 * Rows with isSwitchClick false take taps through a mask view instead, reporting the opposite of
 * the stored state while leaving the model and the switch untouched, so the caller has to update
 * isSwitchOpen and refresh the list.
 */
package com.ixrilia.hs.ui.user.set

import android.content.Context
import android.view.View
import android.widget.TextView

import com.ixrilia.hs.R
import com.ixrilia.hs.adapter.BaseListAdapter
import com.ixrilia.hs.adapter.ViewHelper
import com.ixrilia.hs.widget.SwitchButton
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 系统设置
 */
class SystemOptionAdapter(context: Context, layoutId: Int, data: List<SystemOptionModel>, var onSwitchListener: SwitchChangeListener? = null) : BaseListAdapter<SystemOptionModel>(context, data, layoutId) {

    override fun convert(holder: ViewHelper, item: SystemOptionModel, position: Int) {
        val description = holder.getViewById(R.id.tv_description) as TextView
        val switchMask = holder.getViewById<View>(R.id.switch_mask)
        holder.setText2(R.id.tv_title, item.title)
        description.text = item.description
        holder.setImageRes(R.id.iv_icon, item.icon)
        // The top divider appears only above the first row.
        holder.setVisibility2(R.id.top_line, if (position == 0) View.VISIBLE else View.GONE)
        holder.setVisibility2(R.id.iv_point_tip, if (item.tip) View.VISIBLE else View.GONE)
        val switchButton = holder.getViewById(R.id.zan_voice_switch_button) as SwitchButton
        if (item.isSwitchType) {
            description.visibility = View.GONE
            switchButton.visibility = View.VISIBLE
            // The listener is cleared first so that assigning the stored state cannot reach a
            // listener left over from a recycled row.
            switchButton.setOnCheckedChangeListener(null)
            switchButton.isChecked = item.isSwitchOpen
            if (item.isSwitchClick) {
                switchMask.visibility = View.GONE
                switchButton.setOnCheckedChangeListener { view, isChecked -> onSwitchListener?.onSwitchChanged(view, position, isChecked) }
            } else {
                switchMask.visibility = View.VISIBLE
                switchMask.setOnClickListener(object : View.OnClickListener {
                    @SensorsDataInstrumented
                    override fun onClick(v: View?) {
                        // Example: with isSwitchOpen true a tap reports false, but the switch
                        // keeps showing on until the model changes and the row is bound again.
                        onSwitchListener?.onSwitchChanged(switchButton, position, !item.isSwitchOpen)
                        SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    }
                })
            }
        } else {
            description.visibility = View.VISIBLE
            switchButton.visibility = View.GONE
        }
    }
}
