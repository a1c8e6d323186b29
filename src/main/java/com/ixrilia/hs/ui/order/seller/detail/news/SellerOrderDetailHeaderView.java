/*
 * Inflates header_seller_order_detail into itself and keeps references to its DetailHeaderView and
 * CommonUserInfoView children.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.common.CommonUserInfoView;
import com.ixrilia.hs.ui.order.common.DetailHeaderView;

public class SellerOrderDetailHeaderView extends LinearLayout {
    private DetailHeaderView headerView;
    private CommonUserInfoView userInfoView;

    /**
     * Both constructors run initViews, so the child references exist whether the view is created
     * in code or from XML attributes.
     */
    public SellerOrderDetailHeaderView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        // Inflating with this view as root places the layout's views directly under this
        // LinearLayout.
        LinearLayout.inflate(getContext(), R.layout.header_seller_order_detail, this);
        headerView = (DetailHeaderView) findViewById(R.id.order_detail_head_view);
        userInfoView = (CommonUserInfoView) findViewById(R.id.user_info_layout);
    }


    public SellerOrderDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public void setData(OrderDetailModel orderDetailModel) {
    }
}
