package com.ixrilia.hs.alipay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.net.api.ApiService;
import com.ixrilia.hs.net.callback.HttpResult;
import com.ixrilia.hs.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads local files to Aliyun OSS with the STS credentials and buckets the backend hands out
 * (OssTokenModel). Images go to the image bucket, videos to the video bucket. The listener hears,
 * on the main thread, the progress and then either onSuccess with the object key the file was
 * stored under, or onError2. The OSS client is built on first use with the endpoint saved by
 * MainDataManager.fetchOssConfig, or the one in the token.
 */
public class OssUploader {

    private static final String[] VIDEO_SUFFIXES = {".mp4", ".mov", ".3gp", ".avi", ".mkv", ".flv", ".m4v"};

    private static volatile OssUploader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<OSSAsyncTask> tasks = new ArrayList<>();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private OSS oss;
    private OssTokenModel token;
    /**
     * Bumped by reset and cancelUpload; callbacks of uploads started before are dropped.
     */
    private int generation;

    /**
     * Callbacks for one upload. Listeners override the pair they use: onProgress2/onError2, or
     * the older onProgress/onFailure, which the defaults forward to.
     */
    public interface UploadListener {

        /**
         * @param objectKey where the file now lives in its bucket, relative to the bucket host
         */
        void onSuccess(String objectKey);

        /**
         * @param percent 0 to 100
         */
        default void onProgress2(double percent) {
            onProgress(percent);
        }

        default void onProgress(double percent) {
        }

        default void onError2(ClientException clientException, ServiceException serviceException) {
            onFailure(clientException, serviceException);
        }

        default void onFailure(ClientException clientException, ServiceException serviceException) {
        }

        /**
         * The bucket the file is going to, told before the upload starts.
         */
        default void onUploadPath(String bucket) {
        }
    }

    private OssUploader() {
    }

    public static OssUploader getInstance() {
        if (instance == null) {
            synchronized (OssUploader.class) {
                if (instance == null) {
                    instance = new OssUploader();
                }
            }
        }
        return instance;
    }

    public void upload(String filePath, UploadListener listener) {
        uploadObject(filePath, listener, 0);
    }

    /**
     * @param startPosition the file's index in the caller's batch, kept in the object key so the
     *                      files of one batch get distinct names
     */
    public void uploadObject(final String filePath, final UploadListener listener, int startPosition) {
        final int gen;
        synchronized (this) {
            gen = generation;
        }
        final String bucket = isVideo(filePath) ? PreferenceHelper.getOssVideoBucketName() : PreferenceHelper.getOssImageBucketName();
        final String objectKey = buildObjectKey(filePath, startPosition);
        if (listener != null) {
            listener.onUploadPath(bucket);
        }
        // Building the client and finding the bucket may ask the backend, so not on the caller's
        // (usually the main) thread.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    start(gen, getClient(gen), resolveBucket(bucket, filePath), filePath, objectKey, listener);
                } catch (RuntimeException e) {
                    postError(gen, listener, new ClientException(e.getMessage(), e), null);
                }
            }
        });
    }

    private void start(final int gen, OSS client, String bucket, String filePath, final String objectKey, final UploadListener listener) {
        final boolean[] finished = new boolean[1];
        final OSSAsyncTask[] self = new OSSAsyncTask[1];
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, filePath);
        request.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest req, long currentSize, long totalSize) {
                if (totalSize <= 0) {
                    return;
                }
                final double percent = currentSize * 100.0 / totalSize;
                post(gen, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onProgress2(percent);
                        }
                    }
                });
            }
        });
        OSSAsyncTask task = client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest req, PutObjectResult result) {
                finish(finished, self);
                post(gen, new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onSuccess(objectKey);
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest req, ClientException clientException, ServiceException serviceException) {
                finish(finished, self);
                postError(gen, listener, clientException, serviceException);
            }
        });
        synchronized (this) {
            self[0] = task;
            if (!finished[0]) {
                tasks.add(task);
            }
        }
    }

    private synchronized void finish(boolean[] finished, OSSAsyncTask[] self) {
        finished[0] = true;
        tasks.remove(self[0]);
    }

    /**
     * Cancels the uploads in flight; their callbacks are not delivered.
     */
    public synchronized void cancelUpload() {
        for (OSSAsyncTask task : tasks) {
            if (!task.isCompleted()) {
                task.cancel();
            }
        }
        tasks.clear();
        generation++;
    }

    /**
     * Cancels everything and forgets the client and credentials, so the next upload starts from
     * the current settings.
     */
    public synchronized void reset() {
        cancelUpload();
        oss = null;
        token = null;
    }

    private OSS getClient(int gen) {
        OSS client;
        synchronized (this) {
            client = oss;
        }
        if (client == null) {
            String endPoint = PreferenceHelper.getOssEndPoint();
            if (TextUtils.isEmpty(endPoint)) {
                endPoint = fetchToken().getEndPoint();
            }
            if (TextUtils.isEmpty(endPoint)) {
                throw new IllegalStateException("no OSS endpoint configured");
            }
            OSSFederationCredentialProvider provider = new OSSFederationCredentialProvider() {
                @Override
                public OSSFederationToken getFederationToken() throws ClientException {
                    try {
                        OssTokenModel model = fetchToken();
                        return new OSSFederationToken(model.getAccessKeyId(), model.getAccessKeySecret(), model.getSecurityToken(), model.getExpiration());
                    } catch (RuntimeException e) {
                        throw new ClientException(e.getMessage(), e);
                    }
                }
            };
            client = new OSSClient(AppApplication.getInstance(), endPoint, provider, new ClientConfiguration());
            // Built outside the lock; a reset meanwhile keeps it from being stored.
            synchronized (this) {
                if (gen == generation) {
                    oss = client;
                }
            }
        }
        return client;
    }

    /**
     * Asks the backend for OSS credentials, blocking; the SDK calls this on its own threads. The
     * answer is kept until reset, or until the SDK asks again because the credentials expired.
     */
    private OssTokenModel fetchToken() {
        HttpResult<OssTokenModel> result = HttpEngine.getInstance().createService(ApiService.class).getAliOssBucketInfo()
                .toBlocking().first();
        if (result == null || result.status != 1 || result.data == null) {
            throw new IllegalStateException(result == null ? "no OSS token" : result.info);
        }
        synchronized (this) {
            token = result.data;
        }
        return result.data;
    }

    private String resolveBucket(String bucket, String filePath) {
        if (!TextUtils.isEmpty(bucket)) {
            return bucket;
        }
        OssTokenModel model;
        synchronized (this) {
            model = token;
        }
        if (model == null) {
            model = fetchToken();
        }
        return isVideo(filePath) ? model.getVideoBucketName() : model.getImageBucketName();
    }

    private static boolean isVideo(String filePath) {
        String lower = filePath == null ? "" : filePath.toLowerCase(Locale.ROOT);
        for (String suffix : VIDEO_SUFFIXES) {
            if (lower.endsWith(suffix)) {
                return true;
            }
        }
        return false;
    }

    private static String buildObjectKey(String filePath, int startPosition) {
        String suffix = "";
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        if (dot >= 0 && dot > filePath.lastIndexOf('/')) {
            suffix = filePath.substring(dot).toLowerCase(Locale.ROOT);
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(new Date());
        return "android/" + day + "/" + System.currentTimeMillis() + "_" + startPosition + "_"
                + UUID.randomUUID().toString().replace("-", "") + suffix;
    }

    private void postError(int gen, final UploadListener listener, final ClientException clientException, final ServiceException serviceException) {
        post(gen, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError2(clientException, serviceException);
                }
            }
        });
    }

    private void post(final int gen, final Runnable runnable) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (OssUploader.this) {
                    if (gen != generation) {
                        return;
                    }
                }
                runnable.run();
            }
        });
    }
}
