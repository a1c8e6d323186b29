package com.common.ui.utils.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Disk cache of the short videos: downloads videos (whole files) into the app's cache directory
 * in the background, and hands out the local file for a cached URL (getProxyUrl). Preload tasks
 * are kept by list position; when the user pages, tasks more than PRELOAD_RANGE positions away
 * from the current one are cancelled.
 */
public class VideoCacheProxy {

    private static final int PRELOAD_RANGE = 2;
    private static final String DIR = "video-cache";
    private static VideoCacheProxy instance;

    private final File cacheDir;
    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /** Running downloads, by URL, with the list position they were asked for. */
    private final Map<String, Task> tasks = new HashMap<>();

    private static final class Task {
        final int position;
        final Future<?> future;

        Task(int position, Future<?> future) {
            this.position = position;
            this.future = future;
        }
    }

    private VideoCacheProxy(Context context) {
        cacheDir = new File(context.getApplicationContext().getCacheDir(), DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static synchronized VideoCacheProxy getInstance(Context context) {
        if (instance == null) {
            instance = new VideoCacheProxy(context);
        }
        return instance;
    }

    private File fileFor(String url) {
        return new File(cacheDir, Integer.toHexString(url.hashCode()) + "_" + url.length() + ".mp4");
    }

    public boolean isCacheable(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isCached(String url) {
        return isCacheable(url) && fileFor(url).exists();
    }

    /** The local file's URI when url is cached, else url itself. */
    public String getProxyUrl(String url) {
        if (isCached(url)) {
            return Uri.fromFile(fileFor(url)).toString();
        }
        return url;
    }

    public void cacheVideo(String url, int position) {
        addPreloadTask(url, position);
    }

    public void preloadVideo(String url, int position) {
        addPreloadTask(url, position);
    }

    public synchronized void addPreloadTask(final String url, int position) {
        if (!isCacheable(url) || isCached(url) || tasks.containsKey(url)) {
            return;
        }
        final Future<?>[] self = new Future<?>[1];
        Future<?> future = executor.submit(new Runnable() {
            @Override
            public void run() {
                download(url);
                synchronized (VideoCacheProxy.this) {
                    Task current = tasks.get(url);
                    if (current != null && current.future == self[0]) {
                        tasks.remove(url);
                    }
                }
            }
        });
        self[0] = future;
        tasks.put(url, new Task(position, future));
    }

    public synchronized void removePreloadTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) {
            task.future.cancel(true);
        }
    }

    private void download(String url) {
        File target = fileFor(url);
        File part = new File(target.getPath() + "." + Thread.currentThread().getId() + ".part");
        Request request = new Request.Builder().url(url).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[16 * 1024];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (Thread.currentThread().isInterrupted()) {
                        return;
                    }
                    out.write(buffer, 0, n);
                }
            }
            part.renameTo(target);
        } catch (Exception e) {
            // A failed or cancelled download leaves no cache entry.
        } finally {
            if (part.exists()) {
                part.delete();
            }
        }
    }

    /** While the user drags, keeps only the tasks near the current position. */
    public void onPageDragging(int position, boolean scrollingRight) {
        trim(position);
    }

    /** When paging settles, keeps only the tasks near the new position. */
    public void onPageSettled(int position, boolean scrollingRight) {
        trim(position);
    }

    private synchronized void trim(int position) {
        Iterator<Map.Entry<String, Task>> it = tasks.entrySet().iterator();
        while (it.hasNext()) {
            Task task = it.next().getValue();
            if (Math.abs(task.position - position) > PRELOAD_RANGE) {
                task.future.cancel(true);
                it.remove();
            }
        }
    }

    /** Cancels all downloads; the cached files stay. */
    public synchronized void release() {
        for (Task task : tasks.values()) {
            task.future.cancel(true);
        }
        tasks.clear();
    }
}
