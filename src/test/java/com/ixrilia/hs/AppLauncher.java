/*
 * Drives the app under Robolectric as a manual run. It sets screen qualifiers, starts BackendStub
 * on a data folder through TestApp, and launches either the manifest's launcher activity or one
 * named by a system property. Each activity is set up, the main looper is idled, its visible texts
 * are printed and its decor is drawn to a PNG. The next explicit intent that activity started
 * becomes the next hop. Every input is a system property with a default, so the test also runs
 * with none set.
 */
package com.ixrilia.hs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.server.BackendStub;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): the manifest's Application and launcher activity, against the backend
 * stand-in fed from the folder {@code start.data}; follows the screens the launcher opens, prints
 * their visible texts and writes a PNG of each to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        RuntimeEnvironment.setQualifiers(System.getProperty("start.qualifiers", "w360dp-h640dp-xxhdpi"));
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, new File(System.getProperty("start.data", "src/test/resources/server")));
        String name = System.getProperty("start.activity", "");
        // A name beginning with a dot is taken relative to the package name, as in the manifest,
        // so ".SplashActivity" becomes the package name followed by ".SplashActivity".
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name.startsWith(".") ? app.getPackageName() + name : name);
        if (intent == null) {
            throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
        }
        System.out.println("== application " + app.getClass().getName() + " " + RuntimeEnvironment.getQualifiers());
        // The bound is inclusive: with the default start.maxHops of 3, at most four activities
        // run, and a null intent stops the loop sooner.
        for (int hop = 0; intent != null && hop <= Integer.getInteger("start.maxHops", 3); hop++) {
            System.out.println("== launching " + intent.getComponent().flattenToShortString());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(type, intent).setup().get();
            // With the default of 0 ms only tasks already due run; a larger start.waitMs lets
            // delayed posts, such as timers, fire first.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Long.getLong("start.waitMs", 0)));
            View decor = a.getWindow().getDecorView();
            System.out.println("== " + a.getClass().getSimpleName() + (a.isFinishing() ? " (finished)" : "") + " "
                    + decor.getWidth() + "x" + decor.getHeight() + " px, visible texts:");
            visibleTexts(decor, new ArrayList<>()).forEach(t -> System.out.println("  " + t));
            // Bitmap.createBitmap rejects a zero width or height, so an unmeasured decor gets its
            // texts printed but no screenshot.
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                File png = new File(System.getProperty("start.out", "target/start"), a.getClass().getSimpleName() + ".png");
                savePng(draw(decor), png);
                System.out.println("== screenshot " + png.getAbsolutePath());
            }
            Intent n = shadowOf(a).getNextStartedActivity();
            // An intent without a component ends the chain, because there is no class name to
            // build the next activity from.
            intent = n != null && n.getComponent() != null ? n : null;
        }
        System.out.println("== backend calls: " + backend.calls());
    }

    static Bitmap draw(View v) {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    static void savePng(Bitmap b, File f) {
        // Creates the output folder as needed; if it still cannot be made, opening the stream
        // throws and the error is rethrown unchecked.
        f.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            if (!b.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("compress failed");
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Texts (else hints) of shown, on-screen TextViews.
     */
    static List<String> visibleTexts(View v, List<String> out) {
        // A hidden ancestor, or a view wholly off screen, prunes its whole subtree: isShown covers
        // the parents, and getGlobalVisibleRect is false when nothing of the view is visible.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            if (t.getText().length() > 0) {
                out.add(t.getText().toString());
            } else if (t.getHint() != null && t.getHint().length() > 0) {
                out.add("(hint) " + t.getHint());
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // The walk is pre-order and depth first, so a container's own text, if any, comes
                // before its children's.
                visibleTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
        return out;
    }
}
