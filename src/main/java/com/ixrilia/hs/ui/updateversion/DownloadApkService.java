/*
 * Downloads the update package on the IntentService worker thread and hands it to the system
 * installer. On Android O and later, onStartCommand puts the service in the foreground.
 * onHandleIntent then checks the network, reads the URL extra and runs downloadApk. downloadApk
 * opens the connection through createConnection and streams the body into update.apk in the cache
 * downloads directory with writeFileToDisk. It rejects the file unless isSignedLikeThisApp passes,
 * then calls installApk. Progress is posted as DownloadFileEvent on the EventBus, and the volatile
 * downloading flag is shared between the worker thread and onDestroy.
 */
package com.ixrilia.hs.ui.updateversion;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.common.ui.toast.ToastUtil;
import com.common.ui.utils.FileUtil;
import com.ixrilia.hs.R;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.util.AppUtils;
import com.ixrilia.hs.util.LogUtil;
import com.ixrilia.hs.util.NetworkUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * 功能描述:更新APP的Service
 */

public class DownloadApkService extends IntentService {


    /**
     * 下载安装文件开启独立的工作服务
     **/
    public DownloadApkService() {
        super("DownloadApkService");
    }

    private static final String TAG = "DownloadApkService";
    public static final String APK_NAME = "update.apk";


    /**
     * For HTTPS the hostname check delegates to the platform default verifier, and the socket
     * factory comes from HttpEngine. Both timeouts are 8000 ms. Accept-Encoding identity asks for
     * an uncompressed body, so the Content-Length header describes the same bytes that get written
     * to disk.
     */
    private HttpURLConnection createConnection(String address) throws Exception {
        URL url = new URL(address);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();

        if (connection instanceof HttpsURLConnection) {
            HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
            httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
            httpsConnection.setSSLSocketFactory(HttpEngine.getInstance().createSslSocketFactory());
        }

        connection.setDoInput(true);
        connection.setRequestMethod("GET");
        connection.setConnectTimeout(8000);
        connection.setReadTimeout(8000);
        connection.setRequestProperty("Accept-Encoding", "identity");
        return connection;
    }

    /**
     * Returns true only after a complete write, a passing signature check and the start of the
     * install intent. Any of these returns false: an empty URL, a status other than 200, an
     * unknown length, any exception or a failed check. The connection is disconnected in finally
     * whenever it was opened.
     */
    private boolean downloadApk(String downloadUrl) {
        LogUtil.debug(TAG, "isRuning " + downloading);
        HttpURLConnection connection = null;
        if (TextUtils.isEmpty(downloadUrl)) {
            return false;
        }
        try {
            connection = createConnection(downloadUrl);
            final int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                return false;
            }
            long contentLength;
            // getContentLengthLong exists only from API 24, so older devices fall back to the int
            // version, which cannot represent sizes above Integer.MAX_VALUE.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                contentLength = connection.getContentLengthLong();
            } else {
                contentLength = connection.getContentLength();
            }

            // A missing Content-Length header reports -1. The download is refused in that case
            // because writeFileToDisk divides by the total to compute progress.
            if (connection.getContentLength() == -1) {
                return false;
            }
            final String filePath = FileUtil.getCustomCacheDir(getApplicationContext(), Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
            final InputStream inputStream = connection.getInputStream();
            if (writeFileToDisk(inputStream, contentLength, filePath)) {
                // The written file is checked before install, so an archive with a different
                // package name or a different signing set is never offered to the installer.
                if (!isSignedLikeThisApp(new File(filePath, APK_NAME))) {
                    return false;
                }
                // installApk receives the directory path, not the URL, and pairs it with APK_NAME.
                installApk(filePath);
            } else {
                return false;
            }
        } catch (Exception e) {
            LogUtil.log("input..." + e.getMessage());
            e.printStackTrace();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return true;
    }

    /**
     * Parses the archive's package info and compares it with the installed app. The package names
     * must be equal and the two signature sets must match exactly. For example, an archive signed
     * with {A} passes against an installed {A}, while {A, B} against {A} fails. A null info, a
     * null signature array or a failed lookup yields false.
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedLikeThisApp(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // Sets ignore order and duplicates, so each array's ordering does not affect the
            // comparison.
            Set<Signature> archiveSigs = new HashSet<>(Arrays.asList(archive.signatures));
            Set<Signature> installedSigs = new HashSet<>(Arrays.asList(installed.signatures));
            return !archiveSigs.isEmpty() && archiveSigs.equals(installedSigs);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void createNotificationChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The id of the channel.
            String id = "update";
            CharSequence name = "检查更新"; // The user-visible name of the channel.
            String description = "用于版本的检查更新";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id, name, importance);
            // Configure the notification channel.
            mChannel.setDescription(description);
            mChannel.enableLights(true); // Sets the notification light color for notifications posted to this
            // channel, if the device supports this feature.
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    /**
     * 安装包
     *
     * @param downloadUrl
     */
    public void installApk(String downloadUrl) {
        /** 下载完安装程序 */
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        final int sdk = Build.VERSION.SDK_INT;

        LogUtil.debug(TAG, " installApk sdk " + sdk + " downloadUrl " + downloadUrl);

        File file = AppUtils.getFile(downloadUrl, APK_NAME);

        if (sdk >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file),
                    "application/vnd.android.package-archive");
        }
        startActivity(intent);
    }


    /**
     * Writes the whole stream to update.apk under filePath in 4096-byte chunks, replacing any
     * earlier file. It closes both the output and the given input stream, so the caller must not
     * reuse is. After each chunk it posts progress as total*100/totalSize; for example, 8192 bytes
     * of a 32768-byte file gives 25. Read or write errors return false, while an error during
     * close propagates as IOException.
     */
    public boolean writeFileToDisk(InputStream is, long totalSize, String filePath) throws IOException {
        InputStream stream = is;
        OutputStream os = null;
        try {
            byte data[] = new byte[4096];
            long total = 0;
            int count;
            os = new FileOutputStream(new File(filePath, APK_NAME));
            while ((count = stream.read(data)) != -1) {
                os.write(data, 0, count);
                total += count;
                int progress = (int) (total * 100 / totalSize);
                LogUtil.info(TAG, "writeFileToDisk() download file progress " + progress);
                EventBus.getDefault().post(new DownloadFileEvent(progress));
            }
            os.flush();
            return true;
        } catch (Exception e) {
            LogUtil.info(TAG, "writeFileToDisk() download file exception " + e.getMessage());
            return false;
        } finally {
            if (os != null)
                os.close();
            if (stream != null)
                stream.close();
        }
    }

    /**
     * Set true by onHandleIntent before a download starts and cleared only in onDestroy. Later
     * intents delivered to the same service instance therefore return without downloading.
     */
    private volatile boolean downloading = false;

    @Override
    public void onDestroy() {
        super.onDestroy();
        downloading = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        }
    }


    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        LogUtil.debug(TAG, "onHandleIntent isRuning " + downloading);
        if (downloading) { //如果正在下载，不做处理
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(this)) { //如果网络不可用，停止下载
            ToastUtil.show(R.string.net_work_available);
            downloading = false;
            return;
        }
        downloading = true;
        // Without extras there is no URL, so the failure toast is shown; the same toast covers
        // every false return from downloadApk.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            String downloadUrl = bundle.getString(UpdateVersionActivity.EXTRA_VERSION_URL);
            final boolean downloadSuccess = downloadApk(downloadUrl);
            if (!downloadSuccess) {
                ToastUtil.show(R.string.download_failed_msg);
            }
        } else {
            ToastUtil.show(R.string.download_failed_msg);
        }
    }

    @Override
    public void onStart(@Nullable Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
            Notification notice = new NotificationCompat.Builder(this, "update").build();
            // On O and later, a service launched with startForegroundService, as
            // UpdateVersionActivity does, must call startForeground promptly or the system stops
            // it. This therefore runs before the intent reaches the worker thread.
            startForeground(530, notice);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
