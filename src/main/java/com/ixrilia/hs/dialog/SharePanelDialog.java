/*
 * Bottom panel of share targets and, optionally, report and block actions. Each tap becomes one of
 * the OPTION_ constants, goes to a single OnShareOptionListener and is followed by dismissal.
 * initViews decides once which rows show, from the "type" argument and the compactMode flag, and
 * picks the block label from the blocked flag, so both flags must be set before the view is built.
 * Touch handling gives each option a pressed look, and dismissal is passed to an optional
 * DismissCallback before the base class handles it.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseBottomDialog;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment.DismissCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 分享面板
 */
public class SharePanelDialog extends BaseBottomDialog implements View.OnClickListener, View.OnTouchListener {

    /**
     * Read only in initViews, to choose between the remove-block and block labels when type is
     * true.
     */
    private boolean blocked;
    /**
     * Read only in initViews, after the type block, so it overrides what type showed, except for
     * the bottom line when type is false.
     */
    private boolean compactMode;
    private View parentView;
    private View bottomLine;
    private View bottomShareIcon;
    private View reportAndBlackLayout;
    /**
     * All five listener setters write this one field, so only the last listener set is notified.
     */
    private OnShareOptionListener shareListener;
    private DismissCallback dismissCallback;
    private ImageView weixinFriendIcon, weixinCircleIcon, reportIcon, addBlackIcon;
    private TextView weixinFriendText, weixinCircleText, reportText, addBlackText;

    /**
     * The values handed to onOptionSelected, one for each view id handled in onClick.
     */
    public static final int OPTION_SINGLE_WEIBO = 0;
    public static final int OPTION_WEIXIN_FRIEND = 1;
    public static final int OPTION_WEIXIN_CIRCLE = 2;
    public static final int OPTION_REPORT = 3;
    public static final int OPTION_BLACK = 4;

    public interface OnShareOptionListener {
        void onOptionSelected(int option);
    }

    /**
     * 显示分享按钮组
     */
    public static SharePanelDialog newInstanceWithType(boolean typeSharePanel) {
        SharePanelDialog frag = new SharePanelDialog();
        Bundle bundle = new Bundle();
        bundle.putBoolean("type", typeSharePanel);
        frag.setArguments(bundle);

        return frag;
    }

    /**
     * Stores only a "name" argument, which initViews does not read. With no "type" key, getBoolean
     * gives false, so the panel is built as a non-type panel.
     */
    public static SharePanelDialog newInstanceWithName(String names) {
        SharePanelDialog frag = new SharePanelDialog();
        Bundle bundle = new Bundle();
        bundle.putString("name", names);
        frag.setArguments(bundle);

        return frag;
    }

    public void setBlocked(boolean isShield) {
        this.blocked = isShield;
    }

    public void setDismissCallback(DismissCallback callback) {
        dismissCallback = callback;
    }

    /**
     * The base class uses this as the panel content. It is set in initViews, so it is null before
     * then.
     */
    @Nullable @Override public View getContentView() {
        return parentView;
    }

    public void setOnShareOptionListener(OnShareOptionListener listener) {
        this.shareListener = listener;
    }

    public void setOnShareClickListener(OnShareOptionListener listener) {
        setOnShareOptionListener(listener);
    }

    public void setOnShareSelectListener(OnShareOptionListener listener) {
        setOnShareOptionListener(listener);
    }

    public void setOnShareSelectedListener(OnShareOptionListener listener) {
        setOnShareOptionListener(listener);
    }

    public void setShareListener(OnShareOptionListener listener) {
        setOnShareOptionListener(listener);
    }

    public static SharePanelDialog newInstance(String names) {
        return newInstanceWithName(names);
    }

    public static SharePanelDialog newInstance(boolean typeSharePanel) {
        return newInstanceWithType(typeSharePanel);
    }

    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    /**
     * Returns without effect when no listener is set.
     */
    public void notifyOption(int option) {
        if (shareListener != null) {
            shareListener.onOptionSelected(option);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Maps the clicked view id to an option; any other id still dismisses without notifying.
        switch (v.getId()) {
            case R.id.iv_sin_we_bo:
                notifyOption(OPTION_SINGLE_WEIBO);
                break;
            case R.id.weixin_friend_layout:
                notifyOption(OPTION_WEIXIN_FRIEND);
                break;
            case R.id.weixin_circle_layout:
                notifyOption(OPTION_WEIXIN_CIRCLE);
                break;
            case R.id.add_report_layout:
                notifyOption(OPTION_REPORT);
                break;
            case R.id.add_black_layout:
                notifyOption(OPTION_BLACK);
                break;
            default:
                break;
        }
        // Dismissal follows every click and comes after the listener has run.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The callback runs before the base class's dismissal handling.
     */
    @Override public void onDismiss(@NonNull DialogInterface dialog) {
        if (dismissCallback != null) {
            dismissCallback.onDismiss();
        }
        super.onDismiss(dialog);
    }

    /**
     * Only down, up and cancel change the pressed look, and other actions are ignored. Returning
     * false lets the click listener still fire.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                updateSelection(v.getId(), true);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                updateSelection(v.getId(), false);
                break;
        }
        return false;
    }

    /**
     * While pressed, each of the four layouts tints its icon grey and marks its label selected;
     * release clears both. Any other id is ignored.
     */
    private void updateSelection(int id, boolean selected) {
        if (id == R.id.add_report_layout) {
            if (selected) {
                reportIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                reportText.setSelected(true);
            } else {
                reportIcon.clearColorFilter();
                reportText.setSelected(false);
            }
        } else if (id == R.id.add_black_layout) {
            if (selected) {
                addBlackIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
                addBlackText.setSelected(true);
            } else {
                addBlackIcon.clearColorFilter();
                addBlackText.setSelected(false);
            }
        } else if (id == R.id.weixin_friend_layout) {
            if (selected) {
                weixinFriendText.setSelected(true);
                weixinFriendIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
            } else {
                weixinFriendText.setSelected(false);
                weixinFriendIcon.clearColorFilter();
            }
        } else if (id == R.id.weixin_circle_layout) {
            if (selected) {
                weixinCircleText.setSelected(true);
                weixinCircleIcon.setColorFilter(getResources().getColor(R.color.color_AEAEAE));
            } else {
                weixinCircleText.setSelected(false);
                weixinCircleIcon.clearColorFilter();
            }
        }
    }

    @Override public void initViews(@NonNull View view) {
        View top = view.findViewById(R.id.top_layout);
        View title = view.findViewById(R.id.tv_title);
        parentView = view.findViewById(R.id.parent_view);
        bottomLine = view.findViewById(R.id.bottom_line);
        bottomShareIcon = view.findViewById(R.id.iv_bottom_share_icon);
        reportAndBlackLayout = view.findViewById(R.id.report_and_add_black);

        weixinFriendIcon = (ImageView) view.findViewById(R.id.iv_weixin_friend);
        weixinCircleIcon = (ImageView) view.findViewById(R.id.iv_weixin_circle);
        reportIcon = (ImageView) view.findViewById(R.id.iv_report);
        addBlackIcon = (ImageView) view.findViewById(R.id.iv_add_black);

        weixinFriendText = (TextView) view.findViewById(R.id.tv_weixin_friend);
        weixinCircleText = (TextView) view.findViewById(R.id.tv_weixin_circle);
        reportText = (TextView) view.findViewById(R.id.tv_report);
        addBlackText = (TextView) view.findViewById(R.id.tv_add_black);

        View weixinFriendLayout = view.findViewById(R.id.weixin_friend_layout);
        View weixinCircleLayout = view.findViewById(R.id.weixin_circle_layout);
        View addReportLayout = view.findViewById(R.id.add_report_layout);
        View addBlackLayout = view.findViewById(R.id.add_black_layout);

        // The touch listeners give the pressed look, and the click listeners report the option;
        // both go on the same four layouts.
        addBlackLayout.setOnTouchListener(this);
        weixinCircleLayout.setOnTouchListener(this);
        addReportLayout.setOnTouchListener(this);
        weixinFriendLayout.setOnTouchListener(this);

        addBlackLayout.setOnClickListener(this);
        weixinCircleLayout.setOnClickListener(this);
        addReportLayout.setOnClickListener(this);
        weixinFriendLayout.setOnClickListener(this);

        Bundle arg = getArguments();
        if (arg != null) {
            boolean type = arg.getBoolean("type");
            //显示 举报和拉黑以及底部分享图标
            if (type) {
                bottomLine.setVisibility(View.VISIBLE);
                bottomShareIcon.setVisibility(View.VISIBLE);
                reportAndBlackLayout.setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.tv_add_black)).setText(blocked ? R.string.remove_black : R.string.shielding);
            }

            // For type true with compact mode, the report row stays visible while the title, top
            // area, line and share icon are hidden.
            if (compactMode) {
                reportAndBlackLayout.setVisibility(View.VISIBLE);
                title.setVisibility(View.GONE);
                top.setVisibility(View.GONE);
                bottomLine.setVisibility(View.GONE);
                bottomShareIcon.setVisibility(View.GONE);
            }
            // This runs last, so when type is false the line ends INVISIBLE, keeping its space,
            // even in compact mode, where it was just set GONE.
            if (!type) {
                bottomLine.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_share_panels;
    }

}
