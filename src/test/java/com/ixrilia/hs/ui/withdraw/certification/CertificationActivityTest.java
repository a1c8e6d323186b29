package com.ixrilia.hs.ui.withdraw.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

/**
 * A refused verification (as the seller centre opens it) shows the reason and the sent data; a bad
 * Alipay account is refused, and the corrected form is sent again with the stored photo paths.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void aRefusedApplicationIsCorrectedAndSentAgain() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        String host = "http://img8.imagecloud.example/";
        backend.answer("appv5_2/identity/getAuthentication", "{\"status\":1,\"info\":\"\",\"data\":{\"alipay_name\":\"Li Lei\","
                + "\"alipay_acount\":\"lilei\",\"apply_code\":\"11010519491231002X\",\"apply_status\":-1,"
                + "\"apply_reason\":\"Blurry photo\",\"apply_img\":[\"" + host + "a/front.jpg\",\"" + host + "a/back.jpg\"]}}");
        backend.answer("appv5_2/identity/addAuthentication", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        TextView reason = activity.findViewById(R.id.tv_reject_reason);
        TestApp.waitFor(() -> reason.getVisibility() == View.VISIBLE && reason.length() > 0);
        assertEquals("Blurry photo", reason.getText().toString());

        activity.findViewById(R.id.tv_commit_audit).performClick();
        assertEquals(activity.getString(R.string.alipay_account_check), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(backend.calls("appv5_2/identity/addAuthentication").isEmpty());

        ((EditText) activity.findViewById(R.id.et_input_zhi_fu_bao)).setText("lilei@mail.example");
        activity.findViewById(R.id.tv_commit_audit).performClick();
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv5_2/identity/addAuthentication").get(0);
        assertEquals("Li Lei", call.form.get("alipay_name"));
        assertEquals("lilei@mail.example", call.form.get("alipay_acount"));
        assertEquals("11010519491231002X", call.form.get("apply_code"));
        assertTrue(call.body.contains("a%2Fback.jpg"));
    }
}
