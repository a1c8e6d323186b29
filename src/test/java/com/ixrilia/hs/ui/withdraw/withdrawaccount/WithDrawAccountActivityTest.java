/*
 * Checks withdrawal to the account on file. The screen loads the withdrawal info, fills in the
 * account field and enables submit; submitting sends the account and name, and the screen finishes
 * with RESULT_OK. Both answers are registered before the activity is built.
 */
package com.ixrilia.hs.ui.withdraw.withdrawaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Withdrawing to the Alipay account: the account the backend holds is shown, submit sends it with
 * the name, and a success closes the screen with RESULT_OK.
 */
@RunWith(RobolectricTestRunner.class)
public class WithDrawAccountActivityTest {

    @Test
    public void withdrawsToTheAccountOnFile() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv1/userwithdrawinfo", "{\"status\":1,\"info\":\"\",\"data\":{\"can_withdraw\":35.5,"
                + "\"alipay_account\":\"ann@example.com\",\"alipay_name\":\"Ann\",\"telphone\":\"13800000000\",\"tax_rate\":0.06}}");
        backend.answer("appv1/userwithdraw", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");

        WithDrawAccountActivity activity = Robolectric.buildActivity(WithDrawAccountActivity.class).setup().get();
        TextView submit = activity.findViewById(R.id.sure_withdraw);
        // Waiting for submit to become enabled serves as the load signal before the field is read.
        TestApp.waitFor(submit::isEnabled);
        assertEquals("ann@example.com", ((EditText) activity.findViewById(R.id.et_account)).getText().toString());
        // After loading, the button must carry its normal submit label.
        assertEquals(app.getString(R.string.sure_withdraw), submit.getText().toString());

        submit.performClick();
        // The screen finishes after the status 1 answer, and the form fields are checked only
        // after that.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("ann@example.com", backend.calls("appv1/userwithdraw").get(0).form.get("alipay_account"));
        assertEquals("Ann", backend.calls("appv1/userwithdraw").get(0).form.get("alipay_name"));
        // The success must be reported to the caller as RESULT_OK, not just by closing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
