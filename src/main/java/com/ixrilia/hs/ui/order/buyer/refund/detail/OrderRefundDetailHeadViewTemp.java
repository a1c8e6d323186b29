/*
 * Builds the header of a refund-detail screen by inflating one layout into this LinearLayout and
 * keeping references to its content sections and spacer views. Each refresh goes through
 * setBuyerOrderStatusText or setSellerOrderStatusText. These record the model's status, hide every
 * section, pick the visible sections from the model's type and status, and then fill those
 * sections with text, icons and menu items. Every show method only switches views to VISIBLE, so
 * the result depends on hideAllViews having run first. The click listener passed to the
 * constructor is forwarded to the menu tab during init.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.ArbitrationView;
import com.ixrilia.hs.ui.order.common.ClauseTipView;
import com.ixrilia.hs.ui.order.common.DetailHeaderView;
import com.ixrilia.hs.ui.order.common.LogisticsItemView;
import com.ixrilia.hs.ui.order.common.MenuTabView;
import com.ixrilia.hs.ui.order.common.StatusReasonView;

public class OrderRefundDetailHeadViewTemp extends LinearLayout {
    /**
     * Starts at -1, so getOrderStatus reports -1 until one of the two set...StatusText methods has
     * stored a model's status.
     */
    private int orderStatus =-1;
    private DetailHeaderView headerView;
    private StatusReasonView statusReasonView;
    private AddressInfoView addressInfoView;
    private LogisticsItemView logisticsItemView;
    private ArbitrationView arbitrationView;
    private ClauseTipView clauseTipView;
    private MenuTabView menuTabView;
    /**
     * Kept only so init can hand it to the menu tab view; it is not read anywhere else here.
     */
    private OnClickListener clickListener;
    /**
     * Spacer views toggled alongside the content sections. arbitrationTopSpace is made visible
     * only by showSellerRefundStoreViews for statuses 1 to 3, while every other show path leaves
     * it GONE.
     */
    private View addressBottomSpace, clauseBottomSpace, topMarginSpace, logisticsBottomSpace, arbitrationTopSpace;
    /**
     * The listener must be assigned before init runs, because init passes the field to
     * menuTabView; reversing the two lines would give the menu a null listener.
     */
    public OrderRefundDetailHeadViewTemp(Context context, OnClickListener clickListener) {
        super(context);
        this.clickListener = clickListener;
        init();
    }
    public void init() {
        // Inflating with this as the root attaches the layout's children to this view, which is
        // what lets the findViewById calls below find them.
        inflate(getContext(), R.layout.header_order_refund_detail, this);
        // Each cast assumes the layout declares that id with that view class; a different class
        // throws ClassCastException while the header is being built.
        headerView = (DetailHeaderView) findViewById(R.id.header_view);
        statusReasonView = (StatusReasonView) findViewById(R.id.status_reason_view);
        clauseTipView = (ClauseTipView) findViewById(R.id.order_refund_clause_layout);
        logisticsItemView = (LogisticsItemView) findViewById(R.id.logistics_item_view);
        addressInfoView = (AddressInfoView) findViewById(R.id.address_layout);
        arbitrationView = (ArbitrationView) findViewById(R.id.arbitration_layout);
        menuTabView = (MenuTabView) findViewById(R.id.refund_menu_layout);
        addressBottomSpace = findViewById(R.id.address_bottom_space);
        clauseBottomSpace = findViewById(R.id.space_bottom_clause);
        topMarginSpace = findViewById(R.id.space_top_margin);
        logisticsBottomSpace = findViewById(R.id.space_logistics_bottom);
        arbitrationTopSpace = findViewById(R.id.arbitration_top_space);

        menuTabView.setClickListener(clickListener);
    }

    /**
     * 卖家仅退款订单状态View显示和隐藏
     * @param orderStatues
     */
    public void showSellerRefundOnlyViews(int orderStatues){
        // Visibility pass for the seller's refund-only flow, called by setSellerOrderStatusText
        // when the model type is 0. It only adds visible views, so a status with no branch here
        // (for example 3) leaves every section hidden after hideAllViews.
        if(orderStatues == 0){        //等待卖家处理
            showBaseRefundViews();
        }else if(orderStatues == 1){    //等待买家处理
            showArbitrationViews();
        }else if(orderStatues == 2){   //拒绝退款

            // Status 2 shows the reason, clause tip and arbitration sections but not the menu,
            // unlike showBaseRefundViews, which would also show the menu.
            statusReasonView.setVisibility(View.VISIBLE);
            showClauseTipViews();
            arbitrationView.setVisibility(View.VISIBLE);

        }else if(orderStatues == 4){    //退款中
            statusReasonView.setVisibility(View.VISIBLE);
            showClauseTipViews();
            arbitrationView.setVisibility(View.VISIBLE);
            // Status 4 matches status 2 and adds the address bottom spacer, even though the
            // address section itself stays hidden.
            addressBottomSpace.setVisibility(View.VISIBLE);

        }else if(orderStatues == 84){  //退款关闭
            statusReasonView.setVisibility(View.VISIBLE);
        }else if(orderStatues == 81){   //退款成功
            showArbitrationViews();
        }
    }
    /**
     * 设置仅退款订单状态View显示和隐藏
     * @param orderStatues
     */
    public void setOnlyRefundView(int orderStatues){
        // Visibility pass for the buyer's refund-only flow, called by setBuyerOrderStatusText for
        // model type 0. Statuses 0 and 2 get the same base set of sections.
        if(orderStatues==0){    //等待卖家处理
            showBaseRefundViews();
        }else if(orderStatues == 1){   //等待买家处理
            showArbitrationViews();
        }else if(orderStatues == 2){    //拒绝退款
            showBaseRefundViews();
        }else if(orderStatues == 4){   //退款关闭
            // Status 4 lists its views inline: reason, top margin spacer and menu. The clause tip
            // is left hidden even though its top margin spacer is shown.
            statusReasonView.setVisibility(View.VISIBLE);
            topMarginSpace.setVisibility(View.VISIBLE);
            menuTabView.setVisibility(View.VISIBLE);
            //操作按钮
        }else if(orderStatues == 70){    //平台介入
            // Status 70 shows the arbitration group plus the menu and the address bottom spacer.
            // The other arbitration-style statuses below show the group alone.
            showArbitrationViews();
            menuTabView.setVisibility(View.VISIBLE);
            addressBottomSpace.setVisibility(View.VISIBLE);
        }
        else if(orderStatues == 71){  //买家寄回，自动退款

            // Statuses 71, 72, 74, 81 and 84 all produce the same result, the arbitration group
            // from showArbitrationViews with no menu.
            showArbitrationViews();

        }else if(orderStatues == 72 ){   //卖家收货，自动退款中
            showArbitrationViews();

        }else if(orderStatues == 74){   //二次拒绝

            showArbitrationViews();

        }
        else if(orderStatues == 81){   //退款成功
            showArbitrationViews();
        }
        else if (orderStatues == 84){  //退款关闭

            showArbitrationViews();
        }
    }


    /**
     * 设置退货店铺订单状态View显示和隐藏
     * @param orderStatues
     */
    public void setRefundStoreView(int orderStatues){

        // Visibility pass for the buyer's return-to-store flow, called for model type 1. Statuses
        // 1, 2 and 7 share one branch that adds the address section on top of the base set.
        if(orderStatues==0){     //商家审核
            showBaseRefundViews();

        }else if(orderStatues == 1 || orderStatues == 2 ||orderStatues == 7){   //等待买家处理
            showBaseRefundViews();
            showAddressViews();

        }else if(orderStatues == 8){   //退货失败，退款关闭
        }else if(orderStatues == 9){     //等待商家收货
            // Status 8 has an empty branch just above, so only the header, which hideAllViews
            // never hides, stays on screen. Status 9 adds logistics to the base set.
            showBaseRefundViews();
            showLogisticsViews();

        }
        else if(orderStatues == 10){     //平台介入
            showBaseRefundViews();

        }
        else if(orderStatues == 11){  //寄回失败，退货关闭
            // Status 11 combines base, logistics and the arbitration section, and also shows the
            // address bottom spacer without the address section.
            showBaseRefundViews();
            showLogisticsViews();
            arbitrationView.setVisibility(View.VISIBLE);
            addressBottomSpace.setVisibility(View.VISIBLE);

        }else if(orderStatues == 12 ||orderStatues == 13||orderStatues == 14||orderStatues == 15){     //退款完成
            // Statuses 12 to 15 show the arbitration group and logistics but no menu, so no action
            // buttons appear for them.
            showArbitrationViews();
            showLogisticsViews();
        }
    }


    /**
     * 基础展示View
     */
    private void showBaseRefundViews(){
        // The base set of the status reason, the clause tip with its top margin spacer, and the
        // action menu. Many status branches start from it and then add sections.
        statusReasonView.setVisibility(View.VISIBLE);
        showClauseTipViews();
        menuTabView.setVisibility(View.VISIBLE);
    }
    /**
     * 展示物流信息View
     */
    public void showLogisticsViews(){
        // Logistics is always shown together with its bottom spacer so the gap below it appears
        // only when the section does.
        logisticsItemView.setVisibility(View.VISIBLE);
        logisticsBottomSpace.setVisibility(View.VISIBLE);
    }
    /**
     * 展示条款提示View
     */
    public void showClauseTipViews(){
        // The clause tip and the top margin spacer are switched on as a pair. Every path that
        // shows the clause tip goes through here.
        clauseTipView.setVisibility(View.VISIBLE);
        topMarginSpace.setVisibility(View.VISIBLE);
    }
    /**
     * 展示收货地址提示View
     */
    public void showAddressViews(){
        // The address section is shown with its bottom spacer. Some status branches show the
        // spacer on its own without calling this method.
        addressInfoView.setVisibility(View.VISIBLE);
        addressBottomSpace.setVisibility(View.VISIBLE);
    }
    /**
     * 展示仲裁相关展示View
     */
    public void showArbitrationViews(){
        // The arbitration group of status reason, clause bottom spacer and arbitration section.
        // The clause bottom spacer is shown even though the clause tip itself is not turned on
        // here.
        statusReasonView.setVisibility(View.VISIBLE);
        clauseBottomSpace.setVisibility(View.VISIBLE);
        arbitrationView.setVisibility(View.VISIBLE);

    }
    /**
     * 隐藏所有View
     */
    public void hideAllViews(){
        // Resets every section and spacer to GONE so that the add-only show methods start from an
        // empty header. headerView is not touched, so it stays visible and keeps whatever content
        // it was last given.
        statusReasonView.setVisibility(View.GONE);
        clauseTipView.setVisibility(View.GONE);
        arbitrationView.setVisibility(View.GONE);
        addressInfoView.setVisibility(View.GONE);
        logisticsItemView.setVisibility(View.GONE);
        menuTabView.setVisibility(View.GONE);

        addressBottomSpace.setVisibility(View.GONE);
        clauseBottomSpace.setVisibility(View.GONE);
        topMarginSpace.setVisibility(View.GONE);
        logisticsBottomSpace.setVisibility(View.GONE);
        arbitrationTopSpace.setVisibility(View.GONE);



    }


    public void setBuyerOrderStatusText(NewRefundDetailModel model){
        // The status is stored before anything else, so getOrderStatus reflects this model even
        // when its type matches neither branch below.
        orderStatus = model.getStatus();
        // This call must come before the show methods, because they never hide anything. Skipping
        // it would leave sections visible from a previous status.
        hideAllViews();
        // A type other than 0 or 1 leaves every section hidden and does not rebind the header. For
        // type 0 or 1, visibility is chosen first and the matching binder then fills the content.
        if(model.getType() == 0){   //买家仅退款
            setOnlyRefundView(orderStatus);
            bindBuyerRefundOnlyStatus(model);
        }
        else if(model.getType() == 1){   //退货店铺
            setRefundStoreView(orderStatus);
            bindBuyerRefundStoreStatus(model);

        }
    }

    public void setSellerOrderStatusText(NewRefundDetailModel model){
        // This is the seller-side counterpart of setBuyerOrderStatusText, with the same ordering:
        // store the status, hide everything, show sections, then bind content.
        orderStatus = model.getStatus();
        hideAllViews();
        if(model.getType() == 0){    //卖家仅退款的状态
            showSellerRefundOnlyViews(orderStatus);
            bindSellerRefundOnlyStatus(model);
        }else if(model.getType() == 1){   //卖家退货退款的状态
            showSellerRefundStoreViews(orderStatus);
            bindSellerRefundStoreStatus(model);
        }
    }
    /**
     * 买家退货退款
     *
     */
    public void bindBuyerRefundStoreStatus(NewRefundDetailModel model){
        // Fills content for the buyer's return-to-store flow. Each branch reads the status again
        // from the model, which is the same value stored in orderStatus. Statuses without a
        // branch, and status 8, whose branch is empty, bind nothing.
        if(model.getStatus() == 0){  //等待卖家处理
            // getString with a format resource substitutes the second argument into that format to
            // build the header's subtitle. setMenuItems takes a variable number of string resource
            // ids, two here.
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.time_remaining_format,"12月12日"),R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.history_record,R.string.withdraw_apply);
        }else if(model.getStatus() == 1){    //等待买家处理
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.upload_logistics_code_format,"2天12小时40分"),R.drawable.ic_seller_agree_refund_store);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            // The address section is filled through its no-argument setter. The seller binder uses
            // setSellerAddressInfo instead.
            addressInfoView.setAddressInfo();
            menuTabView.setMenuItems(R.string.history_record,R.string.withdraw_apply,R.string.write_code);
        }else if(model.getStatus() == 2){   //  商家超时未处理

            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.upload_logistics_code_format,"2天12小时40分"),R.drawable.ic_seller_timeout_unprocessed);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            addressInfoView.setAddressInfo();
            menuTabView.setMenuItems(R.string.history_record,R.string.withdraw_apply,R.string.write_code);


        }else if(model.getStatus() == 7){   //修改退货信息
            // An empty subtitle is passed for status 7, as for all later statuses in this method,
            // so only the label and icon describe the state.
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_seller_timeout_unprocessed);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.history_record,R.string.reset_apply);

        }else if(model.getStatus() == 8){   //退货失败

        }else if(model.getStatus() == 9){   //待商户收货
            // Status 9 is the only branch in this method with four menu items, and it also fills
            // the logistics section that setRefundStoreView shows for this status.
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_take_delivery);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.history_record,R.string.withdraw_apply,R.string.modify_logistics,R.string.look_logistics);
            logisticsItemView.setLogisticsInfo("已通知快递取件（运单号：1287113661）","2017-11-12");


        }else if(model.getStatus() == 10){  //平台拒绝客户

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_reject_refund_store);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.history_record,R.string.reset_apply,R.string.official_arbitration);

        }else if(model.getStatus() == 11){   //寄回失败

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            // setArbitrationInfo is called in two shapes throughout this file. In one the first
            // flag is true and a label resource plus text are passed. In the other the second flag
            // is true, the label id is 0, and the last argument carries a formatted amount.
            arbitrationView.setArbitrationInfo(true,false,false,R.string.reject_reason_fen,model.getReject_reason(),"");
            menuTabView.setMenuItems(R.string.history_record,R.string.reset_apply,R.string.official_arbitration);
            logisticsItemView.setLogisticsInfo("已通知快递取件（运单号：1287113661）","2017-11-12");

        }else if(model.getStatus() == 12){   //待平台介入

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            // From status 12 on, the second flag of setReasonInfo is false and no clause notices
            // are bound, matching the fact that the visibility pass does not show the clause tip
            // for these statuses.
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件（运单号：1287113661）","2017-11-12");
            arbitrationView.setArbitrationInfo(true,false,true,R.string.arbitration_idea,"仲裁意见，，，你心里没有点数吗","");

        }else if(model.getStatus() == 13){  //已同意退货，退款中

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件（运单号：1287113661）","2017-11-12");
            // The amount is inserted into the dollars_space_str_format resource and passed as the
            // last argument. The label id is 0 because the first flag is false.
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));

        }else if(model.getStatus() == 14){  //退货成功

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_success);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件（运单号：1287113661）","2017-11-12");
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));

        }else if(model.getStatus() == 15){  //等待平台处理

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件（运单号：1287113661）","2017-11-12");
            arbitrationView.setArbitrationInfo(true,false,true,R.string.arbitration_idea,"为什么拒绝你心里没有点逼数","");

        }

    }

    /**
     * 卖家仅退款订单状态
     */
    public void bindSellerRefundOnlyStatus(NewRefundDetailModel model){

        // Fills content for the seller's refund-only flow. Its branches cover statuses 0, 1, 2, 3,
        // 4, 7, 8, 70, 81 and 84. Only status 0 and status 70 set menu items.
        if(model.getStatus() == 0){
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.time_remaining_format,"12月12日"),R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.reject_refund,R.string.agree_refund);
        }else if(model.getStatus() == 1){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
        }else if(model.getStatus() == 2){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            // The fourth argument is an int here rather than a String, so Java selects a different
            // setReasonInfo overload from the one used in the neighbouring branches.
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),0);
            clauseTipView.setNotices(model.getNotices());
            arbitrationView.setArbitrationInfo(true,false,true,R.string.reject_reason_fen,model.getReject_reason(),"");
        }else if(model.getStatus() == 4){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            // Only the third flag is true, and the label and both texts are empty.
            arbitrationView.setArbitrationInfo(false,false,true,0,"","");
        }else if(model.getStatus() == 84){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
        }else if(model.getStatus() == 81){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_success);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
        }else if(model.getStatus() == 3){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(true,false,true,R.string.reject_reason_fen,"你心里没有点逼数","");
        }else if(model.getStatus() == 70){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_arbitration);
            // Status 70 binds the arbitration text from getReason rather than getReject_reason and
            // leaves the status reason section unbound.
            arbitrationView.setArbitrationInfo(true,false,false,R.string.arbitration_idea,model.getReason(),"");
            menuTabView.setMenuItems(R.string.history_record,R.string.agree_refund);
        }else if(model.getStatus() == 7){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_reject_refund_store);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(true,false,true,R.string.arbitration_idea,"你心里没有点逼数吗","");
        }else if(model.getStatus() == 8){
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(true,false,true,R.string.arbitration_idea,"你心里没有点逼数吗","");
        }

    }

    /**
     * 卖家退货退款
     */
    public void bindSellerRefundStoreStatus(NewRefundDetailModel model){

        // Fills content for the seller's return-to-store flow, covering statuses 0 to 9, which are
        // the same statuses showSellerRefundStoreViews handles.
        if(model.getStatus() == 0){   //等待卖商处理

            // The header subtitle comes from order_auto_close_format, while the next three
            // branches use upload_logistics_code_format.
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.order_auto_close_format,"剩12天40小时"),R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.reject_refund_store,R.string.agree_store);

        }else if(model.getStatus() == 1){     //同意退货，待买家退货
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.upload_logistics_code_format,"12月12日"),R.drawable.ic_seller_agree_refund_store);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            // Statuses 1, 2 and 3 bind identical address and arbitration content and differ only
            // in the header icon, since status 1 uses a different drawable from 2 and 3.
            addressInfoView.setSellerAddressInfo();
            arbitrationView.setArbitrationInfo(false,false,true,0,"","");

        }else if(model.getStatus() == 2){     //拒绝退货
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.upload_logistics_code_format,"12月12日"),R.drawable.ic_seller_timeout_unprocessed);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            addressInfoView.setSellerAddressInfo();
            arbitrationView.setArbitrationInfo(false,false,true,0,"","");

        }else if(model.getStatus() == 3){ //客户寄回失败
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.upload_logistics_code_format,"12月12日"),R.drawable.ic_seller_timeout_unprocessed);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            addressInfoView.setSellerAddressInfo();
            arbitrationView.setArbitrationInfo(false,false,true,0,"","");

        }else if(model.getStatus() == 4){    //等待商户收货

            // Status 4 formats its subtitle with accept_time_store_format and fills the logistics
            // section, which showSellerRefundStoreViews makes visible through showLogisticsViews.
            headerView.setHeaderInfo(model.getStatus_label(),getResources().getString(R.string.accept_time_store_format,"剩14天12小时20分"),R.drawable.ic_order_detail_take_delivery);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            logisticsItemView.setLogisticsInfo("已通知快递取件","2017-12-31");
            // There are four menu items here, matching the four ids in the buyer binder's status
            // 9.
            menuTabView.setMenuItems(R.string.history_record,R.string.look_logistics,R.string.reject_refund,R.string.confirm_refund);

        }else if(model.getStatus() == 5){  //拒绝客户
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_reject_refund_store);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(true,false,false,R.string.reject_reason_fen,"为什么拒绝您心理没有点逼数吗","");
            menuTabView.setMenuItems(R.string.history_record,R.string.agree_store);

        }else if(model.getStatus() == 6){
            // Status 6 binds a reject-reason label and text with the third flag false, and a
            // three-item menu that includes the arbitration string.
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件","2017-12-31");
            arbitrationView.setArbitrationInfo(true,false,false,R.string.reject_reason_fen,"为什么拒绝您心理没有点逼数吗","");
            menuTabView.setMenuItems(R.string.history_record,R.string.arbitration,R.string.agree_refund);
        }
        else if(model.getStatus() == 7){   //等待平台处理
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件","2017-12-31");
            // Statuses 7 and 8 bind the same amount-style arbitration content and differ only in
            // the header icon.
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
        }else if(model.getStatus() == 8){  //退款成功
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_success);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件","2017-12-31");
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
        }else if(model.getStatus() == 9){  //退货平台介入
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            logisticsItemView.setLogisticsInfo("已通知快递取件","2017-12-31");
            // Status 9 reuses the reject-reason shape with the third flag true and no menu, which
            // matches the visibility pass that gives statuses 7 to 9 no menu.
            arbitrationView.setArbitrationInfo(true,false,true,R.string.reject_reason_fen,"为什么拒绝您心理没有点逼数吗","");

        }

    }
    /**
     * 买家仅退款订单状态
     */
    public void bindBuyerRefundOnlyStatus(NewRefundDetailModel model){

        // Fills content for the buyer's refund-only flow. Status 3 has an empty branch, so nothing
        // is bound for it.
        if(model.getStatus()==0){  //等待卖家处理

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),"");
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.history_record,R.string.withdraw_apply);

        }else if(model.getStatus() == 1){     //待买家处理（同意退款）

            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            // For statuses 1, 84 and 81 the amount goes into the arbitration section and the
            // status reason is bound with its second flag false.
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");

        }else if(model.getStatus() == 84){   //卖家同意退款
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_stay);
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");

        }else if(model.getStatus() == 3){   //客户拒绝
            //不展示按钮数据
        }else if(model.getStatus() == 81){  //退款完成
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_success);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            arbitrationView.setArbitrationInfo(false,true,true,0,"",getResources().getString(R.string.dollars_space_str_format,model.getAmount()));
        }else if(model.getStatus() == 2 ){  //拒绝退款
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            // Status 2 passes the model's reject reason as the reason text instead of an empty
            // string.
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),model.getReject_reason());
            clauseTipView.setNotices(model.getNotices());
            menuTabView.setMenuItems(R.string.history_record,R.string.reset_apply,R.string.official_arbitration);

        }else if(model.getStatus() == 74){   //二次拒绝
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            // Status 74 passes the reject-reason label with empty text.
            arbitrationView.setArbitrationInfo(true,false,true,R.string.reject_reason_fen,"","");

        }else if(model.getStatus() == 70 ){   //平台介入
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_arbitration);
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            // Status 70 takes its arbitration text from getArbitrate_decision and sets a two-item
            // menu, matching the menu that setOnlyRefundView shows for 70.
            arbitrationView.setArbitrationInfo(true,false,false,R.string.arbitration_idea,model.getArbitrate_decision(),"");
            menuTabView.setMenuItems(R.string.history_record,R.string.withdraw_apply);

        }else if(model.getStatus() == 4 ){  //退款关闭（超过1天后重新申请）
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_failed);
            // Here the fourth argument is a string resource id, so the int overload of
            // setReasonInfo is used, as in the seller binder's status 2 branch.
            statusReasonView.setReasonInfo(true,true,model.getStatus_description(),R.string.clause_rest_apply_refund);
            menuTabView.setMenuItems(R.string.history_record,R.string.reset_apply);

        }
        else if(model.getStatus() == 8){

            // Status 8 binds the arbitration section, status reason and header in that order with
            // the arbitration label resource.
            arbitrationView.setArbitrationInfo(true,false,true,R.string.arbitration_idea,"仲裁意见，，，你心里没有点数吗","");
            statusReasonView.setReasonInfo(true,false,model.getStatus_description(),"");
            headerView.setHeaderInfo(model.getStatus_label(),"",R.drawable.ic_order_detail_refund_arbitration);


        }

    }



    /**
     * 卖家退货退款展示View
     * @param orderStatus
     */
    public void showSellerRefundStoreViews(int orderStatus){
        // Visibility pass for the seller's return-to-store flow, called by
        // setSellerOrderStatusText for model type 1. It is the only path that shows
        // arbitrationTopSpace.
        if(orderStatus == 0){    //等待卖家处理
            showBaseRefundViews();

        }else if(orderStatus == 1 ||orderStatus==2 ||orderStatus == 3){
            // Statuses 1 to 3 show the address section without its bottom spacer, and put
            // arbitrationTopSpace above the arbitration section instead.
            statusReasonView.setVisibility(View.VISIBLE);
            showClauseTipViews();
            addressInfoView.setVisibility(View.VISIBLE);
            arbitrationTopSpace.setVisibility(View.VISIBLE);
            arbitrationView.setVisibility(View.VISIBLE);

        }else if(orderStatus == 4){   // 等待商家收货
            showBaseRefundViews();
            showLogisticsViews();
        }
        else if(orderStatus == 5 ){     //商家不通过
            // Status 5 shows the arbitration group, the address bottom spacer and the menu.
            showArbitrationViews();
            addressBottomSpace.setVisibility(View.VISIBLE);
            menuTabView.setVisibility(View.VISIBLE);


        }
        else if(orderStatus == 6){    //商家收货
            // Status 6 is status 5 plus logistics, matching the binder, which fills logistics for
            // 6.
            showArbitrationViews();
            showLogisticsViews();
            addressBottomSpace.setVisibility(View.VISIBLE);
            menuTabView.setVisibility(View.VISIBLE);

        }else if(orderStatus == 7 || orderStatus == 8 ||orderStatus == 9){    //退款完成
            // Statuses 7 to 9 show arbitration and logistics with no menu.
            showArbitrationViews();
            showLogisticsViews();
        }

    }



    /**
     * 其他类型订单显示View
     * @param orderStatus
     */
    public void showDefaultRefundViews(int orderStatus){
        // Handles only status 0, which gets the base set. Any other status leaves visibility
        // unchanged.
        if(orderStatus == 0){
            showBaseRefundViews();

        }
    }

    public int getOrderStatus(){
        // Returns -1 before the first set...StatusText call. After that it returns the last
        // model's status, whatever its type.
        return orderStatus;
    }
}
