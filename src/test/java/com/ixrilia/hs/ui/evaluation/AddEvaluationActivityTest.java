/*
 * The single test walks the screen in order. It loads the product for lottery id "25" and tries an
 * empty submit. It adds one photo through the picker's result and waits for that photo's upload
 * URL. Finally it submits text and checks the form the stub recorded. Every answer, including the
 * one set through TestApp.ossOnStub, is registered before the activity is built.
 */
package com.ixrilia.hs.ui.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.evaluation.add_evaluation.AddEvaluationActivity;
import com.ixrilia.hs.ui.seller.publish_product.ChoiceImageAdapter;
import com.ixrilia.hs.util.PreferenceHelper;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Adding an evaluation as the lottery link opens it ("id"): the product is shown, empty text is
 * refused, and the text with an uploaded photo is submitted for the product, closing the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvaluationActivityTest {

    @Test
    public void textAndPhotoAreSubmittedForTheProduct() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setUserId(42);
        backend.answer("lottery/getEvaluationInfo", "{\"status\":1,\"info\":\"\",\"data\":{\"name\":\"Green Tea\","
                + "\"object_id\":\"55\",\"img\":[],\"evaluation_status\":1}}");
        TestApp.ossOnStub(backend);
        backend.answer("lottery/uploadEvaluation", "{\"status\":1,\"info\":\"Thanks\",\"data\":\"Thanks\"}");
        AddEvaluationActivity activity = Robolectric.buildActivity(AddEvaluationActivity.class,
                new Intent(app, AddEvaluationActivity.class).putExtra("id", "25")).setup().get();
        TextView title = activity.findViewById(R.id.tv_product_title);
        TestApp.waitFor(() -> "Green Tea".contentEquals(title.getText()));
        // The id extra is put as a String and is expected unchanged as the lottery_id query value.
        assertEquals("25", backend.calls("lottery/getEvaluationInfo").get(0).query.get("lottery_id"));

        // No text has been typed yet, so the confirm tap is expected to be refused with the
        // content_empty toast.
        activity.findViewById(R.id.tv_confirm).performClick();
        assertEquals(app.getString(R.string.content_empty), ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());

        GridView grid = activity.findViewById(R.id.photo_gallery);
        // Tapping the first grid cell's choice image starts the photo picker for a result; the
        // cell view is built from the adapter directly, without laying out the grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_choice_image).performClick();
        File photo = new File(app.getCacheDir(), "tea.jpg");
        // The file only has to exist at a real path; its four bytes are arbitrary.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // The picker's own request intent is answered with RESULT_OK and a SELECTED_PHOTOS list
        // that holds this one path, as if one photo were chosen.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(photo.getPath()))));
        ChoiceImageAdapter photos = (ChoiceImageAdapter) grid.getAdapter();
        // The submit waits until the first upload path has a success URL, because that URL is what
        // the form is expected to carry.
        TestApp.waitFor(() -> photos.getUploadPaths() != null && !photos.getUploadPaths().isEmpty()
                && photos.getUploadPaths().get(0).getUploadSuccessUrl() != null);

        ((EditText) activity.findViewById(R.id.et_evaluation_content)).setText("Fresh and fragrant");
        activity.findViewById(R.id.tv_confirm).performClick();
        TestApp.waitFor(activity::isFinishing);
        BackendStub.Call sent = backend.calls("lottery/uploadEvaluation").get(0);
        assertEquals("25", sent.form.get("lottery_id"));
        // object_id "55" comes from the info answer, not from the start intent.
        assertEquals("55", sent.form.get("object_id"));
        assertEquals("Fresh and fragrant", sent.form.get("content"));
        // The one uploaded URL is expected under the array key imgList[].
        assertEquals(photos.getUploadPaths().get(0).getUploadSuccessUrl(), sent.form.get("imgList[]"));
        assertTrue(activity.isFinishing());
    }
}
