/*
 * Builds the footer of an order detail page from either a regular order model or a ghost order
 * list model. The footer shows the order number, the creation, payment, shipping and completion
 * times, postage, discounts and totals. The constructor inflates the layout and caches every child
 * view, so either setData overload can run afterwards and can run again to refresh the same view.
 * Each overload sets text and visibility only for the rows it covers, and every other row keeps
 * whatever it last showed.
 */
package com.ixrilia.hs.ui.order.buyer.detail.news;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.ui.ghost.order.list.GhostOrderListModel;
import com.ixrilia.hs.util.DensityUtil;
import com.ixrilia.hs.util.TimeUtils;

/**
 * 描述：订单详情的尾部显示的view
 */

public class OrderDetailFooterView extends LinearLayout {

  private TextView orderNumberText;
  private TextView createTimeText;
  private TextView postageText;
  private TextView totalPriceText;
  private TextView payTimeText;
  private TextView sendTimeText;
  private TextView completeTimeText;
  private TextView couponPriceText;
  private View discountLayout;
  private View postageLayout;
  /**
   * The ghost overload casts this view's layout params to LinearLayout.LayoutParams, so the layout
   * file must place it directly inside a LinearLayout, or that cast throws ClassCastException.
   */
  private FrameLayout totalLayout;
  private FrameLayout moneyOffLayout;
  private TextView moneyOffPriceText;
  private TextView totalNameText;
  private TextView totalCountText;
  private TextView totalProductPriceText;

  public OrderDetailFooterView(Context context) {
    super(context);
    initViews();
  }

  /**
   * Formats totalFee into the total_price string, greys its first three characters and makes the
   * rest 15dp bold. The formatted text must be at least three characters long, or setSpan throws.
   */
  private Spannable buildTotalPrice(int totalFee) {
    String price = getContext().getString(R.string.total_price, totalFee);
    Spannable spannable = new SpannableString(price);
    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_979797)), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new AbsoluteSizeSpan(15, true), 3, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new StyleSpan(Typeface.BOLD), 3, price.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    return spannable;
  }

  /**
   * Appends "¥ " plus the fee to the unformatted order_detail_price_format text; for 128 the
   * appended part is "¥ 128". The whole price is black, but only the digits from index 2 are
   * enlarged to 16dp, so the currency sign keeps its default size.
   */
  public SpannableStringBuilder buildPriceText(int totalFee) {
    String text = getResources().getString(R.string.order_detail_price_format);
    String textPrice = "¥ " + totalFee;
    Spannable spannable = new SpannableString(textPrice);
    spannable.setSpan(new AbsoluteSizeSpan(16, true), 2, textPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spannable.setSpan(new ForegroundColorSpan(Color.BLACK), 0, textPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    SpannableStringBuilder builder = new SpannableStringBuilder();
    builder.append(text).append(spannable);
    return builder;
  }

  /**
   * Must run before any setData, because every setter dereferences the fields assigned here. An id
   * missing from footer_order_detail would leave its field null.
   */
  public void initViews() {
    inflate(getContext(), R.layout.footer_order_detail, this);
    createTimeText = (TextView) findViewById(R.id.tv_order_create_time);
    orderNumberText = (TextView) findViewById(R.id.tv_order_number);
    postageText = (TextView) findViewById(R.id.tv_postage);
    totalPriceText = (TextView) findViewById(R.id.tv_total_price);
    payTimeText = (TextView) findViewById(R.id.tv_pay_time);
    sendTimeText = (TextView) findViewById(R.id.tv_send_store_time);
    completeTimeText = (TextView) findViewById(R.id.tv_complete_time);

    couponPriceText = (TextView) findViewById(R.id.tv_discount_coupon_price);
    totalNameText = (TextView) findViewById(R.id.tv_total_name);

    moneyOffPriceText = (TextView) findViewById(R.id.tv_money_off_price);
    discountLayout = findViewById(R.id.discount_layout);
    postageLayout = findViewById(R.id.postage_layout);
    totalLayout = (FrameLayout) findViewById(R.id.total_layout);
    moneyOffLayout = (FrameLayout) findViewById(R.id.money_off_layout);
    totalCountText = (TextView) findViewById(R.id.tv_total_count);
    totalProductPriceText = (TextView) findViewById(R.id.tv_total_product_price);
  }

  public void setData(OrderDetailModel model) {
    totalCountText.setText(getResources().getString(R.string.order_total_count_format, model.getTotal_counts()));

    orderNumberText.setText(getContext().getString(R.string.order_number_format, model.getOrder_number()));
    createTimeText.setText(getContext().getString(R.string.order_create_time_format, model.getCreate_time()));
    // Only a positive postage is shown, as a bold 15dp amount. Zero or a negative value falls back
    // to the pink_age string resource.
    if (model.getPostage() > 0) {
      String postage = getResources().getString(R.string.dollars_space_format, model.getPostage());
      Spannable spannable = new SpannableString(postage);
      spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, postage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, postage.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      postageText.setText(spannable);
    } else {
      postageText.setText(R.string.pink_age);
    }
    totalPriceText.setText(buildTotalPrice(model.getTotal_fee()));

    // Sums counts × price over the goods; for example, 2 × 30 plus 1 × 50 gives 110, shown with
    // the total-price styling. With a null or empty goods list, the row keeps its previous text.
    if (model.getGoods() != null && model.getGoods().size() > 0) {
      int goodsPrice = 0;
      for (OrderDetailModel.GoodsBean goodsBean : model.getGoods()) {
        goodsPrice += (goodsBean.getCounts() * goodsBean.getPrice());
      }
      totalProductPriceText.setText(buildTotalPrice(goodsPrice));
    }
    // Shown again here because the ghost overload hides it, so a reused footer switches back
    // correctly.
    postageLayout.setVisibility(VISIBLE);

    // The coupon and money-off amounts are formatted even when their rows are hidden. Only a
    // positive fee makes a row visible.
    discountLayout.setVisibility(model.getCoupon_fee() > 0 ? VISIBLE : GONE);
    couponPriceText.setText(getContext().getString(R.string.dollars_space_coupon_format, model.getCoupon_fee()));
    moneyOffLayout.setVisibility(model.getManjian_fee() > 0 ? VISIBLE : GONE);
    moneyOffPriceText.setText(getContext().getString(R.string.dollars_space_coupon_format, model.getManjian_fee()));

    // Each time row appears only when its string is non-empty; both null and "" hide it.
    if (!TextUtils.isEmpty(model.getPay_time())) {
      payTimeText.setText(getResources().getString(R.string.order_pay_time_format, model.getPay_time()));
      payTimeText.setVisibility(VISIBLE);
    } else {
      payTimeText.setVisibility(GONE);
    }
    if (!TextUtils.isEmpty(model.getDeliver_time())) {
      sendTimeText.setText(getResources().getString(R.string.order_send_time_format, model.getDeliver_time()));
      sendTimeText.setVisibility(VISIBLE);
    } else {
      sendTimeText.setVisibility(GONE);
    }
    if (!TextUtils.isEmpty(model.getComplete_time())) {
      completeTimeText.setText(getResources().getString(R.string.order_close_time_format, model.getComplete_time()));
      completeTimeText.setVisibility(VISIBLE);
    } else {
      completeTimeText.setVisibility(GONE);
    }
  }

  /**
   * Fills the footer from a ghost order and relabels the total line. Timestamps arrive in seconds
   * and are multiplied by 1000L in long arithmetic, so they become milliseconds without int
   * overflow before formatting.
   */
  public void setData(GhostOrderListModel model) {
    totalNameText.setText(R.string.order_total_price);
    orderNumberText.setText(getContext().getString(R.string.order_number_format, model.getOrder_sn()));
    createTimeText.setText(getContext().getString(R.string.order_create_time_format, TimeUtils.formatDateTime(model.getCreated_at() * 1000L)));
    totalPriceText.setText(getContext().getString(R.string.dollars_space_format, model.getAmount()));

    // Gives the total row 15dp of top and bottom margin. The values are assigned rather than
    // added, so repeated calls do not accumulate.
    int padding = DensityUtil.dp2px(15f);
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) totalLayout.getLayoutParams();
    layoutParams.topMargin = padding;
    layoutParams.bottomMargin = padding;
    totalLayout.setLayoutParams(layoutParams);

    discountLayout.setVisibility(GONE);
    postageLayout.setVisibility(GONE);

    // A zero timestamp hides its row. Any other value is scaled; for example, 1,600,000,000
    // seconds becomes 1,600,000,000,000 ms.
    if (model.getPay_start_time() != 0) {
      payTimeText.setText(getResources().getString(R.string.order_pay_time_format, TimeUtils.formatDateTime(model.getPay_start_time() * 1000L)));
      payTimeText.setVisibility(VISIBLE);
    } else {
      payTimeText.setVisibility(GONE);
    }
    if (model.getDelivery_start_time() != 0) {
      sendTimeText.setText(getResources().getString(R.string.order_send_time_format, TimeUtils.formatDateTime(model.getDelivery_start_time() * 1000L)));
      sendTimeText.setVisibility(VISIBLE);
    } else {
      sendTimeText.setVisibility(GONE);
    }
    if (model.getOrder_finish_at() != 0) {
      completeTimeText.setText(getResources().getString(R.string.order_close_time_format, TimeUtils.formatDateTime(model.getOrder_finish_at() * 1000L)));
      completeTimeText.setVisibility(VISIBLE);
    } else {
      completeTimeText.setVisibility(GONE);
    }
  }
}
