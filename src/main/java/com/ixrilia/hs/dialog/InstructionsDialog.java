/*
 * Shows a single-button message dialog. Its text comes from the "data" argument, and setters
 * called before showing tune its look. The setters only store values. onViewCreated first sizes
 * the scroll area and the content column, then applies the title, colours, text size and top
 * padding, treating 0 as "keep the layout's default". The finish button is the only registered
 * click target and just dismisses.
 */
package com.ixrilia.hs.dialog;

import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;

/**
 * 单个按钮的弹出框
 */

public class InstructionsDialog extends BaseDialog implements View.OnClickListener {
    private TextView finishTv;
    private TextView mTitleTv;
    private TextView mMessageTv;
    /**
     * Pixel values written straight into layout params, where 0 selects getDefaultWidth or
     * getDefaultHeight.
     */
    private int contentWidth;
    private int scrollHeight;
    /**
     * The two colour fields hold colour resource ids, not colour values, because onViewCreated
     * passes them to getColor.
     */
    private int finishTextColor;
    private int messageTextColor;
    /**
     * Interpreted in dp through COMPLEX_UNIT_DIP.
     */
    private int messageTextSize;
    private int titleRes;
    /**
     * Converted to px, and it replaces only the scroll view's top padding. A value of 0 or less
     * leaves the layout's padding.
     */
    private int topPaddingDp;
    private ScrollView scrollView;

    public static InstructionsDialog newInstance(String data) {
        Bundle args = new Bundle();
        args.putString("data", data);
        InstructionsDialog fragment = new InstructionsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        // The window wraps its content, so the dialog's height follows the scroll area's height
        // set in adjustScrollHeight.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().setCanceledOnTouchOutside(true);
        return inflater.inflate(R.layout.dialog_instruction, container, false);
    }

    @Override
    public void unregister() {
        clearClickListeners(finishTv);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both sizing steps look up their own views by id, so they do not depend on the fields
        // assigned below.
        adjustScrollHeight(view);
        adjustContentWidth(view);
        finishTv = (TextView) view.findViewById(R.id.tv_finish);
        mMessageTv = (TextView) view.findViewById(R.id.tv_message);
        mTitleTv = (TextView) view.findViewById(R.id.tv_title);
        scrollView = (ScrollView) view.findViewById(R.id.scroll_view);

        if (titleRes != 0) {
            mTitleTv.setText(titleRes);
        }
        if (finishTextColor != 0) {
            finishTv.setTextColor(getResources().getColor(finishTextColor));
        }
        if (messageTextColor != 0) {
            mMessageTv.setTextColor(getResources().getColor(messageTextColor));
        }
        if (messageTextSize != 0) {
            mMessageTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, messageTextSize);
        }
        if (topPaddingDp > 0) {
            scrollView.setPadding(0, ScreenUtil.dip2px(topPaddingDp), 0, scrollView.getPaddingBottom());
        }

        finishTv.setOnClickListener(this);
        Bundle args = getArguments();
        if (args != null) {
            String data = args.getString("data");
            // The message is null when the argument is missing, for example when the dialog is
            // built without newInstance.
            mMessageTv.setText(data);
        }
    }

    public void adjustScrollHeight(View view) {
        ScrollView scrollView = ((ScrollView) view.findViewById(R.id.scroll_view));
        // The cast requires the scroll view's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        if (scrollHeight == 0) {
            // For example, a 1920 px display gives a 640 px scroll area.
            layoutParams.height = getDefaultHeight();
        } else {
            layoutParams.height = scrollHeight;
        }
        scrollView.setLayoutParams(layoutParams);
    }

    public void adjustContentWidth(View view) {
        LinearLayout linearLayout = ((LinearLayout) view.findViewById(R.id.content_layout));
        // The same LinearLayout-parent requirement applies to the content layout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) linearLayout.getLayoutParams();
        if (contentWidth == 0) {
            layoutParams.width = getDefaultWidth();
        } else {
            layoutParams.width = contentWidth;
        }
        linearLayout.setLayoutParams(layoutParams);

    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public void setScrollHeight(int scrollHeight) {
        this.scrollHeight = scrollHeight;
    }

    public int getDefaultHeight() {
        return ScreenUtil.getDisplayHeight() / 3;
    }

    public int getDefaultWidth() {
        // Multiplying before dividing keeps precision in integer math: a dialog width of 1000
        // gives 900 rather than truncating 9/10 to 0 first.
        return ScreenUtil.getDialogWidth() * 9 / 10;
    }

    public void setFinishTextColor(int finishTextColor) {
        this.finishTextColor = finishTextColor;
    }

    public void setMessageTextColor(int messageTextColor) {
        this.messageTextColor = messageTextColor;
    }

    public void setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
    }

    public void setTitle(int titleRes) {
        this.titleRes = titleRes;
    }

    public void setTopPaddingDp(int topPaddingDp) {
        this.topPaddingDp = topPaddingDp;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_finish) {
            dismiss();
        }
    }
}
