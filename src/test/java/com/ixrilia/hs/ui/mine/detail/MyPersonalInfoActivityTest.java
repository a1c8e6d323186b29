package com.ixrilia.hs.ui.mine.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Personal info: it shows the stored name and sex; an empty nickname is refused, an edited one is
 * saved with the sex, area and signature, and an unchanged one is left out of the save.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPersonalInfoActivityTest {

    private MyPersonalInfoActivity open(BackendStub backend) {
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        PreferenceHelper.setUserName("Bob");
        PreferenceHelper.setUserSex(1);
        PreferenceHelper.setProvince("Hubei");
        PreferenceHelper.setCity("Wuhan");
        PreferenceHelper.setNicknameStatus(0);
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

        name.setText("  ");
        activity.findViewById(R.id.tv_right).performClick();
        assertEquals(app.getString(R.string.input_nick_name),
                ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        assertTrue(backend.calls("appv6_6/saveSellerInfo").isEmpty());

        name.setText("Carol");
        ((EditText) activity.findViewById(R.id.sign_edit)).setText("hello");
        Thread.sleep(900); // the save button drops a second tap within 800 ms
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_6/saveSellerInfo").isEmpty());
        BackendStub.Call call = backend.calls("appv6_6/saveSellerInfo").get(0);
        assertEquals("Carol", call.form.get("user_nicename"));
        assertEquals("1", call.form.get("sex"));
        assertEquals("Hubei", call.form.get("province"));
        assertEquals("Wuhan", call.form.get("city"));
        assertEquals("hello", call.form.get("signature"));
        TestApp.waitFor(activity::isFinishing);
        assertEquals("Carol", PreferenceHelper.getUserName());
    }

    @Test
    public void anUnchangedNicknameIsLeftOutOfTheSave() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        MyPersonalInfoActivity activity = open(backend);
        activity.findViewById(R.id.tv_right).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_6/saveSellerInfo").isEmpty());
        assertFalse(backend.calls("appv6_6/saveSellerInfo").get(0).form.containsKey("user_nicename"));
    }
}
