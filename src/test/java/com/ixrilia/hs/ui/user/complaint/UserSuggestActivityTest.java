/*
 * Exercises the suggestion form in three launches: a new seller complaint, a reply to an existing
 * complaint, and gene feedback reached from its entry page. Each test installs a canned answer for
 * one backend path, fills edit_suggest and clicks submit_suggest. It then inspects the form fields
 * of the recorded call. In these tests the path follows the launch extras: is_complaint with an id
 * sends to the reply path for that id, and the other two launches send to addComplain.
 */
package com.ixrilia.hs.ui.user.complaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.dialog.CommonTipDialog;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.user.complaint.gene.GeneFeedBackActivity;
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A seller complaint as SelectOrderListActivity opens it: blank content is refused with a toast and
 * nothing is sent; real content is submitted with the order and seller, and the complaint list opens.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSuggestActivityTest {

    @Test
    public void blankContentIsRefusedAndAComplaintIsSubmitted() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_6/addComplain", "{\"status\":1,\"info\":\"\",\"data\":\"received\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), UserSuggestActivity.class);
        start.putExtra("name", "Shop A");
        start.putExtra("user_id", "77");
        start.putExtra("order_code", "HS1001");
        start.putExtra("reason_1", 2);
        start.putExtra("type", UserSuggestActivity.TYPE_SELLER_COMPLAINT);
        UserSuggestActivity activity = Robolectric.buildActivity(UserSuggestActivity.class, start).setup().get();
        EditText edit = activity.findViewById(R.id.edit_suggest);
        TextView submit = activity.findViewById(R.id.submit_suggest);

        // Three spaces count as blank content; the submit view stays enabled, so the refusal comes
        // from the click handling and not from a disabled button.
        edit.setText("   ");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Idling lets the posted toast appear before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.submit_empty),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // An empty list of addComplain calls shows that nothing was sent for blank content.
        assertTrue(backend.calls("appv6_6/addComplain").isEmpty());

        Thread.sleep(900); // PictureSelector's DoubleUtils drops a second click within 800 ms of wall time
        // The leading and trailing spaces are trimmed before sending, as the complain_desc check
        // shows.
        edit.setText("  Item never shipped ");
        submit.performClick();
        // Waiting for the activity to finish makes the recorded call and the started complaint
        // list available to the checks below.
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv6_6/addComplain").get(0);
        assertEquals("Item never shipped", call.form.get("complain_desc"));
        // Each extra maps onto a form field: the seller complaint type is sent as "1", reason_1 2
        // as complain_reason "2", user_id as seller_uid, and order_code as order_number.
        assertEquals("1", call.form.get("type"));
        assertEquals("2", call.form.get("complain_reason"));
        assertEquals("77", call.form.get("seller_uid"));
        assertEquals("HS1001", call.form.get("order_number"));
        assertEquals(ComplaintManagerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFollowUpRepliesToTheComplaint() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_6/replyComplain/12", "{\"status\":1,\"info\":\"\",\"data\":\"added\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), UserSuggestActivity.class);
        start.putExtra("type", UserSuggestActivity.TYPE_SELLER_COMPLAINT);
        // is_complaint with id 12 turns the form into a reply, so the request goes to the path
        // ending in 12 and not to addComplain.
        start.putExtra("is_complaint", true);
        start.putExtra("id", 12);
        UserSuggestActivity activity = Robolectric.buildActivity(UserSuggestActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.edit_suggest)).setText("Still not shipped");
        activity.findViewById(R.id.submit_suggest).performClick();
        TestApp.waitFor(activity::isFinishing);

        BackendStub.Call call = backend.calls("appv6_6/replyComplain/12").get(0);
        assertEquals("Still not shipped", call.form.get("complain_desc"));
        // Besides the text, the reply carries fixed fields: operator_type "1", is_visible "0" and
        // device_type "3".
        assertEquals("1", call.form.get("operator_type"));
        assertEquals("0", call.form.get("is_visible"));
        assertEquals("3", call.form.get("device_type"));
    }

    @Test
    public void geneFeedbackFromItsEntryPageIsSubmittedWithoutALabel() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv6_6/addComplain", "{\"status\":1,\"info\":\"\",\"data\":\"received\"}");
        GeneFeedBackActivity entry = Robolectric.buildActivity(GeneFeedBackActivity.class).setup().get();
        entry.findViewById(R.id.tv_commit).performClick();
        // The form is launched with exactly the intent the entry page started, so its extras are
        // the ones the entry page supplies.
        Intent start = shadowOf(entry).getNextStartedActivity();
        UserSuggestActivity activity = Robolectric.buildActivity(UserSuggestActivity.class, start).setup().get();
        ((EditText) activity.findViewById(R.id.edit_suggest)).setText("Wrong grape listed");
        activity.findViewById(R.id.submit_suggest).performClick();
        // Waiting on the recorded call gives the request time to run before its field is read.
        TestApp.waitFor(() -> !backend.calls("appv6_6/addComplain").isEmpty());
        assertEquals("Wrong grape listed", backend.calls("appv6_6/addComplain").get(0).form.get("complain_desc"));
        // The success dialog comes with the answer; waiting for it keeps it out of the next test.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof CommonTipDialog));
    }
}
