package com.ixrilia.hs.ui.login.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * The profile screen sign-in opens for a new user: the nickname typed is saved with the backend
 * and stored locally, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileGuideTest {

    @Test
    public void theNicknameIsSavedAndTheScreenCloses() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv7/updateProfile", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), PersonalInfoGuideSettingActivity.class);
        start.putExtra("type", 0);
        start.putExtra("from_page", 1);
        PersonalInfoGuideSettingActivity screen = Robolectric.buildActivity(PersonalInfoGuideSettingActivity.class, start).setup().get();
        find(screen.findViewById(R.id.content), EditText.class, null).setText("Lily");
        find(screen.findViewById(R.id.content), TextView.class, screen.getString(R.string.next_step)).performClick();
        TestApp.waitFor(screen::isFinishing);

        assertEquals("Lily", backend.calls("appv7/updateProfile").get(0).form.get("nickname"));
        assertEquals("Lily", PreferenceHelper.getUserName());
        assertTrue(screen.isFinishing());
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
