/*
 * Robolectric tests of GuiShiProductDetailActivity, started with the "id" extra "p5". The product
 * id is part of the request path: ghostmarket/goods/p5/getDetail. Each test answers getDetail with
 * detail, user, comment, like and favorited sections, then waits until the product text appears in
 * the window before acting. The tests cover the buy label, the admire call, handing the parsed
 * product to GsCommitOrderActivity, opening P2PMessageCustomActivity for the seller, showing
 * nested comments, and rendering a detail that has no gg_img list.
 */
package com.ixrilia.hs.ui.guishi.GuiShiProductDetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.guishi.pay.GsCommitOrderActivity;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.ixrilia.hs.widget.GsCommentListTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A ghost market product as the published list opens it ("id"): the detail is loaded and shown,
 * admiring it tells the backend, buying hands the whole product to the order screen, and chat opens
 * the private chat with the seller.
 */
@RunWith(RobolectricTestRunner.class)
public class GuiShiProductDetailActivityTest {

    @Test
    public void theProductIsShownAdmiredAndBought() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // This detail has iscreateorder 1 and gg_num 3; with these values the buy button reads
        // buy_it, as the assertion below shows.
        backend.answer("ghostmarket/goods/p5/getDetail", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"detail\":{\"gg_id\":\"p5\",\"gg_title\":\"Old teapot\",\"gg_price\":25,\"gg_num\":3,\"iscreateorder\":1,\"gg_content\":\"From 1920\",\"gg_img\":[]},"
                + "\"user\":{\"id\":77,\"nickname\":\"Hu\",\"avatar\":\"\",\"likeStatus\":0},\"comment\":[],\"like\":[],\"favorited\":[]}}");
        // setUserLike shares the product path and is answered with true.
        backend.answer("ghostmarket/goods/p5/setUserLike", "{\"status\":1,\"info\":\"\",\"data\":true}");

        Intent intent = new Intent(app, GuiShiProductDetailActivity.class).putExtra("id", "p5");
        GuiShiProductDetailActivity activity = Robolectric.buildActivity(GuiShiProductDetailActivity.class, intent).setup().get();
        // Lookups go through the decor view, which covers the whole window rather than only the
        // content view.
        View root = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> {
            View title = root.findViewById(R.id.tv_title);
            // This accepts only a TextView that holds exactly "Old teapot", so an id that is
            // missing or not yet bound keeps the wait polling.
            return title instanceof TextView && "Old teapot".contentEquals(((TextView) title).getText());
        });
        assertEquals(app.getString(R.string.buy_it), ((TextView) activity.findViewById(R.id.tv_buy)).getText().toString());

        root.findViewById(R.id.layout_admire).performClick();
        // Admiring makes exactly one setUserLike call on this product's path.
        TestApp.waitFor(() -> backend.calls("ghostmarket/goods/p5/setUserLike").size() == 1);

        activity.findViewById(R.id.layout_buy).performClick();
        // getNextStartedActivity returns and removes the most recently started intent, so each
        // intent is read only once.
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(GsCommitOrderActivity.class.getName(), order.getComponent().getClassName());
        // The whole GuiShiProductDetailInfoVo is passed as a Serializable "data" extra, and its
        // gg_id matches the id in the path.
        assertEquals("p5", ((GuiShiProductDetailInfoVo) order.getSerializableExtra("data")).getDetail().getGg_id());
    }

    @Test
    public void chatOpensThePrivateChatWithTheSeller() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token");
        // This detail has no iscreateorder, gg_num or likeStatus; chat only needs the seller's
        // user section.
        backend.answer("ghostmarket/goods/p5/getDetail", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"detail\":{\"gg_id\":\"p5\",\"gg_title\":\"Old teapot\",\"gg_price\":25,\"gg_content\":\"\",\"gg_img\":[]},"
                + "\"user\":{\"id\":77,\"nickname\":\"Hu\",\"avatar\":\"\"},\"comment\":[],\"like\":[],\"favorited\":[]}}");

        GuiShiProductDetailActivity activity = Robolectric.buildActivity(GuiShiProductDetailActivity.class,
                new Intent(app, GuiShiProductDetailActivity.class).putExtra("id", "p5")).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "Old teapot") != null);
        activity.findViewById(R.id.tv_chat).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(P2PMessageCustomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat account is the seller's user id 77 as a string, not the product id "p5".
        assertEquals("77", chat.getStringExtra("account"));
    }

    @Test
    public void theCommentsAreListed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // One comment from Wu carries one gc_kids reply from Hu back to Wu.
        backend.answer("ghostmarket/goods/p5/getDetail", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"detail\":{\"gg_id\":\"p5\",\"gg_title\":\"Old teapot\",\"gg_price\":25,\"gg_content\":\"\",\"gg_img\":[]},"
                + "\"user\":{\"id\":77,\"nickname\":\"Hu\",\"avatar\":\"\"},\"like\":[],\"favorited\":[],"
                + "\"comment\":[{\"gc_comment\":\"Is the lid whole?\",\"nickname\":\"Wu\",\"gc_createtime\":1,"
                + "\"gc_kids\":[{\"gc_comment\":\"Yes\",\"gc_username\":\"Hu\",\"gc_to_user_name\":\"Wu\"}]}]}}");

        GuiShiProductDetailActivity activity = Robolectric.buildActivity(GuiShiProductDetailActivity.class,
                new Intent(app, GuiShiProductDetailActivity.class).putExtra("id", "p5")).setup().get();
        View root = activity.getWindow().getDecorView();
        TestApp.waitFor(() -> TestApp.find(root, "Is the lid whole?") != null);
        // The GsCommentListTextView found in the window has to be visible when a comment carries
        // replies.
        assertEquals(View.VISIBLE, TestApp.find(root, GsCommentListTextView.class, null).getVisibility());
    }

    @Test
    public void aProductWithoutAnImageListIsShown() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // The gg_img key is absent here, whereas the other tests send an empty list.
        backend.answer("ghostmarket/goods/p5/getDetail", "{\"status\":1,\"info\":\"\",\"data\":{"
                + "\"detail\":{\"gg_id\":\"p5\",\"gg_title\":\"Old teapot\",\"gg_price\":25,\"gg_content\":\"\"},"
                + "\"user\":{\"id\":77,\"nickname\":\"Hu\",\"avatar\":\"\"},\"comment\":[],\"like\":[],\"favorited\":[]}}");

        GuiShiProductDetailActivity activity = Robolectric.buildActivity(GuiShiProductDetailActivity.class,
                new Intent(app, GuiShiProductDetailActivity.class).putExtra("id", "p5")).setup().get();
        View root = activity.getWindow().getDecorView();
        // The only check is that the title appears, so the missing image list must not stop the
        // page from rendering.
        TestApp.waitFor(() -> TestApp.find(root, "Old teapot") != null);
    }
}
