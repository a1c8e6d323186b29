/*
 * Renders the lower part of a seller order detail screen from one of two models:
 * setData(OrderDetailModel, boolean) for a regular order and setData(GhostOrderListModel) for a
 * ghost order. Each first sets which price, time, address, message and note rows are visible, then
 * fills them. initViews, run from the constructor, inflates footer_seller_order_detail_view and
 * caches its children, and the bind methods rely on those references. Logistics are filled
 * separately through setLogisticsInfo, and a tap on the note row goes to the listener given at
 * construction.
 */
package com.ixrilia.hs.ui.order.seller.detail.news;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailModel;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsModel;
import com.ixrilia.hs.ui.order.common.AddressInfoView;
import com.ixrilia.hs.ui.order.common.LogisticsItemView;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.TimeUtils;

public class SellerOrderDetailFooterView extends LinearLayout {

    private TextView tvPostage;
    private TextView tvDiscountsPlatformPrice;
    private TextView tvTotalPrice;
    private TextView tvActualPrice;
    private TextView tvOrderCreateTime;
    private TextView tvOrderNumber;
    private TextView tvPayTime;
    private TextView tvSendStoreTime;
    private TextView tvCompleteTime;
    private TextView tvSettlement;
    private TextView tvPlatform;
    /**
     * Supplied at construction and attached to the note row in initViews, so the owning screen
     * decides what tapping the note does.
     */
    private View.OnClickListener clickListener;
    private TextView tvMessageContent;
    private TextView tvNoteContent;
    private RelativeLayout noteLayout;

    private AddressInfoView addressInfoView;
    private LogisticsItemView logisticsLayout;
    private LinearLayout buyerMessageLayout;
    /**
     * Handed to the address view on each bind that shows an address, so contact actions reach the
     * owning screen.
     */
    private AddressInfoView.OnContactListener callPhoneListener;
    private View messageBottomLine;
    private TextView tvNote;
    private View logisticsBottomSpace;
    private View addressBottomSpace;
    private View productCountLayout;
    private TextView tvTotalCount;
    private TextView tvTotalProductPrice;

    /**
     * Both listeners are stored before initViews runs, because initViews attaches clickListener to
     * the note row straight away.
     */
    public SellerOrderDetailFooterView(Context context, View.OnClickListener listener, AddressInfoView.OnContactListener callListener) {
        super(context);
        this.clickListener = listener;
        this.callPhoneListener = callListener;
        initViews();
    }

    /**
     * These row containers are toggled as a group by the two setData methods: the regular order
     * shows them all, while the ghost order keeps only the settlement row.
     */
    private FrameLayout postageLayout;
    private FrameLayout discountLayout;
    private FrameLayout payLayout;
    private FrameLayout settlementLayout;
    private TextView tvMoneyOffPrice;
    private View moneyOffLayout;

    // The first three characters are the label, the rest is the bold amount
    private Spannable buildTotalPriceSpan(int totalPrice) {
        String orderTotalPrice = getContext().getString(R.string.total_price, totalPrice);
        Spannable priceSpan = new SpannableString(orderTotalPrice);
        priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_AEAEAE)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new AbsoluteSizeSpan(12, true), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 3, orderTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpan;
    }

    public void initViews() {
        // Inflates into this LinearLayout itself, so the inflated views become its children and
        // the findViewById calls below search them.
        LinearLayout.inflate(getContext(), R.layout.footer_seller_order_detail_view, this);
        productCountLayout = findViewById(R.id.tv_product_count_layout);
        tvTotalCount = (TextView) findViewById(R.id.tv_total_count);
        tvTotalProductPrice = (TextView) findViewById(R.id.tv_total_product_price);

        tvSettlement = (TextView) findViewById(R.id.tv_settlement);
        tvPlatform = (TextView) findViewById(R.id.tv_platform);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvPostage = (TextView) findViewById(R.id.tv_postage);
        tvDiscountsPlatformPrice = (TextView) findViewById(R.id.tv_discounts_platform_price);
        tvActualPrice = (TextView) findViewById(R.id.tv_actual_price);
        tvOrderCreateTime = (TextView) findViewById(R.id.tv_order_create_time);
        tvOrderNumber = (TextView) findViewById(R.id.tv_order_number);
        tvPayTime = (TextView) findViewById(R.id.tv_pay_time);
        tvSendStoreTime = (TextView) findViewById(R.id.tv_send_store_time);
        tvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        tvMessageContent = (TextView) findViewById(R.id.tv_message_content);
        tvNoteContent = (TextView) findViewById(R.id.tv_note_content);
        tvNote = (TextView) findViewById(R.id.tv_note);
        logisticsLayout = (LogisticsItemView) findViewById(R.id.logistics_layout);
        addressInfoView = (AddressInfoView) findViewById(R.id.address_info_view);
        buyerMessageLayout = (LinearLayout) findViewById(R.id.buyer_message_layout);
        noteLayout = (RelativeLayout) findViewById(R.id.note_layout);
        postageLayout = (FrameLayout) findViewById(R.id.postage_layout);
        discountLayout = (FrameLayout) findViewById(R.id.discount_layout);
        payLayout = (FrameLayout) findViewById(R.id.pay_layout);
        settlementLayout = (FrameLayout) findViewById(R.id.settlement_layout);
        tvMoneyOffPrice = (TextView) findViewById(R.id.tv_money_off_price);
        moneyOffLayout = findViewById(R.id.money_off_layout);
        messageBottomLine = findViewById(R.id.message_bottom_line);
        addressBottomSpace = findViewById(R.id.address_bottom_space);
        logisticsBottomSpace = findViewById(R.id.logistics_bottom_space);

        noteLayout.setOnClickListener(clickListener);
    }

    /**
     * The logistics row and its bottom spacer always share one visibility, so hiding the row
     * leaves no gap.
     */
    public void setLogisticsVisibility(int visibility) {
        logisticsLayout.setVisibility(visibility);
        logisticsBottomSpace.setVisibility(visibility);
    }

    /**
     * Binds a regular order. isCompleteOrCloseState hides the seller note row; otherwise the note
     * row stays visible and is filled only when a remark exists.
     */
    public void setData(OrderDetailModel orderDetailModel, boolean isCompleteOrCloseState) {
        // Resets the rows that setData(GhostOrderListModel) hides, so the same footer can be
        // rebound from either model.
        postageLayout.setVisibility(View.VISIBLE);
        payLayout.setVisibility(View.VISIBLE);
        discountLayout.setVisibility(View.VISIBLE);
        noteLayout.setVisibility(View.VISIBLE);
        settlementLayout.setVisibility(View.VISIBLE);
        productCountLayout.setVisibility(View.VISIBLE);
        // Sums count times unit price over all goods; for example, 2 at 30 plus 1 at 15 gives 75.
        // With a null or empty goods list, the product total keeps its previous text.
        if (orderDetailModel.getGoods() != null && orderDetailModel.getGoods().size() > 0) {
            int originTotalPrice = 0;
            for (OrderDetailModel.GoodsBean goodsBean : orderDetailModel.getGoods()) {
                originTotalPrice += (goodsBean.getCounts() * goodsBean.getPrice());
            }
            tvTotalProductPrice.setText(buildTotalPriceSpan(originTotalPrice));
        }
        tvTotalCount.setText(getResources().getString(R.string.order_total_count_format, orderDetailModel.getTotal_counts()));

        // The money-off row is shown only for a positive getManjian_fee(), but its text is set
        // either way.
        moneyOffLayout.setVisibility(orderDetailModel.getManjian_fee() > 0 ? VISIBLE : GONE);
        tvMoneyOffPrice.setText(getContext().getString(R.string.dollars_space_coupon_format, orderDetailModel.getManjian_fee()));
        // A positive postage shows the amount; zero or a negative value shows the
        // R.string.pink_age text instead.
        tvPostage.setText(orderDetailModel.getPostage() > 0 ? getResources().getString(R.string.dollars_space_format, orderDetailModel.getPostage()) : getResources().getString(R.string.pink_age));
        // The actual price uses getTotal_fee() with the same styled span as the product total,
        // while the settlement row shows getSettlement_fee() as plain formatted text.
        tvActualPrice.setText(buildTotalPriceSpan(orderDetailModel.getTotal_fee()));
        tvTotalPrice.setText(getResources().getString(R.string.dollars_space_format, orderDetailModel.getSettlement_fee()));

        // Only coupon owner values 1 and 2 change this label; any other value leaves whatever text
        // the view already had.
        if (orderDetailModel.getCoupon_owner() == 1) {
            tvPlatform.setText(R.string.discounts_platform);
        } else if (orderDetailModel.getCoupon_owner() == 2) {
            tvPlatform.setText(R.string.platform_seller);
        }
        // A zero coupon fee uses the plain amount format, and any other value uses the coupon
        // format.
        if (orderDetailModel.getCoupon_fee() == 0) {
            tvDiscountsPlatformPrice.setText(getResources().getString(R.string.dollars_space_format, 0));
        } else {
            tvDiscountsPlatformPrice.setText(getResources().getString(R.string.dollars_space_coupon_format, orderDetailModel.getCoupon_fee()));
        }
        tvOrderNumber.setText(getContext().getString(R.string.order_number_format, orderDetailModel.getOrder_number()));

        tvOrderCreateTime.setText(getContext().getString(R.string.order_create_time_format, orderDetailModel.getCreate_time()));
        // Each timestamp row is shown only when its string is non-empty (TextUtils.isEmpty treats
        // null as empty) and is hidden otherwise, so rebinding clears stale times.
        if (!TextUtils.isEmpty(orderDetailModel.getPay_time())) {
            tvPayTime.setText(getResources().getString(R.string.order_pay_time_format, orderDetailModel.getPay_time()));
            tvPayTime.setVisibility(View.VISIBLE);
        } else {
            tvPayTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailModel.getDeliver_time())) {
            tvSendStoreTime.setText(getResources().getString(R.string.order_send_time_format, orderDetailModel.getDeliver_time()));
            tvSendStoreTime.setVisibility(View.VISIBLE);
        } else {
            tvSendStoreTime.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(orderDetailModel.getComplete_time())) {
            tvCompleteTime.setText(getResources().getString(R.string.order_close_time_format, orderDetailModel.getComplete_time()));
            tvCompleteTime.setVisibility(View.VISIBLE);
        } else {
            tvCompleteTime.setVisibility(View.GONE);
        }
        // The address and buyer message rows are only ever made visible here, never hidden. When
        // customer info or the message is missing, they keep the visibility the layout or an
        // earlier bind left.
        OrderDetailModel.CustomerInfoBean customerInfoBean = orderDetailModel.getCustomer_info();
        if (customerInfoBean != null) {
            addressInfoView.setVisibility(View.VISIBLE);
            addressBottomSpace.setVisibility(View.VISIBLE);
            // In this screen the address icon is hidden, the copy and contact controls are shown,
            // and all three text parts use color_979797.
            addressInfoView.setAddressIconVisibility(View.GONE);
            addressInfoView.setCopyWithContactVisibility(View.VISIBLE);
            addressInfoView.setCallPhoneListener(callPhoneListener);
            addressInfoView.setAddressTextViewColor(R.color.color_979797, R.color.color_979797, R.color.color_979797);
            addressInfoView.setAddressInfo(customerInfoBean.getReal_name(), customerInfoBean.getProvice(), customerInfoBean.getCity(),
                    customerInfoBean.getCountry(), customerInfoBean.getAddress(), customerInfoBean.getTelphone());
        }

        if (!TextUtils.isEmpty(orderDetailModel.getAttach())) {
            buyerMessageLayout.setVisibility(View.VISIBLE);
            tvMessageContent.setText(orderDetailModel.getAttach());
            messageBottomLine.setVisibility(View.VISIBLE);
        }
        // Completed or closed orders hide the note row and the message divider, even when the
        // buyer message block above has just made the divider visible. The order of these two
        // blocks decides that outcome.
        if (isCompleteOrCloseState) {
            if (isCompleteOrCloseState) {
                noteLayout.setVisibility(View.GONE);
                messageBottomLine.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(orderDetailModel.getSeller_remark())) {
            // For open orders with a remark, the remark and the divider are shown. Without a
            // remark, the note row stays visible but its content view is left untouched.
            tvNoteContent.setText(orderDetailModel.getSeller_remark());
            tvNoteContent.setVisibility(View.VISIBLE);
            messageBottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses the logistics row content in priority order: first the first trace entry's context
     * and time, then the mail number with its update text; otherwise the row and spacer are
     * hidden. A null model also hides them.
     */
    public void setLogisticsInfo(ViewLogisticsModel logisticsModel) {
        if (logisticsModel != null) {
            if (logisticsModel.getData() != null && logisticsModel.getData().size() > 0) {
                // Index 0 is the entry shown, so which step appears depends on the order of the
                // list in ViewLogisticsModel.
                logisticsLayout.setLogisticsInfo(logisticsModel.getData().get(0).getContext(), logisticsModel.getData().get(0).getTime());
                setLogisticsVisibility(View.VISIBLE);
            } else if (!TextUtils.isEmpty(logisticsModel.getMailNo())) {
                logisticsLayout.setLogisticsInfo(getResources().getString(R.string.express_number_format, logisticsModel.getMailNo()), logisticsModel.getUpdateStr());
                setLogisticsVisibility(View.VISIBLE);
            } else {
                setLogisticsVisibility(View.GONE);
            }
        } else {
            setLogisticsVisibility(View.GONE);
        }
    }


    /**
     * Shows the given remark directly. The note row itself must already be visible for the remark
     * to appear.
     */
    public void setNoteInfo(String noteInfo) {
        tvNoteContent.setText(noteInfo);
        tvNoteContent.setVisibility(View.VISIBLE);
    }

    /**
     * Styles only the trailing number, at 14 dip in color_151515, and finds it by length. For a
     * 10-character formatted text and price 250, priceWholeIndex is 10 − 3 = 7, so characters 7 to
     * 10 get the spans. This relies on order_total_price_format putting the number last.
     */
    public void setTotalPrice(TextView tvTotalPrice, int price) {
        String priceText = String.valueOf(price);
        String orderTotalPrice = getContext().getString(R.string.order_total_price_format, price);
        int priceWholeIndex = orderTotalPrice.length() - priceText.length();
        Spannable priceSpan = new SpannableString(orderTotalPrice);
        priceSpan.setSpan(new AbsoluteSizeSpan(14, true), priceWholeIndex, orderTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_151515)), priceWholeIndex, orderTotalPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTotalPrice.setText(priceSpan);
    }

    /**
     * Binds a ghost order. The postage, pay, discount and note rows are hidden, and only the
     * settlement row remains, relabeled with R.string.order_total_price to show getAmount().
     */
    public void setData(GhostOrderListModel ghostOrderModel) {
        postageLayout.setVisibility(View.GONE);
        payLayout.setVisibility(View.GONE);
        discountLayout.setVisibility(View.GONE);
        noteLayout.setVisibility(View.GONE);
        settlementLayout.setVisibility(View.VISIBLE);

        // Adds 15 dp, converted to pixels, above and below the settlement row by editing its
        // existing params. The cast requires the row's parent to be a LinearLayout.
        int margin = DensityUtil.dpToPx(15.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) settlementLayout.getLayoutParams();
        layoutParams.topMargin = margin;
        layoutParams.bottomMargin = margin;
        settlementLayout.setLayoutParams(layoutParams);

        tvSettlement.setText(R.string.order_total_price);
        tvTotalPrice.setText(getResources().getString(R.string.dollars_space_format, ghostOrderModel.getAmount()));

        tvOrderNumber.setText(getContext().getString(R.string.order_number_format, ghostOrderModel.getOrder_sn()));
        // The timestamp is multiplied by 1000L, so the product is computed as a long before
        // TimeUtils formats it.
        tvOrderCreateTime.setText(getContext().getString(R.string.order_create_time_format, TimeUtils.formatDateTime(ghostOrderModel.getCreated_at() * 1000L)));
        // A zero timestamp hides its row, and any other value shows it formatted. The delivery and
        // finish times follow the same rule.
        if (ghostOrderModel.getPay_start_time() != 0) {
            tvPayTime.setText(getResources().getString(R.string.order_pay_time_format, TimeUtils.formatDateTime(ghostOrderModel.getPay_start_time() * 1000L)));
            tvPayTime.setVisibility(VISIBLE);
        } else {
            tvPayTime.setVisibility(GONE);
        }
        if (ghostOrderModel.getDelivery_start_time() != 0) {
            tvSendStoreTime.setText(getResources().getString(R.string.order_send_time_format, TimeUtils.formatDateTime(ghostOrderModel.getDelivery_start_time() * 1000L)));
            tvSendStoreTime.setVisibility(VISIBLE);
        } else {
            tvSendStoreTime.setVisibility(GONE);
        }
        if (ghostOrderModel.getOrder_finish_at() != 0) {
            tvCompleteTime.setText(getResources().getString(R.string.order_close_time_format, TimeUtils.formatDateTime(ghostOrderModel.getOrder_finish_at() * 1000L)));
            tvCompleteTime.setVisibility(VISIBLE);
        } else {
            tvCompleteTime.setVisibility(GONE);
        }
        // The address is shown only when the address text is non-empty, using the ghost variant
        // that takes name, address and phone. Unlike the regular bind, this also turns on the
        // message divider.
        if (!TextUtils.isEmpty(ghostOrderModel.getAddr_addr())) {
            addressInfoView.setVisibility(VISIBLE);
            messageBottomLine.setVisibility(VISIBLE);
            addressBottomSpace.setVisibility(VISIBLE);
            addressInfoView.setCallPhoneListener(callPhoneListener);
            addressInfoView.setGhostAddressInfo(ghostOrderModel.getAddr_name(), ghostOrderModel.getAddr_addr(), ghostOrderModel.getAddr_tel());
        }
        // A non-empty buyer note fills the same message row that regular orders use for their
        // attachment text.
        if (!TextUtils.isEmpty(ghostOrderModel.getBuyer_note())) {
            buyerMessageLayout.setVisibility(VISIBLE);
            tvMessageContent.setText(ghostOrderModel.getBuyer_note());
            messageBottomLine.setVisibility(VISIBLE);
        }
    }
}
