/*
 * Each test opens the player with the intent from openedFromBuyerShow, which describes show 31 by
 * user 9. It answers only the backend paths that test needs, then checks the requests the backend
 * recorded and the views they fill. Tests that touch comments or the more menu sign in through
 * PreferenceHelper as user 42, so the viewer is not the author, until the last test switches to
 * user 9. The comment sheet is found as a BuyerShowCommentFragment among the activity's fragments.
 * Its RecyclerView is measured and laid out by hand before rows are read.
 */
package com.ixrilia.hs.ui.video.tiktok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.R;
import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.server.BackendStub;
import com.ixrilia.hs.ui.discovery.follow.DiscoveryFollowModel;
import com.ixrilia.hs.ui.show_order.buyer.comment.BuyerShowCommentFragment;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListModel;
import com.ixrilia.hs.util.PreferenceHelper;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The full-screen player opened from a video buyer show: it shows the show it was opened with,
 * asks for the author's other shows, and its comment button opens the comment sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class TikTokVideoPlayActivityTest {

    /** The player's media plays as on a device: any video is a second long. */
    @org.junit.Before
    public void videosPlay() {
        // Robolectric's media player shadow needs media info for a data source before it accepts
        // it. This provider answers every source with a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    /**
     * Show 31, author 9, nickname Zhou and four replies are the values the tests later find in
     * queries and views. The single video entry gives the player an MP4 link and an empty cover.
     */
    private static Intent openedFromBuyerShow(Context app) {
        BuyerOrderShowListModel.ShowListBean.VideoListBean video = new BuyerOrderShowListModel.ShowListBean.VideoListBean();
        video.setVideoMp4Url("http://127.0.0.1/v/31.mp4");
        video.setCover("");
        DiscoveryFollowModel show = new DiscoveryFollowModel();
        show.setShow_id(31);
        show.setUser_id(9);
        show.setUser_nickname("Zhou");
        show.setShow_text("Opening the bottle");
        show.setIs_video(1);
        show.setCount_reply(4);
        show.setVideoList(Collections.singletonList(video));
        // The extras the buyer-show list gives the player.
        return new Intent(app, TikTokVideoPlayActivity.class).putExtra("type", 2).putExtra("user_id", 9L)
                .putExtra("data", show);
    }

    @Test
    public void showsTheOpenedShowAndAsksForTheAuthorsShows() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> backend.calls("appv6_9/getUserVideoShowList").size() == 1
                && activity.findViewById(R.id.tv_nick_name) != null);
        // userId 9 matches the author given in the extras and showId 31 the opened show. Size 3 is
        // the number of shows the player asks for at a time.
        java.util.Map<String, String> query = backend.calls("appv6_9/getUserVideoShowList").get(0).query;
        assertEquals("9", query.get("userId"));
        assertEquals("31", query.get("showId"));
        assertEquals("3", query.get("size"));
        assertEquals("Zhou", ((TextView) activity.findViewById(R.id.tv_nick_name)).getText().toString());
        // The comment count view shows count_reply, 4, as plain text.
        assertEquals("4", ((TextView) activity.findViewById(R.id.tv_comment)).getText().toString());
    }

    @Test
    public void openedFromTheDiscoveryFeedPagesTheCategoryVideosAfterTheShow() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        backend.answer("appv6_9/getCateVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        // The discovery feed's other modes send type 1 and no user.
        Intent intent = openedFromBuyerShow(app).putExtra("type", 1);
        // With type 1 and no user_id, the player asks the category path instead of the author
        // path, which is left unanswered here.
        intent.removeExtra("user_id");
        Robolectric.buildActivity(TikTokVideoPlayActivity.class, intent).setup();
        TestApp.waitFor(() -> backend.calls("appv6_9/getCateVideoShowList").size() == 1);
        java.util.Map<String, String> query = backend.calls("appv6_9/getCateVideoShowList").get(0).query;
        // The same show id 31 and size 3 are sent as in the author case.
        assertEquals("31", query.get("showId"));
        assertEquals("3", query.get("size"));
    }

    @Test
    public void commentButtonOpensTheCommentSheetWithTheShowsComments() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        // Signs in as user 42, who is not the show's author 9.
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        // One comment, id 501, by user 7 named Bob, on show 31, whose author is 9.
        backend.answer("appv6_6/getGoodsShowCommentList", "{\"status\":1,\"info\":\"\",\"data\":{\"commentCount\":1,"
                + "\"showUserId\":9,\"commentList\":[{\"show_comment_id\":501,\"show_id\":31,\"user_id\":7,"
                + "\"user_nickname\":\"Bob\",\"comment_content\":\"Looks great\"}]}}");
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_comment) != null);
        // Tapping the comment count is what opens the sheet and starts its first load.
        activity.findViewById(R.id.tv_comment).performClick();

        TestApp.waitFor(() -> backend.calls("appv6_6/getGoodsShowCommentList").size() == 1);
        // The sheet asks for the comments of show 31, taken from the opened show.
        assertEquals("31", backend.calls("appv6_6/getGoodsShowCommentList").get(0).query.get("show_id"));
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyerShowCommentFragment).findFirst().orElse(null);
        assertNotNull(sheet);
        RecyclerView comments = sheet.getView().findViewById(R.id.list_view);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() >= 1);
        // A RecyclerView creates its row views only during layout. Without this measure and layout
        // pass, getChildAt(0) would return null.
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        // The first row is Bob's comment, the only one in the answer.
        assertEquals("Bob", ((TextView) comments.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void likingACommentInTheSheetSendsTheLikeAndRaisesItsCount() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        // Bob's comment starts with two likes and is_zan 0, so the viewer has not liked it yet.
        backend.answer("appv6_6/getGoodsShowCommentList", "{\"status\":1,\"info\":\"\",\"data\":{\"commentCount\":1,"
                + "\"showUserId\":9,\"commentList\":[{\"show_comment_id\":501,\"show_id\":31,\"user_id\":7,"
                + "\"user_nickname\":\"Bob\",\"comment_content\":\"Looks great\",\"count_zan\":2,\"is_zan\":0}]}}");
        // The like path ends with the comment id, 501.
        backend.answer("appv6_6/zanCommentGoods/501", "{\"status\":1,\"info\":\"\",\"data\":\"\"}");
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_comment) != null);
        activity.findViewById(R.id.tv_comment).performClick();
        // Waits until the sheet exists with its view created, since the list is looked up inside
        // that view.
        TestApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BuyerShowCommentFragment && f.getView() != null));
        RecyclerView comments = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyerShowCommentFragment).findFirst().get().getView().findViewById(R.id.list_view);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() >= 1);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        // The count view is taken from Bob's row before the like, so the same view can be checked
        // after it.
        TextView count = comments.getChildAt(0).findViewById(R.id.tv_zan_count);
        assertEquals("2", count.getText().toString());

        // Tapping the like area of Bob's row sends the like. The count is then expected to go from
        // 2 to 3.
        comments.getChildAt(0).findViewById(R.id.zan_layout).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_6/zanCommentGoods/501").size() == 1);
        // getText returns a CharSequence, so contentEquals compares its characters with "3".
        TestApp.waitFor(() -> "3".contentEquals(count.getText()));
    }

    @Test
    public void typedCommentIsPostedOnTheShowAndListedFirst() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv6_6/getGoodsShowCommentList", "{\"status\":1,\"info\":\"\",\"data\":{\"commentCount\":1,"
                + "\"showUserId\":9,\"commentList\":[{\"show_comment_id\":501,\"show_id\":31,\"user_id\":7,"
                + "\"user_nickname\":\"Bob\",\"comment_content\":\"Looks great\"}]}}");
        // Posting on show 31 answers with the new comment 502 by user 42, named Me.
        backend.answer("appv6_6/replyCommentDetail/31", "{\"status\":1,\"info\":\"\",\"data\":{\"show_comment_id\":502,"
                + "\"show_id\":31,\"user_id\":42,\"user_nickname\":\"Me\",\"comment_content\":\"Cheers\"}}");
        // Only people who follow each other may comment.
        Intent intent = openedFromBuyerShow(app);
        // The show is read back from the intent, changed and put again, so the player sees both
        // follow flags set to 1.
        DiscoveryFollowModel show = intent.getParcelableExtra("data");
        show.setFollow_you(1);
        show.setIs_follow(1);
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, intent.putExtra("data", show))
                .setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_comment) != null);
        activity.findViewById(R.id.tv_comment).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BuyerShowCommentFragment && f.getView() != null));
        View sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyerShowCommentFragment).findFirst().get().getView();
        RecyclerView comments = sheet.findViewById(R.id.list_view);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() >= 1);

        int before = comments.getAdapter().getItemCount();
        // The sheet's et_input only starts input. The text is typed into a dialog that has its own
        // et_input and the iv_send button.
        sheet.findViewById(R.id.et_input).performClick();
        // The input opens 200 ms after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.iv_send) != null);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_input)).setText("Cheers");
        input.findViewById(R.id.iv_send).performClick();

        TestApp.waitFor(() -> backend.calls("appv6_6/replyCommentDetail/31").size() == 1);
        // The typed text is sent as the form field content.
        assertEquals("Cheers", backend.calls("appv6_6/replyCommentDetail/31").get(0).form.get("content"));
        // before was taken ahead of posting, so a larger count means the new comment was inserted.
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() > before);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);
        // Collects each laid-out row's name, writing "-" for a row without a tv_user_name view.
        // "Me,Bob,-," shows the new comment above Bob's, followed by a third row with no name
        // view.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < comments.getChildCount(); i++) {
            TextView name = comments.getChildAt(i).findViewById(R.id.tv_user_name);
            names.append(name == null ? "-" : name.getText()).append(',');
        }
        assertEquals("Me,Bob,-,", names.toString());
    }

    @Test
    public void aLongPressOnAnothersCommentOffersToReportIt() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        backend.answer("appv6_6/getGoodsShowCommentList", "{\"status\":1,\"info\":\"\",\"data\":{\"commentCount\":1,"
                + "\"showUserId\":9,\"commentList\":[{\"show_comment_id\":501,\"show_id\":31,\"user_id\":7,"
                + "\"user_nickname\":\"Bob\",\"comment_content\":\"Looks great\"}]}}");
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.tv_comment) != null);
        activity.findViewById(R.id.tv_comment).performClick();
        TestApp.waitFor(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BuyerShowCommentFragment && f.getView() != null));
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BuyerShowCommentFragment).findFirst().get();
        RecyclerView comments = sheet.getView().findViewById(R.id.list_view);
        TestApp.waitFor(() -> comments.getAdapter().getItemCount() >= 1);
        comments.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        comments.layout(0, 0, 1080, 4000);

        // Bob is user 7, not the signed-in 42, so the long-press menu hides delete and shows
        // report.
        comments.getChildAt(0).findViewById(R.id.container).performLongClick();
        View menu = shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView();
        assertEquals(View.GONE, menu.findViewById(R.id.tv_delete).getVisibility());
        TextView report = menu.findViewById(R.id.tv_report);
        // The report entry's text is the report string resource.
        assertEquals(app.getString(R.string.report), report.getText().toString());
        report.performClick();
        // Runs pending main-looper work so the report dialog's fragment transaction is applied
        // before the lookup.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The report dialog is added under the sheet's child fragment manager, not the activity's.
        assertNotNull(sheet.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.ixrilia.hs.dialog.CommentReportDialog).findFirst().orElse(null));
    }

    @Test
    public void theMoreMenuReportsTheShow() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.iv_more) != null);
        // The more button shows a popup whose list holds the menu entries.
        activity.findViewById(R.id.iv_more).performClick();

        android.widget.ListView menu = shadowOf((android.app.Application) app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_view);
        // For a viewer who is not the author, position 0 is report. It starts ComplaintsActivity
        // with the show id 31 as the int extra id.
        menu.performItemClick(null, 0, 0);
        android.content.Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(com.ixrilia.hs.ui.complaints.ComplaintsActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(31, report.getIntExtra("id", 0));
    }

    @Test
    public void theMoreMenuHidesTheAuthorsShowsAndDeletesOnesOwn() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        BackendStub backend = TestApp.backend(app, null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("token-42");
        backend.answer("appv6_9/getUserVideoShowList", "{\"status\":1,\"info\":\"\",\"data\":[]}");
        TikTokVideoPlayActivity activity = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> activity.findViewById(R.id.iv_more) != null);
        activity.findViewById(R.id.iv_more).performClick();
        android.widget.ListView menu = shadowOf((android.app.Application) app).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_view);
        // Position 2 sends shieldSellerShow with type 2 and object_id 9, the author's id, to hide
        // that author's shows.
        menu.performItemClick(null, 2, 2);
        TestApp.waitFor(() -> backend.calls("appv6_6/shieldSellerShow").size() == 1);
        assertEquals("2", backend.calls("appv6_6/shieldSellerShow").get(0).form.get("type"));
        assertEquals("9", backend.calls("appv6_6/shieldSellerShow").get(0).form.get("object_id"));
        assertTrue(backend.calls("appv6_6/delSellerShow/9").isEmpty());

        // The author's own show offers delete, which asks first.
        PreferenceHelper.setUserId(9);
        // With user 9 signed in, the viewer is the author, so position 0 of the same menu is
        // delete.
        TikTokVideoPlayActivity own = Robolectric.buildActivity(TikTokVideoPlayActivity.class, openedFromBuyerShow(app))
                .setup().get();
        TestApp.waitFor(() -> own.findViewById(R.id.iv_more) != null);
        own.findViewById(R.id.iv_more).performClick();
        menu = shadowOf((android.app.Application) app).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        menu.performItemClick(null, 0, 0);
        // Lets the ConfirmDialog's fragment transaction run so the dialog can be found below.
        shadowOf(Looper.getMainLooper()).idle();
        com.ixrilia.hs.dialog.ConfirmDialog confirm = (com.ixrilia.hs.dialog.ConfirmDialog) own.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof com.ixrilia.hs.dialog.ConfirmDialog).findFirst().get();
        // delSellerShow is sent only after check_ok is tapped, with the show id 31 in its path.
        confirm.requireView().findViewById(R.id.check_ok).performClick();
        TestApp.waitFor(() -> backend.calls("appv6_6/delSellerShow/31").size() == 1);
    }
}
