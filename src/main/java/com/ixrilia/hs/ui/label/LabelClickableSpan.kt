/*
 * A clickable text span for a label that reports a click to a LabelClickListener along with the
 * label's id, then reports the same click to the Sensors Data analytics SDK.
 */
package com.ixrilia.hs.ui.label

import android.view.View
import com.ixrilia.hs.ui.label.listener.LabelClickListener
import com.ixrilia.hs.ui.publish.progress.ColoredClickableSpan
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LabelClickableSpan(labelName: String?, private val labelId: Int, textColor: Int,
                         pressTextColor: Int, var listener: LabelClickListener?)
    : ColoredClickableSpan(labelName, textColor, pressTextColor) {

    @SensorsDataInstrumented
    override fun onClick(widget: View) {
        // When listener is null, the click still reaches the analytics call below. Otherwise the
        // span's inherited text is passed along with the labelId given at construction.
        listener?.onLabelTextClick(text, labelId)
        SensorsDataAutoTrackHelper.trackViewOnClick(widget)
    }
}
