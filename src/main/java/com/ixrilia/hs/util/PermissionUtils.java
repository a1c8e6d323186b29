/*
 * Checks Android runtime permissions for camera, storage, recording and location, requests the
 * missing ones, and builds a prompt that sends the user to the app's system settings page.
 * getDeniedPermissionNames turns denied permissions into a joined list of localized names, which
 * the dialog methods put into their message text. requestPermissionsOrShowSettings chooses between
 * asking again and showing that dialog, using isMiuiRom to decide. Every method is an instance
 * method, so callers create a PermissionUtils before use.
 */
package com.ixrilia.hs.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixrilia.hs.R;
import com.ixrilia.hs.dialog.MessageDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class PermissionUtils {
    /**
     * Appends a name only for a denied result, and puts the "、" separator before every name except
     * the first. For example, if camera and then storage are both denied, the result is the camera
     * name, then "、", then the storage name.
     */
    public void appendPermissionName(Context context, StringBuilder sb, int permResult, int permNameResId) {
        if (permResult == PackageManager.PERMISSION_DENIED) {
            if (sb.length() > 0) {
                sb.append("、");
            }
            sb.append(context.getString(permNameResId));
        }
    }

    public boolean checkAndRequestPermissionsForFragment(Fragment fragment, int reqCode) {
        // Below API 23 permissions are granted at install time, so this returns true without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int camera = ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.CAMERA");
            int store = ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.WRITE_EXTERNAL_STORAGE");
            int recordAudioPermission = ContextCompat.checkSelfPermission(fragment.getContext(), "android.permission.RECORD_AUDIO");
            // True only when all three permissions are granted. If any one is missing, all three
            // are requested again, and the outcome arrives through the fragment's permission
            // result callback with reqCode.
            boolean isPermissionGranted = ((camera == PackageManager.PERMISSION_GRANTED) && (store == PackageManager.PERMISSION_GRANTED) && (recordAudioPermission == PackageManager.PERMISSION_GRANTED));
            if (isPermissionGranted) return true;
            else {
                fragment.requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, reqCode);
                return false;
            }
        }
    }

    /**
     * Makes the same checks as the fragment version, but the request goes through the activity, so
     * the result callback arrives on the activity rather than on a fragment.
     */
    public boolean checkAndRequestPermissionsForActivity(FragmentActivity activity, int reqCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            int camera = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
            int store = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
            int recordAudioPermission = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO");
            boolean isPermissionGranted = ((camera == PackageManager.PERMISSION_GRANTED) && (store == PackageManager.PERMISSION_GRANTED) && (recordAudioPermission == PackageManager.PERMISSION_GRANTED));
            if (isPermissionGranted) return true;
            else {
                activity.requestPermissions(new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"}, reqCode);
                return false;
            }
        }
    }


    /**
     * Returns false only when camera and storage are both granted, and true otherwise. If both are
     * missing, both are requested directly. If exactly one is missing, for example camera granted
     * and storage denied, a MIUI system shows the settings dialog instead of a request, and any
     * other system requests both again.
     */
    public boolean requestPermissionsOrShowSettings(Activity activity, int reqCode) {
        int cameraPermission = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA");
        int storePermission = ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE");
        Log.i("appdebug", "cameraPermission camera permission " + cameraPermission
                + " storePermission " + storePermission);
        // checkSelfPermission yields only granted or denied, so this branch means both are denied
        // and the next branch means exactly one is.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED
                && storePermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.CAMERA"},
                    reqCode);
        } else if (cameraPermission == PackageManager.PERMISSION_DENIED
                || storePermission == PackageManager.PERMISSION_DENIED) {
            if (isMiuiRom()) {
                PermissionUtils permissionUtils = new PermissionUtils();
                // This path needs the activity to be a FragmentActivity, because the dialog is
                // shown through its support fragment manager; any other Activity type throws
                // ClassCastException at the cast.
                permissionUtils.showCameraAndStorageDialog((FragmentActivity) activity);
            } else {
                ActivityCompat.requestPermissions(activity, new String[]{
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.CAMERA"},
                        reqCode);
            }
            return true;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Permissions with no case in the switch are skipped, and an empty string comes back when none
     * of the listed ones is denied. Both location permissions share one name, so if both are
     * passed and denied the name appears twice.
     */
    public String getDeniedPermissionNames(Context context, String... perms) {
        StringBuilder deniedPerms = new StringBuilder();
        for (String perm : perms) {
            int permResult = ContextCompat.checkSelfPermission(context, perm);
            switch (perm) {
                case Manifest.permission.CAMERA:
                    appendPermissionName(context, deniedPerms, permResult, R.string.camera_permission);
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    appendPermissionName(context, deniedPerms, permResult, R.string.store_permission);
                    break;
                case Manifest.permission.ACCESS_FINE_LOCATION:
                case Manifest.permission.ACCESS_COARSE_LOCATION:
                    appendPermissionName(context, deniedPerms, permResult, R.string.location);
                    break;
                case Manifest.permission.RECORD_AUDIO:
                    appendPermissionName(context, deniedPerms, permResult, R.string.recording);
                    break;
            }
        }
        return deniedPerms.toString();
    }

    private final static String MIUI_UI_VERSION_CODE_PROP = "ro.miui.ui.version.code";
    private final static String MIUI_UI_VERSION_NAME_PROP = "ro.miui.ui.version.name";
    private final static String MIUI_INTERNAL_STORAGE_PROP = "ro.miui.internal.storage";

    /**
     * Reads build.prop from the system root directory and treats the presence of any one of the
     * three properties as a MIUI system. A read failure, such as a missing or unreadable file,
     * gives false. The file is read again on every call.
     */
    public boolean isMiuiRom() {
        Properties prop = new Properties();
        boolean isMiui;
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            prop.load(in); //读取属性文件
            isMiui = prop.getProperty(MIUI_UI_VERSION_CODE_PROP, null) != null
                    || prop.getProperty(MIUI_UI_VERSION_NAME_PROP, null) != null
                    || prop.getProperty(MIUI_INTERNAL_STORAGE_PROP, null) != null;
        } catch (final IOException e) {
            isMiui = false;
            e.printStackTrace();
        }
        return isMiui;
    }

    public void showPermissionDialogForFragment(final Fragment fragment, final String perms) {
        // A detached or absent fragment gets no dialog, because showing one needs its child
        // fragment manager.
        if (fragment == null || fragment.isDetached()) return;
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setMessage(fragment.getString(R.string.dialog_permission_msg, perms));
        messageDialog.setOkListener(new MessageDialog.OnOkListener() {
            @Override
            public void ok() {
                // The dialog may outlive the fragment's attachment, so each listener checks for an
                // activity before using it.
                if (fragment.getActivity() == null) return;
                // Opens the system application details page for this package, where the user can
                // grant the permissions by hand.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",
                        fragment.getActivity().getPackageName(), null));
                fragment.startActivity(intent);
            }
        });
        messageDialog.setCancelListener(new MessageDialog.OnCancelListener() {
            @Override
            public void cancel() {
                if (fragment.getActivity() == null) return;
                // Cancelling only shows a long toast naming the missing permissions; no request is
                // made.
                Toast.makeText(fragment.getActivity(),
                        fragment.getString(R.string.dialog_permission_cancel_msg, perms),
                        Toast.LENGTH_LONG).show();
            }
        });
        messageDialog.show(fragment.getChildFragmentManager(), "");
    }

    /**
     * Lists only those of camera and storage that are currently denied, so if both are granted the
     * dialog still appears with an empty name list.
     */
    public void showCameraAndStorageDialog(FragmentActivity activity) {
        String perms = getDeniedPermissionNames(activity, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        showPermissionDialogForActivity(activity, perms);
    }

    public void showPermissionDialogForActivity(final FragmentActivity activity, final String perms) {
        if (activity == null) return;
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.setMessage(activity.getString(R.string.dialog_permission_msg, perms));
        messageDialog.setOkListener(new MessageDialog.OnOkListener() {
            @Override
            public void ok() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package",
                        activity.getPackageName(), null));
                // Opens the same application details page as the fragment version, started from
                // the activity itself.
                activity.startActivity(intent);
            }
        });
        messageDialog.setCancelListener(new MessageDialog.OnCancelListener() {
            @Override
            public void cancel() {
                Toast.makeText(activity,
                        activity.getString(R.string.dialog_permission_cancel_msg, perms),
                        Toast.LENGTH_LONG).show();
            }
        });
        messageDialog.show(activity.getSupportFragmentManager(), "");
    }
}
