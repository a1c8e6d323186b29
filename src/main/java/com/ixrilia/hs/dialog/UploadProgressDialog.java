/*
 * Download progress dialog that updates a ring, a percent label and a status text from
 * DownloadFileEvent posts on the greenrobot EventBus. It registers when its view is created and
 * unregisters when the view is destroyed. Cancel dismisses the dialog and calls the cancel
 * listener at most once. The dialog is never cancelable; in forced mode back is also consumed and
 * outside taps are blocked.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialogFragment;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.widget.ColorfulRingProgressView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import de.greenrobot.event.EventBus;

public class UploadProgressDialog extends BaseDialogFragment implements DialogInterface.OnKeyListener, View.OnClickListener {

    private boolean forceUpdate;

    private ColorfulRingProgressView progressView;
    private TextView contentView;
    private TextView percentView;
    private TextView cancelView;

    @Override
    public void applyLayout() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // The listener is cleared after use, so repeated clicks cannot call it twice.
                if (cancelListener != null) {
                    cancelListener.onCancel();
                    cancelListener = null;
                }
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface UploadCancelListener {
        void onCancel();
    }

    private UploadCancelListener cancelListener;

    public static UploadProgressDialog newInstance(boolean isForceUpdate) {
        Bundle args = new Bundle();
        args.putBoolean("isForceUpdate", isForceUpdate);
        UploadProgressDialog dialog = new UploadProgressDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setCancelListener(UploadCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Absent arguments leave forceUpdate false.
            forceUpdate = args.getBoolean("isForceUpdate");
        }
        float dpValue = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        if (forceUpdate) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        // Cancelable is false in every mode, so back and outside taps never cancel through the
        // dialog's default handling.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_upload_file_progress, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the registration in onViewCreated, so events stop reaching the destroyed
        // views.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventBus.getDefault().register(this);
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        percentView = (TextView) view.findViewById(R.id.tv_percent);
        progressView = (ColorfulRingProgressView) view.findViewById(R.id.progress_view);
        contentView = (TextView) view.findViewById(R.id.tv_upload_content);
        cancelView.setOnClickListener(this);
    }

    /**
     * EventBus delivers methods with this name on the main thread, so the views can be updated
     * directly. The null checks cover events that arrive before the views are assigned. For
     * example, progress 42 draws the ring at 42 and shows "42%".
     */
    public void onEventMainThread(DownloadFileEvent event) {
        if (progressView != null) {
            progressView.setPercent(event.progress);
        }
        if (percentView != null) {
            percentView.setText(event.progress + "%");
        }

        if (contentView != null) {
            contentView.setText(event.content);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (forceUpdate) {
                return true;
            }
        }
        return false;
    }
}
