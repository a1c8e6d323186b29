/*
 * Tests the product picker when a chat opens it, driving every call through a stubbed backend. A
 * chat with account 4242 is opened first and the picker is started after it. The picker's one
 * listed product is then sent. The check reads the newest message of that chat from the messaging
 * SDK and expects a product card whose fields come from the product JSON.
 */
package com.ixrilia.hs.ui.seller.manager.select;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.util.PreferenceHelper;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Selecting a product from a chat, as the chat's "send product" action opens the picker: the
 * seller's products are listed, and "send" on one sends it into the open chat as a product card.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSelectActivityTest {

    @Test
    public void sentProductArrivesInTheChat() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The stub answers each path registered on it with the given JSON, and user 42 with a
        // token is set before any screen starts.
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        // The profile of account 4242 is answered so the chat screen opened below can load its
        // partner.
        backend.answer("appv7/getUserInfo/4242",
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":4242,\"user_nicename\":\"Old Books Lin\",\"province\":\"Zhejiang\",\"city\":\"Hangzhou\"}}");
        backend.answer("appv5_2/goods/getGoodsManager", "{\"status\":1,\"info\":\"\",\"data\":{\"total\":1,\"result\":["
                + "{\"id\":9,\"post_title\":\"Longjing\",\"price\":\"128\",\"cover_fang\":\"http://img/9.jpg\",\"post_status\":1}]}}");
        // A plain activity only serves as the launcher: startP2PSession starts an intent on it,
        // and that intent is built into the chat screen, so a chat with 4242 is open before the
        // picker starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, "4242");
        Robolectric.buildActivity(P2PMessageCustomActivity.class, shadowOf(from).getNextStartedActivity()).setup();

        // The picker gets no extras, so the chat it sends into can only be the one opened above.
        ProductSelectActivity select = Robolectric.buildActivity(ProductSelectActivity.class,
                new Intent(app, ProductSelectActivity.class)).setup().get();
        ListView list = select.findViewById(R.id.list_view);
        // The list fills from an asynchronous request, so the test polls until the one row is
        // there.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1);
        // Asking the adapter with a null convert view builds row 0 straight away, without any
        // layout pass.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Longjing", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.tv_send).performClick();
        // Running the main looper's pending tasks lets the send finish before the chat is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The numeric product id 9 must come back in the card as the string "9", post_title as its
        // title and cover_fang as its cover.
        IMMessage sent = NIMClient.getService(MsgService.class).queryLastMessage("4242", SessionTypeEnum.P2P);
        ProductAttachment card = (ProductAttachment) sent.getAttachment();
        assertEquals("9", card.getGoodId());
        assertEquals("Longjing", card.getTitle());
        assertEquals("http://img/9.jpg", card.getCover());
    }
}
