package com.ixrilia.hs.ui.lottery.lottery_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

/**
 * Joining a lottery: the lottery page opens on its id (as IntentLauncher.openLotteryWeb gives it), the page hands over the lottery, and its
 * draw button claims the lottery's coupon and opens the product to buy.
 */
@RunWith(RobolectricTestRunner.class)
public class LotteryWebActivityTest {

    @Test
    public void theDrawButtonClaimsTheCouponAndOpensTheProduct() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Each test builds its own stub backend before any screen starts, so requests made while
        // the activity sets up already reach it.
        BackendStub backend = TestApp.backend(app, null);
        // Stored before the activity is built, so every request it makes already sees a signed-in
        // user with a token.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The coupon answer is registered before the draw tap. Its status 1 is the success shape
        // the other answers in these tests also use.
        backend.answer("appv6/coupon/C9/receive", "{\"status\":1,\"info\":\"\",\"data\":\"ok\"}");
        Intent intent = new Intent(app, LotteryWebActivity.class);
        intent.putExtra("id", "7");
        LotteryWebActivity activity = Robolectric.buildActivity(LotteryWebActivity.class, intent).setup().get();
        WebView webView = findWebView(activity.findViewById(R.id.content));
        // Only the end of the URL is checked, so the host the page loads from may change without
        // breaking this test.
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("lottery_act.html?id=7"));

        String info = "{\"lottery\":{\"lottery_id\":\"7\",\"coupon_code\":\"C9\",\"lottery_object_id\":501,"
                + "\"is_lottery_active\":1,\"background\":\"#AE2121\",\"eggs_lottery_id\":\"8\",\"next_lottery_id\":\"9\"},"
                + "\"user\":{\"user_encrypt\":\"u42\"}}";
        // The JSON is URL-encoded so that its braces, quotes and the '#' of the colour survive as
        // one URL. Calling the client directly replaces a real page navigation.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "lottery-json://" + URLEncoder.encode(info, "UTF-8"));
        // The lottery title bar turning visible is the sign that the handed-over info was taken
        // in.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.root_tab_lottery_title).getVisibility());

        // The coupon code in the request comes from the earlier JSON, not from this URL's number.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "lottery://21");
        // The claim is sent asynchronously, so the test polls the stub's recorded calls rather
        // than checking at once.
        TestApp.waitFor(() -> !backend.calls("appv6/coupon/C9/receive").isEmpty());
        assertEquals("POST", backend.calls("appv6/coupon/C9/receive").get(0).method);
        TestApp.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), product.getComponent().getClassName());
        // 501 is the lottery_object_id from the JSON. A missing extra would read as the default 0
        // and fail.
        assertEquals(501L, product.getLongExtra("item_id", 0));
    }

    /**
     * Searches depth first and returns the first WebView in child order, or null when the tree
     * holds none. The caller passes a null result straight to shadowOf.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
