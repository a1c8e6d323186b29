/*
 * Shows a configurable confirmation dialog with a title, a message and up to two buttons. Callers
 * set values through the setters before the dialog is shown, and onViewCreated applies them to the
 * views inflated from the layout. A value left at its default (0, -1 or empty) keeps what the
 * layout defines. A click on either button runs the matching listener and then dismisses the
 * dialog. The lifecycle overrides pass each event on to the Sensors analytics tracking helpers
 * after calling super.
 */
package com.netease.nim.uikit.dialog;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * 确认消息 对话框
 */
public class ConfirmMessageDialog extends DialogFragment implements
    View.OnClickListener, DialogInterface.OnKeyListener {

  private TextView mTitleTv;
  private TextView mMessageTv;
  private TextView mCheckCancelTv;
  private TextView mCheckOkTv;
  private String mTitle;
  /**
   * Color resource id, resolved through getResources() in onViewCreated; 0 keeps the layout's
   * color.
   */
  private int mTitleTextColor;
  /**
   * Text size in dip; 0 keeps the layout's size.
   */
  private int mTitleTextSize;
  private String mMessage;
  private SpannableString mMessageSpannableString;
  private int mMessageTextColor;
  private int mMessageTextSize;
  /**
   * Gravity flags; applied only when greater than 0, so 0 leaves the layout gravity in place.
   */
  private int mMessageGravity;
  /**
   * Takes a View visibility constant. GONE here also rounds the ok button's bottom-left corner and
   * hides the center line.
   */
  private int mLeftButtonVisible = View.VISIBLE;
  private int mRightButtonVisible = View.VISIBLE;
  private String mLeftButtonText;
  private String mRightButtonText;
  private int mLeftButtonTextColor;
  private int mRightButtonTextColor;

  private View mCenterLine;
  private OnCancelListener mCancelLister;
  private OnOkClickListener mOkListener;
  private CustomOnDismissListener mDismissListener;
  private View mContainerView;
  private boolean isLeftButtonBold;
  private boolean isRightButtonBold;
  private boolean isTitleBold;
  /**
   * -1 means "keep the layout margin"; any other value is in dp and is converted with dip2px.
   */
  private int mTitleTopMargin = -1;
  private int mMessageTopMargin = -1;
  private boolean isShowPrivateDescription;
  private int mMessageTopPadding;
  private int mMessageBottomPadding;
  /**
   * When true, touching outside does not cancel the dialog, and the back key is consumed by onKey.
   */
  private boolean isBackCancel;

  /**
   * Builds a button background with its own radius for each corner. The parameter order (top-left,
   * bottom-left, top-right, bottom-right) differs from the order of the radii array. On Lollipop
   * and later, the shape is wrapped in a RippleDrawable that uses the pressed color. On older
   * versions, a plain shape in the normal color is returned.
   */
  public Drawable createRippleDrawable(@ColorInt int pressedColor, @ColorInt int normalColor,
      int topLeftRadius, int bottomLeftRadius, int topRightRadius, int bottomRightRadius) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // The pressed state comes first because ColorStateList uses the first state set that
      // matches. The empty set matches every state and acts as the fallback.
      int[][] states = new int[2][1];
      states[0] = new int[]{android.R.attr.state_pressed};
      states[1] = new int[]{};
      int[] colors = new int[]{pressedColor, normalColor};
      ColorStateList colorStateList = new ColorStateList(states, colors);
      GradientDrawable gradientDrawable = new GradientDrawable();
      gradientDrawable.setColor(normalColor);
      float[] radii = new float[8];
      // Each corner takes an x and a y radius, in the order top-left, top-right, bottom-right,
      // bottom-left.
      radii[0] = radii[1] = topLeftRadius;
      radii[2] = radii[3] = topRightRadius;
      radii[4] = radii[5] = bottomRightRadius;
      radii[6] = radii[7] = bottomLeftRadius;
      gradientDrawable.setCornerRadii(radii);
      return new RippleDrawable(colorStateList, gradientDrawable, null);
    }
    GradientDrawable gradientDrawable = new GradientDrawable();
    float[] radii = new float[8];
    radii[0] = radii[1] = topLeftRadius;
    radii[2] = radii[3] = topRightRadius;
    radii[4] = radii[5] = bottomRightRadius;
    radii[6] = radii[7] = bottomLeftRadius;
    gradientDrawable.setCornerRadii(radii);
    gradientDrawable.setColor(normalColor);
    return gradientDrawable;
  }

  /**
   * Runs from the postDelayed call at the end of onViewCreated, 200 ms after the views are set up.
   */
  private void showContainer() {
    mContainerView.setVisibility(View.VISIBLE);
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // For both buttons, the listener runs first and the dialog is dismissed afterwards. A null
    // listener just dismisses.
    int id = v.getId();
    if (id == R.id.check_cancel) {
      if (mCancelLister != null) {
        mCancelLister.cancel();
      }
      dismiss();

    } else if (id == R.id.check_ok) {
      if (mOkListener != null) {
        mOkListener.ok();
      }
      dismiss();

    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate so the style is in place before the dialog is created.
    setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // getDialog() is available here because the dialog exists before the content view is inflated.
    getDialog().setCanceledOnTouchOutside(!isBackCancel);
    return inflater.inflate(R.layout.dialog_confirm_message, container, false);
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mContainerView = view.findViewById(R.id.container);

    mCenterLine = view.findViewById(R.id.center_line);
    mTitleTv = view.findViewById(R.id.dialog_title);
    mMessageTv = view.findViewById(R.id.tv_message);
    mCheckCancelTv = view.findViewById(R.id.check_cancel);
    mCheckOkTv = view.findViewById(R.id.check_ok);
    TextView tvPrivateLetterDescription = view.findViewById(R.id.tv_private_letter_description);

    mCheckCancelTv.setOnClickListener(this);
    mCheckOkTv.setOnClickListener(this);

    // A 12 dp radius. The cancel button rounds only its bottom-left corner. With radius = 12 dp,
    // the call (0, radius, 0, 0) gives radii {0,0, 0,0, 0,0, 12dp,12dp}.
    int radius = ScreenUtil.dip2px(12f);
    mCheckCancelTv.setBackground(
        createRippleDrawable(
            getResources().getColor(R.color.color_AEAEAE),
            getResources().getColor(R.color.color_1_alpha),
            0, radius, 0, 0));
    // With the left button GONE, the ok button spans the whole bottom, so it rounds both bottom
    // corners. Otherwise it rounds only the bottom-right.
    if (mLeftButtonVisible == View.GONE) {
      mCheckOkTv.setBackground(
          createRippleDrawable(
              getResources().getColor(R.color.color_AEAEAE),
              getResources().getColor(R.color.color_5F57ED),
              0, radius, 0,
              radius));
    } else {
      mCheckOkTv.setBackground(
          createRippleDrawable(
              getResources().getColor(R.color.color_AEAEAE),
              getResources().getColor(R.color.color_5F57ED),
              0, 0, 0,
              radius));
    }

    // The key listener is registered only in this mode. Without it, back falls through to the
    // default cancel.
    if (isBackCancel) {
      getDialog().setOnKeyListener(this);
    }

    /****************** 标题 *******************/
    if (TextUtils.isEmpty(mTitle)) {
      mTitleTv.setVisibility(View.GONE);
    } else {
      mTitleTv.setVisibility(View.VISIBLE);
      mTitleTv.setText(mTitle);
    }
    // Button texts replace the layout text only when they are non-empty.
    if (!TextUtils.isEmpty(mLeftButtonText)) {
      mCheckCancelTv.setText(mLeftButtonText);
    }

    if (!TextUtils.isEmpty(mRightButtonText)) {
      mCheckOkTv.setText(mRightButtonText);
    }

    if (mMessageGravity > 0) {
      mMessageTv.setGravity(mMessageGravity);
    }

    // Each color field holds a resource id, not an ARGB value, and is resolved here.
    if (mLeftButtonTextColor != 0) {
      mCheckCancelTv.setTextColor(getResources().getColor(mLeftButtonTextColor));
    }

    if (mRightButtonTextColor != 0) {
      mCheckOkTv.setTextColor(getResources().getColor(mRightButtonTextColor));
    }

    if (mMessageTextColor != 0) {
      mMessageTv.setTextColor(getResources().getColor(mMessageTextColor));
    }

    if (mTitleTextColor != 0) {
      mTitleTv.setTextColor(getResources().getColor(mTitleTextColor));
    }

    // Sizes are applied in dip units, so setTitleSize(18) means 18 dip.
    if (mTitleTextSize != 0) {
      mTitleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTitleTextSize);
    }

    if (mMessageTextSize != 0) {
      mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mMessageTextSize);
    }

    if (isTitleBold) {
      mTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    if (isLeftButtonBold) {
      mCheckCancelTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    if (isRightButtonBold) {
      mCheckOkTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    // Assumes the parent gives the view MarginLayoutParams. The dp value is converted to pixels
    // before it is assigned.
    if (mTitleTopMargin != -1) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) mTitleTv.getLayoutParams();
      layoutParams.topMargin = ScreenUtil.dip2px(mTitleTopMargin);
      mTitleTv.setLayoutParams(layoutParams);
    }

    if (mMessageTopMargin != -1) {
      ViewGroup.MarginLayoutParams layoutParams =
          (ViewGroup.MarginLayoutParams) mMessageTv.getLayoutParams();
      layoutParams.topMargin = ScreenUtil.dip2px(mMessageTopMargin);
      mMessageTv.setLayoutParams(layoutParams);
    }

    // The description view is shown only when setPrivateLetterDescriptionShow(true) was called;
    // otherwise it is GONE.
    tvPrivateLetterDescription.setVisibility(isShowPrivateDescription ? View.VISIBLE : View.GONE);

    // A spannable message takes precedence over the plain one. LinkMovementMethod lets clickable
    // spans in it react to taps.
    if (mMessageSpannableString != null) {
      mMessageTv.setText(mMessageSpannableString);
      mMessageTv.setMovementMethod(LinkMovementMethod.getInstance());
    } else {
      mMessageTv.setText(mMessage);
    }

    mCheckCancelTv.setVisibility(mLeftButtonVisible);
    mCheckOkTv.setVisibility(mRightButtonVisible);

    // The divider between the buttons is hidden when either button is GONE. It stays for
    // INVISIBLE.
    if (mLeftButtonVisible == View.GONE || mRightButtonVisible == View.GONE) {
      mCenterLine.setVisibility(View.GONE);
    }

    // Padding values are passed as raw pixels, unlike the margins, which are converted from dp.
    // Left and right padding are forced to 0.
    mMessageTv.setPadding(0, mMessageTopPadding, 0, mMessageBottomPadding);
    // The container becomes visible 200 ms after the view is created.
    mContainerView.postDelayed(this::showContainer, 200L);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  public interface OnCancelListener {

    void cancel();
  }

  public interface OnOkClickListener {

    void ok();
  }

  public interface CustomOnDismissListener {

    void onDismiss();
  }

  public void setOnDismiss(CustomOnDismissListener listener) {
    mDismissListener = listener;
  }

  /**
   * Like the other setters, this only stores the value. It is read in onViewCreated, so a call
   * made after the view exists does not change the dialog on screen.
   */
  public void setTitle(String title) {
    this.mTitle = title;
  }

  public void setTitleSize(int titleTextSize) {
    this.mTitleTextSize = titleTextSize;
  }

  public void setTitleBold(boolean bold) {
    isTitleBold = bold;
  }

  public void setTitleTopMargin(int titleTopMargin) {
    this.mTitleTopMargin = titleTopMargin;
  }

  public void setMessageTopMargin(int messageTop) {
    this.mMessageTopMargin = messageTop;
  }

  public void setMessageTextTopPadding(int padding) {
    this.mMessageTopPadding = padding;
  }

  public void setMessageTextBottomPadding(int padding) {
    this.mMessageBottomPadding = padding;
  }

  public void setMessage(String message) {
    this.mMessage = message;
  }

  public void setMessageSize(int messageTextSize) {
    this.mMessageTextSize = messageTextSize;
  }

  public void setMessageSpannable(SpannableString ss) {
    this.mMessageSpannableString = ss;
  }

  /**
   * Accepts View.VISIBLE, View.INVISIBLE or View.GONE.
   */
  public void setLeftButtonVisible(int visible) {
    this.mLeftButtonVisible = visible;
  }

  public void setRightButtonVisible(int visible) {
    this.mRightButtonVisible = visible;
  }

  public void setLeftButtonText(String text) {
    this.mLeftButtonText = text;
  }

  public void setRightButtonText(String text) {
    this.mRightButtonText = text;
  }

  /**
   * Takes a color resource id; 0 means no change.
   */
  public void setTitleTextColor(int textColor) {
    this.mTitleTextColor = textColor;
  }

  public void setMessageTextColor(int textColor) {
    this.mMessageTextColor = textColor;
  }

  public void setMessageGravity(int gravity) {
    this.mMessageGravity = gravity;
  }

  public void setLeftButtonTextColor(int textColor) {
    this.mLeftButtonTextColor = textColor;
  }

  public void setRightButtonTextColor(int textColor) {
    this.mRightButtonTextColor = textColor;
  }

  public void setLeftButtonTextBold(boolean bold) {
    this.isLeftButtonBold = bold;
  }

  public void setRightButtonTextBold(boolean bold) {
    this.isRightButtonBold = bold;
  }

  public void setOKClickListener(OnOkClickListener listener) {
    this.mOkListener = listener;
  }

  public void setOnCancelListerner(OnCancelListener listener) {
    this.mCancelLister = listener;
  }

  /**
   * Like onPause, onResume and setUserVisibleHint, this calls super first and then reports the
   * change to FragmentTrackHelper.
   */
  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
  }

  public void setPrivateLetterDescriptionShow(boolean isShowPrivateDescription) {
    this.isShowPrivateDescription = isShowPrivateDescription;
  }

  @Override
  @SensorsDataInstrumented
  public void onPause() {
    super.onPause();
    FragmentTrackHelper.trackFragmentPause(this);
  }

  @Override
  @SensorsDataInstrumented
  public void onResume() {
    super.onResume();
    FragmentTrackHelper.trackFragmentResume(this);
  }

  @Override
  @SensorsDataInstrumented
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
  }

  public void setIsBackCancel(boolean isBackCancel) {
    this.isBackCancel = isBackCancel;
  }

  /**
   * Returning true for KEYCODE_BACK consumes the event, so the dialog stays open. Any other key
   * returns false and keeps its default handling.
   */
  @Override
  public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
    return keyCode == KeyEvent.KEYCODE_BACK;
  }
}
