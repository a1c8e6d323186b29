/*
 * Opens the personal info screen through one helper that seeds the stored profile (name Bob, sex
 * 1, Hubei/Wuhan) and answers the save request. Each test then reads what the save sent from the
 * BackendStub's recorded form fields. The tests cover the nickname checks, the avatar path through
 * the picture picker result with an upload that succeeds or fails, the sex picker dialogs, and the
 * label selector round trip. Several taps are repeated inside waitFor because the screen drops a
 * tap that follows an earlier one too soon.
 */
package com.ixrilia.hs.ui.mine.detail;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.label.LabelCheckedListModel;
import com.ixrilia.hs.ui.label.SelectorLabelCheckedActivity;
import com.ixrilia.hs.widget.flowLayout.TagFlowLayout;
import com.ixrilia.hs.util.PreferenceHelper;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.robolectric.Shadows.shadowOf;

/**
 * Personal info: it shows the stored name and sex; an empty nickname is refused, an edited one is
 * saved with the sex, area and signature, and an unchanged one is left out of the save; "Edit
 * labels" and the add-label icon open the label selector.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPersonalInfoActivityTest {

    /**
     * Must be called after TestApp.backend, as it registers the save answer on the given stub. It
     * stores the profile before the activity is built, so the form fills from these values.
     */
    private MyPersonalInfoActivity open(BackendStub backend) {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        PreferenceHelper.setUserName("Bob");
        PreferenceHelper.setUserSex(1);
        PreferenceHelper.setProvince("Hubei");
        PreferenceHelper.setCity("Wuhan");
        PreferenceHelper.setNicknameStatus(0);
        // A status 1 answer with empty data is the successful save that lets the screen finish.
        backend.answer("appv6_6/saveSellerInfo", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MyPersonalInfoActivity.class);
        return Robolectric.buildActivity(MyPersonalInfoActivity.class, intent).setup().get();
    }

    @Test
    public void emptyNameIsRefusedAndEditedInfoIsSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        MyPersonalInfoActivity activity = open(backend);
        EditText name = activity.findViewById(R.id.nick_name_edit);
        assertEquals("Bob", name.getText().toString());

        // A blank of spaces counts as empty, so the nickname is refused as well.
        name.setText("  ");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.input_nick_name),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // A refused nickname sends no save request at all.
        assertTrue(backend.calls("appv6_6/saveSellerInfo").isEmpty());

        name.setText("Carol");
        ((EditText) activity.findViewById(R.id.sign_edit)).setText("hello");
        Thread.sleep(900); // the save button drops a second tap within 800 ms
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_6/saveSellerInfo").isEmpty());
        BackendStub.Call call = backend.calls("appv6_6/saveSellerInfo").get(0);
        // The backend's field names: user_nicename for the nickname, then sex, province, city and
        // signature.
        assertEquals("Carol", call.form.get("user_nicename"));
        // Sex and area were not edited, so the stored values (1, Hubei, Wuhan) are sent as they
        // are.
        assertEquals("1", call.form.get("sex"));
        assertEquals("Hubei", call.form.get("province"));
        assertEquals("Wuhan", call.form.get("city"));
        assertEquals("hello", call.form.get("signature"));
        // The stored name is checked only once the screen is finishing, after the successful save
        // has run.
        TestApp.waitFor(activity::isFinishing);
        assertEquals("Carol", PreferenceHelper.getUserName());
    }

    @Test
    public void anUnchangedNicknameIsLeftOutOfTheSave() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        MyPersonalInfoActivity activity = open(backend);
        // No field is edited before saving.
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_6/saveSellerInfo").isEmpty());
        // The key is absent altogether, rather than carrying the stored "Bob".
        assertFalse(backend.calls("appv6_6/saveSellerInfo").get(0).form.containsKey("user_nicename"));
    }

    @Test
    public void aPickedAvatarIsUploadedAndSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Lets the upload go through the stub, so its PUT shows up among the recorded calls.
        TestApp.ossOnStub(backend);
        PreferenceHelper.setAvatarSure(0);
        MyPersonalInfoActivity activity = open(backend);
        activity.findViewById(R.id.iv_avatar).performClick();
        // The picker is started for a result. Its intent is reused below to deliver the picked
        // photo as that result.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "avatar.jpg");
        // Four bytes are enough, because only the file's existence and path matter here.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // The crop path points at the same file, so whichever path the screen reads exists.
        media.setCutPath(photo.getPath());
        media.setMimeType("image/jpeg");
        // PictureSelector.putIntentResult builds the result intent in the form the picker library
        // returns.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // A PUT among the recorded calls marks the upload.
        TestApp.waitFor(() -> backend.calls().stream().anyMatch(c -> "PUT".equals(c.method)));

        // The tap is repeated until a save call appears, since a tap too soon after the picker tap
        // is dropped.
        TestApp.waitFor(() -> {
            activity.findViewById(R.id.tv_right).performClick();
            return !backend.calls("appv6_6/saveSellerInfo").isEmpty();
        });
        String avatar = backend.calls("appv6_6/saveSellerInfo").get(0).form.get("avatar");
        // The actual URL is the assertion message, so a failure shows what was sent.
        assertTrue(avatar, avatar.startsWith("http://img8.images.example/") && avatar.endsWith(".jpg"));
    }

    @Test
    public void aFailedAvatarUploadStillLetsTheInfoBeSaved() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setAvatarSure(0);
        MyPersonalInfoActivity activity = open(backend);
        activity.findViewById(R.id.iv_avatar).performClick();
        // Same picker steps as the successful upload, but no ossOnStub, so the upload cannot go
        // through.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        File photo = new File(app.getCacheDir(), "avatar.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        media.setCutPath(photo.getPath());
        media.setMimeType("image/jpeg");
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        // no upload credentials are answered, so the upload fails; a late error toast of the screen's
        // own start-up requests may come after it, so every toast shown counts, not only the latest
        TestApp.waitForToast(app.getString(R.string.upload_picture_field_reset));

        // the picker's tap guard also holds the save button for 800 ms
        TestApp.waitFor(() -> {
            activity.findViewById(R.id.tv_right).performClick();
            return !backend.calls("appv6_6/saveSellerInfo").isEmpty();
        });
        // After a failed upload the save goes ahead without an avatar field.
        assertFalse(backend.calls("appv6_6/saveSellerInfo").get(0).form.containsKey("avatar"));
    }

    @Test
    public void aConfirmedSexChangeIsPickedAndSaved() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // The gender list has id 1 for Male and id 2 for Female.
        backend.answer("appv6_8/getSocialUserGenderList", "{\"status\":1,\"info\":\"\",\"data\":["
                + "{\"id\":1,\"title\":\"Male\"},{\"id\":2,\"title\":\"Female\"}]}");
        MyPersonalInfoActivity activity = open(backend);
        // Waits, by reflection, until the screen's private labelOptions field is set before
        // tapping the sex row.
        TestApp.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(activity, "labelOptions") != null);
        activity.findViewById(R.id.sex_edit).performClick();
        // Runs the posted work on the main looper so the dialog fragment is shown before its
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("")).getView().findViewById(R.id.check_ok).performClick();
        // The latest platform Dialog is the picker opened by that confirmation.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((NumberPicker) find(picker, NumberPicker.class, null)).setValue(1);
        // The picker's confirm button is found by its text, as it has no id used here.
        find(picker, TextView.class, "确定").performClick();
        assertEquals("Female", ((TextView) activity.findViewById(R.id.sex_edit)).getText().toString());

        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_6/saveSellerInfo").isEmpty());
        // The saved sex is the entry's id, "2", not the picker index 1.
        assertEquals("2", backend.calls("appv6_6/saveSellerInfo").get(0).form.get("sex"));
    }

    @Test
    public void editLabelsAndTheAddIconOpenTheLabelSelector() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        MyPersonalInfoActivity activity = open(backend);
        // Both controls are expected to open the same selector, with the same request code and the
        // same from_page.
        for (int id : new int[]{R.id.tv_edit, R.id.iv_add_label}) {
            activity.findViewById(id).performClick();
            // getNextStartedActivityForResult takes the start off the queue, so the second pass
            // sees only the start made by its own tap.
            ShadowActivity.IntentForResult selector = shadowOf(activity).getNextStartedActivityForResult();
            assertNotNull("nothing opened", selector);
            assertEquals(SelectorLabelCheckedActivity.class.getName(), selector.intent.getComponent().getClassName());
            assertEquals(300, selector.requestCode);
            assertEquals(4, selector.intent.getBundleExtra("data").getInt("from_page"));
        }
        // The labels the selector hands back show in the label area.
        ArrayList<LabelCheckedListModel> chosen = new ArrayList<>();
        for (String title : new String[]{"Tea", "Poetry"}) {
            LabelCheckedListModel label = new LabelCheckedListModel();
            label.setTitle(title);
            chosen.add(label);
        }
        // A fresh intent naming the selector class is used to match the earlier request. The
        // chosen labels ride in the "data" extra.
        shadowOf(activity).receiveResult(new Intent(activity, SelectorLabelCheckedActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("data", chosen));
        TagFlowLayout labels = activity.findViewById(R.id.recycler_view);
        // Two returned titles give exactly two tags in the flow layout.
        assertEquals(2, labels.getChildCount());
        // Looks for a view showing the text "Poetry" among the tags.
        assertNotNull(find(labels, "Poetry"));
    }
}
