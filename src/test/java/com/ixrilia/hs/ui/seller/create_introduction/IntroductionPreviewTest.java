/*
 * Runs the editor and the preview one after the other, handing the preview exactly the intent the
 * editor recorded as started. The serialized introduction string in its "data" extra is the only
 * thing that links the two screens. A bus subscriber then captures what the preview publishes when
 * saving.
 */
package com.ixrilia.hs.ui.seller.create_introduction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.widget.xrichtext.RichTextEditor;
import com.ixrilia.hs.widget.xrichtext.RichTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import de.greenrobot.event.EventBus;

/**
 * The product introduction opened again from the publish screen ("data"): the editor rebuilds the
 * text and the picture, the preview shows them, and saving from the preview hands the introduction
 * back and closes both the preview and the editor.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroductionPreviewTest {

    /**
     * Subscriber for the default bus. Events are matched by the onEventMainThread method name and
     * its parameter type, so renaming the method stops delivery.
     */
    public static class Receiver {
        /**
         * Stays null until an event arrives, so the final equality check fails instead of throwing
         * when nothing is posted.
         */
        public String introduction;

        public void onEventMainThread(IntroductionEvent event) {
            introduction = event.getIntroduction();
        }
    }

    @Test
    public void aSavedIntroductionIsEditedPreviewedAndHandedBack() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The extra mixes plain text with an image marker written as <$img|path/>. The path given
        // here is relative.
        Intent intent = new Intent(app, CreateIntroductionActivity.class).putExtra("data", "Picked by hand<$img|pics/a.jpg/>");
        CreateIntroductionActivity editor = Robolectric.buildActivity(CreateIntroductionActivity.class, intent).setup().get();
        RichTextEditor content = editor.findViewById(R.id.et_new_content);
        // Rebuilding the content is asynchronous. Four children are expected: the leading text
        // field at 0, the image at 2 and an editable text field at 3 that follows the picture.
        TestApp.waitFor(() -> content.getChildCount() == 4);
        assertEquals("Picked by hand", ((EditText) content.getChildAt(0)).getText().toString());
        // The image child's tag carries the relative path from the extra, expanded into an
        // absolute address under the image host.
        assertEquals("http://img8.shop.example/pics/a.jpg", content.getChildAt(2).getTag());
        ((EditText) content.getChildAt(3)).setText("Spring 2026");

        // tv_other_right is the button that leads to the preview. Robolectric only records the
        // started activity and does not launch it.
        editor.findViewById(R.id.tv_other_right).performClick();
        Intent previewIntent = shadowOf(editor).getNextStartedActivity();
        assertEquals(IntroductionPreviewActivity.class.getName(), previewIntent.getComponent().getClassName());
        // Segments are joined with no separator: the text, then the image marker now holding the
        // absolute address instead of the relative path, then the text typed after the picture.
        String introduction = "Picked by hand<$img|http://img8.shop.example/pics/a.jpg/>Spring 2026";
        assertEquals(introduction, previewIntent.getStringExtra("data"));

        // Built by hand from the captured intent, so the preview receives exactly what the editor
        // sent.
        IntroductionPreviewActivity preview = Robolectric.buildActivity(IntroductionPreviewActivity.class, previewIntent).setup().get();
        RichTextView shown = preview.findViewById(R.id.tv_introduction_preview);
        // The preview shows one child per segment, here three: text, picture, text.
        TestApp.waitFor(() -> shown.getChildCount() == 3);
        assertEquals("Picked by hand", ((TextView) shown.getChildAt(0)).getText().toString());
        assertTrue(shown.getChildAt(1) instanceof ImageView);
        assertEquals("Spring 2026", ((TextView) shown.getChildAt(2)).getText().toString());

        // The event has to arrive during performClick, because the receiver is unregistered before
        // the assertion.
        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            preview.findViewById(R.id.tv_save).performClick();
        } finally {
            // Unregistering in finally keeps the shared default bus from holding this receiver
            // into later tests, even when the click throws.
            EventBus.getDefault().unregister(receiver);
        }
        assertEquals(introduction, receiver.introduction);
        assertTrue(preview.isFinishing());
        // The editor, still alive from the first step, finishes too, so one save closes both
        // screens.
        assertTrue(editor.isFinishing());
    }
}
