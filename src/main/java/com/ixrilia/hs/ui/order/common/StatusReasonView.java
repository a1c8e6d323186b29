/*
 * Shows the reason for an order's current return or refund state, with an optional clause title
 * and divider lines above and below. Each setReasonInfo call hides everything, sets the lines,
 * then shows only the texts it is given. The two public wrappers pick either the String form or
 * the resource-id form.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

/**
 * 订单状态原因 View
 */

public class StatusReasonView extends LinearLayout {

    private View topLine;
    private View bottomLine;

    private TextView reasonText;
    private TextView clauseTitleText;

    public StatusReasonView(Context context) {
        super(context);
        initViews();
    }

    public StatusReasonView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Both setReasonInfo forms run this first, so nothing from an earlier call stays visible.
     */
    public void hideAll() {
        topLine.setVisibility(GONE);
        bottomLine.setVisibility(GONE);
        reasonText.setVisibility(GONE);
        clauseTitleText.setVisibility(GONE);
    }

    public void initViews() {
        inflate(getContext(), R.layout.include_status_reason, this);
        bottomLine = findViewById(R.id.reason_bottom_line);
        topLine = findViewById(R.id.refund_reason_top_line);
        reasonText = findViewById(R.id.tv_refund_status_reason);
        clauseTitleText = findViewById(R.id.tv_clause_title);
    }

    public void setLines(boolean isShowTopLine, boolean isShowBottomLine) {
        // This only turns the top line on; hiding it relies on hideAll having run first. The
        // bottom line is set in both directions.
        if (isShowTopLine) {
            topLine.setVisibility(VISIBLE);
        }
        if (isShowBottomLine) {
            bottomLine.setVisibility(VISIBLE);
        } else {
            bottomLine.setVisibility(GONE);
        }
    }

    public void setReasonInfo(boolean isShowTopLine, boolean isShowBottomLIne, String reason, int clauseTitle) {
        hideAll();
        setLines(isShowTopLine, isShowBottomLIne);

        if (!TextUtils.isEmpty(reason)) {
            reasonText.setText(reason);
            reasonText.setVisibility(VISIBLE);
        }

        // A resource id of 0 or less means no clause title. For example, setReasonInfo(false,
        // true, "", 0) leaves only the bottom line showing.
        if (clauseTitle > 0) {
            clauseTitleText.setText(clauseTitle);
            clauseTitleText.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置退货/退款状态的原因
     *
     * @param reason      原因
     * @param clauseTitle 条款标题
     */
    public void setReasonInfo(boolean isShowTopLine, boolean isShowBottomLIne, String reason, String clauseTitle) {
        hideAll();
        setLines(isShowTopLine, isShowBottomLIne);
        if (!TextUtils.isEmpty(reason)) {
            reasonText.setText(reason);
            reasonText.setVisibility(VISIBLE);
        }
        // Same rule as in the int form, except that a null or empty title keeps the title hidden.
        if (!TextUtils.isEmpty(clauseTitle)) {
            clauseTitleText.setText(clauseTitle);
            clauseTitleText.setVisibility(VISIBLE);
        }
    }

    /**
     * Reason of the current status, with a clause title (text); see setReasonInfo.
     */
    public void setStatusReason(boolean isShowTopLine, boolean isShowBottomLine, String reason, String clauseTitle) {
        setReasonInfo(isShowTopLine, isShowBottomLine, reason, clauseTitle);
    }

    /**
     * Reason of the current status, with a clause title given as string resource id (0: none).
     */
    public void setStatusReasonWithClause(boolean isShowTopLine, boolean isShowBottomLine, String reason, int clauseTitle) {
        // Delegates to the int overload, so the title is shown only when the id is greater than 0.
        setReasonInfo(isShowTopLine, isShowBottomLine, reason, clauseTitle);
    }
}
