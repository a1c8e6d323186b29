/*
 * Walks the publish form end to end under Robolectric. It picks a cover through the photo picker
 * result, fills title and introduction, and picks a category in a dialog once the tree has loaded,
 * which loads that category's tags. It then picks a tag, writes the description in the
 * introduction editor, fills price and stock, and posts a freight choice on EventBus before
 * asserting every form field of the create call. Two further tests drive ProductImageUploader
 * directly with one picture and a bucket info answer with status 0. One checks that a failed
 * upload sets the item's state to 1 and shows upload_failed through the activity as listener; the
 * other checks that an item already in state 2 yields one stop report and no bucket info request.
 * Two recursive helpers search a dialog's view tree: one looks for a NumberPicker showing a value,
 * and one clicks a TextView by its text.
 */
package com.ixrilia.hs.ui.seller.publish_product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.seller.create_introduction.CreateIntroductionActivity;
import com.ixrilia.hs.ui.seller.publish_product.upload.ChoiceUploadPathVo;
import com.ixrilia.hs.ui.seller.publish_product.upload.ProductImageUploader;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.xrichtext.RichTextEditor;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Publishing a product as a seller does it: cover photo, title, introduction, category picked in
 * the picker (which loads the category's tags), a tag, description written in the introduction
 * editor, price, stock and freight. The cover goes up through the upload path first, then the
 * product is created with the uploaded picture.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishProductActivityTest {

    @Test
    public void aFilledFormUploadsTheCoverAndCreatesTheProduct() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // TestApp.ossOnStub is set up on this same backend, and the PUT checked at the end of the
        // test is recorded among its calls.
        PreferenceHelper.setUserId(42);
        TestApp.ossOnStub(backend);
        // The category tree has one top category with one child, and the tags answer holds the two
        // tags the grid count waits for.
        backend.answer("appv3/categories", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":1,\"name\":\"Tea\",\"children\":[{\"id\":11,\"name\":\"Green tea\",\"children\":[]}]}]}");
        backend.answer("appv3/category/tags", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":5,\"name\":\"Spring\"},{\"id\":6,\"name\":\"Gift\"}]}");

        PublishProductActivity activity = Robolectric.buildActivity(PublishProductActivity.class).setup().get();
        // The category tree is requested with level 1 as soon as the activity is set up.
        assertEquals("1", backend.calls("appv3/categories").get(0).query.get("level"));

        // Cover: the empty cover cell opens the photo picker; the picked photo comes back.
        RecyclerView photos = activity.findViewById(R.id.photo_gallery);
        // The photo grid binds its first cell only after layout, so the test waits for that view
        // holder before clicking the empty cover cell.
        TestApp.waitFor(() -> photos.findViewHolderForAdapterPosition(0) != null);
        photos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // The picker must be started for a result with request code 288; receiveResult below
        // routes the reply back through that started intent.
        assertEquals(288, picker.requestCode);
        File cover = new File(app.getCacheDir(), "cover.jpg");
        // The cover must exist as a real file in the cache directory; its four bytes are never
        // checked.
        Files.write(cover.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(cover.getPath());
        // Path and cut path name the same file, so the result carries one usable image whichever
        // of the two the screen reads.
        media.setCutPath(cover.getPath());
        media.setMimeType("image/jpeg");
        // PictureSelector.putIntentResult packs the one-item media list into the result intent,
        // which the activity receives with RESULT_OK.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        ((EditText) activity.findViewById(R.id.et_title)).setText("Longjing 2026");
        ((EditText) activity.findViewById(R.id.et_introduction)).setText("Fresh spring tea");

        // Category picker, once the category tree has arrived.
        View category = activity.findViewById(R.id.tv_choice_category);
        // The category tree may not have arrived when the field is first clicked. So each attempt
        // opens the picker and looks for "Tea" in one of its NumberPickers, and dismisses a dialog
        // that lacks it before trying again.
        TestApp.waitFor(() -> {
            category.performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (shows(dialog.getWindow().getDecorView(), "Tea")) {
                return true;
            }
            dialog.dismiss();
            return false;
        });
        // Pressing the dialog view with that label confirms the picker's current choice, the first
        // top category and its only child, which the field then shows joined by " | ".
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("Tea | Green tea", ((TextView) category).getText().toString());
        GridView tags = activity.findViewById(R.id.grid_tags);
        // Picking the category requests its tags with the child's id 11, not the top category's 1,
        // and the grid fills with the two answered tags.
        TestApp.waitFor(() -> tags.getAdapter().getCount() == 2);
        assertEquals("11", backend.calls("appv3/category/tags").get(0).query.get("id"));
        // Clicking the first tag, "Spring", makes it the value sent as keywords[] below.
        tags.getAdapter().getView(0, null, tags).findViewById(R.id.category_tag).performClick();

        // Description, written in the introduction editor.
        shadowOf(activity).clearNextStartedActivities();
        // Earlier started activities, such as the photo picker, were cleared just before this
        // click, so the next started activity read here is the editor.
        activity.findViewById(R.id.rl_description).performClick();
        Intent editorIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CreateIntroductionActivity.class.getName(), editorIntent.getComponent().getClassName());
        // The editor is built from the intent the publish screen started, so it runs with exactly
        // the extras that screen passed.
        CreateIntroductionActivity editor = Robolectric.buildActivity(CreateIntroductionActivity.class, editorIntent).setup().get();
        RichTextEditor content = editor.findViewById(R.id.et_new_content);
        ((EditText) content.getChildAt(0)).setText("Picked by hand in April");
        // Saving finishes the editor, and the publish screen's description row then shows the
        // tips_edit_product_desc text; the written text itself comes back as excerpt in the create
        // call.
        editor.findViewById(R.id.tv_save).performClick();
        assertTrue(editor.isFinishing());
        assertEquals(activity.getString(R.string.tips_edit_product_desc),
                ((TextView) activity.findViewById(R.id.tv_edit_desc)).getText().toString());

        ((EditText) activity.findViewById(R.id.et_price)).setText("128");
        ((EditText) activity.findViewById(R.id.et_number)).setText("50");
        // The freight screen hands its choice back this way.
        EventBus.getDefault().post(new ChoiceChargerEvent("Free shipping", 7, "0", false, 0));

        // The wait is for exactly one appv5_2/goods call, so a duplicate create would keep the
        // condition from matching.
        activity.findViewById(R.id.sure_commit).performClick();
        TestApp.waitFor(() -> backend.calls("appv5_2/goods").size() == 1);
        BackendStub.Call created = backend.calls("appv5_2/goods").get(0);
        assertEquals("POST", created.method);
        assertEquals("Longjing 2026", created.form.get("title"));
        // category_id is the child's 11, keywords[] is the picked tag's name, and freight_id 7
        // comes from the ChoiceChargerEvent posted above.
        assertEquals("11", created.form.get("category_id"));
        assertEquals("Spring", created.form.get("keywords[]"));
        assertEquals("128", created.form.get("price"));
        assertEquals("50", created.form.get("numbers"));
        assertEquals("7", created.form.get("freight_id"));
        // excerpt carries the editor's text and desc carries the introduction field, which guards
        // against the two being swapped.
        assertEquals("Picked by hand in April", created.form.get("excerpt"));
        assertEquals("Fresh spring tea", created.form.get("desc"));
        // The message argument shows the actual value on failure; the uploaded picture name must
        // keep the cover's .jpg ending.
        assertTrue(created.form.get("pictures[]"), created.form.get("pictures[]").endsWith(".jpg"));
        assertTrue(backend.calls().stream().anyMatch(c -> "PUT".equals(c.method)));
        // The screen finishes once the product is created, and waitFor polls until isFinishing
        // turns true.
        TestApp.waitFor(activity::isFinishing);
    }

    /** A picture whose upload fails is marked failed, and the publish screen says so. */
    @Test
    public void aFailedUploadIsReportedToThePublishScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The credentials request is answered with status 0, and the test expects this to end the
        // upload in failure.
        backend.answer("appv2_4/getAliOssBucketInfo", "{\"status\":0,\"info\":\"Busy\",\"data\":null}");
        File photo = new File(app.getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        ChoiceUploadPathVo item = new ChoiceUploadPathVo();
        item.setLocalPath(photo.getPath());
        PublishProductActivity activity = Robolectric.buildActivity(PublishProductActivity.class).setup().get();
        // The uploader is driven directly, with the publish activity as its listener, so the toast
        // comes from the activity's handling of the failure report.
        ProductImageUploader uploader = new ProductImageUploader();
        uploader.setListener(activity);
        uploader.setItems(Collections.singletonList(item));
        uploader.uploadAt(0, false, false);
        TestApp.waitForToast(app.getString(R.string.upload_failed));
        // After the failure, the item's upload state reads 1.
        assertEquals(1, item.getUploadState());
    }

    /** A run whose pictures are all uploaded already reports once and uploads nothing again. */
    @Test
    public void picturesUploadedBeforeAreReportedOnce() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The same status 0 answer is registered, so any request for credentials would be recorded
        // and caught by the last assertion.
        backend.answer("appv2_4/getAliOssBucketInfo", "{\"status\":0,\"info\":\"Busy\",\"data\":null}");
        ChoiceUploadPathVo item = new ChoiceUploadPathVo();
        item.setLocalPath(new File(app.getCacheDir(), "photo.jpg").getPath());
        // The only item already has state 2, and the test expects the uploader to find nothing
        // left to send.
        item.setUploadState(2);
        List<String> reports = new ArrayList<>();
        ProductImageUploader uploader = new ProductImageUploader();
        uploader.setListener(new ProductImageUploader.UploadListener() {
            @Override
            public void onUploadStopped(List<ChoiceUploadPathVo> pathVos) {
                reports.add("stopped");
            }

            @Override
            public void onUploadProgress(double progress, int position) {
            }

            @Override
            public void onUploadFinished(List<ChoiceUploadPathVo> pathBeen) {
                reports.add("finished");
            }
        });
        uploader.setItems(Collections.singletonList(item));
        uploader.uploadAt(0, false, false);
        // With no condition to wait on, the test gives the uploader about a second in twenty
        // rounds of 50 ms, draining the main looper each round so that posted callbacks run.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // Exactly one report, "stopped", is expected; a "finished" report or a second "stopped"
        // would fail the equality.
        assertEquals(Collections.singletonList("stopped"), reports);
        assertTrue(backend.calls("appv2_4/getAliOssBucketInfo").isEmpty());
    }

    /**
     * Depth-first search of a view tree for a NumberPicker whose displayed values include the
     * text. A picker with no displayed values never matches, and leaf views of other types are
     * skipped.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof NumberPicker) {
            String[] values = ((NumberPicker) view).getDisplayedValues();
            return values != null && Arrays.asList(values).contains(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the string and returns
     * the result of performClick. contentEquals compares directly against the CharSequence, and if
     * performClick returns false the search goes on to later siblings.
     */
    private static boolean clickText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
