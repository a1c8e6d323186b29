/*
 * Tests the partner sign-up screen against a stubbed partner-status endpoint, one test per answer.
 * signedIn sets the user id, authorization and phone-verified flag, then stubs
 * getUserPartnerStatus with the given data object. Each test builds AddPartnerActivity, taps the
 * join button and inspects the intent the screen fires. With is_partner 0 the screen must send
 * setUserToPartner and open the partner detail. With is_partner -1 it must open the lock page
 * without sending that call.
 */
package com.ixrilia.hs.ui.partner.add_partner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.partner.HsPartnerDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Joining as a partner: a signed-in user with a verified phone who may join sends the application
 * and lands on the partner detail with the share tip; a banned partner is sent to the lock page,
 * which shows the ban reason.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPartnerActivityTest {

    /**
     * userInfo is spliced raw into the JSON envelope as the data value, so it must itself be a
     * valid JSON object.
     */
    private BackendStub signedIn(String userInfo) throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // Both tests run with the phone marked verified, which the class description names as a
        // condition for joining.
        PreferenceHelper.setPhoneVerified(1);
        backend.answer("appv6_3/getUserPartnerStatus", "{\"status\":1,\"info\":\"\",\"data\":" + userInfo + "}");
        return backend;
    }

    @Test
    public void appliesAndOpensThePartnerDetail() throws Exception {
        BackendStub backend = signedIn("{\"partner_status\":1,\"is_partner\":0}");
        // This answer's data is a JSON string that holds an object, not an object itself, hence
        // the doubled escaping.
        backend.answer("appv6_3/setUserToPartner", "{\"status\":1,\"info\":\"\",\"data\":\"{\\\"is_partner\\\":1}\"}");
        AddPartnerActivity activity = Robolectric.buildActivity(AddPartnerActivity.class).setup().get();

        activity.findViewById(R.id.bt_add_partner).performClick();
        // The next intent appears only after the backend answers, so it is peeked until present
        // before it is taken.
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(HsPartnerDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("show_toast_tip", false));
        assertEquals(1, backend.calls("appv6_3/setUserToPartner").size());
        // The join screen must be finishing once it has opened the detail.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aBannedPartnerSeesTheLockPage() throws Exception {
        // Only is_partner and the added ban reason differ from the join case; partner_status stays
        // 1.
        BackendStub backend = signedIn("{\"partner_status\":1,\"is_partner\":-1,\"partner_ban_reason\":\"Spam\"}");
        AddPartnerActivity activity = Robolectric.buildActivity(AddPartnerActivity.class).setup().get();

        activity.findViewById(R.id.bt_add_partner).performClick();
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockPartnerActivity.class.getName(), opened.getComponent().getClassName());
        // The banned branch must not send the join request.
        assertTrue(backend.calls("appv6_3/setUserToPartner").isEmpty());

        LockPartnerActivity lock = Robolectric.buildActivity(LockPartnerActivity.class, opened).setup().get();
        // Only containment is checked, so the lock page may wrap the reason in other text.
        assertTrue(((TextView) lock.findViewById(R.id.tv_locke_reason)).getText().toString().contains("Spam"));
    }
}
