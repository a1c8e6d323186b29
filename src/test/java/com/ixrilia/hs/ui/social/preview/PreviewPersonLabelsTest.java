/*
 * Runs two tests on the preview screen, built straight from an intent with label id 11 and a
 * title. The first stubs one person whose shop info carries one label, waits for it to appear with
 * a leading '#' in the container, presses add-label and accepts the dialog, then expects a single
 * text to hold both labels. The second gives the label no people, uses reflection to wait until
 * the screen's private userIdList is set, presses both buttons and expects no follow request.
 * findText walks the view tree to locate the texts.
 */
package com.ixrilia.hs.ui.social.preview;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/**
 * A user's labels in the label's people preview: the header lists the person's labels, and the
 * label button adds the previewed label, which then shows among them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreviewPersonLabelsTest {

    @Test
    public void headerListsThePersonsLabelsAndTheLabelButtonAddsThePreviewedOne() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getTagToUserList", "{\"status\":1,\"info\":\"\",\"data\":{\"list\":[{\"user_id\":7,\"title\":\"Bob\"}]}}");
        // The person already carries one label, id 3; it must show before and after the add.
        backend.answer("appv6_6/shop/7/getShopBaseInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"user\":{\"author\":7,\"user_name\":\"Bob\",\"tags_list\":[{\"id\":3,\"title\":\"Dry\"}]}}}");
        backend.answer("appv6_8/getUserBlockStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"block_status\":0}}");
        // The title extra is the only place the test gives the name that later shows as #Sweet.
        Intent intent = new Intent(app, PreviewPeopleActivity.class).putExtra("id", 11).putExtra("title", "Sweet");
        PreviewPeopleActivity preview = Robolectric.buildActivity(PreviewPeopleActivity.class, intent).setup().get();
        // The container fills asynchronously; the wait ends once some text holds the person's
        // label with its '#' prefix.
        TestApp.waitFor(() -> findText(preview.findViewById(R.id.container), "#Dry") != null);

        preview.findViewById(R.id.iv_right_add_label).performClick();
        // The add-label button is expected to open an androidx AlertDialog; its positive button
        // confirms the add.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestApp.waitFor(() -> findText(preview.findViewById(R.id.container), "#Sweet") != null);
        // The text that holds the new label must also hold the old one, so both labels sit in the
        // same TextView.
        assertTrue(findText(preview.findViewById(R.id.container), "#Sweet").getText().toString().contains("#Dry"));
    }

    @Test
    public void buttonsOfALabelWithNobodyDoNotCrash() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        // An empty list: the label has nobody to preview.
        backend.answer("appv6_9/getTagToUserList", "{\"status\":1,\"info\":\"\",\"data\":{\"list\":[]}}");
        Intent intent = new Intent(app, PreviewPeopleActivity.class).putExtra("id", 11).putExtra("title", "Sweet");
        PreviewPeopleActivity preview = Robolectric.buildActivity(PreviewPeopleActivity.class, intent).setup().get();
        // The label's people have come back: none.
        Field people = PreviewPeopleActivity.class.getDeclaredField("userIdList");
        people.setAccessible(true);
        // The clicks must come after the list is set, or they would test the screen before loading
        // rather than with nobody.
        TestApp.waitFor(() -> {
            try {
                return people.get(preview) != null;
            } catch (IllegalAccessException e) {
                // setAccessible(true) was called above, so this checked exception is only rethrown
                // as a test failure.
                throw new AssertionError(e);
            }
        });

        preview.findViewById(R.id.iv_right_add_label).performClick();
        preview.findViewById(R.id.iv_right_entanglement).performClick();
        // Reaching this line shows neither click threw; with nobody shown, no follow request may
        // go out.
        assertTrue(backend.calls("appv6_9/fellowUser").isEmpty());
    }

    /**
     * The search is depth-first, checking a view's own text before its children, and returns the
     * first TextView whose text contains the part, or null if none does.
     */
    private static TextView findText(View view, String part) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(part)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
