/*
 * Builds the header of a refund detail screen and shows one refund's state in it, for a buyer or a
 * seller, and for a refund-only or a return-and-refund request. initViews inflates the layout
 * once, keeps each section and spacer in a field, and gives the shared click listener to the menu
 * bar and the look-order text. The entry points are setBuyerOrderStatusText and
 * setSellerOrderStatusText. Each records the status, hides every section with hideAll, calls a
 * set...View method to turn on the sections that status needs, then calls an update...Status
 * method to fill those sections from the model. Visibility and content are therefore chosen by two
 * separate status chains that must agree on which sections a status uses.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.ArbitrationView;
import com.ixrilia.hs.ui.order.common.ClauseTipView;
import com.ixrilia.hs.ui.order.common.DetailHeaderView;
import com.ixrilia.hs.ui.order.common.LogisticsItemView;
import com.ixrilia.hs.ui.order.common.MenuTabView;
import com.ixrilia.hs.ui.order.common.StatusReasonView;

/**
 * Apart from orderStatus, all state lives in the child views found by initViews. To show a new
 * model, an entry method must run again.
 */
public class OrderRefundDetailHeadView extends LinearLayout {
    /**
     * hideAll never hides this view. Every matching branch of the four update methods sets its
     * label, countdown and icon, so a status that matches no branch keeps the header content from
     * the previous model.
     */
    private DetailHeaderView headerView;
    private StatusReasonView statusReasonView;//拒退原因布局
    private ClauseTipView clauseTipView;//协议提示
    private ArbitrationView arbitrationView;//协商布局
    private LogisticsItemView logisticsItemView;//物流信息布局
    private AddressInfoView addressInfoView;//退货地址布局（收件人、电话号码、地址）
    private MenuTabView menuTabView; //底部菜单栏
    /**
     * Shown only when the model's is_old string is non-empty. It shares clickListener with the
     * menu bar.
     */
    private CustomTextView lookOrderText;//显示查看原订单按钮
    /**
     * hideAll resets all five spacers to GONE. Each set...View method then turns on only the
     * spacers that sit beside the sections it shows.
     */
    private View addressBottomSpace;//退货地址的底部空间
    private View bottomClauseSpace;//底部协议提示上边的空间
    private View topMarginSpace;//顶部间距
    private View logisticsBottomSpace;//物流布局底部空间
    private View arbitrationTopSpace;//协商布局顶部空间
    /**
     * Starts at -1. Either entry method overwrites it with the model status before any section is
     * laid out, so getOrderStatus returns -1 until one of them has run.
     */
    private int orderStatus = -1;//订单状态
    /**
     * Must be assigned before initViews runs, because initViews hands it to the menu bar and the
     * look-order text. If the order were reversed, both would receive null.
     */
    private OnClickListener clickListener;

    /**
     * The listener is taken here because initViews, called next, wires it at once. There is no
     * setter to change it later.
     */
    public OrderRefundDetailHeadView(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        initViews();
    }

    /**
     * Used by the pending-style states. It shows the reason block, the clause notices with their
     * top spacer (through showClauseArea) and the bottom menu bar. It only turns views on, so
     * hideAll must run first to give a clean layout.
     */
    private void showReasonAndMenu() {
        statusReasonView.setVisibility(VISIBLE);
        showClauseArea();
        menuTabView.setVisibility(VISIBLE);
    }

    /**
     * Sets every section and spacer to GONE. The set...View methods only ever set VISIBLE, so they
     * need this blank starting point. headerView is not touched here, and the entry methods set
     * lookOrderText themselves.
     */
    public void hideAll() {
        statusReasonView.setVisibility(GONE);
        clauseTipView.setVisibility(GONE);
        arbitrationView.setVisibility(GONE);
        addressInfoView.setVisibility(GONE);
        logisticsItemView.setVisibility(GONE);
        menuTabView.setVisibility(GONE);
        addressBottomSpace.setVisibility(GONE);
        bottomClauseSpace.setVisibility(GONE);
        topMarginSpace.setVisibility(GONE);
        logisticsBottomSpace.setVisibility(GONE);
        arbitrationTopSpace.setVisibility(GONE);
    }


    public void initViews() {
        // Passing this as the root makes the inflated views children of this LinearLayout, which
        // lets the findViewById calls below locate them.
        inflate(getContext(), R.layout.header_order_refund_detail, this);
        headerView = (DetailHeaderView) findViewById(R.id.header_view);
        statusReasonView = (StatusReasonView) findViewById(R.id.status_reason_view);
        clauseTipView = (ClauseTipView) findViewById(R.id.order_refund_clause_layout);
        logisticsItemView = (LogisticsItemView) findViewById(R.id.logistics_item_view);
        addressInfoView = (AddressInfoView) findViewById(R.id.address_layout);
        arbitrationView = (ArbitrationView) findViewById(R.id.arbitration_layout);
        menuTabView = (MenuTabView) findViewById(R.id.refund_menu_layout);
        lookOrderText = (CustomTextView) findViewById(R.id.tv_look_order);

        addressBottomSpace = findViewById(R.id.address_bottom_space);
        bottomClauseSpace = findViewById(R.id.space_bottom_clause);
        topMarginSpace = findViewById(R.id.space_top_margin);
        logisticsBottomSpace = findViewById(R.id.space_logistics_bottom);
        arbitrationTopSpace = findViewById(R.id.arbitration_top_space);

        // Both targets share one listener. The menu bar receives it through its own
        // setClickListener method rather than View's setOnClickListener.
        menuTabView.setClickListener(clickListener);
        lookOrderText.setOnClickListener(clickListener);

    }

    /**
     * Fills content for a buyer's refund-only request after setOnlyRefundView has decided which
     * sections are visible. Each branch sets the header label, icon and countdown (the countdown
     * only for pending status 0), then fills whichever of the reason, clause, arbitration and menu
     * sections that status uses. A status with no branch fills nothing, so the views keep their
     * previous content.
     */
    public void updateBuyerRefundStatus(NewRefundDetailModel refundDetailModel) {
        // Pending review is the only status here that passes countdown_info to the header. The
        // history-record and withdraw menu fills the bar that showReasonAndMenu makes visible.
        if (refundDetailModel.getStatus() == 0) {//待审核
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.withdraw_apply);
        } else if (refundDetailModel.getStatus() == 1) {//待平台处理
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_stay_audit);
            // Passes 0 and empty strings for the resource id and text arguments, and the amount
            // formatted through dollars_space_str_format as the last argument.
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
        } else if (refundDetailModel.getStatus() == 84 && refundDetailModel.getLast_status() == 1) {//客服拒绝退款
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, true, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
        } else if (refundDetailModel.getStatus() == 84) {//退款协商中
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_stay_audit);
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
        } else if (refundDetailModel.getStatus() == 2) {//卖家拒绝退款
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), refundDetailModel.getReject_reason());
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply, R.string.official_arbitration);
        } else if (refundDetailModel.getStatus() == 70) {//官方仲裁中
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, false, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(), "");
            menuTabView.setMenus(R.string.history_record, R.string.withdraw_apply);
        } else if (refundDetailModel.getStatus() == 4) {//已撤销
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply);
        } else if (refundDetailModel.getStatus() == 71) {//金额大于订单的部分
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            arbitrationView.setArbitrationInfo(true, true, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 74) {//仲裁完成
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            arbitrationView.setArbitrationInfo(true, true, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 93) {//拒绝超期
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReasonWithClause(true, true, refundDetailModel.getStatus_description(), R.string.clause_rest_apply_refund);
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply);
        } else if (refundDetailModel.getStatus() == 81) {//退款成功
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_success);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        }
    }

    /**
     * Content counterpart of setRefundStoreView for a buyer's return-and-refund request. It uses
     * the store-side statuses 20–24, 40–42 and 54 alongside the shared 4, 30, 70, 71, 74, 81 and
     * 84. Status 84 has no last-status split here, and 30 and 70 share one branch.
     */
    public void updateBuyerStoreRefundStatus(NewRefundDetailModel refundDetailModel) {
        if (refundDetailModel.getStatus() == 20) {//待审核
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.withdraw_apply);
        } else if (refundDetailModel.getStatus() == 21) {//待商家发货
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_seller_agree_refund_store);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            // Passes false for isNeedCopy, so setAddressInfoView turns the copy-with-contact
            // control on for the buyer. The seller store method passes true instead.
            setAddressInfoView(refundDetailModel.getReturn_address(), false);
            menuTabView.setMenus(R.string.history_record, R.string.withdraw_apply, R.string.write_code);
        } else if (refundDetailModel.getStatus() == 24 || refundDetailModel.getStatus() == 54) {//待商家验货//待退货数据上传
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            setAddressInfoView(refundDetailModel.getReturn_address(), false);
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply);
        } else if (refundDetailModel.getStatus() == 40) {//待买家去取货
            // The four-item menu includes modify logistics and view logistics. setExpressInfoView
            // fills the latest tracking line only when an express record is present.
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_order_detail_stay_send);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.withdraw_apply, R.string.modify_logistics, R.string.look_logistics);
            setExpressInfoView(refundDetailModel.getExpress());
        } else if (refundDetailModel.getStatus() == 22) {//卖家拒绝
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_reject_refund_store);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            // The reject reason is shown in the arbitration view here. Refund-only status 2 puts
            // it in the reason block instead.
            arbitrationView.setArbitrationInfo(true, false, false, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());//拒退清单
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply, R.string.official_arbitration);
        } else if (refundDetailModel.getStatus() == 42) {//卖家拒绝超期
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());//拒退清单
            // Unlike status 22, the express info is filled here as well, because
            // setRefundStoreView shows the logistics area for 42.
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(true, false, false, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply, R.string.official_arbitration);
        } else if (refundDetailModel.getStatus() == 41) {//待平台处理
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_stay_audit);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 81) {//退款成功
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_success);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 84) {//客服拒绝了退款
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            // Same null check and call as setExpressInfoView, written inline. Without an express
            // record, the logistics view keeps whatever it last showed.
            if (refundDetailModel.getExpress() != null) {
                logisticsItemView.setLogisticsInfo(refundDetailModel.getExpress().getInfo(), refundDetailModel.getExpress().getTime());//最近的物流信息
            }
            arbitrationView.setArbitrationInfo(true, false, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(), "");
        } else if (refundDetailModel.getStatus() == 30 || refundDetailModel.getStatus() == 70) {//官方仲裁中//平台已撤销
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, false, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(), "");
            menuTabView.setMenus(R.string.history_record, R.string.withdraw_apply);
        } else if (refundDetailModel.getStatus() == 71) {//金额大于订单的部分
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            arbitrationView.setArbitrationInfo(true, true, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 74) {//仲裁完成
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            arbitrationView.setArbitrationInfo(true, true, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 4) {//已撤销
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.history_record, R.string.reset_apply);
        }

    }


    /**
     * Seller-side content for refund-only requests, paired with setSellerOnlyRefundView. The menus
     * differ from the buyer's: pending status 0 offers reject and agree, while 2 and 70 offer
     * agree refund next to history record.
     */
    public void updateSellerRefundStatus(NewRefundDetailModel refundDetailModel) {
        if (refundDetailModel.getStatus() == 0) {//待审核
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.reject_refund, R.string.agree_refund);
        } else if (refundDetailModel.getStatus() == 1) {//待平台处理
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_stay_audit);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 2) {//卖家拒绝退款
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            // Passes 0 as the clause resource, where the buyer's 93 branch passes
            // clause_rest_apply_refund. The reject reason goes into the arbitration view.
            statusReasonView.setStatusReasonWithClause(true, true, refundDetailModel.getStatus_description(), 0);
            clauseTipView.setNotices(refundDetailModel.getNotices());//拒退清单
            arbitrationView.setArbitrationInfo(true, false, false, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
            menuTabView.setMenus(R.string.history_record, R.string.agree_refund);
        } else if (refundDetailModel.getStatus() == 4) {//已撤销
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            // Calls setArbitrationInfo with only the third flag true and no resource id, text or
            // amount. setSellerOnlyRefundView shows the arbitration view for 4.
            arbitrationView.setArbitrationInfo(false, false, true, 0, "", "");
        } else if (refundDetailModel.getStatus() == 81) {//退款成功
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_success);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 84 && refundDetailModel.getLast_status() == 1) {//客服拒绝退款
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, true, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
        } else if (refundDetailModel.getStatus() == 84) {//退款协商中
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_stay_audit);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 70) {//官方仲裁中
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, false, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(), "");
            menuTabView.setMenus(R.string.history_record, R.string.agree_refund);
        } else if (refundDetailModel.getStatus() == 74) {//仲裁完成
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(), "");
        } else if (refundDetailModel.getStatus() == 71) {//金额大于订单的部分
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            // Unlike the buyer's 71 branch, the first flag is false and the resource id is 0,
            // while the decision text and the amount are still passed.
            arbitrationView.setArbitrationInfo(false, true, true, 0, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 93) {//拒绝超期
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            // Status 93 fills the reason, the notices and a bare arbitration call;
            // setSellerOnlyRefundView shows those three sections for 93.
            arbitrationView.setArbitrationInfo(false, false, true, 0, "", "");
        }
    }


    /**
     * Seller-side content for return-and-refund requests, paired with setSellerRefundStoreView.
     * The address branches (21, 2, 24 and 54) pass true for isNeedCopy, so this method never turns
     * the copy-with-contact control on.
     */
    public void updateSellerStoreRefundStatus(NewRefundDetailModel refundDetailModel) {
        if (refundDetailModel.getStatus() == 20) {//待审核
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            menuTabView.setMenus(R.string.reject_refund_store, R.string.agree_store);
        } else if (refundDetailModel.getStatus() == 21) {//待发货
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_seller_agree_refund_store);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            arbitrationView.setArbitrationInfo(false, false, true, 0, "", "");
            setAddressInfoView(refundDetailModel.getReturn_address(), true);
        } else if (refundDetailModel.getStatus() == 2) {//待卖家同意退款
            // Wraps the countdown in upload_logistics_code_format before passing it to the header.
            // This is the only branch in the file that formats the countdown rather than passing
            // it raw.
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), getResources().getString(R.string.upload_logistics_code_format, refundDetailModel.getCountdown_info()), R.drawable.ic_seller_timeout_unprocessed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            arbitrationView.setArbitrationInfo(false, false, true, 0, "", "");
            setAddressInfoView(refundDetailModel.getReturn_address(), true);
        } else if (refundDetailModel.getStatus() == 24 || refundDetailModel.getStatus() == 54) {//待验货
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            arbitrationView.setArbitrationInfo(false, false, true, 0, "", "");
            setAddressInfoView(refundDetailModel.getReturn_address(), true);
        } else if (refundDetailModel.getStatus() == 40) {//待买家取货
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), refundDetailModel.getCountdown_info(), R.drawable.ic_order_detail_stay_send);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            setExpressInfoView(refundDetailModel.getExpress());
            // The seller's menu for 40 has four entries: history record, view logistics, reject
            // refund and confirm refund.
            menuTabView.setMenus(R.string.history_record, R.string.look_logistics, R.string.reject_refund, R.string.confirm_refund);
        } else if (refundDetailModel.getStatus() == 22) {//卖家拒绝了退款
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_reject_refund_store);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());//拒退清单
            arbitrationView.setArbitrationInfo(true, false, false, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
            menuTabView.setMenus(R.string.history_record, R.string.agree_store);
        } else if (refundDetailModel.getStatus() == 42) {//卖家拒绝超期
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(true, false, false, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
            menuTabView.setMenus(R.string.history_record, R.string.agree_refund);
        } else if (refundDetailModel.getStatus() == 41) {//待平台处理
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_stay_audit);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 81) {//退款成功
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_success);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(false, true, true, 0, "", getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 84) {//客服拒绝了退款
            // Status 84 has no last-status split on the seller store side. It shows the reject
            // reason together with the latest express line.
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            setExpressInfoView(refundDetailModel.getExpress());
            arbitrationView.setArbitrationInfo(true, false, true, R.string.reject_reason_fen, refundDetailModel.getReject_reason(), "");
        } else if (refundDetailModel.getStatus() == 74) {//仲裁完成
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, true, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));

        } else if (refundDetailModel.getStatus() == 71) {//金额大于订单的部分
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, true, true, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(),
                    getResources().getString(R.string.dollars_space_str_format, refundDetailModel.getAmount()));
        } else if (refundDetailModel.getStatus() == 30 || refundDetailModel.getStatus() == 70) {//官方仲裁中//平台已撤销
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setStatusReason(true, false, refundDetailModel.getStatus_description(), "");
            arbitrationView.setArbitrationInfo(true, false, false, R.string.arbitration_idea, refundDetailModel.getArbitrate_decision(), "");
            // For 70, setMenus is called again below with agree_refund after this agree_store
            // call; status 30 keeps only this call.
            menuTabView.setMenus(R.string.history_record, R.string.agree_store);
            if (refundDetailModel.getStatus() == 70) {
                menuTabView.setMenus(R.string.history_record, R.string.agree_refund);
            }
        } else if (refundDetailModel.getStatus() == 4) {//已撤销
            headerView.setHeaderInfo(refundDetailModel.getStatus_label(), "", R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setStatusReason(true, true, refundDetailModel.getStatus_description(), "");
            clauseTipView.setNotices(refundDetailModel.getNotices());
            arbitrationView.setArbitrationInfo(false, false, true, 0, "", "");
        }
    }


    /**
     * Only toggles the visibility of the address section and its bottom spacer. The address text
     * is filled by setAddressInfoView during the update pass. A null address leaves both hidden,
     * as hideAll set them.
     */
    public void showAddressIfPresent(NewRefundDetailModel.ReturnAddressBean addressBean) {
        if (addressBean != null) {
            addressInfoView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        }
    }

    /**
     * 获取当前的订单状态
     */
    public int getOrderStatus() {
        // Returns -1 until an entry method has run; after that, the status of the last model
        // shown.
        return orderStatus;
    }

    /**
     * 显示底部协议区域
     */
    public void showClauseArea() {
        // Pairs the clause view with topMarginSpace. Every caller, including showReasonAndMenu,
        // gets both together.
        clauseTipView.setVisibility(VISIBLE);
        topMarginSpace.setVisibility(VISIBLE);
    }

    /**
     * 显示物流进度区域
     */
    public void showLogisticsArea() {
        // Shown whenever a status calls for it, even if the update pass later finds no express
        // record. setLogisticsItemView refreshes this view only while it is shown.
        logisticsItemView.setVisibility(VISIBLE);
        logisticsBottomSpace.setVisibility(VISIBLE);
    }

    /**
     * 显示协商区域
     */
    public void showArbitrationArea() {
        // Also turns on the reason block and bottomClauseSpace, so callers need not show those
        // themselves. It does not show the menu bar; callers add that where a status has actions,
        // such as 30 and 70.
        statusReasonView.setVisibility(VISIBLE);
        bottomClauseSpace.setVisibility(VISIBLE);//底部间距
        arbitrationView.setVisibility(VISIBLE);
    }

    /**
     * 退货退款中，商家视图
     */
    public void setSellerRefundStoreView(int status, int lastStatus, NewRefundDetailModel.ReturnAddressBean addressBean) {
        // Visibility-only chain for a seller's return-and-refund request. For 21, 24 and 54 the
        // arbitration view is shown either way, but the address section and arbitrationTopSpace
        // appear only with a non-null address.
        if (status == 20) {//待商家审核
            showReasonAndMenu();
        } else if (status == 21) {//待商家发货
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
            if (addressBean != null) {
                addressInfoView.setVisibility(VISIBLE);
                arbitrationTopSpace.setVisibility(VISIBLE);
            }
        } else if (status == 22) {//商家拒绝退款/退货

            // Status 22 adds the arbitration view, which holds the reject reason, and the address
            // spacer below it.
            showReasonAndMenu();
            arbitrationView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 24 || status == 54) {//待验货//待退货数据上传
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
            if (addressBean != null) {
                addressInfoView.setVisibility(VISIBLE);
                arbitrationTopSpace.setVisibility(VISIBLE);
            }
        } else if (status == 40) {//待买家去取货
            showReasonAndMenu();
            showLogisticsArea();
        } else if (status == 42) {//卖家超期未处理
            showReasonAndMenu();
            showLogisticsArea();
        } else if (status == 41) {//待平台处理
            showArbitrationArea();
            showLogisticsArea();
        } else if (status == 81) {//退款成功
            showArbitrationArea();
            showLogisticsArea();
        } else if (status == 84) {//客服拒绝了退款
            showArbitrationArea();
            showLogisticsArea();
        } else if (status == 30 || status == 70) {//官方介入中//平台已撤销
            // Status 30 and status 70 add the address spacer and the menu bar, because
            // showArbitrationArea shows neither.
            showArbitrationArea();
            addressBottomSpace.setVisibility(VISIBLE);
            menuTabView.setVisibility(VISIBLE);
        } else if (status == 71) {//金额大于订单的部分
            showArbitrationArea();
        } else if (status == 74) {//仲裁完成
            showArbitrationArea();
        } else if (status == 31) {
            showArbitrationArea();
        } else if (status == 4) {//退款/仲裁撤销
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 93) {
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
        }
    }


    /**
     * 仅退款中，商家视图
     */
    public void setSellerOnlyRefundView(int status, int lastStatus) {

        // Seller refund-only visibility. Status 2 and status 70 add the arbitration view or the
        // menu to their base methods, because the update pass fills both for them.
        if (status == 0) {//待审核
            showReasonAndMenu();
        } else if (status == 1) {//待平台处理
            showArbitrationArea();
        } else if (status == 70) {//仲裁中
            showArbitrationArea();
            addressBottomSpace.setVisibility(VISIBLE);
            menuTabView.setVisibility(VISIBLE);
        } else if (status == 2) {//卖家拒绝退款
            showReasonAndMenu();
            arbitrationView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 81) {//退款成功
            showArbitrationArea();
        } else if (status == 84 && lastStatus == 1) {//客服拒绝退款
            showArbitrationArea();
        } else if (status == 4) {//退款撤销
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 84) {//退款协商中
            // A seller's plain 84 shows the clause area, the arbitration view and the address
            // spacer. The buyer's plain 84 uses showArbitrationArea instead.
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 71) {//部分退款金额超过订单
            showArbitrationArea();
        } else if (status == 74) {//退款/仲裁完成
            showArbitrationArea();
        } else if (status == 93) {//拒绝超期
            statusReasonView.setVisibility(VISIBLE);
            showClauseArea();
            arbitrationView.setVisibility(VISIBLE);
        }
    }

    /**
     * 显示退货地址
     */
    public void setAddressInfoView(NewRefundDetailModel.ReturnAddressBean addressBean, boolean isNeedCopy) {
        // A null address does nothing, so the address view keeps any earlier text. When isNeedCopy
        // is false the copy-with-contact control is set VISIBLE; when it is true the control is
        // left as it was and never hidden here. All three text colours are color_979797, and the
        // location icon is hidden each time an address is filled.
        if (addressBean != null) {
            if (!isNeedCopy) {//是否需要隐藏拷贝
                addressInfoView.setCopyWithContactVisibility(View.VISIBLE);
            }
            addressInfoView.setAddressInfo(addressBean.getName(), addressBean.getProvince(),
                    addressBean.getCity(), addressBean.getCounty(), addressBean.getDetail(), addressBean.getTelphone());
            addressInfoView.setAddressTextViewColor(R.color.color_979797, R.color.color_979797, R.color.color_979797);
            addressInfoView.setAddressIconVisibility(View.GONE);
        }
    }

    /**
     * 买家版
     * 处理退货退款订单的状态
     */
    public void setBuyerOrderStatusText(NewRefundDetailModel refundDetailModel) {
        // is_old is checked only for emptiness through TextUtils.isEmpty: null or a zero-length
        // string hides the look-order text, and any other value shows it.
        if (TextUtils.isEmpty(refundDetailModel.getIs_old())) {
            lookOrderText.setVisibility(View.GONE);
        } else {
            lookOrderText.setVisibility(View.VISIBLE);

        }
        // The status is stored before hideAll, so getOrderStatus reflects the new model even when
        // the type matches neither branch.
        orderStatus = refundDetailModel.getStatus();
        // Must come before the set...View call, because those methods only turn sections on.
        // Without it, sections from the previous status would stay visible.
        hideAll();
        // Type 0 is refund-only and type 1 is return-and-refund. Any other type leaves every
        // section hidden; only the header, with its old content, and the look-order text remain.
        if (refundDetailModel.getType() == 0) {//仅退款
            // Visibility runs before content, and both calls read the same status, so each status
            // has to be handled consistently in both chains.
            setOnlyRefundView(orderStatus, refundDetailModel.getLast_status());
            updateBuyerRefundStatus(refundDetailModel);
        } else if (refundDetailModel.getType() == 1) {//退货 退款
            setRefundStoreView(orderStatus, refundDetailModel.getLast_status(), refundDetailModel.getReturn_address());
            updateBuyerStoreRefundStatus(refundDetailModel);
        }
    }

    /**
     * 显示快递信息
     */
    public void setExpressInfoView(NewRefundDetailModel.ExpressBean express) {
        // Fills the logistics view from the model's latest info and time. A null express leaves
        // the view's previous content in place.
        if (express != null) {
            logisticsItemView.setLogisticsInfo(express.getInfo(), express.getTime());//最近的物流信息
        }
    }

    /**
     * 用于刷新物流信息
     */
    public void setLogisticsItemView(ViewLogisticsModel viewLogisticsModel) {
        // isShown is true only when this view and every ancestor are visible and attached to a
        // window. A refresh for a status whose chain left logistics GONE is therefore dropped.
        if (logisticsItemView.isShown()) {
            // The first element of the data list is treated as the latest event. For a list of
            // three entries, element 0's context and time are shown.
            if (viewLogisticsModel.getData() != null && viewLogisticsModel.getData().size() > 0) {
                logisticsItemView.setLogisticsInfo(viewLogisticsModel.getData().get(0).getContext(),
                        viewLogisticsModel.getData().get(0).getTime());
            } else if (!TextUtils.isEmpty(viewLogisticsModel.getMailNo())) {
                logisticsItemView.setLogisticsInfo(getResources().getString(R.string.express_number_format, viewLogisticsModel.getMailNo()),
                        viewLogisticsModel.getUpdateStr());
            }
        }
    }

    /**
     * 退货退款中，仅退款中，买家版
     */
    public void setOnlyRefundView(int status, int lastStatus) {

        // Buyer refund-only visibility. Status 2 and status 4 use showReasonAndMenu alone, leaving
        // the arbitration view hidden. Status 93 shows the reason block, the top spacer and the
        // menu but not the clause view.
        if (status == 0) {//待审核
            showReasonAndMenu();
        } else if (status == 1) {//待平台处理
            showArbitrationArea();
        } else if (status == 70) {//官方仲裁中
            showArbitrationArea();
            menuTabView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 2) {//卖家拒绝退款
            showReasonAndMenu();
        } else if (status == 81) {//退款成功
            showArbitrationArea();
        } else if (status == 84 && lastStatus == 1) {//客服拒绝退款
            showArbitrationArea();
        } else if (status == 4) {//已撤销
            showReasonAndMenu();
        } else if (status == 71) {//部分退款金额超过订单
            showArbitrationArea();
        } else if (status == 74) {//仲裁完成
            showArbitrationArea();
        } else if (status == 84) {//退款协商中
            showArbitrationArea();
        } else if (status == 93) {//拒绝超期
            statusReasonView.setVisibility(VISIBLE);
            topMarginSpace.setVisibility(VISIBLE);
            menuTabView.setVisibility(VISIBLE);
        }
    }

    /**
     * 换货 ，退款中
     */
    public void setRefundStoreView(int status, int lastStatus, NewRefundDetailModel.ReturnAddressBean addressBean) {
        // Status 20 matches here whatever the last status is, in line with the content that
        // updateBuyerStoreRefundStatus fills for 20.
        if (status == 20) {//待商家审核
            // showReasonAndMenu covers every section the update pass fills for 20: reason, clause
            // notices and menu.
            showReasonAndMenu();
        } else if (status == 21) {//待商家发货
            showReasonAndMenu();
            // For 21 the address section shows only with a non-null return address, which matches
            // the null check in setAddressInfoView.
            showAddressIfPresent(addressBean);
        } else if (status == 22) {//拒绝退款/退货
            showReasonAndMenu();
            addressBottomSpace.setVisibility(VISIBLE);
            arbitrationView.setVisibility(VISIBLE);
        } else if (status == 24 || status == 54) {//待验货//待退货数据上传
            showReasonAndMenu();
            showAddressIfPresent(addressBean);
        } else if (status == 40) {//待买家去取货
            showReasonAndMenu();
            showLogisticsArea();
        } else if (status == 42) {//卖家超期未处理
            showReasonAndMenu();
            showLogisticsArea();
            // Status 42 adds the arbitration view and the address spacer to the reason, menu and
            // logistics sections, because the update pass puts the reject reason in the
            // arbitration view.
            arbitrationView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 41) {//待平台处理
            showArbitrationArea();
            showLogisticsArea();
        } else if (status == 81) {//退款成功
            showArbitrationArea();
            showLogisticsArea();
        } else if (status == 84) {//客服拒绝了退款
            showArbitrationArea();
            showLogisticsArea();
        } else if (status == 30 || status == 70) {//官方介入中//平台已拒绝退款/退货
            showArbitrationArea();
            // The menu bar is turned on separately because showArbitrationArea does not show it.
            menuTabView.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
        } else if (status == 71) {//金额大于订单的部分
            showArbitrationArea();
        } else if (status == 74) {//仲裁完成
            showArbitrationArea();
        } else if (status == 4) {//退款/仲裁撤销
            showReasonAndMenu();
        } else if (status == 93) {
            // Shows the reason block, the top spacer and the menu without the clause view, the
            // same as the refund-only chain's 93.
            statusReasonView.setVisibility(VISIBLE);
            topMarginSpace.setVisibility(VISIBLE);
            menuTabView.setVisibility(VISIBLE);
        }
    }

    /**
     * 卖家版
     * 处理退货退款订单的状态
     */
    public void setSellerOrderStatusText(NewRefundDetailModel refundDetailModel) {
        // Follows the same sequence as setBuyerOrderStatusText, but with the seller visibility and
        // content chains.
        if (TextUtils.isEmpty(refundDetailModel.getIs_old())) {
            lookOrderText.setVisibility(View.GONE);
        } else {
            lookOrderText.setVisibility(View.VISIBLE);

        }
        // Stored before hideAll for the same reason as in the buyer entry: getOrderStatus stays
        // current even for an unmatched type.
        orderStatus = refundDetailModel.getStatus();
        hideAll();
        // Type 0 goes to the seller refund-only pair and type 1 to the seller store pair. Any
        // other type leaves the layout fully hidden apart from the header and the look-order text.
        if (refundDetailModel.getType() == 0) {//仅退款
            setSellerOnlyRefundView(orderStatus, refundDetailModel.getLast_status());
            updateSellerRefundStatus(refundDetailModel);
        } else if (refundDetailModel.getType() == 1) {
            setSellerRefundStoreView(orderStatus, refundDetailModel.getLast_status(), refundDetailModel.getReturn_address());
            updateSellerStoreRefundStatus(refundDetailModel);
        }
    }

}
