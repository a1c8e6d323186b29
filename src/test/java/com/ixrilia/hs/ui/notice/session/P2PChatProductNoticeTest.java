/*
 * Opens a chat with a product message passed as the anchor and checks the product card row that
 * appears in the message list. The test then taps the card's send button and checks the last P2P
 * message sent to the seller. The row() helper forces a layout of the list on every call, so each
 * lookup reflects the adapter's current rows.
 */
package com.ixrilia.hs.ui.notice.session;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.im.SessionHelper;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A chat opened from a product page (the product as anchor, as the page's "private letter" does)
 * shows the product as a card to send; "send" sends it to the seller as a product message and
 * the card goes away.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PChatProductNoticeTest {

    @Test
    public void productCardIsSentToTheSeller() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        TestApp.backend(app, null).answer("appv7/getUserInfo/7171",
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":7171,\"user_nicename\":\"Tea House\",\"is_seller\":1,"
                + "\"province\":\"Fujian\",\"city\":\"Wuyi\"}}");
        // Only id, title and price are set; these are the fields the card and the sent message are
        // checked against.
        ProductAttachment product = new ProductAttachment();
        product.setGoodId("33");
        product.setTitle("Da Hong Pao");
        product.setPrice("¥ 260");
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        // The custom message wrapping the product is the anchor, addressed to the seller's
        // account.
        SessionHelper.startP2PSession(page, "7171", MessageBuilder.createCustomMessage("7171", SessionTypeEnum.P2P, product));
        P2PMessageCustomActivity chat = Robolectric.buildActivity(P2PMessageCustomActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        // The card is found by its send button, so this waits until the list has laid out a row
        // holding it.
        TestApp.waitFor(() -> row(list, R.id.tv_send) != null);
        View card = row(list, R.id.tv_send);
        assertEquals("Da Hong Pao", ((TextView) card.findViewById(R.id.tv_product_title)).getText().toString());
        assertEquals("¥ 260", ((TextView) card.findViewById(R.id.tv_price)).getText().toString());

        card.findViewById(R.id.tv_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The last P2P message stored for the seller's account is the one the card sent.
        IMMessage sent = NIMClient.getService(MsgService.class).queryLastMessage("7171", SessionTypeEnum.P2P);
        assertEquals("33", ((ProductAttachment) sent.getAttachment()).getGoodId());
        assertEquals("Da Hong Pao", ((ProductAttachment) sent.getAttachment()).getTitle());
        // After sending, the card row must be gone and a row holding a product price view must be
        // shown instead.
        TestApp.waitFor(() -> row(list, R.id.tv_send) == null && row(list, R.id.tv_product_price) != null);
    }

    /** The laid-out row holding the view with that id, or null. */
    private static View row(RecyclerView list, int id) {
        // A RecyclerView does not lay out its children until measured and laid out, so each call
        // forces a 1080 by 1920 pass before scanning them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are scanned, so a row scrolled outside the 1920-pixel height
            // is not found.
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
