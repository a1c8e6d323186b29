/*
 * Both tests seed the same seller-info reply, and the optional "type" extra chooses which field
 * the screen edits. Without the extra, the signature is edited; with type 1, the about-us text is
 * edited. Each test inspects the form of the first recorded saveSellerInfo request and waits for
 * the activity to finish before reading it.
 */
package com.ixrilia.hs.ui.seller.edit_announcement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The store announcement (signature) row of store management: the current signature is loaded
 * into the field, and saving sends only the signature and closes the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class EditStoreAnnounActivityTest {

    @Test
    public void theSignatureIsLoadedEditedAndSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The stub is used only through answer(path, json) for canned replies and calls(path) for
        // the requests it recorded.
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        backend.answer("appv6_6/getSellerInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"signature\":\"Open daily\",\"aboutus\":\"A tea shop\"}}");

        EditStoreAnnounActivity activity = Robolectric.buildActivity(EditStoreAnnounActivity.class).setup().get();
        EditText content = activity.findViewById(R.id.et_announ_content);
        // Loading is asynchronous, so the test polls until the field shows the signature from the
        // canned reply.
        TestApp.waitFor(() -> "Open daily".equals(content.getText().toString()));

        content.setText("Closed on Mondays");
        activity.findViewById(R.id.tv_commit_announce).performClick();
        // Waiting for finish first ensures the save request has been recorded before it is read.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call saved = backend.calls("appv6_6/saveSellerInfo").get(0);
        assertEquals("Closed on Mondays", saved.form.get("signature"));
        // Only the edited field is sent. The about-us text loaded earlier is not echoed back.
        assertFalse(saved.form.containsKey("aboutus"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingTheAboutUsTextKeepsTheStoredSignature() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        // The stored motto is seeded so that the last assertion can show that saving the about-us
        // text leaves it untouched.
        PreferenceHelper.setMotto("Open daily");
        backend.answer("appv6_6/getSellerInfo", "{\"status\":1,\"info\":\"\",\"data\":"
                + "{\"signature\":\"Open daily\",\"aboutus\":\"A tea shop\"}}");

        EditStoreAnnounActivity activity = Robolectric.buildActivity(EditStoreAnnounActivity.class,
                new android.content.Intent(app, EditStoreAnnounActivity.class).putExtra("type", 1)).setup().get();
        EditText content = activity.findViewById(R.id.et_announ_content);
        TestApp.waitFor(() -> "A tea shop".equals(content.getText().toString()));

        content.setText("A tea shop since 1990");
        activity.findViewById(R.id.tv_commit_announce).performClick();
        TestApp.waitFor(activity::isFinishing);
        assertEquals("A tea shop since 1990", backend.calls("appv6_6/saveSellerInfo").get(0).form.get("aboutus"));
        // The signature in the reply equals the seeded motto, so this check shows the motto was
        // not cleared, not that it was rewritten.
        assertEquals("Open daily", PreferenceHelper.getMotto());
    }
}
