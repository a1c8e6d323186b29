/*
 * Steps through the guide. The nickname and sex screen saves the profile and starts the label
 * picker. The picker is built from that Intent, laid out by hand and used to pick one label. The
 * label answer holds one group with one child, id 11, so the picker shows exactly one row and the
 * saved tags can be checked for that id. Finishing labels triggers a second profile save and a tag
 * save, opens the main tabs from the label screen and finishes the first screen.
 */
package com.ixrilia.hs.ui.login.info;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.label.LabelCheckedListActivity;
import com.ixrilia.hs.ui.label.SelectorLabelCheckedActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The profile screen sign-in opens for a new user: nickname and sex are required, the nickname is
 * saved with the backend, then the labels follow; finishing them submits the profile with the
 * picked labels, opens the main tabs and closes the profile screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileGuideTest {

    @Test
    public void nicknameSexAndLabelsCompleteTheProfile() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv7/getTagGroupListV7", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":1,\"title\":\"Taste\",\"level\":1,"
                + "\"max_nums\":5,\"children\":[{\"id\":11,\"title\":\"Sweet\",\"level\":2,\"parent_id\":1,\"is_checked\":0}]}]}");
        backend.answer("appv6_8/saveUserTags", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), PersonalInfoGuideSettingActivity.class);
        start.putExtra("type", 0);
        start.putExtra("from_page", 1);
        PersonalInfoGuideSettingActivity screen = Robolectric.buildActivity(PersonalInfoGuideSettingActivity.class, start).setup().get();
        ((EditText) screen.findViewById(R.id.et_nickname)).setText("Lily");
        // With a nickname but no sex picked, next must not save anything.
        screen.findViewById(R.id.tv_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(backend.calls("appv6_6/saveSellerInfo").isEmpty());

        // Picking female makes the save below send sex as 2.
        screen.findViewById(R.id.tv_female).performClick();
        screen.findViewById(R.id.tv_next).performClick();
        TestApp.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        BackendStub.Call profile = backend.calls("appv6_6/saveSellerInfo").get(0);
        assertEquals("Lily", profile.form.get("user_nicename"));
        assertEquals("2", profile.form.get("sex"));
        assertEquals("Lily", PreferenceHelper.getUserName());
        assertEquals(2, PreferenceHelper.getUserSex());
        Intent labels = shadowOf(screen).getNextStartedActivity();
        // The label screen's from_page sits inside a Bundle under the data extra, not as a
        // top-level extra.
        assertEquals(LabelCheckedListActivity.FROM_PERSONAL_INFO, labels.getBundleExtra("data").getInt("from_page"));

        SelectorLabelCheckedActivity labelScreen = Robolectric.buildActivity(SelectorLabelCheckedActivity.class, labels).setup().get();
        RecyclerView list = labelScreen.findViewById(R.id.recycler_view);
        // The groups load asynchronously; one item means the single Taste group has arrived.
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The activity was not made visible, so the list is measured and laid out by hand;
        // RecyclerView creates rows only on layout, and without this getChildAt(0) would be null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        ((ViewGroup) list.getChildAt(0).findViewById(R.id.tag_flow_layout)).getChildAt(0).findViewById(R.id.tv_label).performClick();
        labelScreen.findViewById(R.id.tv_finish).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_8/saveUserTags").size() == 1);
        TestApp.waitFor(screen::isFinishing);
        // tagids%5B%5D is the URL-encoded form of tagids[], so the body carries the picked id 11
        // as an array entry.
        assertTrue(backend.calls("appv6_8/saveUserTags").get(0).body.contains("tagids%5B%5D=11"));
        // get(1) is the second profile save, made when the labels are finished; the first came
        // from the nickname step.
        assertEquals("Lily", backend.calls("appv6_6/saveSellerInfo").get(1).form.get("user_nicename"));
        assertEquals(MainTabActivity.class.getName(), shadowOf(labelScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
