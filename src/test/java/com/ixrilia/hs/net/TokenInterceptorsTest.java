/*
 * Sends raw requests through HttpEngine's shared OkHttpClient against the backend stub and reads
 * only the status code. The stub's call log shows how often each endpoint was hit and with what
 * query or headers. Three phases reuse one stub and one growing call log: a 401 from the token
 * endpoint, a 401 elsewhere with a failing token refresh, and a 401 elsewhere with a refresh that
 * succeeds.
 */
package com.ixrilia.hs.net;

import static org.junit.Assert.assertEquals;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.net.exception.ErrorHandler;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's HTTP client on a 401: the token endpoint turns it into 418, any other endpoint first
 * fetches a new token (418 when that fails), and a refreshed request is sent once more with it.
 */
@RunWith(RobolectricTestRunner.class)
public class TokenInterceptorsTest {

    private static final String UNAUTHORIZED = "{\"status\":0,\"info\":\"unauthorized\"}";

    @Test
    public void unauthorizedResponsesRefreshTheTokenOrBecome418() throws Exception {
        BackendStub backend = TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        OkHttpClient client = HttpEngine.getInstance().getOkHttpClient();
        String base = PreferenceHelper.getStringPref(HttpEngine.PREF_API_BASE_URL, null);
        // The device id is set up front because the token refresh in the second phase is expected
        // to send it.
        PreferenceHelper.setDeviceId("device-1");

        backend.answer("appv2_2/token", 401, UNAUTHORIZED);
        assertEquals(ErrorHandler.CODE_CUSTOM_RETRY, code(client, base + "appv2_2/token"));
        assertEquals(1, backend.calls("appv2_2/token").size());

        backend.answer("appv7/orders", 401, UNAUTHORIZED);
        backend.answer("appv2_2/token", "{\"status\":0,\"info\":\"no token\"}");
        assertEquals(ErrorHandler.CODE_CUSTOM_RETRY, code(client, base + "appv7/orders"));
        assertEquals(1, backend.calls("appv7/orders").size());
        // Index 1 is the refresh call, after the first phase's direct call at index 0.
        assertEquals("device-1", backend.calls("appv2_2/token").get(1).query.get("device_token"));

        backend.answer("appv2_2/token", "{\"status\":1,\"data\":{\"token\":\"fresh-token\"}}");
        // The stub still answers orders with 401, so the resent request also fails and its 401
        // comes back as it is. Phase two made one orders call, and the original request and the
        // resend here make three, with the resend at index 2.
        assertEquals(401, code(client, base + "appv7/orders"));
        assertEquals("fresh-token", PreferenceHelper.getAuthorization());
        assertEquals(3, backend.calls("appv7/orders").size());
        assertEquals("fresh-token", backend.calls("appv7/orders").get(2).headers.get("Authorization"));
    }

    private static int code(OkHttpClient client, String url) throws Exception {
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.code();
        }
    }
}
