/*
 * Compound view that shows up to three clause rows from include_order_refund_clause. Each setter
 * first hides all rows with GONE, then fills and shows one row per input item, in order. Items
 * after the third are ignored, and an empty input leaves every row hidden.
 */
package com.ixrilia.hs.ui.order.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;

import java.util.List;

public class ClauseTipView extends LinearLayout {
    //进行第几条解释文字
    private TextView clause1Text;
    private TextView clause2Text;
    private TextView clause3Text;
    //一共几条布局
    private RelativeLayout clause1Layout;
    private RelativeLayout clause2Layout;
    private RelativeLayout clause3Layout;

    public ClauseTipView(Context context) {
        super(context);
        initView();
    }

    public ClauseTipView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void initView() {
        inflate(getContext(), R.layout.include_order_refund_clause, this);

        clause1Layout = findViewById(R.id.clause_1_layout);
        clause2Layout = findViewById(R.id.clause_2_layout);
        clause3Layout = findViewById(R.id.clause_3_layout);

        clause1Text = findViewById(R.id.tv_clause_1);
        clause2Text = findViewById(R.id.tv_clause_2);
        clause3Text = findViewById(R.id.tv_clause_3);
    }

    /**
     * 设置内容
     *
     * @param list
     */
    public void setClausesFromList(List<String> list) {
        hideAllClauses();
        // Only indexes 0 to 2 match a branch, so a five-item list shows three rows; a null list
        // throws on size(), which setNotices avoids.
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                clause1Text.setText(list.get(0));
                clause1Layout.setVisibility(VISIBLE);
            } else if (i == 1) {
                clause2Text.setText(list.get(1));
                clause2Layout.setVisibility(VISIBLE);
            } else if (i == 2) {
                clause3Text.setText(list.get(2));
                clause3Layout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The notices (条款) of an order/refund detail; same as setClausesFromList, a null list hides
     * all rows.
     */
    public void setNotices(List<String> notices) {
        // A null list is treated as empty: every row is hidden and setClausesFromList is skipped.
        if (notices == null) {
            hideAllClauses();
            return;
        }
        setClausesFromList(notices);
    }

    /**
     * 设置内容
     *
     * @param content
     */
    public void setClausesFromArray(String... content) {
        hideAllClauses();
        // Called with no arguments, content is an empty array and every row stays hidden.
        for (int i = 0; i < content.length; i++) {
            if (i == 0) {
                clause1Text.setText(content[i]);
                clause1Layout.setVisibility(VISIBLE);
            } else if (i == 1) {
                clause2Text.setText(content[i]);
                clause2Layout.setVisibility(VISIBLE);
            } else if (i == 2) {
                clause3Text.setText(content[i]);
                clause3Layout.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 隐藏所有的条款
     */
    private void hideAllClauses() {
        // GONE rather than INVISIBLE, so hidden rows take no space and the shown rows stack
        // without gaps.
        clause1Layout.setVisibility(GONE);
        clause2Layout.setVisibility(GONE);
        clause3Layout.setVisibility(GONE);
    }
}
