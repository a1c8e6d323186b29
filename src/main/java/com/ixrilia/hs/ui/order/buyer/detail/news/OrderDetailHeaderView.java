/*
 * Builds the header of an order detail page: a status header, a user info card, a logistics row
 * and an address block. The constructor inflates the layout and attaches the caller's listener to
 * the logistics row. setData then fills the header from a regular or ghost order, and
 * setLogisticsInfo updates the logistics row separately. The address and logistics rows are always
 * toggled together with the spacer above them.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.buyer.me.OrderItemBuilder;
import com.ixrilia.hs.ui.order.common.CommonUserInfoView;
import com.ixrilia.hs.ui.order.common.DetailHeaderView;
import com.ixrilia.hs.ui.order.common.LogisticsItemView;
import com.ixrilia.hs.ui.order.common.OrderDetailAddressView;
import com.ixrilia.hs.util.IntentLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：订单详情的头部显示的view
 *
 */

public class OrderDetailHeaderView extends LinearLayout {

  private DetailHeaderView detailHeaderView;
  private CommonUserInfoView userInfoView;
  private LogisticsItemView logisticsView;
  private OrderDetailAddressView addressView;
  private OnClickListener logisticsClickListener;
  private View addressTopSpace;
  private View logisticsTopSpace;

  /**
   * The listener is stored before initViews runs because initViews hands it to the logistics row.
   */
  public OrderDetailHeaderView(Context context, OnClickListener listener) {
    super(context);
    this.logisticsClickListener = listener;
    initViews();
  }

  public void initViews() {
    inflate(getContext(), R.layout.header_order_detail, this);
    detailHeaderView = (DetailHeaderView) findViewById(R.id.order_detail_head_view);
    userInfoView = (CommonUserInfoView) findViewById(R.id.user_info_view);
    logisticsView = (LogisticsItemView) findViewById(R.id.logistics_layout);
    addressView = (OrderDetailAddressView) findViewById(R.id.address_layout);
    addressTopSpace = findViewById(R.id.address_top_space);
    logisticsTopSpace = findViewById(R.id.logistics_top_space);
    logisticsView.setOnClickListener(logisticsClickListener);
  }

  /**
   * Keeps the address block and its top spacer in step, so hiding the block never leaves a stray
   * gap.
   */
  public void setAddressVisibility(int visibility) {
    addressView.setVisibility(visibility);
    addressTopSpace.setVisibility(visibility);
  }

  public void setLogisticsVisibility(int visibility) {
    logisticsView.setVisibility(visibility);
    logisticsTopSpace.setVisibility(visibility);
  }

  public void setBlackListStatus(int isBlack) {
    if (userInfoView != null) {
      userInfoView.setBlackListStatus(isBlack);
    }
  }

  /**
   * customer_info must be non-null, since both branches read it. isOldOrder chooses setOldOrHeader
   * over setBuyerOrSellerHeader. Only the non-buyer branch shows the address and can make the
   * status header clickable.
   */
  public void setData(OrderDetailModel model, boolean isBuyer, boolean isOldOrder) {
    OrderDetailModel.CustomerInfoBean customerInfo = model.getCustomer_info();

    if (isOldOrder) {
      detailHeaderView.setOldOrHeader(isBuyer, model);
    } else {
      detailHeaderView.setBuyerOrSellerHeader(isBuyer, model);
    }

    // This branch fills the card from customer_info, and it is the only branch that forces the
    // card visible.
    if (isBuyer) {
      userInfoView.setVisibility(VISIBLE);
      userInfoView.setData(model.getIs_proprietary(), customerInfo.getNick_name(), customerInfo.getAvatar(), customerInfo.getTelphone(),
                           customerInfo.getUser_id(), isBuyer);
    } else {
      userInfoView.setData(model.getIs_proprietary(), model.getUser_nicename(), model.getAvatar(), model.getSeller_phone(), model.getObject_owner_uid(), isBuyer);
      addressView.setData(customerInfo.getReal_name(), customerInfo.getProvice(), customerInfo.getCity(), customerInfo.getCountry(), customerInfo.getAddress(),
                          customerInfo.getTelphone());
      setAddressVisibility(VISIBLE);

      // Combines order, refund and process status into one code, with 0 as the first argument.
      // Only code 0 together with isBaoguan equal to 2 makes the header open the contact screen.
      int orderStatus = OrderItemBuilder.resolveStatusCode(0, model.getOrder_status(), model.getRefund_status(), model.getProcess_status());
      // The click handler is set for matching orders and cleared otherwise, so later setData
      // calls on this view replace it.
      if (model.getIsBaoguan() == 2
          && orderStatus == 0
          ) {
        detailHeaderView.setOnClickListener(v -> {
          contactSeller(model, v);
        });
      } else {
        detailHeaderView.setOnClickListener(null);
      }
    }
  }

  @SensorsDataInstrumented
  private void contactSeller(OrderDetailModel model, View v) {
    IntentLauncher.openLogisticsDefault(getContext(), model.getOrder_number(), model.getSeller_phone(), model.getUser_nicename(),
                                        model.getObject_owner_uid());
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  /**
   * If trace entries exist, the first entry's text and time fill the row. With no entries but a
   * mail number, the row shows that number with its update string. With neither, or with a null
   * model, the row and its spacer are hidden.
   */
  public void setLogisticsInfo(ViewLogisticsModel viewLogistics) {
    if (viewLogistics != null) {
      if (viewLogistics.getData() != null && viewLogistics.getData().size() > 0) {
        logisticsView.setLogisticsInfo(viewLogistics.getData().get(0).getContext(), viewLogistics.getData().get(0).getTime());
        setLogisticsVisibility(VISIBLE);
      } else {
        if (TextUtils.isEmpty(viewLogistics.getMailNo())) {
          setLogisticsVisibility(GONE);
        } else {
          logisticsView.setLogisticsInfo(getResources().getString(R.string.express_number_format, viewLogistics.getMailNo()),
                                         viewLogistics.getUpdateStr());
          setLogisticsVisibility(VISIBLE);
        }
      }
    } else {
      setLogisticsVisibility(GONE);
    }
  }

  /**
   * Shows the row unconditionally, even for an empty number, using the same format as the
   * mail-number fallback.
   */
  public void setLogisticsInfo(String logisticsNum, String logisticsTime) {
    logisticsView.setLogisticsInfo(getResources().getString(R.string.express_number_format, logisticsNum),
                                   logisticsTime);
    setLogisticsVisibility(VISIBLE);
  }

  /**
   * Passes 0 as the proprietary flag. Unlike the regular overload, it never changes the header's
   * click handler or the card's visibility.
   */
  public void setData(GhostOrderListModel model, boolean isBuyer) {
    detailHeaderView.setBuyerOrSellerHeader(isBuyer, model);
    if (isBuyer) {
      userInfoView.setData(0, model.getBuyer_nickname(), model.getBuyer_avatar(), model.getAddr_tel(), model.getBuyer_id(), isBuyer);
    } else {
      userInfoView.setData(0, model.getSeller_nickname(), model.getSeller_avatar(), model.getSeller_telphone(), model.getSeller_id(), isBuyer);
      addressView.setData(model.getAddr_name(), model.getAddr_addr(), model.getAddr_tel());
      setAddressVisibility(VISIBLE);
    }
  }
}
