/*
 * Shows a fixed send-message dialog with an optional title, a message and two buttons. Callers set
 * the texts and listeners before showing it, and onViewCreated applies them to the inflated
 * layout. A click on either button runs the matching listener, if one is set, and then dismisses
 * the dialog. Both listeners are cleared when the dialog is dismissed. The lifecycle overrides
 * report to the Sensors analytics helpers.
 */
package com.netease.nim.uikit.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.nim.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

/**
 * 发消息 对话框
 */
public class SendMessageDialog extends DialogFragment implements View.OnClickListener {

  private TextView mTitleTv;
  private TextView mMessageTv;
  private TextView mCheckCancelTv;
  private TextView mCheckOkTv;
  private String mTitle;
  private String mMessage;

  private View mCenterLine;
  private OnCancelListener mCancelLister;
  private OnOkClickListener mOkListener;

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // dismiss() runs after either branch, so the listener always runs before the dialog closes.
    int id = v.getId();
    if (id == R.id.check_cancel) {
      if (mCancelLister != null) {
        mCancelLister.cancel();
      }

    } else if (id == R.id.check_ok) {
      if (mOkListener != null) {
        mOkListener.ok();
      }

    }
    dismiss();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Set in onCreate so the style applies when the dialog is built.
    setStyle(STYLE_NORMAL, R.style.dialog_send_message_style);
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater,
      @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // Touching outside never cancels the dialog. No key listener is set, so back still dismisses
    // it without calling either listener.
    getDialog().setCanceledOnTouchOutside(false);
    return inflater.inflate(R.layout.dialog_send_message, container, false);
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    if (mCancelLister != null) {
      mCancelLister = null;
    }
    if (mOkListener != null) {
      mOkListener = null;
    }
  }

  @Override
  @SensorsDataInstrumented
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    mCenterLine = view.findViewById(R.id.center_line);
    mTitleTv = view.findViewById(R.id.dialog_title);
    mMessageTv = view.findViewById(R.id.tv_message);
    mCheckCancelTv = view.findViewById(R.id.check_cancel);
    mCheckOkTv = view.findViewById(R.id.check_ok);

    mCheckCancelTv.setOnClickListener(this);
    mCheckOkTv.setOnClickListener(this);

    /****************** 标题 *******************/
    if (TextUtils.isEmpty(mTitle)) {
      mTitleTv.setVisibility(View.GONE);
    } else {
      mTitleTv.setVisibility(View.VISIBLE);
      mTitleTv.setText(mTitle);
    }

    // The message is always set; a null message shows as empty text.
    mMessageTv.setText(mMessage);
    FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
  }

  public interface OnCancelListener {

    void cancel();
  }

  public interface OnOkClickListener {

    void ok();
  }

  /**
   * The setters only store values, which onViewCreated reads. They must be called before the view
   * is created.
   */
  public void setTitle(String title) {
    this.mTitle = title;
  }

  public void setMessage(String message) {
    this.mMessage = message;
  }

  public void setOKClickListener(OnOkClickListener listener) {
    this.mOkListener = listener;
  }

  public void setOnCancelListerner(OnCancelListener listener) {
    this.mCancelLister = listener;
  }

  /**
   * The lifecycle overrides call super first and then report to FragmentTrackHelper.
   */
  @Override
  @SensorsDataInstrumented
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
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
}
