/*
 * Shows a full-width notice dialog with a title, body text and either an icon button or a custom
 * text button, and reports the user's acknowledgement through an OkCallback. The setters store the
 * title, content, icon, custom text, line spacing and back-key flag. They must be called before
 * the view is created, because onViewCreated reads them once. onClick and onKey share one path:
 * call the callback once, clear it and the key listener, then dismiss.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 公用对话框
 */

public class CommonLongDialog extends BaseDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {

    private String title;
    private String content;
    private String customText;
    /**
     * Holds a drawable resource id; zero or less keeps the layout's own image.
     */
    private int iconResource;
    /**
     * Holds the multiplier passed to setLineSpacing; zero or less keeps the TextView's default
     * spacing.
     */
    private float lineSpacing;
    /**
     * When true, onKey consumes the back key and the dialog stays open.
     */
    private boolean backKeyDisabled;
    private OkCallback callback;

    /**
     * 设置是否禁用返回键
     * */
    public void setBackKeyDisabled(boolean backKeyDisabled) {
        this.backKeyDisabled = backKeyDisabled;
    }

    /**
     * 设置行间距
     * */
    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    @Override
    public void release() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    public void setCallback(OkCallback callback) {
        this.callback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Outside touches are ignored, so the dialog closes through a button or the back key, and
        // both of those run the callback.
        getDialog().setCanceledOnTouchOutside(false);
        // Zero decor padding and MATCH_PARENT width let the layout span the window width, while
        // its height wraps the content.
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setOnKeyListener(this);
        return inflater.inflate(R.layout.dialog_common_long, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView contentView = (TextView) view.findViewById(R.id.tv_content);
        ImageView iconView = (ImageView) view.findViewById(R.id.iv_go_it);
        TextView customTextView = (TextView) view.findViewById(R.id.tv_custom_text);
        // A non-empty customText replaces the icon button with a text button; both views get the
        // same click handling below.
        if (!TextUtils.isEmpty(customText)){
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText(customText);
            iconView.setVisibility(View.GONE);
        }
        if (lineSpacing > 0) {
            // This adds 1 px and multiplies the line height by lineSpacing, so a value of 1.5
            // gives one and a half times the normal height plus 1 px.
            contentView.setLineSpacing(1, lineSpacing);
        }
        contentView.setText(content);
        titleView.setText(title);
        if (iconResource > 0) {
            iconView.setImageResource(iconResource);
        }
        customTextView.setOnClickListener(this);
        iconView.setOnClickListener(this);
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key; other keys return false and keep their default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (backKeyDisabled) {
                return true;
            }
            if (callback != null) {
                callback.ok();
                // Clearing the callback and the key listener stops a repeated back press or click
                // during dismissal from calling ok again.
                callback = null;
                getDialog().setOnKeyListener(null);
            }
            dismiss();
            return true;
        }
        return false;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon and the custom text view both acknowledge the dialog in the same way as the
            // back key.
            case R.id.iv_go_it://我知道了按钮
            case R.id.tv_custom_text:
                if (callback != null) {
                    callback.ok();
                    callback = null;
                    getDialog().setOnKeyListener(null);
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
