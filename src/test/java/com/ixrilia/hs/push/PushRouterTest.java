/*
 * Feeds push bundles of type, title and content to IntentLauncher.handlePushBundle on a plain
 * activity and checks, through Robolectric's shadow, the single activity it starts, its id extras
 * and its isPushOpen flag. Content is a JSON string, and id fields may be given as numbers or as
 * strings. A return of -1 comes with a started screen; chat types return 0 and start later, and
 * some notice types return 1 or 3 without starting anything. The last test shows MainTabActivity
 * acting on those codes when it gets the bundle under "data". The open and started helpers also
 * build each target with its intent, so a target that cannot start from those extras fails the
 * test.
 */
package com.ixrilia.hs.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ixrilia.hs.TestApp;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.books.poet.PoetActivity;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.cart.ShoppingCartActivity;
import com.ixrilia.hs.ui.category.CategoryActivity;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.discovery.DiscoveryActivity;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;
import com.ixrilia.hs.ui.evaluation.add_evaluation.AddEvaluationActivity;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;
import com.ixrilia.hs.ui.ghost.published.PublishedProductListActivity;
import com.ixrilia.hs.ui.label.SelectorLabelCheckedActivity;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.ui.lottery.winning_history.WinningHistoryActivity;
import com.ixrilia.hs.ui.notice.fans.NewsFansListActivity;
import com.ixrilia.hs.ui.notice.session.P2PMessageCustomActivity;
import com.ixrilia.hs.ui.notice.zan.ZanMineListActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailActivity;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.ui.partner.HsPartnerDetailActivity;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.seller.manager.ProductManagerActivity;
import com.ixrilia.hs.ui.seller.manager.ProductStayAuditActivity;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;
import com.ixrilia.hs.ui.seller.product.comment.LookAllCommentActivity;
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintDetailActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Push routing: each push type, as the main screen hands its "data" bundle to
 * IntentLauncher.handlePushBundle, opens its target screen with the payload's id, marked as
 * opened from a push; each opened screen starts with those extras.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRouterTest {

    @Test
    public void productPushOpensItsDetailScreen() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // This test prepares the backend itself and does not sign in, unlike the tests that use
        // signedIn.
        TestApp.backend(app, null);
        Bundle push = new Bundle();
        push.putString("type", "Detail");
        push.putString("title", "New arrival");
        // paramID given as a JSON number is expected as the long extra item_id.
        push.putString("content", "{\"paramID\":123}");

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

        assertEquals(-1, IntentLauncher.handlePushBundle(screen, push));

        // Robolectric records the start on the shadow instead of running it, so the intent can be
        // read here.
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewProductDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(123L, started.getLongExtra("item_id", 0));
        assertTrue(started.getBooleanExtra("isPushOpen", false));
    }

    @Test
    public void productSellerAndOrderPushesOpenTheirScreens() throws Exception {
        Activity screen = signedIn(0);
        // Approved reads its id from post_id, not from paramID; each push type reads its own key.
        assertEquals(5L, open(screen, "Approved", "{\"post_id\":5}", NewProductDetailActivity.class).getLongExtra("item_id", 0));
        // A paramID given as the string "6" still yields the long 6.
        assertEquals(6L, open(screen, "noticeGoods", "{\"paramID\":\"6\"}", NewProductDetailActivity.class).getLongExtra("item_id", 0));
        assertEquals(7L, open(screen, "Comment", "{\"item_id\":7}", LookAllCommentActivity.class).getLongExtra("item_id", 0));
        assertEquals(8L, open(screen, "NewProduct", "{\"seller_uid\":8}", NewSellerPersonalActivity.class).getLongExtra("user_id", 0));
        assertEquals(9L, open(screen, "sellerHome", "{\"paramID\":9}", NewSellerPersonalActivity.class).getLongExtra("user_id", 0));
        // With isSeller 0 from signedIn, productRejection opens ProductStayAuditActivity; after
        // setIsSeller(1), the same push opens ProductManagerActivity on pager 3.
        open(screen, "productRejection", "{}", ProductStayAuditActivity.class);
        PreferenceHelper.setIsSeller(1);
        assertEquals(3, open(screen, "productRejection", "{}", ProductManagerActivity.class).getIntExtra("current_pager", 0));
        // Deliver with order_id opens the buyer order detail with target id 3; with is_luck_draw
        // set to 1 it opens the winning history instead.
        Intent order = open(screen, "Deliver", "{\"order_id\":11}", OrderDetailActivity.class);
        assertEquals(11L, order.getLongExtra("order_code", 0));
        assertEquals(3, order.getIntExtra("order_target_id", 0));
        open(screen, "Deliver", "{\"is_luck_draw\":1}", WinningHistoryActivity.class);
        open(screen, "Buy", "{}", SellerOrderListActivity.class);
        // OrderDetails chooses the side by buyer_uid: "42" matches the user id set in signedIn, so
        // the buyer screen opens, while "7" does not, so the seller screen opens.
        assertEquals(12L, open(screen, "OrderDetails", "{\"order_number\":12,\"buyer_uid\":\"42\"}", OrderDetailActivity.class).getLongExtra("order_code", 0));
        assertEquals(13L, open(screen, "OrderDetails", "{\"order_number\":13,\"buyer_uid\":\"7\"}", SellerOrderDetailActivity.class).getLongExtra("order_code", 0));
        // RefundDetails carries refund_id into the same order_code extra.
        assertEquals(14L, open(screen, "RefundDetails", "{\"refund_id\":14}", OrderRefundDetailActivity.class).getLongExtra("order_code", 0));
    }

    @Test
    public void contentPushesOpenTheirScreens() throws Exception {
        Activity screen = signedIn(0);
        // IndexHome and UCenter both open the main screen, on TAB 0 and TAB 4. The default of -1
        // proves that TAB 0 is actually set.
        assertEquals(0, open(screen, "IndexHome", "{}", MainTabActivity.class).getIntExtra("TAB", -1));
        assertEquals(4, open(screen, "UCenter", "{}", MainTabActivity.class).getIntExtra("TAB", -1));
        open(screen, "Category", "{}", CategoryActivity.class);
        open(screen, "Cart", "{}", ShoppingCartActivity.class);
        open(screen, "found", "{}", DiscoveryActivity.class);
        // noticeUrl passes its url through unchanged, while noticeContent builds a url that ends
        // in /messages/system/ followed by the id.
        assertEquals("https://a.example/n", open(screen, "noticeUrl", "{\"url\":\"https://a.example/n\"}", WebActivity.class).getStringExtra("url"));
        assertTrue(open(screen, "noticeContent", "{\"paramID\":\"15\"}", WebActivity.class).getStringExtra("url").endsWith("/messages/system/15"));
        // These ids are read as int extras, unlike the long ids of the product and order pushes.
        assertEquals(16, open(screen, "noticeActivity", "{\"paramID\":\"16\"}", BigSubjectActivity.class).getIntExtra("subject_id", 0));
        assertEquals(17, open(screen, "noticeSubject", "{\"paramID\":\"17\"}", ArticleSubjectActivity.class).getIntExtra("item_id", 0));
        assertEquals(18, open(screen, "noticeCategory", "{\"paramID\":\"18\"}", CategoryPostsActivity.class).getIntExtra("categoryId", 0));
        assertEquals(19, open(screen, "zhuanti", "{\"paramID\":19}", BookListRecommendActivity.class).getIntExtra("id", 0));
        assertEquals(20, open(screen, "zhuantiGroup", "{\"paramID\":20}", PoetActivity.class).getIntExtra("id", 0));
        // tagPage adds a source_id of 2 next to the topic id.
        Intent topic = open(screen, "tagPage", "{\"paramID\":21}", TopicMainActivity.class);
        assertEquals(21, topic.getIntExtra("id", 0));
        assertEquals(2, topic.getIntExtra("source_id", 0));
        // userTag needs no payload and opens the label selector with from_page 1.
        assertEquals(1, open(screen, "userTag", "{}", SelectorLabelCheckedActivity.class).getIntExtra("from_page", 0));
        // A topic push without a positive id opens nothing.
        IntentLauncher.handlePushBundle(screen, bundle("tagPage", "{}"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void accountPushesOpenTheirScreens() throws Exception {
        Activity screen = signedIn(0);
        // Both coupon types open the same coupon list.
        open(screen, "myCoupon", "{}", MyCouponActivity.class);
        open(screen, "expiredCoupon", "{}", MyCouponActivity.class);
        open(screen, "getCoupon", "{}", GetCouponActivity.class);
        // toushuJindu and toushuMaijia open the same detail screen, with is_complaint true for the
        // first and false for the second. Each is read against the opposite default, so the value
        // must really be set.
        Intent complaint = open(screen, "toushuJindu", "{\"paramID\":22}", ComplaintDetailActivity.class);
        assertEquals(22, complaint.getIntExtra("id", 0));
        assertTrue(complaint.getBooleanExtra("is_complaint", false));
        assertEquals(false, open(screen, "toushuMaijia", "{\"paramID\":23}", ComplaintDetailActivity.class).getBooleanExtra("is_complaint", true));
        // Each of the three hehuoren types opens the partner detail screen.
        for (String partner : new String[]{"hehuorenZhuce", "hehuorenTixian", "hehuorenXiadan"}) {
            open(screen, partner, "{}", HsPartnerDetailActivity.class);
        }
        // lottery_id stays a string in the id extra; choujiangKaijiang opens the same lottery
        // page.
        assertEquals("24", open(screen, "choujiangKaishi", "{\"lottery_id\":\"24\"}", LotteryWebActivity.class).getStringExtra("id"));
        open(screen, "choujiangKaijiang", "{\"lottery_id\":\"24\"}", LotteryWebActivity.class);
        // choujiangPingce passes its lottery_id to the evaluation screen instead.
        assertEquals("25", open(screen, "choujiangPingce", "{\"lottery_id\":\"25\"}", AddEvaluationActivity.class).getStringExtra("id"));
        open(screen, "guishiApproved", "{}", PublishedProductListActivity.class);
        // guishiRemind and guishiNotify both open the ghost market, while guishiApproved opens the
        // published list.
        open(screen, "guishiRemind", "{}", GhostOpenMarketActivity.class);
        open(screen, "guishiNotify", "{}", GhostOpenMarketActivity.class);
    }

    @Test
    public void chatPushesOpenTheChatAndNoticePushesAnswerTheirPage() throws Exception {
        Activity screen = signedIn(0);
        // Chat pushes return 0 and start the chat only later, so the looper is run one second
        // forward before the started intent is read.
        assertEquals(0, IntentLauncher.handlePushBundle(screen, bundle("Message", "{\"to_user_id\":4242}")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4242", started(screen, P2PMessageCustomActivity.class).getStringExtra("account"));
        // newJiuchan takes the chat partner from uid instead of to_user_id; in both cases the
        // account extra is a string.
        assertEquals(0, IntentLauncher.handlePushBundle(screen, bundle("newJiuchan", "{\"uid\":4243}")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4243", started(screen, P2PMessageCustomActivity.class).getStringExtra("account"));
        // userFans and chuoyichuo return 1, and showZan and showComment return 3; none of them
        // starts a screen from this plain activity.
        assertEquals(1, IntentLauncher.handlePushBundle(screen, bundle("userFans", "{}")));
        assertEquals(1, IntentLauncher.handlePushBundle(screen, bundle("chuoyichuo", "{}")));
        assertEquals(3, IntentLauncher.handlePushBundle(screen, bundle("showZan", "{}")));
        assertEquals(3, IntentLauncher.handlePushBundle(screen, bundle("showComment", "{}")));
        // Confirms that none of the four notice types started anything.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void chatPushWithoutContentOpensNothing() throws Exception {
        // openApp hands a push without params over with empty content.
        Activity screen = signedIn(0);
        // Empty content also gives -1, but with nothing started, so -1 alone does not prove that a
        // screen was opened.
        assertEquals(-1, IntentLauncher.handlePushBundle(screen, bundle("Message", "")));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void fansAndLikePushesOpenTheirNoticeListsFromTheMainScreen() throws Exception {
        // Called only for its sign-in state; the activity it returns is not used.
        signedIn(0);
        // MainTabActivity, given the bundle under "data", opens the fans list for userFans and the
        // like list for showComment.
        assertEquals(NewsFansListActivity.class.getName(), openedByMain("userFans").getComponent().getClassName());
        assertEquals(ZanMineListActivity.class.getName(), openedByMain("showComment").getComponent().getClassName());
    }

    /**
     * Resets the stub backend and stores user 42, a token and the given seller flag, then builds a
     * bare activity to launch from. User 42 is the id that OrderDetails compares buyer_uid
     * against.
     */
    private static Activity signedIn(int sellerType) throws Exception {
        TestApp.backend(ApplicationProvider.getApplicationContext(), null);
        PreferenceHelper.setUserId(42);
        PreferenceHelper.setAuthorization("tok");
        PreferenceHelper.setIsSeller(sellerType);
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The screen the main screen opens when the launcher hands it a push of type. */
    private static Intent openedByMain(String type) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainTabActivity.class)
                .putExtra("data", bundle(type, "{}"));
        // Building with setup runs the main screen's start-up, which handles the data extra; only
        // the first started activity is returned.
        return shadowOf(Robolectric.buildActivity(MainTabActivity.class, intent).setup().get()).getNextStartedActivity();
    }

    /**
     * Builds the three-key bundle the launcher reads, with the same title for every case.
     */
    private static Bundle bundle(String type, String content) {
        Bundle push = new Bundle();
        push.putString("type", type);
        push.putString("title", "Push");
        push.putString("content", content);
        return push;
    }

    /** Hands the push over as the main screen does, checks the screen it opened and starts it. */
    private static Intent open(Activity screen, String type, String content, Class<? extends Activity> target) {
        assertEquals(-1, IntentLauncher.handlePushBundle(screen, bundle(type, content)));
        Intent started = started(screen, target);
        // The type is used as the failure message, so a missing isPushOpen names the push type.
        assertTrue(type, started.getBooleanExtra("isPushOpen", false));
        return started;
    }

    /**
     * Requires exactly one start: the target must be the next started intent, and no other intent
     * may follow it.
     */
    private static Intent started(Activity screen, Class<? extends Activity> target) {
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), started.getComponent().getClassName());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        // Starting the target with that intent checks that it can come up from the extras the
        // router set; the built activity is discarded.
        Robolectric.buildActivity(target, started).setup();
        return started;
    }
}
