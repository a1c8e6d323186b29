/*
 * Lists the XML files in the source layout folder and keeps each one whose text names a class from
 * the app's widget package. Each kept layout is inflated by resource id into a FrameLayout, then
 * measured, laid out and drawn at 1080x1920. Failures are caught and collected instead of thrown,
 * so one run reports every broken layout, each with its deepest cause and its first app stack
 * frame. The final asserts need an empty failure list and more than 100 successful renders.
 */
package com.ixrilia.hs.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Every app layout that uses one of the app's custom views inflates, measures, lays out and draws
 * on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WidgetLayoutsTest {

    @Test
    public void layoutsWithCustomViewsRender() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<String> failed = new ArrayList<>();
        int rendered = 0;
        // The relative path resolves against the working directory of the test run; if that is not
        // a directory, listFiles returns null and the loop throws.
        File[] files = new File("src/main/res/layout").listFiles();
        for (File file : files) {
            String xml = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            String name = file.getName().replace(".xml", "");
            // A plain text match: layouts without a custom widget tag are skipped and do not count
            // toward `rendered`.
            if (!xml.contains("<com.ixrilia.hs.widget.")) continue;
            int id = activity.getResources().getIdentifier(name, "layout", activity.getPackageName());
            try {
                FrameLayout parent = new FrameLayout(activity);
                // A merge root can only be inflated into a parent, so it attaches to the root; in
                // that case inflate returns the parent itself, which the next check uses to avoid
                // adding it twice.
                View view = LayoutInflater.from(activity).inflate(id, parent, xml.contains("<merge"));
                if (view != parent) parent.addView(view);
                parent.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                parent.layout(0, 0, 1080, 1920);
                parent.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
                rendered++;
            } catch (Throwable t) {
                Throwable root = t;
                while (root.getCause() != null && root.getCause() != root) root = root.getCause();
                String at = "";
                for (StackTraceElement e : root.getStackTrace()) {
                    // The first frame from the app's own packages is usually the most useful place
                    // to point at.
                    if (e.getClassName().startsWith("com.ixrilia")) { at = " @ " + e; break; }
                }
                failed.add(name + ": " + root + at);
            }
        }
        // The message joins every failure onto its own line, so one failed run lists them all.
        assertEquals(String.join("\n", failed), 0, failed.size());
        // Guards against a scan that matched almost nothing, which would otherwise pass with no
        // failures.
        assertTrue(rendered > 100);
    }
}
