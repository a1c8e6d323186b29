/*
 * Chains the sign-in screens by hand: each Intent a screen starts is read from its shadow and
 * passed to Robolectric.buildActivity for the next. A LoginActivity is built first and kept, so
 * the last assertion can show that signing in on the code screen also finishes it. The sign-in
 * answer and the three follow-up answers (app token, IM token, social status) must be in place
 * before the code screen is built, since typing the code starts those calls. The second test
 * starts straight at the code screen to check the branch taken when the social status answer has
 * null data.
 */
package com.ixrilia.hs.ui.login.bind;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.login.info.PersonalInfoGuideSettingActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Phone sign-in as LoginFragment starts it: a bad number is refused, a good one has the backend send
 * the SMS code and opens the code screen, and typing the code signs in, stores token and user and
 * closes the sign-in screen, back to the screen that asked for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @Test
    public void codeIsRequestedForAValidNumberAndTheCodeSignsIn() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv4/sendVerificationDun", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), VerificationPhoneActivity.class);
        start.putExtra("is_bind_phone", false);
        start.putExtra("is_add_store", false);
        VerificationPhoneActivity phoneScreen = Robolectric.buildActivity(VerificationPhoneActivity.class, start).setup().get();
        EditText phoneEdit = phoneScreen.findViewById(R.id.et_phone);
        TextView next = phoneScreen.findViewById(R.id.tv_next);

        // Five digits is the refused case: no next screen and no code request.
        phoneEdit.setText("12345");
        next.performClick();
        // Draining the looper makes the two empty checks meaningful; otherwise a start or call
        // posted to the main thread could be missed.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(phoneScreen).getNextStartedActivity());
        assertTrue(backend.calls("appv4/sendVerificationDun").isEmpty());

        phoneEdit.setText("13800000000");
        next.performClick();
        // For a valid number the code request runs asynchronously and the code screen opens after
        // it, so the test waits on the queued Intent.
        TestApp.waitFor(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Intent codeIntent = shadowOf(phoneScreen).getNextStartedActivity();
        assertEquals(VerificationCodeActivity.class.getName(), codeIntent.getComponent().getClassName());
        // The number travels to the code screen in the PHONE extra, the same key the second test
        // sets by hand.
        assertEquals("13800000000", codeIntent.getStringExtra("PHONE"));
        assertEquals("13800000000", backend.calls("appv4/sendVerificationDun").get(0).form.get("phone"));

        // The four answers from here match the second test except that social status carries data.
        // With it, the flow ends by storing the user id, token and nickname from this JSON, as the
        // assertions below check.
        backend.answer("appv4/signings", "{\"status\":1,\"info\":\"\",\"data\":{\"token\":\"tok-42\",\"isNext\":0,"
                + "\"user\":{\"phone_verified\":1,\"user_info\":{\"user_id\":42,\"nick_name\":\"Li Lei\","
                + "\"telphone\":\"13800000000\",\"sex\":1}}}}");
        backend.answer("appv6_8/getAppToken", "{\"status\":1,\"info\":\"\",\"data\":{\"access_token\":\"kf\"}}");
        backend.answer("appv2/userimtoken", "{\"status\":1,\"info\":\"\",\"data\":{\"im_token\":\"im\"}}");
        backend.answer("appv6_8/getSocialUserStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"sex_status\":1,\"tag_status\":1}}");
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, codeIntent).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_phone)).setText("1234");
        TestApp.waitFor(codeScreen::isFinishing);

        assertEquals("1234", backend.calls("appv4/signings").get(0).form.get("code"));
        assertEquals(42, PreferenceHelper.getUserId());
        assertEquals("tok-42", PreferenceHelper.getAuthorization());
        assertEquals("Li Lei", PreferenceHelper.getUserName());
        assertTrue(IntentLauncher.isLogin());
        // The separately built LoginActivity finishing shows that a successful sign-in closes the
        // sign-in screen too, not just the code screen.
        assertTrue(login.isFinishing());
    }

    @Test
    public void aStatusAnswerWithoutDataOpensTheInfoGuide() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        backend.answer("appv4/signings", "{\"status\":1,\"info\":\"\",\"data\":{\"token\":\"tok-43\",\"isNext\":0,"
                + "\"user\":{\"phone_verified\":1,\"user_info\":{\"user_id\":43,\"nick_name\":\"Han\"}}}}");
        backend.answer("appv6_8/getAppToken", "{\"status\":1,\"info\":\"\",\"data\":{\"access_token\":\"kf\"}}");
        backend.answer("appv2/userimtoken", "{\"status\":1,\"info\":\"\",\"data\":{\"im_token\":\"im\"}}");
        // Null data here is the difference from the first test, and it routes the finished sign-in
        // to PersonalInfoGuideSettingActivity.
        backend.answer("appv6_8/getSocialUserStatus", "{\"status\":1,\"info\":\"\",\"data\":null}");
        Intent codeIntent = new Intent(ApplicationProvider.getApplicationContext(), VerificationCodeActivity.class);
        codeIntent.putExtra("PHONE", "13800000003");
        codeIntent.putExtra("area_code", "86");
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, codeIntent).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_phone)).setText("1234");
        TestApp.waitFor(codeScreen::isFinishing);

        assertEquals(PersonalInfoGuideSettingActivity.class.getName(),
                shadowOf(codeScreen).getNextStartedActivity().getComponent().getClassName());
    }
}
