/*
 * Bottom-anchored menu for cancelling a follow, with an optional title, a cancel button and a
 * confirm button. Callers must set the title, confirm label and listener before the view is
 * created, because onViewCreated reads them only once. A confirm tap calls the listener, and every
 * click on either button ends by closing the dialog. releaseResources drops the listener and the
 * button references.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 取消关注三连对话框
 */
public class CancelFollowMenuDialog extends BaseDialogFragment implements View.OnClickListener {
    private TextView tipTitleView;
    private TextView cancelView;
    private TextView cancelFollowView;
    private OnCancelFollowListener listener;
    private String title;
    private String cancelFollowText;

    @Override
    public void releaseResources() {
        // With the listener cleared, a click that arrives after release no longer calls back into
        // the caller.
        listener = null;
        releaseViews(cancelView, cancelFollowView);
    }

    public interface OnCancelFollowListener {
        void onCancelFollowClick();
    }

    /** Cancel-follow listener whose callback is named confirmUnfollow. */
    public interface UnfollowDialogListener extends OnCancelFollowListener {
        void confirmUnfollow();

        @Override
        default void onCancelFollowClick() {
            confirmUnfollow();
        }
    }

    public void setListener(OnCancelFollowListener cancelFollowListener) {
        listener = cancelFollowListener;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Both ids reach the dismiss after the switch. The confirm case notifies the listener
        // first, and a null listener only skips that call.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_cancel_follow:
                if (null != listener) {
                    listener.onCancelFollowClick();
                }
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_bottom_top_anim_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Zero decor padding, full width, wrap-content height and bottom gravity turn the window
        // into a strip along the bottom edge of the screen.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        return inflater.inflate(R.layout.dialog_cancel_follow_menu_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tipTitleView = (TextView) view.findViewById(R.id.tv_tip_title);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        cancelFollowView = (TextView) view.findViewById(R.id.tv_cancel_follow);
        cancelView.setOnClickListener(this);
        cancelFollowView.setOnClickListener(this);
        // The title view is made visible only when a non-empty title was set. An empty confirm
        // label leaves the layout's text in place.
        if (!TextUtils.isEmpty(title)) {
            tipTitleView.setText(title);
            tipTitleView.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(cancelFollowText)) {
            cancelFollowView.setText(cancelFollowText);
        }
    }

    public void setCancelFollowText(String cancelFollowText) {
        this.cancelFollowText = cancelFollowText;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
