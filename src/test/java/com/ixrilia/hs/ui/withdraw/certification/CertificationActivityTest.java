/*
 * Checks the seller verification form in three cases. First, a refused application is loaded with
 * its reason and earlier data; a bad Alipay account is stopped with a toast before anything is
 * sent, and the corrected form goes to the edit request. Second, a first applicant fills in the
 * fields and picks both ID photos, each sent as a PUT, and the add request lists the uploaded keys
 * front first, then back. Third, a freshly uploaded photo must be loaded over https. The pick and
 * uploaded helpers drive the gallery and read the uploads back.
 */
package com.ixrilia.hs.ui.withdraw.certification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A refused verification (as the seller centre opens it) shows the reason and the sent data; a bad
 * Alipay account is refused, and the corrected form is sent again with the stored photo paths. A
 * first-time applicant picks both ID photos through the upload hints and sends them with the form.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationActivityTest {

    @Test
    public void aRefusedApplicationIsCorrectedAndSentAgain() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        String host = "http://img8.imagecloud.example/";
        // The answer carries a refusal reason and two photo URLs on one host, and its account
        // value fails the form's account check.
        backend.answer("appv5_2/identity/getAuthentication", "{\"status\":1,\"info\":\"\",\"data\":{\"alipay_name\":\"Li Lei\","
                + "\"alipay_acount\":\"lilei\",\"apply_code\":\"11010519491231002X\",\"apply_status\":-1,"
                + "\"apply_reason\":\"Blurry photo\",\"apply_img\":[\"" + host + "a/front.jpg\",\"" + host + "a/back.jpg\"]}}");
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        TextView reason = activity.findViewById(R.id.tv_reject_reason);
        TestApp.waitFor(() -> reason.getVisibility() == View.VISIBLE && reason.length() > 0);
        assertEquals("Blurry photo", reason.getText().toString());

        // Submitting with the loaded account must show the account-check toast and send nothing.
        activity.findViewById(R.id.tv_commit_audit).performClick();
        assertEquals(activity.getString(R.string.alipay_account_check), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(backend.calls("appv5_2/identity/editAuthentication").isEmpty());

        ((EditText) activity.findViewById(R.id.et_input_zhi_fu_bao)).setText("lilei@mail.example");
        activity.findViewById(R.id.tv_commit_audit).performClick();
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call call = backend.calls("appv5_2/identity/editAuthentication").get(0);
        assertEquals("Li Lei", call.form.get("alipay_name"));
        assertEquals("lilei@mail.example", call.form.get("alipay_acount"));
        assertEquals("11010519491231002X", call.form.get("apply_code"));
        // The stored back-photo path is sent percent-encoded, so its slash appears as %2F.
        assertTrue(call.body.contains("a%2Fback.jpg"));
    }

    @Test
    public void aFirstApplicantPicksBothPhotosThroughTheHintsAndSubmits() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // Uploads go through the stub too, so their PUT bodies appear among the recorded calls
        // that uploaded reads.
        TestApp.ossOnStub(backend);
        // Empty fields and no photos, so the screen must show both upload hints and hide both
        // photo views.
        backend.answer("appv5_2/identity/getAuthentication", "{\"status\":1,\"info\":\"\",\"data\":{\"alipay_name\":\"\","
                + "\"alipay_acount\":\"\",\"apply_code\":\"\",\"apply_status\":-2,\"apply_reason\":\"\",\"apply_img\":[]}}");
        backend.answer("appv5_2/identity/addAuthentication", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        View frontHint = activity.findViewById(R.id.tv_id_number_front);
        TestApp.waitFor(() -> frontHint.getVisibility() == View.VISIBLE && activity.findViewById(R.id.iv_id_number_front).getVisibility() == View.GONE);

        ((EditText) activity.findViewById(R.id.et_input_name)).setText("Li Lei");
        ((EditText) activity.findViewById(R.id.et_input_zhi_fu_bao)).setText("lilei@mail.example");
        ((EditText) activity.findViewById(R.id.et_input_id_number)).setText("11010519491231002X");
        // Each photo file holds a different word, so the upload bodies show which key got which
        // photo.
        pick(activity, R.id.tv_id_number_front, R.id.iv_id_number_front, "FRONT");
        pick(activity, R.id.tv_id_number_reverse, R.id.iv_id_number_reverse, "BACK");

        activity.findViewById(R.id.tv_commit_audit).performClick();
        TestApp.waitFor(activity::isFinishing);
        List<BackendStub.Call> sent = backend.calls("appv5_2/identity/addAuthentication");
        assertEquals(1, sent.size());
        assertEquals("Li Lei", sent.get(0).form.get("alipay_name"));
        List<String> images = new ArrayList<>();
        // The body is parsed by hand because apply_img[] repeats; Uri.encode gives the encoded
        // key, and each value is decoded back to an object key.
        for (String pair : sent.get(0).body.split("&")) {
            if (pair.startsWith(Uri.encode("apply_img[]") + "=")) {
                images.add(Uri.decode(pair.substring(pair.indexOf('=') + 1)));
            }
        }
        assertEquals(2, images.size());
        // The keys keep their order, so the first sent key must hold the front photo and the
        // second the back.
        assertEquals("FRONT", uploaded(backend, images.get(0)));
        assertEquals("BACK", uploaded(backend, images.get(1)));
    }

    @Test
    public void anUploadedPhotoIsShownOverHttps() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        TestApp.ossOnStub(backend);
        backend.answer("appv5_2/identity/getAuthentication", "{\"status\":1,\"info\":\"\",\"data\":{\"alipay_name\":\"\","
                + "\"alipay_acount\":\"\",\"apply_code\":\"\",\"apply_status\":-2,\"apply_reason\":\"\",\"apply_img\":[]}}");
        CertificationActivity activity = Robolectric.buildActivity(CertificationActivity.class).setup().get();
        View frontImage = activity.findViewById(R.id.iv_id_number_front);
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_id_number_front).getVisibility() == View.VISIBLE && frontImage.getVisibility() == View.GONE);

        pick(activity, R.id.tv_id_number_front, R.id.iv_id_number_front, "FRONT");
        // Glide keeps its request on the view under this tag, and the request's string form names
        // the model URL.
        String request = String.valueOf(frontImage.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
        // The loaded model must use https and the host's android folder.
        assertTrue(request, request.contains("[model=https://img8.imagecloud.example/android/"));
    }

    /** Taps the upload hint, picks a photo holding content from the gallery, and waits for its upload. */
    private static void pick(CertificationActivity activity, int hint, int image, String content) throws Exception {
        // A new temp file for each pick, whose only bytes are the given content.
        File photo = File.createTempFile("idcard", ".jpg");
        Files.write(photo.toPath(), content.getBytes(StandardCharsets.UTF_8));
        TestApp.pickFromGallery(activity, hint, photo);
        // The image view turning visible is the signal that the pick has finished.
        TestApp.waitFor(() -> activity.findViewById(image).getVisibility() == View.VISIBLE);
    }

    /** What the stand-in received as the upload of the object at key. */
    private static String uploaded(BackendStub backend, String key) {
        // Scans every recorded call rather than one path, because the upload path ends with the
        // object key.
        for (BackendStub.Call call : backend.calls()) {
            if ("PUT".equals(call.method) && call.path.endsWith(key)) {
                return call.body;
            }
        }
        // Returns a readable message instead of null, so a missing upload fails the equality check
        // with the key shown.
        return "nothing uploaded at " + key;
    }
}
