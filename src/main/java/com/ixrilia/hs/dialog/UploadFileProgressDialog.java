package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.widget.ColorfulRingProgressView;

import de.greenrobot.event.EventBus;

/**
 * A progress dialog that tracks a file transfer. It takes each DownloadFileEvent posted on the
 * default EventBus and updates a ring view, a percentage label and a status text. The bus
 * registration is tied to the view's lifetime: it is made in onViewCreated and removed in
 * onDestroyView. The dialog can never be cancelled by the system. In force-update mode the back
 * key is also consumed, which leaves the cancel label as the only way to close it.
 */
public class UploadFileProgressDialog extends BaseDialog implements DialogInterface.OnKeyListener, View.OnClickListener {

    private ColorfulRingProgressView progressView;
    private TextView percentTv, cancelTv, uploadContentTv;
    private boolean forceUpdate;
    private CancelListener cancelListener;

    /**
     * The flag travels in the fragment arguments under "isForceUpdate". onCreateView reads it
     * back, so it survives the fragment being recreated.
     */
    public static UploadFileProgressDialog newInstance(boolean forceUpdate) {
        Bundle args = new Bundle();
        args.putBoolean("isForceUpdate", forceUpdate);
        UploadFileProgressDialog fragment = new UploadFileProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, forceUpdate keeps its default of false.
            forceUpdate = bundle.getBoolean("isForceUpdate");
        }
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
        if (forceUpdate) {
            getDialog().setCanceledOnTouchOutside(false);
        }
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        // Stretches the window to full width and lets its height wrap the content.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return inflater.inflate(R.layout.dialog_upload_file_progress, container, false);
    }

    @Override
    public void unregister() {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered before the views are looked up. The main-thread handler checks each view for
        // null before using it.
        EventBus.getDefault().register(this);
        cancelTv = (TextView) view.findViewById(R.id.tv_cancel);
        percentTv = (TextView) view.findViewById(R.id.tv_percent);
        progressView = (ColorfulRingProgressView) view.findViewById(R.id.progress_view);
        uploadContentTv = (TextView) view.findViewById(R.id.tv_upload_content);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the back key only in force-update mode. Otherwise the event
        // passes on, but setCancelable(false) still stops it from closing the dialog.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && forceUpdate) {
            return true;
        }
        return false;
    }

    /**
     * EventBus delivers events to this method on the main thread because of its onEventMainThread
     * name, so the views can be touched directly. For example, progress 42 sets the ring to 42 and
     * the label to "42%".
     */
    public void onEventMainThread(DownloadFileEvent event) {
        if (progressView != null) {
            progressView.setPercent(event.progress);
        }
        if (percentTv != null) {
            percentTv.setText(event.progress + "%");
        }
        if (uploadContentTv != null) {
            uploadContentTv.setText(event.content);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters after super.onDestroyView, so no events arrive after the views are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (null != cancelListener) {
                    // The listener is cleared after its first call, so repeated taps cannot fire
                    // it twice. The dialog is dismissed either way.
                    cancelListener.onCancel();
                    cancelListener = null;
                }
                dismiss();
                break;
        }
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancelListener {
        void onCancel();
    }

}
