/*
 * Compound view that shows up to three stacked rows of a refund arbitration: the reason, the
 * refund amount and a link to the negotiation history. setArbitrationInfo hides every row and
 * divider, then shows the rows whose flags are set. It draws a row's bottom divider only when a
 * row below it is also shown.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

public class ArbitrationView extends LinearLayout {

    //第几条确认退款理由
    private TextView arbitrationIdeaText;
    //退款金额
    private TextView refundPriceText;
    //协商历史的查看
    private TextView negotiateHistoryText;
    //仲裁理由
    private TextView arbitrationIdeaTitleText;
    //退款金额的layout
    private LinearLayout refundPriceLayout;
    //仲裁理由的layout
    private LinearLayout arbitrationIdeaLayout;
    //协商记录的layout
    private LinearLayout negotiateRecordLayout;

    private View ideaBottomLine;
    private View priceBottomLine;

    public ArbitrationView(Context context) {
        super(context);
        initView();
    }

    public ArbitrationView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化view
     */
    public void initView() {
        inflate(getContext(), R.layout.include_order_refund_arbitration, this);
        arbitrationIdeaText = (TextView) findViewById(R.id.tv_arbitration_idea);
        refundPriceText = (TextView) findViewById(R.id.tv_refund_price);
        negotiateHistoryText = (TextView) findViewById(R.id.tv_negotiate_history);
        arbitrationIdeaTitleText = (TextView) findViewById(R.id.tv_arbitration_idea_title);
        refundPriceLayout = findViewById(R.id.refund_price_layout);
        arbitrationIdeaLayout = findViewById(R.id.arbitration_idea_layout);
        negotiateRecordLayout = findViewById(R.id.negotiate_record_layout);
        ideaBottomLine = findViewById(R.id.idea_bottom_line);
        priceBottomLine = findViewById(R.id.price_bottom_line);
    }

    /**
     * 设置数据
     *
     * @param showidea    第几条确认退款理由
     * @param showRice    退款金额
     * @param shoRecard   协商历史的查看
     * @param resIdeaId
     * @param ideaContent
     * @param price
     */
    public void setArbitrationInfo(boolean showidea, boolean showRice, boolean shoRecard, int resIdeaId, String ideaContent, String price) {
        //先全部隐藏
        refundPriceLayout.setVisibility(GONE);
        // Resetting everything first means a call with fewer flags than the previous one leaves no
        // stale rows or dividers visible.
        arbitrationIdeaLayout.setVisibility(GONE);
        negotiateRecordLayout.setVisibility(GONE);
        ideaBottomLine.setVisibility(GONE);
        priceBottomLine.setVisibility(GONE);
        // The order is reason, price, record; e.g. flags (true, false, true) show the reason
        // divider but not the price divider, because the price row is hidden.
        if (showidea) {
            arbitrationIdeaLayout.setVisibility(VISIBLE);
            //下面还有内容时 显示前一个的底部边线
            if (showRice || shoRecard) {
                ideaBottomLine.setVisibility(VISIBLE);
            }
            arbitrationIdeaText.setText(ideaContent);
            // A resIdeaId of zero or less leaves whatever title text the layout or an earlier call
            // set.
            if (resIdeaId > 0) {
                arbitrationIdeaTitleText.setText(resIdeaId);
            }
        }
        if (showRice) {
            refundPriceLayout.setVisibility(VISIBLE);
            if (shoRecard) {
                priceBottomLine.setVisibility(VISIBLE);
            }
            refundPriceText.setText(price);
        }
        if (shoRecard) {
            negotiateRecordLayout.setVisibility(VISIBLE);
        }
    }
}
