/*
 * Feeds a WeChat profile straight into the sign-in fragment's auth listener, then follows the bind
 * path by building each started screen from the previous Intent. The open id given at the start
 * must survive two screen hops. The register call at the end is checked for it, along with the
 * phone number and code typed along the way. The is_we_chat_register flag is set on both Intents,
 * and with it the typed code goes to appv5_2/wechat/register instead of the plain sign-in call.
 */
package com.ixrilia.hs.ui.login.fragment;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.login.bind.VerificationCodeActivity;
import com.ixrilia.hs.ui.login.bind.VerificationPhoneActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * WeChat sign-in from the sign-in screen: the profile WeChat hands back (the share SDK's answer,
 * which its stand-in cannot give) goes to the backend; a WeChat user without a phone is sent to
 * bind one, and the SMS code then registers the WeChat user and signs in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {

    @Test
    public void aWeChatUserWithoutPhoneBindsOneAndIsSignedIn() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        // An empty token in the login answer is the case of a WeChat account with no phone, which
        // leads to the bind screen.
        backend.answer("appv5_2/wechat/login", "{\"status\":1,\"info\":\"\",\"data\":{\"token\":\"\"}}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The fragment sits in R.id.content. Its listener is an inner class that needs an
        // enclosing instance, hence fragment.new.
        LoginFragment fragment = (LoginFragment) login.getSupportFragmentManager().findFragmentById(R.id.content);
        Map<String, String> profile = new HashMap<>();
        profile.put("openid", "wx-open-7");
        profile.put("screen_name", "Han Meimei");
        profile.put("gender", "女");
        // Calling onComplete directly with action 2 and the profile map plays the part of the SDK
        // callback; openid becomes the open_id form field checked below.
        fragment.new WeChatAuthListener().onComplete(SHARE_MEDIA.WEIXIN, 2, profile);

        // The listener's backend call is asynchronous, and LoginActivity starts the bind screen
        // once it answers.
        TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent bind = shadowOf(login).getNextStartedActivity();
        assertEquals(VerificationPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertTrue(bind.getBooleanExtra("is_we_chat_register", false));
        assertEquals("wx-open-7", backend.calls("appv5_2/wechat/login").get(0).form.get("open_id"));

        backend.answer("appv4/sendVerificationDun", "{\"status\":1,\"info\":\"\",\"data\":\"sent\"}");
        VerificationPhoneActivity phoneScreen = Robolectric.buildActivity(VerificationPhoneActivity.class, bind).setup().get();
        ((EditText) phoneScreen.findViewById(R.id.et_phone)).setText("13800000007");
        phoneScreen.findViewById(R.id.tv_next).performClick();
        TestApp.waitFor(() -> shadowOf(phoneScreen).peekNextStartedActivity() != null);
        Intent codeIntent = shadowOf(phoneScreen).getNextStartedActivity();
        // The flag must carry over to the code screen's Intent as well as the bind Intent.
        assertTrue(codeIntent.getBooleanExtra("is_we_chat_register", false));

        backend.answer("appv5_2/wechat/register", "{\"status\":1,\"info\":\"\",\"data\":{\"token\":\"tok-7\",\"isNext\":0,"
                + "\"user\":{\"phone_verified\":1,\"user_info\":{\"user_id\":7,\"nick_name\":\"Han Meimei\","
                + "\"telphone\":\"13800000007\",\"sex\":2}}}}");
        backend.answer("appv6_8/getAppToken", "{\"status\":1,\"info\":\"\",\"data\":{\"access_token\":\"kf\"}}");
        backend.answer("appv2/userimtoken", "{\"status\":1,\"info\":\"\",\"data\":{\"im_token\":\"im\"}}");
        backend.answer("appv6_8/getSocialUserStatus", "{\"status\":1,\"info\":\"\",\"data\":{\"sex_status\":1,\"tag_status\":1}}");
        VerificationCodeActivity codeScreen = Robolectric.buildActivity(VerificationCodeActivity.class, codeIntent).setup().get();
        ((EditText) codeScreen.findViewById(R.id.et_phone)).setText("4321");
        TestApp.waitFor(codeScreen::isFinishing);

        BackendStub.Call register = backend.calls("appv5_2/wechat/register").get(0);
        assertEquals("wx-open-7", register.form.get("open_id"));
        assertEquals("13800000007", register.form.get("phone"));
        assertEquals("4321", register.form.get("code"));
        // The stored token and user id come from the register answer: tok-7 and 7.
        assertEquals("tok-7", PreferenceHelper.getAuthorization());
        assertEquals(7, PreferenceHelper.getUserId());
    }
}
