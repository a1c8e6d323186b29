/*
 * Coupon card that inflates one layout into itself and exposes setters that fill its text fields
 * and toggle its sections. A caller picks a mode with setStyleCoupon and fills values with
 * setItemValue or setCouponManagerValue. It can then adjust the action button, the checkbox and
 * the reason row for coupons that cannot be used. Every setter writes straight to views looked up
 * once in initViews, so initViews must run before any of them, which the constructor ensures.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.FontHelper;

public class CouponItemView extends RelativeLayout {

  private TextView priceText;
  private TextView availableText;
  private TextView nameText;
  private TextView timeText;
  private TextView descriptionText;
  private CheckBox productCheckBox;
  private RelativeLayout getCouponLayout;
  private RelativeLayout couponManagerLayout;
  private LinearLayout priceLayout;
  private TextView bottomDescriptionText;

  private CustomTextView managerGetCouponView;
  private CustomTextView giveCouponView;

  private TextView titleText;
  private TextView stateText;
  private TextView descText;

  private LinearLayout couponCardLayout;
  private RelativeLayout noUserReasonLayout;
  private TextView reasonText;
  private TextView lookProductText;

  private final FontHelper textStyler;

  /**
   * FontHelper is created before initViews because initViews uses it to make the price bold.
   */
  public CouponItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    textStyler = new FontHelper(context);
    initViews();
  }

  public void initViews() {
    // Passing this as the root attaches the layout's children to this view and returns this view,
    // which is why the result can be cast to RelativeLayout.
    RelativeLayout view = (RelativeLayout) RelativeLayout.inflate(getContext(), R.layout
        .coupon_view, this);
    getCouponLayout = (RelativeLayout) view.findViewById(R.id.layout_get_coupon);
    couponManagerLayout = (RelativeLayout) view.findViewById(R.id.layout_coupon_manager);
    priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
    couponCardLayout = (LinearLayout) view.findViewById(R.id.coupon_card_view);
    bottomDescriptionText = (TextView) view.findViewById(R.id.tv_bottom_description);

    availableText = (TextView) view.findViewById(R.id.tv_coupon_available);
    descriptionText = (TextView) view.findViewById(R.id.tv_coupon_description);
    nameText = (TextView) view.findViewById(R.id.tv_coupon_name);
    timeText = (TextView) view.findViewById(R.id.tv_coupon_time);
    priceText = (TextView) view.findViewById(R.id.tv_coupon_price);
    giveCouponView = (CustomTextView) view.findViewById(R.id.tv_give_coupon);
    productCheckBox = (CheckBox) view.findViewById(R.id.checkbox_product);

    titleText = (TextView) view.findViewById(R.id.tv_coupon_title);
    stateText = (TextView) view.findViewById(R.id.tv_coupon_state);

    descText = (TextView) view.findViewById(R.id.tv_desc);
    managerGetCouponView = (CustomTextView) view.findViewById(R.id.tv_manager_get_coupon);
    noUserReasonLayout = (RelativeLayout) view.findViewById(R.id.no_user_reason_layout);
    reasonText = (TextView) view.findViewById(R.id.tv_reason);
    lookProductText = (TextView) view.findViewById(R.id.tv_look_product);

    textStyler.applyBoldTypeface(priceText);
  }

  /**
   * Strings longer than ten characters keep their first nine plus an ellipsis, so "ABCDEFGHIJK"
   * becomes "ABCDEFGHI...". A ten-character string passes through unchanged, and null or empty
   * gives an empty string.
   */
  public String shortenText(String desc) {
    if (TextUtils.isEmpty(desc)) {
      return "";
    }
    StringBuilder result = new StringBuilder();
    if (desc.length() > 10) {
      result.append(desc.substring(0, 9)).append("...");
      return result.toString();
    }
    return desc;
  }

  public CustomTextView getGetCouponView() {
    return giveCouponView;
  }

  public View getNoUserConpouView() {
    return noUserReasonLayout;
  }

  public void setCheckBoxChecked(boolean isChecked) {
    productCheckBox.setChecked(isChecked);
  }

  /**
   * Focusability follows clickability, so a checkbox that is not clickable also drops out of
   * focus.
   */
  public void setCheckBoxClickable(boolean clickable) {
    productCheckBox.setClickable(clickable);
    productCheckBox.setFocusable(clickable);
  }

  public void setCheckBoxVisibility(int visibility) {
    productCheckBox.setVisibility(visibility);
  }

  public void setCouponBackground(int resId) {
    couponCardLayout.setBackgroundResource(resId);
  }

  public void setCouponManagerStyle() {
    priceText.setTextColor(getResources().getColor(R.color.color_8e8e8e));
    availableText.setTextColor(getResources().getColor(R.color.color_8e8e8e));
  }

  /**
   * The validity text goes to both the description view and the bottom description view.
   */
  public void setCouponManagerValue(String price, String thresholdAmount, String couponType,
      String validityTime) {
    availableText.setText(thresholdAmount);
    titleText.setText(couponType);
    priceText.setText(price);
    descText.setText(validityTime);
    bottomDescriptionText.setText(validityTime);
  }

  public void setCouponStateValue(String endTime) {
    stateText.setText(endTime);
  }

  public void setGetCouponFont(String str) {
    giveCouponView.setText(str);
    // The button colour is chosen by comparing the text with localized strings, so the text must
    // match one of those resources exactly. Any other text keeps the previous colour.
    if (getResources().getString(R.string.get_coupon_now).equals(str)) {
      giveCouponView.setSolidColor(getResources().getColor(R.color.color_ae2121));
    } else if (getResources().getString(R.string.already_get_coupon).equals(str)) {
      giveCouponView.setSolidColor(getResources().getColor(R.color.color_d8));
    } else if (getResources().getString(R.string.immediate_use).equals(str)) {
      giveCouponView.setSolidColor(getResources().getColor(R.color.color_ae2121));
    }
  }

  public void setGetCouponVisibility(int visibility) {
    giveCouponView.setVisibility(visibility);
  }

  public void setItemValue(String price, String limitCondition, String shortName, String valid,
      String cancel) {

    availableText.setText(limitCondition);
    // Only the name is shortened; the other values are shown as given.
    nameText.setText(shortenText(shortName));
    timeText.setText(valid);
    descriptionText.setText(cancel);
    priceText.setText(price);
  }

  public void setManagerCouponFont(String font) {
    managerGetCouponView.setText(font);
  }

  public void setManagerCouponVisibility(int visibility) {
    managerGetCouponView.setVisibility(visibility);
  }

  public void setNoUserCoupon(String reasn, int type) {
    // An empty reason hides the whole row. Type 1 also shows the look-product link, and any other
    // type hides it.
    if (TextUtils.isEmpty(reasn)) {
      noUserReasonLayout.setVisibility(View.GONE);
      return;
    }
    if (type == 1) {
      lookProductText.setVisibility(View.VISIBLE);
    } else {
      lookProductText.setVisibility(View.GONE);
    }
    noUserReasonLayout.setVisibility(View.VISIBLE);
    reasonText.setText(reasn);
  }

  public void setStyleCoupon(boolean isUse) {
    // Only true changes anything, switching from the get-coupon section to the manager section;
    // false leaves the current visibility as it is.
    if (isUse) {
      getCouponLayout.setVisibility(View.GONE);
      couponManagerLayout.setVisibility(View.VISIBLE);
    }
  }

  public void setWeight(float value) {
    // The cast requires priceLayout's parent to be a LinearLayout. The new weight takes effect
    // once the params are set back, which requests a new layout pass.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) priceLayout.getLayoutParams();
    params.weight = value;
    priceLayout.setLayoutParams(params);
  }
}
