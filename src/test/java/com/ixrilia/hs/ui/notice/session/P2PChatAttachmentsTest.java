/*
 * Seeds the local history of a one-to-one session with two incoming custom messages and opens
 * P2PMessageCustomActivity through SessionHelper.startP2PSession. It checks that the RecyclerView
 * renders a product card and a notice card in time order. Tapping the card must open
 * NewProductDetailActivity with the product's id. The input panel's photo action, answered with a
 * small file, must send an image message that becomes the third row. The receive helper marks each
 * seeded message as incoming from PEER.
 */
package com.ixrilia.hs.ui.notice.session;

import static com.ixrilia.hs.TestApp.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.netease.nim.uikit.session.viewholder.extension.CustomNotificationsAttachment;
import com.netease.nim.uikit.session.viewholder.extension.ProductAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A one-to-one chat shows the partner's product card and system notice through their message
 * view holders (a tap on the card opens the product), and the panel's photo action sends the
 * picked picture as an image message.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PChatAttachmentsTest {

    /**
     * The partner account: it names the session, the sender of the seeded messages and the user
     * info path.
     */
    private static final String PEER = "5151";

    @Test
    public void showsProductAndNoticeCardsAndSendsAPickedPhoto() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The partner's user info answer is registered before the chat opens.
        TestApp.backend(app, null).answer("appv7/getUserInfo/" + PEER,
                "{\"status\":1,\"info\":\"\",\"data\":{\"id\":5151,\"user_nicename\":\"Tea House\",\"province\":\"Fujian\",\"city\":\"Anxi\"}}");
        ProductAttachment product = new ProductAttachment();
        product.setGoodId("9");
        product.setTitle("Longjing");
        product.setPrice("128");
        // Timestamps 1000 and 2000 fix the order, so the product is row 0 and the notice is row 1.
        receive(product, 1000);
        CustomNotificationsAttachment notice = new CustomNotificationsAttachment();
        notice.setContent("Pay only inside the app");
        receive(notice, 2000);

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SessionHelper.startP2PSession(from, PEER);
        ActivityController<P2PMessageCustomActivity> screen = Robolectric.buildActivity(P2PMessageCustomActivity.class,
                shadowOf(from).getNextStartedActivity()).setup();
        P2PMessageCustomActivity chat = screen.get();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // A layout pass is needed before getChildAt returns the two row views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        TextView title = list.getChildAt(0).findViewById(R.id.tv_product_title);
        assertEquals("Longjing", title.getText().toString());
        assertEquals("128", ((TextView) list.getChildAt(0).findViewById(R.id.tv_product_price)).getText().toString());
        assertEquals("Pay only inside the app",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_notice_content)).getText().toString());
        View card = title;
        // The click listener sits on an ancestor of the title rather than on the title itself, so
        // the walk climbs parents until one has a listener.
        while (!card.hasOnClickListeners()) {
            card = (View) card.getParent();
        }
        card.performClick();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The goodId string 9 arrives as the long extra item_id.
        assertEquals(9L, opened.getLongExtra("item_id", 0));

        // The photo action is found by its label text anywhere in the window.
        find(chat.getWindow().getDecorView(), app.getString(R.string.nim_input_panel_photo)).performClick();
        Intent pick = shadowOf(chat).getNextStartedActivity();
        File photo = new File(app.getCacheDir(), "tea.jpg");
        // Writes three bytes, so the picked file exists and is not empty.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Answers the picker with the file's URI, as a user's choice would.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Runs the main-looper work that turns the picker result into a sent message.
        shadowOf(Looper.getMainLooper()).idle();
        IMMessage sent = NIMClient.getService(MsgService.class).queryLastMessage(PEER, SessionTypeEnum.P2P);
        assertEquals(MsgTypeEnum.image, sent.getMsgType());
        // The sent attachment points at the picked file's own path.
        assertEquals(photo.getPath(), ((ImageAttachment) sent.getAttachment()).getPath());
        TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Closing the screen cancels the photo row's image load, so its answer can't reach the next test.
        screen.pause().stop().destroy();
    }

    private static void receive(MsgAttachment attachment, long time) {
        // Built as a custom message, then marked as sent by PEER and incoming.
        IMMessage message = MessageBuilder.createCustomMessage(PEER, SessionTypeEnum.P2P, attachment);
        message.setFromAccount(PEER);
        message.setDirect(MsgDirectionEnum.In);
        // Goes straight into local storage rather than through a send, stamped with the given
        // time, so the chat finds it when it loads its history.
        NIMClient.getService(MsgService.class).saveMessageToLocalEx(message, false, time);
    }
}
