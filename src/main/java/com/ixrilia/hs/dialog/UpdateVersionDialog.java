/*
 * Centred update prompt. Its force flag, message and version code come from newInstance arguments.
 * In forced mode outside taps and back are blocked, the checkbox is hidden, and the second button
 * is relabelled to exit and ends the app's activities. Otherwise that button calls the cancel
 * callback, and the checkbox stores the version code (or 0) through PreferenceHelper. Confirm
 * always runs the ok callback and closes.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.dialog.listener.CancelCallback;
import com.ixrilia.hs.dialog.listener.OkCallback;
import com.ixrilia.hs.util.ActivityStack;
import com.ixrilia.hs.util.PreferenceHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 更新内容提示dialog
 */
public class UpdateVersionDialog extends BaseDialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener {
    private boolean forceUpdate;
    private String title;
    private int mode;
    private CancelCallback cancelListener;
    private OkCallback confirmListener;
    private ImageView iconView;
    private TextView messageView;
    private TextView confirmView;
    private TextView laterView;
    private CheckBox checkBox;
    private int versionCode;

    @Override
    public void applyLayout() {
        adjustViews(iconView, confirmView);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            // The ok callback, if any, runs before dismissal in every mode.
            case R.id.tv_confirm_download:
                if (confirmListener != null) {
                    confirmListener.ok();
                }
                dismiss();
                break;
            case R.id.tv_later:
                // In forced mode the host activity is finished and ActivityStack closes the rest,
                // so no cancel callback runs.
                if (forceUpdate) {
                    getActivity().finish();
                    ActivityStack.finishAll();
                } else if (cancelListener != null) {
                    cancelListener.cancel();
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The values travel as fragment arguments and are read back in onCreateView.
     */
    public static UpdateVersionDialog newInstance(boolean isForceUpdate, String message, int versionCode) {
        Bundle args = new Bundle();
        args.putBoolean("isForceUpdate", isForceUpdate);
        args.putString("title", message);
        args.putInt("version_code", versionCode);
        UpdateVersionDialog dialog = new UpdateVersionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCancelListener(CancelCallback cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * When arguments are present, onCreateView overwrites this with the "title" argument, which
     * may be null.
     */
    public void setMessage(String title) {
        this.title = title;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setConfirmListener(OkCallback confirmListener) {
        this.confirmListener = confirmListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_transparent_70_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        float dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        Bundle args = getArguments();
        // The arguments are read here, before the window is set up, because forceUpdate controls
        // outside-tap cancelling below.
        if (args != null) {
            forceUpdate = args.getBoolean("isForceUpdate", false);
            title = args.getString("title");
            versionCode = args.getInt("version_code");
        }
        getDialog().setCanceledOnTouchOutside(!forceUpdate);
        getDialog().setOnKeyListener(this);
        getDialog().getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        return inflater.inflate(R.layout.dialog_update_version, container, false);
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (forceUpdate) {
                return true;
            } else if (cancelListener != null && event.getAction() == KeyEvent.ACTION_UP) {
                cancelListener.cancel();
            }
        }
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        checkBox = (CheckBox) view.findViewById(R.id.check_box);
        laterView = (TextView) view.findViewById(R.id.tv_later);
        messageView = (TextView) view.findViewById(R.id.tv_update_msg);
        confirmView = (TextView) view.findViewById(R.id.tv_confirm_download);
        confirmView.setOnClickListener(this);
        laterView.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Log.i("devlog", "onCheckedChanged isChecked = " + isChecked);
                // Checked stores this dialog's version code; unchecked stores 0.
                PreferenceHelper.setNewTipVersion(isChecked ? versionCode : 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // An empty or null message leaves the layout's default text.
        if (!TextUtils.isEmpty(title)) {
            messageView.setText(title);
        }
        // Forced mode repurposes the second button as exit, matching the onClick branch that
        // finishes all activities.
        if (forceUpdate) {
            laterView.setText(R.string.exit);
            checkBox.setVisibility(View.GONE);
        }
    }
}
