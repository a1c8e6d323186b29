/*
 * Shows an app update's download progress in a dialog fragment and then lets the user install the
 * downloaded APK. The view registers with the EventBus when it is created and unregisters when it
 * is destroyed. In between, each DownloadFileEvent moves the ring and the percent text, and an
 * event at 100 or more turns the button into an install button. What a button click does depends
 * on the button's current label. A forced update disables the button until the download finishes
 * and swallows the back key.
 */
package com.ixrilia.hs.dialog;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrilia.hs.R;
import com.ixrilia.hs.base.BaseDialog;
import com.ixrilia.hs.dialog.listener.CancelListener;
import com.ixrilia.hs.ui.notice.listener.ProgressListener;
import com.ixrilia.hs.ui.updateversion.DownloadApkService;
import com.ixrilia.hs.ui.updateversion.DownloadFileEvent;
import com.ixrilia.hs.util.ImageFiles;
import com.ixrilia.hs.widget.ColorfulRingProgressView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;

public class UpdateProgressDialog extends BaseDialog implements DialogInterface.OnKeyListener, View.OnClickListener{
    private ProgressListener progressListener;
    private CancelListener cancelListener;
    private TextView percentTv;
    private ColorfulRingProgressView progressView;
    private TextView confirmButton;
    private boolean forceUpdate;

    /**
     * The flag goes into the arguments Bundle rather than a field, so it survives when the system
     * recreates the fragment; onCreateView reads it back.
     */
    public static UpdateProgressDialog newInstance( boolean isForceUpdate){
        Bundle bundle= new Bundle();
        bundle.putBoolean("isForceUpdate",isForceUpdate);
        UpdateProgressDialog updateProgressDialog =new UpdateProgressDialog();
        updateProgressDialog.setArguments(bundle);
        return updateProgressDialog;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_background_style);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Converts 50dp to pixels for the screen density, for example 150px at density 3.0. It is
        // used as left and right padding so the full-width window keeps side margins.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,50, getResources().getDisplayMetrics());
		Bundle arguments = getArguments();
        if (arguments!=null){
            forceUpdate = arguments.getBoolean("isForceUpdate");
        }
        // Back and outside touches must not close the dialog on their own; the back key is instead
        // routed through onKey.
        getDialog().setCancelable(false);
        getDialog().setOnKeyListener(this);
        getDialog().getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        return inflater.inflate(R.layout.dialog_download_progress, container, false);
    }

    @Override
    public void unregister() {
        cancelListener = null;
        progressListener = null;
        unbindViews(confirmButton);
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with unregistering in onViewCreated's counterpart, onDestroyView,
        // so events only arrive while the views exist.
        EventBus.getDefault().register(this);
        percentTv = (TextView) view.findViewById(R.id.tv_percent);
        confirmButton = (TextView) view.findViewById(R.id.tv_confirm_download);
        progressView = (ColorfulRingProgressView) view.findViewById(R.id.progress_view);
        confirmButton.setOnClickListener(this);
        // forceUpdate was already read from the arguments in onCreateView, which runs before this
        // method.
        if (forceUpdate){
            confirmButton.setEnabled(false);
            confirmButton.setText(R.string.update_notification_downloading);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_confirm_download:
                handleConfirmClick(view);
                break;
        }
    }

    /**
     * Chooses the action by comparing the trimmed label with string resources. Any other label,
     * such as the downloading text, makes the click do nothing.
     */
    public void handleConfirmClick(View view){
        String text = ((TextView)view).getText().toString().trim();
        if (getString(R.string.install_update).equals(text)){
            installApk();
        } else if (getString(R.string.cancel_download).equals(text)){
            cancelDownload();
            dismissAllowingStateLoss();
        }
    }

    public void cancelDownload(){
        if (cancelListener!=null){
            cancelListener.cancel();
        }
    }

    /**
     * Looks for update.apk in the package's download directory. It returns silently if that
     * directory cannot be resolved or the file does not exist yet.
     */
    public void installApk(){
        File downloadDirectory;
        try {
            downloadDirectory = ImageFiles.getDownloadDirectory(getActivity().getPackageName(), "download");
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        File savePath = ImageFiles.createSaveFileNamePath(downloadDirectory.toString(), "update.apk");
        if (!savePath.exists()){
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(getContext().getApplicationContext(), getActivity().getPackageName()+".fileprovider", savePath);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(savePath), "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    /**
     * EventBus calls this on the main thread for each posted DownloadFileEvent. For example, a
     * progress of 42 sets the ring to 42 and the text to "42%".
     */
    public void onEventMainThread(DownloadFileEvent event) {
        if (progressView!=null ){
            progressView.setPercent(event.progress);
        }
        if (percentTv!=null){
            percentTv.setText(event.progress+"%");
        }

        // At 100 or more the download counts as complete, so even a forced-update button is
        // re-enabled and labelled install, which a later click maps to installApk.
        if (event.progress>=100){
            confirmButton.setEnabled(true);
            confirmButton.setText(R.string.install_update);
        }
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode==KeyEvent.KEYCODE_BACK){
            // A forced update swallows the back key
            if (forceUpdate){
                return true;
            } else {
                cancelDownload();
            }
        }
        return false;
    }

    public void stopDownloadService(){
        // Starts DownloadApkService with a stop_service extra set to true; the service reads that
        // extra to decide whether to stop.
        Bundle bundle = new Bundle();
        bundle.putBoolean("stop_service",true);
        Intent intent = new Intent(getContext(),DownloadApkService.class);
        intent.putExtras(bundle);
        getContext().startService(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated so the bus stops delivering to a fragment
        // whose views are gone.
        EventBus.getDefault().unregister(this);
    }
}
