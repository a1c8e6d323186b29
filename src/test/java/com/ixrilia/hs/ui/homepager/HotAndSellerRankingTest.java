/*
 * Two Robolectric tests drive the home-page ranking screens against a stubbed backend. Each test
 * registers a canned JSON reply for the shared homepage endpoint and launches the activity. It
 * then pumps the main looper until the adapter holds the expected rows and parses the recorded
 * request body to check which modules and paging values were asked for. Row views are read only
 * after an explicit measure and layout of the list. The seller test also stores a user id and
 * authorization before launch and checks the follow request sent from a row.
 */
package com.ixrilia.hs.ui.homepager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.homepager.hot.HotProductActivity;
import com.ixrilia.hs.ui.homepager.ruthless_seller.RuthlessSellerActivity;
import com.ixrilia.hs.util.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The hot products screen asks for the ranking and the first page of hottest products and lists
 * them; the seller ranking lists the sellers, and following one tells the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HotAndSellerRankingTest {

    @Test
    public void hotProductsShowTheRankingAndTheHottestPage() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The reply holds one ranking item and two hottest items, so the list is expected to reach
        // three rows (1 + 2) in the wait below.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"HomepageGoodsRanking\":{\"model_data\":{\"result\":[{\"id\":1,\"title\":\"Clock\"}]}},"
                + "\"HomepageGoodsHottest\":{\"model_data\":{\"totalPages\":3,\"result\":[{\"id\":2,\"title\":\"Lamp\"},"
                + "{\"id\":3,\"title\":\"Vase\"}]}}}}");
        HotProductActivity hot = Robolectric.buildActivity(HotProductActivity.class,
                new Intent(app, HotProductActivity.class)).setup().get();
        RecyclerView list = hot.findViewById(R.id.recycler_view);
        // Idling the main looper inside the polling condition lets callbacks posted by the network
        // reply run before each check; otherwise the adapter count would not change between polls.
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getItemCount() == 3;
        });
        // Only the first recorded homepage call is examined, and its body is parsed as JSON to
        // read the request parameters.
        JSONObject sent = JSON.parseObject(backend.calls("appv6_5/homepage").get(0).body);
        // The request must ask for category 2, ten ranking items, and page 1 of the hottest list
        // at 20 per page.
        assertEquals(2, sent.getIntValue("cid"));
        assertEquals(10, sent.getJSONObject("HomepageGoodsRanking").getJSONObject("param").getIntValue("num"));
        assertEquals(1, sent.getJSONObject("HomepageGoodsHottest").getJSONObject("param").getIntValue("page"));
        assertEquals(20, sent.getJSONObject("HomepageGoodsHottest").getJSONObject("param").getIntValue("num"));
        // An exact 1080 by 6000 measure and layout makes the RecyclerView create child views, and
        // the height leaves room for all three rows to be laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void sellerRankingListsSellersAndFollowsOne() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // A logged-in user is set before launch, because the follow action is sent on behalf of
        // this user.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // The reply holds a single seller whose author id 77 becomes the target of the follow
        // call.
        backend.answer("appv6_5/homepage", "{\"status\":1,\"info\":\"\",\"data\":{\"HomepageSellerList\":"
                + "{\"model_data\":[{\"userinfo\":{\"author\":77,\"user_name\":\"Mia\",\"signature\":\"Maps\","
                + "\"fannum\":5,\"is_follow\":0,\"tag\":[\"old\"]},\"goods\":[{\"posts_id\":9}]}]}}}");
        // An empty success reply for the follow endpoint lets the click's request complete.
        backend.answer("appv6_9/fellowUser", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        RuthlessSellerActivity sellers = Robolectric.buildActivity(RuthlessSellerActivity.class,
                new Intent(app, RuthlessSellerActivity.class)).setup().get();
        RecyclerView list = sellers.findViewById(R.id.recycler_view);
        TestApp.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return list.getAdapter().getItemCount() == 1;
        });
        JSONObject sent = JSON.parseObject(backend.calls("appv6_5/homepage").get(0).body);
        // The seller list is requested starting from page 1.
        assertEquals(1, sent.getJSONObject("HomepageSellerList").getJSONObject("param").getIntValue("page"));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        // The first laid-out child is the only seller row.
        View row = list.getChildAt(0);
        assertEquals("Mia", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        // Tapping follow should post a request, and the wait polls until the stub has recorded it.
        row.findViewById(R.id.tv_follow_user).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_9/fellowUser").size() > 0);
        // The seller's id goes in the form field to_user_id, so the integer 77 from the reply
        // arrives as the string "77".
        assertEquals("77", backend.calls("appv6_9/fellowUser").get(0).form.get("to_user_id"));
    }
}
