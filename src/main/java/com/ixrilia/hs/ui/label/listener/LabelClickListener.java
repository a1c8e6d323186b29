/*
 * Label tap callbacks: FlowLabelAdapter calls onLabelViewClick for view taps and onLabelTextClick
 * for span taps.
 */
package com.ixrilia.hs.ui.label.listener;

import android.view.View;

/**
 * 描述：标签点击监听
 */
public interface LabelClickListener {

    void onLabelViewClick(View v, int groupIndex, int labelIndex);

    void onLabelTextClick(String watermark, int labelId);

    void onItemChecked(int groupPositon, int childPosition);
}
