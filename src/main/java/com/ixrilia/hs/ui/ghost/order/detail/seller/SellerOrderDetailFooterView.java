/*
 * Builds the footer of a seller's order detail screen, showing fees, coupon owner, order
 * timestamps, the buyer's address and message, the seller's note and the latest logistics entry.
 * The constructor stores the click and contact listeners before initViews inflates the layout and
 * binds every child view, so the other methods only work after construction. setData fills the
 * order fields from an OrderDetailModel, while setLogisticsInfo and setNoteInfo update their
 * sections separately, so those sections can change without reapplying the whole order. Several
 * sections share messageBottomLine, whose visibility reflects whichever section set it last.
 */
package com.ixrilia.hs.ui.ghost.order.detail.seller;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.LogisticsItemView;

public class SellerOrderDetailFooterView extends LinearLayout {
    private TextView couponOwner;
    private TextView settlementFee;
    private TextView postage;
    private TextView couponFee;
    private TextView totalFee;
    private TextView createTime;
    private TextView orderNumber;
    private TextView payTime;
    private TextView sendTime;
    private TextView completeTime;
    private TextView messageView;
    private TextView sellerRemarkView;
    private TextView noteLabel;
    /**
     * Attached to the note row in initViews, so it has to be stored before that call runs.
     */
    private View.OnClickListener clickListener;
    private LogisticsItemView logisticsView;
    private AddressInfoView addressView;
    private LinearLayout messageLayout;
    private RelativeLayout noteLayout;
    /**
     * Divider shared by the address, buyer message and note sections; any of them being shown
     * makes it visible, and a hidden note hides it again.
     */
    private View messageBottomLine;
    private View addressBottomSpace;
    private View logisticsBottomSpace;
    /**
     * Handed to the address view whenever customer info is present, so its contact action reaches
     * the owning screen.
     */
    private AddressInfoView.OnContactListener callPhoneListener;

    public SellerOrderDetailFooterView(Context context, View.OnClickListener clickListener,
                                       AddressInfoView.OnContactListener callPhoneListener) {
        super(context);
        this.clickListener = clickListener;
        this.callPhoneListener = callPhoneListener;
        // Runs after both listeners are stored, because initViews attaches clickListener to the
        // note row.
        initViews();
    }

    /**
     * Inflates the layout with this view as root, then looks up each child by id; every later
     * method dereferences these fields without null checks.
     */
    public void initViews() {
        inflate(getContext(), R.layout.footer_seller_order_detail_view, this);
        couponOwner = (TextView) findViewById(R.id.tv_platform);
        settlementFee = (TextView) findViewById(R.id.tv_total_price);
        postage = (TextView) findViewById(R.id.tv_postage);
        couponFee = (TextView) findViewById(R.id.tv_discounts_platform_price);
        totalFee = (TextView) findViewById(R.id.tv_actual_price);
        createTime = (TextView) findViewById(R.id.tv_order_create_time);
        orderNumber = (TextView) findViewById(R.id.tv_order_number);
        payTime = (TextView) findViewById(R.id.tv_pay_time);
        sendTime = (TextView) findViewById(R.id.tv_send_store_time);
        completeTime = (TextView) findViewById(R.id.tv_complete_time);
        messageView = (TextView) findViewById(R.id.tv_message_content);
        sellerRemarkView = (TextView) findViewById(R.id.tv_note_content);
        noteLabel = (TextView) findViewById(R.id.tv_note);
        logisticsView = (LogisticsItemView) findViewById(R.id.logistics_layout);
        addressView = (AddressInfoView) findViewById(R.id.address_info_view);
        messageLayout = (LinearLayout) findViewById(R.id.buyer_message_layout);
        noteLayout = (RelativeLayout) findViewById(R.id.note_layout);
        messageBottomLine = findViewById(R.id.message_bottom_line);
        addressBottomSpace = findViewById(R.id.address_bottom_space);
        logisticsBottomSpace = findViewById(R.id.logistics_bottom_space);
        noteLayout.setOnClickListener(clickListener);
    }

    /**
     * Toggles the logistics row and the space below it together, so no gap is left when the row is
     * hidden.
     */
    public void setLogisticsVisibility(int visibility) {
        logisticsView.setVisibility(visibility);
        logisticsBottomSpace.setVisibility(visibility);
    }

    /**
     * Writes the order fields from the model, formatting amounts with the dollar format resources.
     * When isHiddenNote is true the note row and the shared divider are hidden, overriding the
     * address and message sections that may have shown that divider just before.
     */
    public void setData(OrderDetailModel orderModel, boolean isHiddenNote) {
        postage.setText(getResources().getString(R.string.dollars_space_format, orderModel.getPostage()));
        totalFee.setText(getResources().getString(R.string.dollars_space_format, orderModel.getTotal_fee()));
        settlementFee.setText(getResources().getString(R.string.dollars_space_format, orderModel.getSettlement_fee()));
        // Only owner values 1 and 2 change the label; any other value leaves whatever text the
        // layout or an earlier call set.
        if (orderModel.getCoupon_owner() == 1) {
            couponOwner.setText(R.string.discounts_platform);
        } else if (orderModel.getCoupon_owner() == 2) {
            couponOwner.setText(R.string.platform_seller);
        }
        // A zero coupon is shown with the plain dollar format, while a nonzero coupon uses the
        // separate coupon format.
        if (orderModel.getCoupon_fee() == 0) {
            couponFee.setText(getResources().getString(R.string.dollars_space_format, 0));
        } else {
            couponFee.setText(getResources().getString(R.string.dollars_space_coupon_format, orderModel.getCoupon_fee()));
        }
        orderNumber.setText(getContext().getString(R.string.order_number_format, orderModel.getOrder_number()));
        createTime.setText(getContext().getString(R.string.order_create_time_format, orderModel.getCreate_time()));
        // Each timestamp row appears only when its string is non-empty, so an order with no pay
        // time hides the pay row entirely.
        if (!TextUtils.isEmpty(orderModel.getPay_time())) {
            payTime.setText(getResources().getString(R.string.order_pay_time_format, orderModel.getPay_time()));
            payTime.setVisibility(VISIBLE);
        } else {
            payTime.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(orderModel.getDeliver_time())) {
            sendTime.setText(getResources().getString(R.string.order_send_time_format, orderModel.getDeliver_time()));
            sendTime.setVisibility(VISIBLE);
        } else {
            sendTime.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(orderModel.getComplete_time())) {
            completeTime.setText(getResources().getString(R.string.order_close_time_format, orderModel.getComplete_time()));
            completeTime.setVisibility(VISIBLE);
        } else {
            completeTime.setVisibility(GONE);
        }
        OrderDetailModel.CustomerInfoBean customerInfo = orderModel.getCustomer_info();
        // Without customer info the address views keep their current visibility; this method never
        // hides them.
        if (customerInfo != null) {
            addressView.setVisibility(VISIBLE);
            messageBottomLine.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
            addressView.setCopyWithContactVisibility(View.VISIBLE);
            addressView.setCallPhoneListener(callPhoneListener);
            addressView.setAddressInfo(customerInfo.getReal_name(), customerInfo.getProvice(),
                    customerInfo.getCity(), customerInfo.getCountry(),
                    customerInfo.getAddress(), customerInfo.getTelphone());
        }

        // The buyer message section is shown only for a non-empty attach string and is likewise
        // never hidden by this method.
        if (!TextUtils.isEmpty(orderModel.getAttach())) {
            messageLayout.setVisibility(View.VISIBLE);
            messageView.setText(orderModel.getAttach());
            messageBottomLine.setVisibility(View.VISIBLE);
        }

        if (isHiddenNote) {
            //如果隐藏了大笔记，下面的也一定不显示
            if (isHiddenNote) {
                noteLayout.setVisibility(GONE);
                messageBottomLine.setVisibility(GONE);
            }
        } else {
            // The remark is set only when non-empty; an empty remark leaves the note row visible
            // with its previous content.
            if (!TextUtils.isEmpty(orderModel.getSeller_remark())) {
                sellerRemarkView.setText(orderModel.getSeller_remark());
                sellerRemarkView.setVisibility(View.VISIBLE);
                messageBottomLine.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Prefers the first entry of the track list, showing its context and time; with no entries it
     * falls back to the mail number and update string, and with neither, or a null model, the
     * logistics row is hidden.
     */
    public void setLogisticsInfo(ViewLogisticsModel viewLogisticsModel) {
        if (viewLogisticsModel != null) {
            if (viewLogisticsModel.getData() != null && viewLogisticsModel.getData().size() > 0) {
                logisticsView.setLogisticsInfo(viewLogisticsModel.getData().get(0).getContext(),
                        viewLogisticsModel.getData().get(0).getTime());
                setLogisticsVisibility(VISIBLE);
            } else if (!TextUtils.isEmpty(viewLogisticsModel.getMailNo())) {
                logisticsView.setLogisticsInfo(getResources().getString(R.string.express_number_format,
                        viewLogisticsModel.getMailNo()),
                        viewLogisticsModel.getUpdateStr());
                setLogisticsVisibility(VISIBLE);
            } else {
                setLogisticsVisibility(GONE);
            }
        } else {
            setLogisticsVisibility(GONE);
        }
    }

    /**
     * Sets and shows the note text directly, without touching the divider or the isHiddenNote
     * choice made in setData.
     */
    public void setNoteInfo(String note) {
        sellerRemarkView.setText(note);
        sellerRemarkView.setVisibility(View.VISIBLE);
    }

    /**
     * Styles only the price at the end of the formatted total, so it relies on the format placing
     * the price last.
     */
    public void setTotalPrice(TextView tv, int price) {
        String priceString = String.valueOf(price);
        String totalPriceString = getContext().getString(R.string.order_total_price_format, price);
        // The span starts where the price digits begin: with price 250 and a formatted string of
        // 11 characters, priceIndex is 11 - 3 = 8, covering the last three characters.
        int priceIndex = totalPriceString.length() - priceString.length();
        Spannable spanText = new SpannableString(totalPriceString);
        // The second argument marks 14 as density-independent, so the price renders at 14dp.
        spanText.setSpan(new AbsoluteSizeSpan(14, true), priceIndex, totalPriceString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_151515)),
                priceIndex, totalPriceString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(spanText);
    }
}
