package com.ixrilia.hs.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The animation test screen: a tap on the second view slides the last block 300 px to the left
 * while it fades out and back in.
 */
@RunWith(RobolectricTestRunner.class)
public class TestAcTest {

    @Test
    public void tapSlidesTheBlockLeft() throws Exception {
        TestApp.backend(RuntimeEnvironment.getApplication(), null);
        TestAc screen = Robolectric.buildActivity(TestAc.class).setup().get();
        View block = screen.findViewById(R.id.view4);

        screen.findViewById(R.id.view2).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(-300f, block.getTranslationX(), 0.01f);
        assertEquals(1f, block.getAlpha(), 0.01f);
    }
}
