package com.ixrilia.hs.ui.seller.personal;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The old seller page shows the seller's info with a tab per non-empty product list, and its
 * follow button follows the seller.
 */
@RunWith(RobolectricTestRunner.class)
public class SellerPersonalActivityTest {

    @Test
    public void sellerPageShowsTheSellerAndFollows() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        backend.answer("appv5_2/user/info", "{\"status\":1,\"info\":\"\",\"data\":{\"user\":{\"user_nicename\":\"Tea Shop\","
                + "\"is_seller\":1,\"is_follow\":0,\"fans\":12,\"goodscount\":3,\"announcement\":\"Open daily\"},"
                + "\"goodsnew\":[{\"id\":\"5\",\"title\":\"Red Teapot\",\"price\":\"88\"}],\"goodsall\":[{\"id\":\"5\",\"title\":\"Red Teapot\",\"price\":\"88\"}]}}");
        backend.answer("appv5_2/sort/getGoodsSort", "{\"status\":1,\"info\":\"\",\"data\":[{\"id\":3,\"sort_name\":\"Pots\"}]}");

        Intent intent = new Intent(app, SellerPersonalActivity.class).putExtra("user_id", 7L);
        SellerPersonalActivity activity = Robolectric.buildActivity(SellerPersonalActivity.class, intent).setup().get();
        TextView name = activity.findViewById(R.id.tv_nick_name);
        TestApp.waitFor(() -> "Tea Shop".contentEquals(name.getText()));
        assertEquals("7", backend.calls("appv5_2/user/info").get(0).query.get("uid"));
        assertEquals("Open daily", ((TextView) activity.findViewById(R.id.tv_announcement)).getText().toString());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());

        activity.findViewById(R.id.tv_follow).performClick();
        TestApp.waitFor(() -> !backend.calls("appv6_9/fellowUser").isEmpty());
        assertEquals("7", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));
    }
}
