package com.ixrilia.hs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.common.ui.utils.ClickUtil;
import com.ixrilia.hs.alipay.OssUploader;
import com.ixrilia.hs.dialog.TakePhotoPickerDialog;
import com.ixrilia.hs.net.HttpEngine;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;
import com.jph.takephoto.app.TakePhotoImpl;
import com.luck.picture.lib.tools.DoubleUtils;

import de.greenrobot.event.EventBus;

import android.os.Looper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Joins a test's fresh Application to the backend stand-in. Robolectric makes a new Application for
 * each test but keeps the app's statics, so the stand-in and its URL last for the whole run, and the
 * preferences the app's static helper holds are opened anew on each test's Application.
 */
public final class TestApp {

    private static BackendStub backend;
    private static String url;

    private TestApp() {
    }

    /** Points the OSS uploader at the stand-in: its endpoint setting and the bucket info it asks for. */
    public static void ossOnStub(BackendStub backend) {
        String url = PreferenceHelper.getStringPref(HttpEngine.PREF_API_BASE_URL, "");
        PreferenceHelper.setOssEndPoint(url);
        backend.answer("appv2_4/getAliOssBucketInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"imageBucketName\":\"img\","
                + "\"videoBucketName\":\"video\",\"endPoint\":\"" + url + "\",\"accessKeyId\":\"id\",\"accessKeySecret\":\"secret\","
                + "\"securityToken\":\"token\",\"expiration\":\"2099-01-01T00:00:00Z\"}}");
    }

    /**
     * The stand-in, answering from {@code dataFolder} (null: only what the test hands it), with no
     * answers or requests left from an earlier test; the app's base URL setting points at it.
     */
    public static BackendStub backend(Context app, File dataFolder) throws Exception {
        if (backend == null) {
            backend = new BackendStub(dataFolder);
            url = backend.start();
        }
        // Requests an earlier test left in flight get that test's answers, and their results reach
        // the main looper before this test acts, not as this test's toasts.
        Field engine = HttpEngine.class.getDeclaredField("instance");
        engine.setAccessible(true);
        HttpEngine running = (HttpEngine) engine.get(null);
        if (running != null) {
            okhttp3.Dispatcher dispatcher = running.getOkHttpClient().dispatcher();
            long end = System.currentTimeMillis() + 5_000;
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0 && System.currentTimeMillis() < end) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        backend.reset();
        Field preferences = PreferenceHelper.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        PreferenceHelper.initPrefs(app);
        // In memory only, so a new process starts with no token written.
        Field refreshed = PreferenceHelper.class.getDeclaredField("refreshTimestamp");
        refreshed.setAccessible(true);
        refreshed.set(null, 0);
        PreferenceHelper.putStringPref(HttpEngine.PREF_API_BASE_URL, url);
        // A new run of the app: a tap from an earlier test must not count as this one's double tap.
        Field lastTap = DoubleUtils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.set(null, 0L);
        // The app's own guard reads the test clock, which starts near 0 in each test.
        for (String name : new String[]{"lastClickTime", "lastDoubleClickTime"}) {
            Field guard = ClickUtil.class.getDeclaredField(name);
            guard.setAccessible(true);
            guard.set(null, -10_000L);
        }
        // A new process has a new event bus: screens of earlier tests must not answer this one's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Nor the comment box mode an earlier test's reply left.
        Field inputMode = com.ixrilia.hs.ui.guishi.GuiShiProductComment.GsCommentActivity.class.getDeclaredField("inputMode");
        inputMode.setAccessible(true);
        inputMode.set(null, 0);
        // Nor the upload client and credentials an earlier test's answers gave.
        OssUploader.getInstance().reset();
        return backend;
    }

    /**
     * Runs the main looper until {@code done} holds: replies come back on background threads and are
     * delivered on the main thread.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until a toast showing text has been shown, latest or not. */
    public static void waitForToast(String text) throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(
                toast -> toast.getView() instanceof TextView && text.contentEquals(((TextView) toast.getView()).getText())));
    }

    /** Taps button, which opens the photo picker, and picks photo there from the gallery stand-in. */
    public static void pickFromGallery(FragmentActivity activity, int button, File photo) {
        System.setProperty(TakePhotoImpl.FILES_PROPERTY, photo.getAbsolutePath());
        activity.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment picker = activity.getSupportFragmentManager().findFragmentByTag("");
        assertTrue("no photo picker", picker instanceof TakePhotoPickerDialog);
        picker.getView().findViewById(R.id.tv_gallery).performClick();
        System.clearProperty(TakePhotoImpl.FILES_PROPERTY);
    }

    /** The first TextView at or under view, depth first, whose text is text. */
    public static TextView find(View view, String text) {
        return find(view, TextView.class, text);
    }

    /**
     * The first view of type at or under view, depth first, whose text is text (null: any text;
     * with a text, type is a TextView).
     */
    public static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.contentEquals(((TextView) view).getText()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
