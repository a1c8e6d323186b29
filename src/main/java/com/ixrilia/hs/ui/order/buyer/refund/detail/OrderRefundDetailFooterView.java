/*
 * Footer under the goods list. It shows the refund type, amount, optional coupon discount, apply
 * time, reason, description and a grid of certificate images. setData fills every row from one
 * NewRefundDetailModel, and setSpannableStyle builds each row as a resource label followed by the
 * value in grey. One builder is shared across those calls and cleared after each use. The
 * certificate title and grid start hidden and appear only when the model carries images.
 */
package com.ixrilia.hs.ui.order.buyer.refund.detail;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.widget.NoScrollGridView;

public class OrderRefundDetailFooterView extends LinearLayout {
    private TextView refundTypeView;
    private TextView priceView;
    private TextView discountPriceView;
    private TextView applyTimeView;
    private TextView reasonView;
    private TextView descriptionView;
    private TextView certificateView;
    private NoScrollGridView certificateGridView;
    /**
     * The adapter starts empty; setData supplies the image URLs.
     */
    private RefundCertificateAdapter certificateAdapter;

    public OrderRefundDetailFooterView(Context context) {
        super(context);
        initViews();
    }

    public void initViews() {
        inflate(getContext(), R.layout.footer_order_refund_detail, this);
        refundTypeView = (TextView) findViewById(R.id.tv_refund_type);
        priceView = (TextView) findViewById(R.id.tv_refund_price);
        discountPriceView = (TextView) findViewById(R.id.tv_refund_discount_price);
        applyTimeView = (TextView) findViewById(R.id.tv_apply_time);
        reasonView = (TextView) findViewById(R.id.tv_refund_reason);
        descriptionView = (TextView) findViewById(R.id.tv_refund_description);
        certificateView = (TextView) findViewById(R.id.tv_refund_certificate);
        certificateGridView = (NoScrollGridView) findViewById(R.id.refund_certificate_grid_view);
        certificateView.setVisibility(GONE);
        certificateGridView.setVisibility(GONE);
        certificateAdapter = new RefundCertificateAdapter(getContext(), null, R.layout.item_certificate);
        certificateGridView.setAdapter(certificateAdapter);
    }

    public void setData(NewRefundDetailModel bean) {
        Resources resource = getResources();
        int color = resource.getColor(R.color.color_979797);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Type 0 shows the refund-only label; any other type shows the refund-and-return label.
        refundTypeView.setText(resource.getString(R.string.refund_type_format, bean.getType() == 0 ?
                getResources().getString(R.string.only_refund_chose) : getResources().getString(R.string.only_refund_sales)));
        String price = getResources().getString(R.string.dollars_space_str_format, bean.getAmount());
        setSpannableStyle(priceView, R.string.refund_price_fen, price, color, spannableStringBuilder);
        setSpannableStyle(applyTimeView, R.string.apply_time_fen, bean.getCreated_at(), color, spannableStringBuilder);
        // An empty reason leaves this view with whatever text it held before, because it is
        // skipped rather than cleared.
        if (!TextUtils.isEmpty(bean.getReason())) {
            setSpannableStyle(reasonView, R.string.refund_reason_fen, bean.getReason(), color, spannableStringBuilder);
        }
        // The discount row appears only for a positive coupon fee; zero or a negative fee hides
        // it.
        if (bean.getCoupon_fee() > 0) {
            setSpannableStyle(discountPriceView,R.string.refund_discount_price,getContext().getString(R.string.
                    dollars_space_format,bean.getCoupon_fee()),color,spannableStringBuilder);
            discountPriceView.setVisibility(VISIBLE);
        } else {
            discountPriceView.setVisibility(GONE);
        }
        Log.i("RefundDetail"," reason "+bean.getReason());
        if (!TextUtils.isEmpty(bean.getDescription())) {
            // A descId of 0 makes setSpannableStyle skip the label prefix, so only the coloured
            // description is shown.
            setSpannableStyle(descriptionView, 0, bean.getDescription(), color, spannableStringBuilder);
        }
        // The certificate views are only ever switched on here. A later call with no images leaves
        // the earlier visibility and items unchanged.
        if (bean.getImages() != null && bean.getImages().size() > 0) {
            certificateView.setVisibility(VISIBLE);
            certificateGridView.setVisibility(VISIBLE);
            certificateAdapter.setItems(bean.getImages());
        }
    }

    /**
     * The value must not be null, because its length sets the span range: "12.00" is coloured over
     * characters 0 to 5. A descId of 0 or below adds no label.
     */
    public void setSpannableStyle(TextView textView, int descId, String value, int color, SpannableStringBuilder stringBuilder) {
        Spannable spannable = new SpannableString(value);
        spannable.setSpan(new ForegroundColorSpan(color), 0, value.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (descId > 0) {
            stringBuilder.append(getResources().getString(descId));
        }
        stringBuilder.append(spannable);
        textView.setText(stringBuilder);
        // Clearing the builder means the next row starts empty rather than appending to this row's
        // text.
        stringBuilder.clear();
    }
}
