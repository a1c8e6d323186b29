/*
 * Header for an order detail list, showing the status text, seller card, delivery address and
 * latest logistics entry. The constructor stores the click listener before calling initViews,
 * because initViews attaches it to the logistics row and would attach null otherwise. setData
 * fills the status, seller and address from the order model. setLogisticsInfo separately fills or
 * hides the logistics row when tracking data arrives, so the two calls can come in either order.
 */
package com.ixrilia.hs.ui.order.buyer.detail.old;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.LogisticsItemView;
import com.ixrilia.hs.ui.order.common.SellerHeadView;

import java.util.List;

/**
 * 头部
 */
public class OldOrderDetailHeaderView extends LinearLayout {

    private TextView statusView;
    private AddressInfoView addressView;
    /**
     * 物流
     */
    private LogisticsItemView logisticsView;
    private SellerHeadView sellerView;

    private View logisticsBottomLine;

    private View.OnClickListener clickListener;

    private int[] statusTexts = {R.string.tangled, R.string.seller_stay_send_order,
            R.string.seller_send_order, R.string.tangled_finish_order,
            R.string.trade};

    public OldOrderDetailHeaderView(Context context, View.OnClickListener listener) {
        super(context);
        this.clickListener = listener;
        initViews();
    }

    /**
     * The status comes from the priority status derived from the goods, mapped to a text resource.
     * An order whose goods list is null or empty gets the empty string resource.
     */
    public int getStatusTextRes(OrderDetailModel item) {
        if (item.getGoods() != null && item.getGoods().size() > 0) {
            return OrderItemBuilder.getProcessStatusTextRes(OrderItemBuilder.getPriorityProcessStatusWithResale(item));
        }
        return R.string.empty;
    }

    public void initViews() {
        inflate(getContext(), R.layout.header_old_order_detail, this);
        statusView = (TextView) findViewById(R.id.tv_order_status);
        addressView = (AddressInfoView) findViewById(R.id.address_info_view);
        logisticsView = (LogisticsItemView) findViewById(R.id.logistics_view);
        sellerView = (SellerHeadView) findViewById(R.id.header_view);
        logisticsBottomLine = findViewById(R.id.logistics_bottom_line);
        logisticsView.setOnClickListener(clickListener);
    }


    /**
     * Keeps the logistics row and its divider line shown or hidden together.
     */
    public void setLogisticsVisibility(int visibility) {
        logisticsView.setVisibility(visibility);
        logisticsBottomLine.setVisibility(visibility);
    }

    public void setData(OrderDetailModel data) {
        statusView.setText(getStatusTextRes(data));
        sellerView.setData(data.getUser_nicename(), data.getAvatar(), null, data.getObject_owner_uid(), data.getIs_proprietary());
        OrderDetailModel.CustomerInfoBean addressInfo = data.getCustomer_info();
        addressView.setVisibility(View.VISIBLE);
        // The address block is always shown here, but with its phone view and copy-with-contact
        // control hidden.
        addressView.setPhoneViewVisibility(View.GONE);
        addressView.setCopyWithContactVisibility(View.GONE);
        // The customer info must be non-null; its name, province, city, country, address and phone
        // are passed straight through.
        addressView.setAddressInfo(addressInfo.getReal_name(), addressInfo.getProvice(), addressInfo.getCity(),
                addressInfo.getCountry(), addressInfo.getAddress(), addressInfo.getTelphone());
    }

    /**
     * Only the first tracking entry is shown, with its text and time. A null model, or a null or
     * empty list, hides the row and its divider.
     */
    public void setLogisticsInfo(ViewLogisticsModel data) {
        if (data != null) {
            List<ViewLogisticsModel.DataBean> list = data.getData();
            if (list != null && list.size() > 0) {
                logisticsView.setLogisticsInfo(list.get(0).getContext(), list.get(0).getTime());
                setLogisticsVisibility(View.VISIBLE);
            } else {
                setLogisticsVisibility(View.GONE);
            }
        } else {
            setLogisticsVisibility(View.GONE);
        }

    }

}
