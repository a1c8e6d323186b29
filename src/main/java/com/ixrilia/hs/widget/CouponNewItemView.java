/*
 * Coupon card drawn over a background image, showing a price, type, title, date, threshold text, a
 * state icon and a receive button that is either an image or a custom text view. Callers fill the
 * values with setItemValue, pick the button image from its text with setGetCouponFont and mark
 * used or expired coupons with setCouponState. setCouponEnabled greys the card out by showing a
 * mask over it. The side sawtooth images can be tinted to match the card.
 */
package com.ixrilia.hs.widget;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.RequestManager;
import com.common.ui.CustomTextView;
import com.ixrilia.hs.R;
import com.ixrilia.hs.util.image.ImageLoader;

/**
 * 优惠劵的布局
 */
public class CouponNewItemView extends FrameLayout {

  //领取按钮图片
  private ImageView immediatelyToReceiveView;
  //背景图片
  private ImageView backgroundView;
  //优惠劵类型
  private TextView couponTypeText;
  //标题
  private TextView titleText;
  //日期
  private TextView timeText;
  //价格
  private TextView priceText;
  //满减条件
  private TextView couponManJianText;
  //自定义领取按钮文字
  private CustomTextView customImmediatelyToReceiveView;
  //状态图标
  private ImageView stateIconView;
  //左锯齿
  private ImageView leftSawtoothView;
  //右锯齿
  private ImageView rightSawtoothView;
  //蒙版
  private View shadeMaskView;

  public CouponNewItemView(@NonNull Context context) {
    this(context, null);
  }

  public CouponNewItemView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  /**
   * 展示不同颜色
   */
  private void applyColorFilter(ImageView im,@androidx.annotation.ColorInt int color){
    // From Android Q the filter is built from a BlendMode, and earlier versions use the PorterDuff
    // overload. Both use SRC_ATOP, so the colour is painted only where the background drawable has
    // pixels. The background must not be null, which setLeftRightSawtoothColor checks.
    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
      BlendModeColorFilter blendModeColorFilter=new BlendModeColorFilter(color, BlendMode.SRC_ATOP);
      im.getBackground().setColorFilter(blendModeColorFilter);
    }else{
      im.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

  }

  /**
   * More than ten characters become the first nine plus "...", and null or empty becomes an empty
   * string, as in CouponItemView.
   */
  private String shortenText(String desc) {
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

  public void initViews() {
    // Inflating with this as the root attaches the layout to this view and returns it, so the cast
    // to CouponNewItemView holds.
    CouponNewItemView view = (CouponNewItemView) CouponNewItemView.inflate(getContext(), R.layout
        .coupon_new_view, this);
    timeText = view.findViewById(R.id.tv_time);
    priceText = view.findViewById(R.id.tv_price);
    couponTypeText = view.findViewById(R.id.tv_coupon_type);
    couponManJianText = view.findViewById(R.id.tv_coupon_man_jian);
    titleText = view.findViewById(R.id.tv_coupon_title);
    stateIconView = view.findViewById(R.id.iv_coupon_state);
    backgroundView = view.findViewById(R.id.iv_coupon_bg_view);
    immediatelyToReceiveView = view.findViewById(R.id.iv_immediately_to_receive);
    customImmediatelyToReceiveView = view.findViewById(R.id.tv_immediately_to_receive);
    leftSawtoothView = view.findViewById(R.id.iv_left_sawtooth);
    rightSawtoothView = view.findViewById(R.id.iv_right_sawtooth);
    shadeMaskView = view.findViewById(R.id.shade_mask_view);
  }

  public void loadBackground(RequestManager requestManager, String url) {
    // An empty url skips the loader and shows the bundled default background.
    if (!TextUtils.isEmpty(url)) {
      ImageLoader.getInstance().loadImage690Placeholder(requestManager,
          backgroundView, url);
    } else {
      backgroundView.setImageResource(R.drawable.ic_coupon_new_bg);
    }
  }

  /**
   * 加载时使用默认背景作为占位图
   */
  public void loadBackgroundWithPlaceholder(RequestManager requestManager, String url) {
    // With an empty url the default drawable is set directly, the same result as loadBackground.
    if (!TextUtils.isEmpty(url)) {
      ImageLoader.getInstance().loadImage690Square(requestManager, backgroundView, url, R.drawable.ic_coupon_new_bg);
    } else {
      backgroundView.setImageResource(R.drawable.ic_coupon_new_bg);
    }
  }

  public CustomTextView getCustomImmediatelyToReceiveView() {
    return customImmediatelyToReceiveView;
  }

  public ImageView getImmediatelyToReceiveView() {
    return immediatelyToReceiveView;
  }

  public View getShapeMaskView() {
    return shadeMaskView;
  }

  public void setCheckBoxChecked(boolean isChecked) {
  }

  public void setCheckBoxClickable(boolean clickable) {
  }

  public void setCheckBoxVisibility(int visibility) {
  }

  public void setCouponEnabled(boolean enabled, String couponText) {
    // Enabled hides the mask and darkens the threshold text. Disabled shows couponText as the
    // title in white, shows the mask and swaps the receive button image.
    if (enabled) {
      shadeMaskView.setVisibility(GONE);
      couponManJianText.setTextColor(getResources().getColor(R.color.color_151515));
    } else {
      titleText.setTextColor(getResources().getColor(R.color.white));
      titleText.setText(couponText);
      shadeMaskView.setVisibility(VISIBLE);
      immediatelyToReceiveView.setImageResource(R.drawable.ic_coupon_empt_white);
    }
  }

  public void setCouponState(int status) {
    // Status 2 shows the used icon and status 3 the expired icon, both with the white-point button
    // image. Any other value hides the icon and leaves the button image as it was.
    if (status == 2) {
      stateIconView.setVisibility(VISIBLE);
      stateIconView.setImageResource(R.drawable.ic_coupon_used);
      immediatelyToReceiveView.setImageResource(R.drawable.ic_coupon_white_point);
    } else if (status == 3) {
      stateIconView.setVisibility(VISIBLE);
      stateIconView.setImageResource(R.drawable.ic_coupon_expired);
      immediatelyToReceiveView.setImageResource(R.drawable.ic_coupon_white_point);
    } else {
      stateIconView.setVisibility(GONE);
    }
  }

  /**
   * Takes a string resource id, not text.
   */
  public void setCouponTitle(int str) {
    if (titleText != null) {
      titleText.setText(getResources().getString(str));
    }
  }

  public void setCustomImmediatelyToReceiveText(String text) {
    // The text view replaces the image button, so only one of the two is visible afterwards.
    customImmediatelyToReceiveView.setVisibility(VISIBLE);
    immediatelyToReceiveView.setVisibility(GONE);
    customImmediatelyToReceiveView.setText(text);
  }

  public void setGetCouponFont(String str) {
    // The image is picked by matching str against four localized strings. Other text leaves the
    // current image unchanged, and str itself is never displayed.
    if (getResources().getString(R.string.get_coupon_now).equals(str)) {
      immediatelyToReceiveView.setImageResource(R.drawable.ic_immediately_to_receive);
    } else if (getResources().getString(R.string.already_get_coupon).equals(str)) {
      immediatelyToReceiveView.setImageResource(R.drawable.ic_have_to_receive);
    } else if (getResources().getString(R.string.immediate_use).equals(str)) {
      immediatelyToReceiveView.setImageResource(R.drawable.ic_immediately_user_to);
    } else if (getResources().getString(R.string.active_product).equals(str)) {
      immediatelyToReceiveView.setImageResource(R.drawable.ic_coupon_activity);
    }
  }

  public void setGetCouponVisibility(int visibility) {
  }

  public void setItemValue(String price, String limitCondition, String shortName, String valid,
      String cancel) {
    couponManJianText.setText(limitCondition);
    // The type label gets the shortened name, while the title shows it in full.
    couponTypeText.setText(shortenText(shortName));
    timeText.setText(valid);
    titleText.setText(shortName);
    String toString = getResources().getString(R.string.dollars_string_format,
        price);
    Spannable spannable = new SpannableString(toString);
    // Characters from index 1 to the end are drawn at 50 dp and bold, leaving the first character
    // at normal size. For a three-character string such as a one-character symbol followed by 20,
    // only the 20 is enlarged. The formatted string must be at least one character long for this
    // range to be valid.
    spannable.setSpan(new AbsoluteSizeSpan(50, true), 1,
        toString.length(),
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
    spannable.setSpan(styleSpan, 1, toString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    priceText.setText(spannable);
  }

  /**
   * 设置左右锯齿颜色
   * @param color 颜色资源id
   */
  public void setLeftRightSawtoothColor(int color){
    // Each side is tinted only when it has a background drawable, because applyColorFilter calls
    // setColorFilter on that drawable. The color argument is a colour resource id, resolved here.
    if(leftSawtoothView.getBackground()!=null){
      applyColorFilter(leftSawtoothView,getResources().getColor(color));
    }
    if(rightSawtoothView.getBackground()!=null){
      applyColorFilter(rightSawtoothView,getResources().getColor(color));
    }
  }

}
