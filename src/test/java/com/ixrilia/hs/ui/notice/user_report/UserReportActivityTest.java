/*
 * Opens the report form from the chat's menu dialog and checks the intent it starts. The test
 * fills in the form, submits it, and checks the form fields of the report request and that the
 * form closes once the request succeeds. A second test checks that the subtitle passed in the
 * launch intent is shown.
 */
package com.ixrilia.hs.ui.notice.user_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Reporting a user from the chat's menu: "report" opens the report form for that user, and the
 * typed reason goes to the backend as a user report; the form closes on success.
 */
@RunWith(RobolectricTestRunner.class)
public class UserReportActivityTest {

    @Test
    public void chatMenuReportSendsTheReasonForThatUser() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv5/user/reporting", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        AppCompatActivity chat = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The menu is shown on a plain AppCompatActivity; the dialog is looked up under the empty
        // tag below.
        SessionHelper.showMenuDialog(chat, "4242", "Lin");
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) chat.getSupportFragmentManager().findFragmentByTag("");
        menu.getDialog().findViewById(R.id.tv_report).performClick();
        // Tapping "report" starts the form; the test builds it from that intent.
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(UserReportActivity.class.getName(), started.getComponent().getClassName());

        // The reason is typed with surrounding spaces; the expected content below uses it trimmed.
        UserReportActivity report = Robolectric.buildActivity(UserReportActivity.class, started).setup().get();
        ((EditText) report.findViewById(R.id.edit_suggest)).setText("  Sells fakes ");
        ((EditText) report.findViewById(R.id.edit_collection)).setText("me@example.com");
        report.findViewById(R.id.tv_commit).performClick();
        TestApp.waitFor(report::isFinishing);

        BackendStub.Call sent = backend.calls("appv5/user/reporting").get(0);
        assertEquals("4242", sent.form.get("be_reported_uid"));
        // Fixed values in every report from this form: device_type 3 and an empty picture list as
        // "[]".
        assertEquals("3", sent.form.get("device_type"));
        assertEquals("[]", sent.form.get("pictures"));
        // The content is the report_name string formatted with the display name, the trimmed
        // reason and the contact text, in that order.
        assertEquals(app.getString(R.string.report_name, "Lin", "Sells fakes", "me@example.com"), sent.form.get("content"));
        assertTrue(sent.form.get("content").contains("Sells fakes"));
    }

    @Test
    public void theReportFormShowsTheSubtitleItWasOpenedWith() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null);
        // name, user_id and sub_title are the extras the form reads; the subtitle here is the
        // app's own report_sub_title string.
        Intent intent = new Intent(app, UserReportActivity.class).putExtra("name", "Lin").putExtra("user_id", "4242")
                .putExtra("sub_title", app.getString(R.string.report_sub_title));
        UserReportActivity report = Robolectric.buildActivity(UserReportActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.report_sub_title),
                ((TextView) report.findViewById(R.id.tv_sub_title)).getText().toString());
    }
}
