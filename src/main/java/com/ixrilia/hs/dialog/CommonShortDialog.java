/*
 * Full-screen, dimmed message dialog with a title, body text and one acknowledge control, which is
 * either an icon button or a custom text button. Callers configure it through setters before it is
 * shown, because onViewCreated reads those fields once when it builds the views. The OkCallback
 * fires at most once per setCallback, on the acknowledge tap or the back key, and is nulled right
 * after firing. A tap on the background dismisses without calling it, and the dismiss listener
 * runs on every dismissal whatever the route.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseAnimDialogFragment;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CommonShortDialog extends BaseAnimDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private OkCallback callback;
    /**
     * Inner panel returned by getAnimatedView for the base class's animation; it is null until
     * onViewCreated runs.
     */
    private View container;
    private String content;
    private String title;
    /**
     * When true, the back key is swallowed and the dialog stays open.
     */
    private boolean nonCancelable;
    /**
     * Multiplier for the body's line spacing; 0 or less keeps the layout's spacing.
     */
    private float lineSpacing;
    private int iconRes;
    private MessageDialog2.DismissListener dismissListener;
    private String customText;

    public void setDismissListener(MessageDialog2.DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    @Nullable
    @Override
    public View getAnimatedView() {
        return container;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCustomText(String customText) {
        this.customText = customText;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the root view dismisses without calling the callback. Taps on content_view
            // fall to default and do nothing, because that view has its own listener and so
            // consumes them instead of passing them to the root.
            case R.id.root_view:
                dismiss();
                break;
            case R.id.iv_go_it:
            case R.id.tv_custom_text:
                // The callback and the key listener are cleared after firing, so a back press
                // during the dismissal cannot call ok a second time.
                if (callback != null) {
                    callback.ok();
                    callback = null;
                    getDialog().setOnKeyListener(null);
                }
                dismiss();
                break;

            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(BaseAnimDialogFragment.STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        int width = dm.widthPixels;
        int padding = (int) (width * 0.13f) / 2;

        // Touch-outside cancel is off because the window fills the screen; background taps go
        // through onClick as root_view instead.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getDialog().setOnKeyListener(this);
        View view = inflater.inflate(R.layout.dialog_common_short, container, false);

        return view;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Runs after the base class's dismiss handling, for the background tap, the acknowledge
        // control and the back key alike.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            // Returning true consumes the back key, so it cannot close the dialog.
            if (nonCancelable) {
                return true;
            }
            if (callback != null) {
                callback.ok();
                callback = null;
                getDialog().setOnKeyListener(null);
            }
            dismiss();
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = view.findViewById(R.id.container);

        View contentView = view.findViewById(R.id.content_view);
        TextView titleView = (TextView) view.findViewById(R.id.tv_title);
        TextView contentTextView = (TextView) view.findViewById(R.id.tv_content);
        ImageView ok = (ImageView) view.findViewById(R.id.iv_go_it);
        TextView customTextView = (TextView) view.findViewById(R.id.tv_custom_text);
        // A non-empty customText swaps the icon button for the text button; both share the same
        // click handling.
        if (!TextUtils.isEmpty(customText)) {
            customTextView.setVisibility(View.VISIBLE);
            customTextView.setText(customText);
            ok.setVisibility(View.GONE);
        }
        if (lineSpacing > 0) {
            contentTextView.setLineSpacing(1.0f, lineSpacing);
        }
        contentTextView.setText(content);
        titleView.setText(title);
        // A positive drawable id replaces the default acknowledge icon; 0 keeps the layout's icon.
        if (iconRes > 0) {
            ok.setImageResource(iconRes);
        }
        // The root, the content card and both acknowledge controls all route to onClick, which
        // tells them apart by id.
        view.setOnClickListener(this);
        customTextView.setOnClickListener(this);
        ok.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }


    public void setNonCancelable(boolean nonCancelable) {
        this.nonCancelable = nonCancelable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public void setCallback(OkCallback callback) {
        this.callback = callback;
    }


}
