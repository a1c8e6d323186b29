/*
 * Builds explicit Intents for the app's screens and starts them from a Context, Activity or
 * Fragment, passing arguments as extras under string keys such as "id", "item_id", "order_code",
 * "url" and "data". Most methods fill one intent and start it. The routing methods map a code to a
 * screen: openByLinkType maps an integer link type plus a string value, openChannelByKey maps a
 * string key, and openRecommendTarget, openByTargetType and openCouponByType map small integer
 * types. Login gating runs through isLogin, which reads PreferenceHelper, and checkLogin, which
 * opens the login screen when that test fails. Push data runs from openSplashWithPush's Bundle to
 * handlePushBundle, which returns a code, opens a delayed chat, or hands off to PushRouter.
 */
package com.ixrilia.hs.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.netease.nim.uikit.common.framework.infra.Handlers;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.kefu.KeFuManager;
import com.ixrilia.hs.kefu.KeFuTitleProvider;
import com.ixrilia.hs.kefu.KeFuUtils;
import com.ixrilia.hs.push.PushRouter;
import com.ixrilia.hs.ui.MainTabActivity;
import com.ixrilia.hs.ui.article.ArticleSubjectActivity;
import com.ixrilia.hs.ui.books.album.BooksAlbumProductListActivity;
import com.ixrilia.hs.ui.books.all.AllBookCategoryActivity;
import com.ixrilia.hs.ui.books.book_list.BookListActivity;
import com.ixrilia.hs.ui.books.list.BookListBangDanActivity;
import com.ixrilia.hs.ui.books.poet.PoetActivity;
import com.ixrilia.hs.ui.books.recommend.BookListRecommendActivity;
import com.ixrilia.hs.ui.books.tutorials.BookMainActivity;
import com.ixrilia.hs.ui.cart.ShoppingCartActivity;
import com.ixrilia.hs.ui.cart.similar.FindSimilarActivity;
import com.ixrilia.hs.ui.category.CategoryActivity;
import com.ixrilia.hs.ui.category.ads_top.ProductTop10Activity;
import com.ixrilia.hs.ui.category.categoryposts.CategoryPostsActivity;
import com.ixrilia.hs.ui.coupon.CouponCategoryActivity;
import com.ixrilia.hs.ui.coupon.getcoupon.GetCouponActivity;
import com.ixrilia.hs.ui.coupon.mycoupon.MyCouponActivity;
import com.ixrilia.hs.ui.coupon.sellercoupon.SellerCouponActivity;
import com.ixrilia.hs.ui.discovery.find.children.DiscoveryFollowChildrenActivity;
import com.ixrilia.hs.ui.discovery.follow.DiscoverFollowActivity;
import com.ixrilia.hs.ui.discovery.topic.TopicMainActivity;
import com.ixrilia.hs.ui.evaluation.add_evaluation.AddEvaluationActivity;
import com.ixrilia.hs.ui.feature.BigSubjectActivity;
import com.ixrilia.hs.ui.ghost.GhostOpenMarketActivity;
import com.ixrilia.hs.ui.ghost.pitch.PitchPersonalActivity;
import com.ixrilia.hs.ui.ghost.published.PublishedProductListActivity;
import com.ixrilia.hs.ui.kefu.KeFuChatActivity;
import com.ixrilia.hs.ui.label.SelectorLabelCheckedActivity;
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.ui.member.VipBuyActivity;
import com.ixrilia.hs.ui.mine.detail.MyPersonalInfoActivity;
import com.ixrilia.hs.ui.mine.news.model.ArticleModel;
import com.ixrilia.hs.ui.notice.contacts.FriendsModel;
import com.ixrilia.hs.ui.notice.zan_own.ZanAndOwnListActivity;
import com.ixrilia.hs.ui.order.buyer.detail.news.OrderDetailActivity;
import com.ixrilia.hs.ui.order.buyer.detail.old.OldOrderDetailActivity;
import com.ixrilia.hs.ui.order.buyer.detail.old.refund.OldOrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.buyer.logistics.ViewLogisticsActivity;
import com.ixrilia.hs.ui.order.buyer.me.DealCompleteSuccessActivity;
import com.ixrilia.hs.ui.order.buyer.refund.detail.OrderRefundDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.news.SellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.detail.old.NewOldSellerOrderDetailActivity;
import com.ixrilia.hs.ui.order.seller.list.SellerOrderListActivity;
import com.ixrilia.hs.ui.partner.HsPartnerDetailActivity;
import com.ixrilia.hs.ui.preview.PreviewImageActivity;
import com.ixrilia.hs.ui.product.NewProductDetailActivity;
import com.ixrilia.hs.ui.product.buyer_show_list.ProductDetailBuyerShowListActivity;
import com.ixrilia.hs.ui.product.coupon.ReturnCouponProductActivity;
import com.ixrilia.hs.ui.seller.manager.ProductManagerActivity;
import com.ixrilia.hs.ui.seller.personal.news.NewSellerPersonalActivity;
import com.ixrilia.hs.ui.seller.personal.news.UserPersonalActivity;
import com.ixrilia.hs.ui.shipments.ShipmentStoreActivity;
import com.ixrilia.hs.ui.show_order.buyer.publish.PublishBuyerShowActivity;
import com.ixrilia.hs.ui.show_order.buyer.show_order_list.BuyerOrderShowListActivity;
import com.ixrilia.hs.ui.splash.SplashActivity;
import com.ixrilia.hs.ui.user.complaint.UserSuggestActivity;
import com.ixrilia.hs.ui.user.complaint.detail.ComplaintDetailActivity;
import com.ixrilia.hs.ui.user.complaint.manager.ComplaintManagerActivity;
import com.ixrilia.hs.ui.user.complaint.product.ProductFeedbackActivity;
import com.ixrilia.hs.ui.user.complaint.product.ProductFeedbackDetailActivity;
import com.ixrilia.hs.ui.user.set.AccountManagerActivity;
import com.ixrilia.hs.ui.video.RecordVideoActivity;
import com.ixrilia.hs.ui.video.VideoPlayActivity;
import com.ixrilia.hs.ui.web.WebActivity;
import com.ixrilia.hs.ui.wine.album.WineAlbumProductListActivity;
import com.ixrilia.hs.ui.wine.channel.WineChannelActivity;
import com.ixrilia.hs.ui.wine.label.WineAllLabelActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every member is static except openMainTabFromPush, which needs an instance even though it reads
 * no instance state. The class holds no fields besides constants, so calls can happen in any
 * order.
 */
public class IntentLauncher {
    /**
     * The LINK_* codes are compared against the linkType argument of openByLinkType. Several codes
     * lead to the same screen, and some are declared here without a matching branch in that
     * method.
     */
    public static final int LINK_WINE_ALL_LABEL = 1;

    public static final int LINK_BOOK_MAIN = 2;

    public static final int LINK_BOOK_ALL_CATEGORIES = 3;

    public static final int LINK_WINE_TEST = 4;

    public static final int LINK_WEB_WITH_SHARE = 5;

    public static final int LINK_CATEGORY_POSTS = 6;

    public static final int LINK_USER_PERSONAL_7 = 7;

    public static final int LINK_SYSTEM_MESSAGE_WEB = 8;

    public static final int LINK_GHOST_MARKET_9 = 9;


    /**
     * Coupon
     */
    public static final int LINK_GET_COUPON = 31;
    /**
     * In openByLinkType, codes 32 and 33 both open MyCouponActivity with only the "isAd" extra, so
     * the two values behave the same.
     */
    public static final int LINK_MY_COUPON_32 = 32;
    /**
     * Shares the MyCouponActivity branch with LINK_MY_COUPON_32.
     */
    public static final int LINK_MY_COUPON_33 = 33;


    /**
     * Routed to openMainTab with tab 4 and the login interrupt set, so a logged-out user gets the
     * login screen started before the tab.
     */
    public static final int LINK_MAIN_TAB_ELECTRONIC = 10;

    public static final int LINK_SHOPPING_CART = 11;
    public static final int LINK_CATEGORY = 12;

    /**
     * Routed to openMainTab with tab 0 and no login check.
     */
    public static final int LINK_MAIN_TAB_HOME = 13;

    /**
     * openByLinkType compares the literal 14 together with LINK_USER_PERSONAL_7. Both codes parse
     * the trimmed value as a long user id and open NewSellerPersonalActivity.
     */
    public static final int LINK_SELLER_PERSONAL_14 = 14;
    /**
     * The value is passed as a String "id" to ProductTop10Activity. An empty value makes
     * openByLinkType return without starting anything.
     */
    public static final int LINK_TOP10_PRODUCTS = 15;

    /**
     * Codes 16 and 74 both parse the value as an int poet id for PoetActivity, after an
     * empty-value check.
     */
    public static final int LINK_POET_16 = 16;
    public static final int LINK_BOOK_LIST = 17;

    public static final int LINK_BOOK_MAIN_18 = 18;
    /**
     * Opens WineChannelActivity with only the "isAd" extra. The value is not read.
     */
    public static final int LINK_WINE_CHANNEL = 19;

    /**
     * Parses the value as an int "id" for BookListRecommendActivity. An empty value is skipped.
     */
    public static final int LINK_BOOK_RECOMMEND = 73;
    public static final int LINK_POET_74 = 74;


    /**
     * Routed to openMainTab with tab 1 and no login check.
     */
    public static final int LINK_MAIN_TAB_SECOND = 83;

    /**
     * Login
     */
    public static final int REQUEST_LOGIN = 998;

    /**
     * Opens PublishedProductListActivity and ignores the value.
     */
    public static final int LINK_PUBLISHED_PRODUCTS = 40;
    /**
     * Codes 9, 41 and 42 all open GhostOpenMarketActivity with no extras other than "isAd".
     */
    public static final int LINK_GHOST_MARKET_41 = 41;
    public static final int LINK_GHOST_MARKET_42 = 42;

    /**
     * Codes 51 and 52 pass the non-empty value as a String "id" to LotteryWebActivity.
     */
    public static final int LINK_LOTTERY_51 = 51;
    public static final int LINK_LOTTERY_52 = 52;
    /**
     * Passes the non-empty value as a String "id" to AddEvaluationActivity.
     */
    public static final int LINK_ADD_EVALUATION = 53;

    /**
     * Codes 61, 62 and 63 open HsPartnerDetailActivity only after checkLogin passes.
     */
    public static final int LINK_PARTNER_DETAIL_61 = 61;
    public static final int LINK_PARTNER_DETAIL_62 = 62;
    public static final int LINK_PARTNER_DETAIL_63 = 63;

    //意见反馈与投诉
    public static final int LINK_FEEDBACK_LIST = 70;
    /**
     * This branch parses the value with Integer.parseInt and has no empty check. An empty or
     * non-numeric value throws NumberFormatException out of openByLinkType.
     */
    public static final int LINK_FEEDBACK_DETAIL = 111;
    /**
     * Code 71 sets "is_complaint" false and code 72 sets it true. Both use ComplaintDetailActivity
     * with an int "id".
     */
    public static final int LINK_COMPLAINT_DETAIL_71 = 71;
    public static final int LINK_COMPLAINT_DETAIL_72 = 72;

    //话题、标签相关
    public static final int LINK_TOPIC = 84;
    /**
     * Opens SelectorLabelCheckedActivity with "from_page" set to 1. The value is not read.
     */
    public static final int LINK_LABEL_SELECTOR = 85;

    /**
     * Codes 100 and the literal 103 both open the seller order list at pager 0. Code 101 opens it
     * at pager 2.
     */
    public static final int LINK_SELLER_ORDERS_100 = 100;
    /**
     * Code 102 opens ProductManagerActivity at pager 0, and code 104 opens it at pager 3.
     */
    public static final int LINK_PRODUCT_MANAGER_102 = 102;

    public static final int LINK_SELLER_ORDERS_103 = 103;
    public static final int LINK_PRODUCT_MANAGER_104 = 104;

    //web
    public static final int LINK_WEB_121 = 121;
    public static final int LINK_WEB_130 = 130;

    public static final int LINK_SELLER_ORDERS_101 = 101;

    /**
     * Opens the follow-children screen in location mode. The id comes from the value, and the user
     * id and seller flag come from PreferenceHelper.
     */
    public static final int LINK_NEARBY_FOLLOW = 110;

    private static final String MIME_TYPE_VIDEO = "video/*";

    /**
     * Maps a channel key to a screen. Keys with an empty case, or no case at all, leave the intent
     * without a component, so nothing starts. A null key throws NullPointerException, because
     * Java's switch on a String calls hashCode.
     */
    public static void openChannelByKey(Context context, String key) {
        Intent intent = new Intent();
        switch (key) {
            case "wineAll":
                intent.setClass(context, WineAllLabelActivity.class);
                // The label screen gets "id" 1 only for the "wineAll" key.
                intent.putExtra("id", 1);
                break;
            case "wineVIP":
                break;
            case "wine":
                intent.setClass(context, WineChannelActivity.class);
                break;
            case "wineParty":
                break;
            case "wineSet":
                break;
            case "wineTest":
                break;
            case "bookAll":
                intent.setClass(context, AllBookCategoryActivity.class);
                break;
            case "book":
                intent.setClass(context, BookMainActivity.class);
                break;
            case "bookList":
                intent.setClass(context, BookListActivity.class);
                break;
            case "bookPoet":
                intent.setClass(context, PoetActivity.class);
                break;
            case "bookElectronic":
                break;
            case "bookCultural":
                break;
        }
        // getComponent stays null until setClass runs, so this check skips keys that have no
        // target screen instead of starting an intent that has nothing to resolve.
        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    public static void openPoet(Context context, int poetId) {
        Intent intent = new Intent(context, PoetActivity.class);
        intent.putExtra("id", poetId);
        context.startActivity(intent);
    }

    /**
     * "id" is added only for a positive categoryId, so the receiver sees the key missing for 0 or
     * negative values. "type" is always added.
     */
    public static void openBookListBangDan(Context context, int categoryId, int type) {
        Intent intent = new Intent(context, BookListBangDanActivity.class);
        if (categoryId > 0) {
            intent.putExtra("id", categoryId);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Passes a null title, so the "title" extra is left out.
     */
    public static void openBooksAlbum(Context context, int id, int type) {
        openBooksAlbumWithTitle(context, id, type, null);
    }

    public static void openBooksAlbumWithTitle(Context context, int id, int type, String title) {
        Intent intent = new Intent(context, BooksAlbumProductListActivity.class);
        if (id > 0) {
            intent.putExtra("id", id);
        }
        // TextUtils.isEmpty treats null and "" alike, so either one leaves the title out.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("title", title);
        }
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * itemId goes under "item_id" beside "id". openByTargetType passes 0 for it.
     */
    public static void openBookListRecommend(Context context, int id, int itemId) {
        Intent intent = new Intent(context, BookListRecommendActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("item_id", itemId);
        context.startActivity(intent);
    }


    /**
     * Unlike openWineAlbumWithHeader, the id goes under "channel_id". "id" is fixed at 0, labels
     * are shown and the wine header is hidden.
     */
    public static void openWineAlbum(Context context, int id) {
        Intent intent = new Intent(context, WineAlbumProductListActivity.class);
        intent.putExtra("channel_id", id);
        intent.putExtra("id", 0);
        intent.putExtra("is_show_label", true);
        intent.putExtra("is_show_wine_header", false);
        context.startActivity(intent);
    }
    /**
     * Two cases apply when the app is in the foreground. A non-push call brings the top activity
     * forward, and a push call opens a P2P chat with the account built from uid. When the app is
     * in the background, it relaunches through the splash screen and carries type, title and
     * params as a JSON string.
     */
    public static void openAppFromPush(Context context, String type, String title, JSONObject params, int uid, boolean isPush) {
        boolean isInBackground = AppApplication.getInstance().isInBackground();
        // The top activity is read once from ActivityStack and may be null. The push branch checks
        // for null before opening a chat, and the non-push branch passes it to
        // AppUtils.bringToFront as is.
        Activity topActivity = ActivityStack.getTopActivity();

        if (AppApplication.getInstance() != null && !AppApplication.getInstance().isInBackground()) {
            Log.i("pushlog", "openApp 33333333333333   >>>>>>>>>" + "isNews=" + isPush);
            if (!isPush) {
                AppUtils.bringToFront(topActivity);
            } else {
                // Without a top activity, no chat opens and nothing else happens in this branch.
                if (null != topActivity) {
                    LogUtil.info("pushlog", "openApp uid =" + uid);
                    SessionHelper.startP2PSession(topActivity, NimAccountManager.getInstance().buildAccountId(uid));
                }
            }
        } else {
            Log.i("pushlog", "openApp 11111111 >>>>>>>>>");
            // Null params become an empty content string. handlePushBundle treats empty content as
            // no params and leaves its JSON object null.
            if (params == null) {
                IntentLauncher.openSplashWithPush(context, type, title, "");
            } else {
                Log.i("pushlog", "openApp 2222222222 >>>>>>>>>");
                IntentLauncher.openSplashWithPush(context, type, title, params.toJSONString());
            }
        }
    }

    /**
     * Private helper for openByLinkType. "order_target_id" is always 0 from there, and pager is 0
     * for codes 100 and 103 and 2 for code 101.
     */
    private static void openSellerOrderList(Context context, int typeId, int pager) {
        Intent intent = new Intent(context, SellerOrderListActivity.class);
        intent.setClass(context, SellerOrderListActivity.class);
        intent.putExtra("order_target_id", typeId);
        intent.putExtra("current_pager", pager);
        context.startActivity(intent);
    }

    /**
     * The analytics event is recorded before the login check, so it counts even when the login
     * screen opens instead. The caller's intent is reused, so its existing extras reach
     * HsPartnerDetailActivity.
     */
    public static void openPartnerDetailFromPush(Context context, Intent intent, String title, String type) {
        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                null, title, null, type, null);

        if (!checkLogin(context)) {
            return;
        }
        intent.setClass(context, HsPartnerDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * "order_code" is a long here, while openOldSellerOrderDetail puts a String under the same
     * key. The receiving screen must read the type that its own launcher wrote.
     */
    public static void openSellerOrderDetail(Context context, long id) {
        Intent intent = new Intent(context, SellerOrderDetailActivity.class);
        intent.putExtra("order_code", id);
        context.startActivity(intent);
    }


    public static void openUserPersonal(Context context, long id) {
        Intent intent = new Intent(context, UserPersonalActivity.class);
        intent.putExtra("user_id", id);
        context.startActivity(intent);
    }

    public static void openSellerPersonal(Context context, long id) {
        Intent intent = new Intent(context, NewSellerPersonalActivity.class);
        intent.putExtra("user_id", id);
        context.startActivity(intent);
    }

    public static void openArticleSubject(Context context, int subtId) {
        Intent intent = new Intent(context, ArticleSubjectActivity.class);
        intent.putExtra("item_id", subtId);
        context.startActivity(intent);
    }

    /**
     * The fade transition is applied right after startActivity, so it affects this launch.
     * "current_pager" selects the starting image index in the list.
     */
    public static void openImagePreviewAt(FragmentActivity activity, int currentPager, ArrayList<String> imgs) {
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putStringArrayListExtra("data", imgs);
        intent.putExtra("current_pager", currentPager);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * Wraps the single URL in a one-element list and adds no "current_pager" extra. The receiver
     * therefore falls back to its own default index.
     */
    public static void openSingleImagePreview(Activity activity, String img) {
        ArrayList<String> imgs = new ArrayList<>(1);
        imgs.add(img);
        Intent intent = new Intent(activity, PreviewImageActivity.class);
        intent.putStringArrayListExtra("data", imgs);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * The Context is cast to FragmentActivity, so any other Context type throws
     * ClassCastException.
     */
    public static void openImagePreview(Context context, int currentPager, ArrayList<String> imgs) {
        openImagePreviewAt((FragmentActivity) context, currentPager, imgs);
    }


    /**
     * IntentBuilder assembles the chat intent. The service IM number is read from KeFuManager
     * twice: once for the service and once to look up the title through KeFuTitleProvider.
     */
    public static void openKefuChat(Context context) {
        context.startActivity(new IntentBuilder(
                context)
                .setTargetClass(KeFuChatActivity.class)
                .setVisitorInfo(KeFuUtils.createVisitorInfo())
                .setServiceIMNumber(KeFuManager.getInstance().getServiceImNumber())
                .setTitleName(KeFuTitleProvider.getInstance().getTitleName(KeFuManager.getInstance().getServiceImNumber()))
                .setShowUserNick(true)
                .build());
    }


    /**
     * Shows the wine header and adds no "type" or "share_type" extras, unlike openWineAlbumShared.
     */
    public static void openWineAlbumWithHeader(Context context, int id) {
        Intent intent = new Intent(context, WineAlbumProductListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_show_wine_header", true);
        context.startActivity(intent);
    }


    /**
     * Forwards with shareType 0. openRecommendTarget uses this path with type 5.
     */
    public static void openWineAlbumTyped(Context context, int id, int type) {
        openWineAlbumShared(context, id, type, 0);
    }

    public static void openWineAlbumShared(Context context, int id, int type, int shareType) {
        Intent intent = new Intent(context, WineAlbumProductListActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_show_wine_header", true);
        intent.putExtra("type", type);
        intent.putExtra("share_type", shareType);
        context.startActivity(intent);
    }

    /**
     * Passes the whole FriendsModel under "data" instead of a "user_id", so the receiver reads the
     * profile from the model.
     */
    public static void openSellerPersonalByModel(Context context, FriendsModel model) {
        Intent intent = new Intent(context, NewSellerPersonalActivity.class);
        intent.putExtra("data", model);
        context.startActivity(intent);
    }

    /**
     * "position" carries the tab index to open on the profile screen.
     */
    public static void openSellerPersonalAt(Context context, long userId, int currentPager) {
        Intent intent = new Intent(context, NewSellerPersonalActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("position", currentPager);
        context.startActivity(intent);
    }

    /**
     * The model must be non-null, because getId and setPost_content run first. Clearing
     * post_content changes the caller's object before it is put in the intent, so the receiver
     * gets the model without its body text.
     */
    public static void openArticle(Context context, ArticleModel model){
        Intent intent = new Intent(context, ArticleSubjectActivity.class);
        intent.putExtra("item_id", model.getId());
        model.setPost_content("");
        if (model != null) {
            intent.putExtra("data", model);
        }
        context.startActivity(intent);
    }

    /**
     * The Context is cast to Activity for the scene transition. Calling with no pairs gives an
     * empty varargs array, not null, so the transition branch still runs unless null is passed
     * explicitly.
     */
    public static void openArticleWithTransition(Context context, ArticleModel model, Pair<View, String>... pairs){
        Intent intent = new Intent(context, ArticleSubjectActivity.class);
        intent.putExtra("item_id", model.getId());
        intent.putExtra("is_animation", true);
        model.setPost_content("");
        if (model != null) {
            intent.putExtra("data", model);
        }
        if (pairs != null) {
            Bundle optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context, pairs).toBundle();
            context.startActivity(intent, optionsCompat);
        } else {
            context.startActivity(intent);
        }
    }



    /**
     * Fixed "type" 1 tells AccountManagerActivity which mode to open in.
     */
    public static void openAccountManager(Context context) {
        Intent intent = new Intent(context, AccountManagerActivity.class);
        intent.putExtra("type", 1);
        context.startActivity(intent);
    }

    public static void openWeb(Context context, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The type string goes under "id" and no "type" extra is set, unlike openViewLogistics, which
     * sets "type" 2. The phone uses the upper-case key "PHONE".
     */
    public static void openRefundLogistics(Context context, String orderCode, String type, String phone, long refundId, int userId, boolean isShowComplaint, boolean isShowContacts) {
        Intent intent = new Intent(context, ViewLogisticsActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("user_id", userId);
        intent.putExtra("id", type);
        intent.putExtra("refund_id", refundId);
        intent.putExtra("PHONE", phone);
        intent.putExtra("is_show_complaint", isShowComplaint);
        intent.putExtra("is_show_contacts", isShowContacts);
        context.startActivity(intent);
    }

    /**
     * Carries the buyer-side details: the name, the seller name and a fixed "type" of 2, along
     * with the order code and flags.
     */
    public static void openViewLogistics(Context context, String orderCode, String type, String name, String phone, String sellerName, int userId, boolean isShowComplaint, boolean isShowContacts) {
        Intent intent = new Intent(context, ViewLogisticsActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("id", type);
        intent.putExtra("name", name);
        intent.putExtra("type", 2);
        intent.putExtra("user_id", userId);
        intent.putExtra("PHONE", phone);
        intent.putExtra("is_show_complaint", isShowComplaint);
        intent.putExtra("is_show_contacts", isShowContacts);
        intent.putExtra("seller_name", sellerName);
        context.startActivity(intent);
    }

    /**
     * Sets neither "id" nor "type", so the logistics screen sees only the order code, the contact
     * data and the two visibility flags.
     */
    public static void openSellerLogistics(Context context, String orderCode, String phone, String sellerName, int userId, boolean isShowComplaint, boolean isShowContacts) {
        Intent intent = new Intent(context, ViewLogisticsActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("user_id", userId);
        intent.putExtra("PHONE", phone);
        intent.putExtra("seller_name", sellerName);
        intent.putExtra("is_show_complaint", isShowComplaint);
        intent.putExtra("is_show_contacts", isShowContacts);
        context.startActivity(intent);
    }

    /**
     * Shows both the complaint and the contact entries by passing true for both flags.
     */
    public static void openLogisticsDefault(Context context, String orderCode, String phone, String sellerName, int userId) {
        openSellerLogistics(context, orderCode, phone, sellerName, userId, true, true);
    }

    public static void openVideoPlay(Context context, String images, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", images);
        intent.putExtra("url", videoUrl);
        context.startActivity(intent);
    }


    public static void openMyPersonalInfo(Context context) {
        Intent intent = new Intent(context, MyPersonalInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * The result goes to the fragment's onActivityResult with requestCode. getContext can return
     * null on a detached fragment.
     */
    public static void openMyPersonalInfoForResult(Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), MyPersonalInfoActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The URL travels under the key "id", matching what the lottery branch of openByLinkType
     * writes.
     */
    public static void openLotteryWeb(Context context, String url) {
        Intent intent = new Intent(context, LotteryWebActivity.class);
        intent.putExtra("id", url);
        context.startActivity(intent);
    }

    /**
     * from is stored as "title", and the whole caller bundle is nested under "data" rather than
     * merged into the extras.
     */
    public static void openLabelSelector(Context context, String from, Bundle bundle) {
        Intent intent = new Intent(context, SelectorLabelCheckedActivity.class);
        intent.putExtra("title", from);
        intent.putExtra("data", bundle);
        context.startActivity(intent);
    }

    /**
     * Same extras as openLabelSelector. The result returns to this Activity under requestCode.
     */
    public static void openLabelSelectorForResult(Activity context, String from, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, SelectorLabelCheckedActivity.class);
        intent.putExtra("title", from);
        intent.putExtra("data", bundle);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Uses the fragment's activity as the Context, so the result comes back through the fragment's
     * onActivityResult.
     */
    public static void openLabelSelectorFromFragment(Fragment fragment, String from, int requestCode, Bundle bundle) {
        Intent intent = new Intent(fragment.getActivity(), SelectorLabelCheckedActivity.class);
        intent.putExtra("title", from);
        intent.putExtra("data", bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void openRecordVideo(Context context, String from, int fromPage) {
        Intent intent = new Intent(context, RecordVideoActivity.class);
        intent.putExtra("title", from);
        intent.putExtra("from_page", fromPage);
        context.startActivity(intent);
    }

    /**
     * "type" is a boolean here. The id list is copied into a long[] because Intent has no
     * List<Long> extra. For example, [5, 9] becomes long[]{5, 9}. A null list leaves out "id", and
     * a null element would throw when unboxed.
     */
    public static void openShipmentStoreForOrder(Activity context, boolean type, String orderCode, List<Long> product, long orderId, int userId, int requestCode) {
        Intent intent = new Intent(context, ShipmentStoreActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("order_id", orderId);
        intent.putExtra("type", type);
        intent.putExtra("user_id", userId);
        intent.putExtra("from_page", ShipmentStoreActivity.FROM_ORDER);
        if (product != null) {
            long[] ids = new long[product.size()];
            for (int i = 0; i < ids.length; i++) {
                ids[i] = product.get(i);
            }
            intent.putExtra("id", ids);
        }
        context.startActivityForResult(intent, requestCode);
    }


    /**
     * The refund path sends only "refund_id" and FROM_REFUND, so the screen reads no order data.
     */
    public static void openShipmentStoreForRefund(Activity context, long refundId, int requestCode) {
        Intent intent = new Intent(context, ShipmentStoreActivity.class);
        intent.putExtra("refund_id", refundId);
        intent.putExtra("from_page", ShipmentStoreActivity.FROM_REFUND);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Started without a result. FROM_LIST together with "current_pager" tells the screen where it
     * was opened from.
     */
    public static void openShipmentStore(Context context, String orderCode, int pager) {
        Intent intent = new Intent(context, ShipmentStoreActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("current_pager", pager);
        intent.putExtra("from_page", ShipmentStoreActivity.FROM_LIST);
        context.startActivity(intent);
    }


    /**
     * "order_code" holds the numeric order id as a long.
     */
    public static void openOrderDetail(Context activity, long orderId) {
        Intent intent = new Intent(activity, OrderDetailActivity.class);
        intent.putExtra("order_code", orderId);
        if (activity != null) {
            activity.startActivity(intent);
        }
    }

    public static void openOldSellerOrderDetail(Context context, String orderCode) {
        Intent intent = new Intent(context, NewOldSellerOrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        context.startActivity(intent);
    }

    public static void openOldOrderDetail(Context context, String orderCode, int orderBigStatus) {
        Intent intent = new Intent(context, OldOrderDetailActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("order_big_status", orderBigStatus);
        context.startActivity(intent);
    }

    /**
     * orderBigStatus picks the screen. The value 1 opens OldOrderRefundDetailActivity with the
     * String order code and the isSeller flag. Any other value, such as 2, opens
     * OrderRefundDetailActivity with the long orderId under "order_code".
     */
    public static void openRefundDetail(Context context, String orderCode, boolean isSeller, long orderId, int orderBigStatus, int extra) {
        Intent intent = new Intent();
        if (orderBigStatus == 1) {
            intent.setClass(context, OldOrderRefundDetailActivity.class);
            intent.putExtra("order_code", orderCode);
            intent.putExtra("isSeller", isSeller);
        } else {
            intent.setClass(context, OrderRefundDetailActivity.class);
            intent.putExtra("order_code", orderId);
        }
        context.startActivity(intent);
    }

    public static void openDealCompleteSuccess(Context context, String orderCode, long itemId) {
        Intent intent = new Intent(context, DealCompleteSuccessActivity.class);
        intent.putExtra("order_code", orderCode);
        intent.putExtra("order_id", itemId);
        context.startActivity(intent);
    }

    /**
     * The user-or-product id is stored under "type" and the show id under "id", so callers must
     * keep these key meanings in line with ZanAndOwnListActivity.
     */
    public static void openZanAndOwnList(Context context, int fromPage, int userIdOrProductId, long showId) {
        Intent intent = new Intent(context, ZanAndOwnListActivity.class);
        intent.putExtra("type", userIdOrProductId);
        intent.putExtra("from_page", fromPage);
        intent.putExtra("id", showId);
        context.startActivity(intent);
    }

    /**
     * targetType 1 always opens CouponCategoryActivity. Types 2 to 4 need a non-empty id list and
     * do nothing without one. Any other type starts nothing.
     */
    public static void openCouponByType(Context context, String itemId, int targetType, List<Long> ids) {
        switch (targetType) {
            case 1:
                context.startActivity(new Intent(context, CouponCategoryActivity.class));
                break;
            case 2: {
                Intent intent = new Intent(context, CategoryPostsActivity.class);
                if (null != ids && ids.size() > 0) {
                    // The first id goes from Long to String to Integer, so 42L becomes 42. An id
                    // above Integer.MAX_VALUE throws NumberFormatException.
                    intent.putExtra("categoryId", Integer.valueOf(String.valueOf(ids.get(0))));
                    context.startActivity(intent);
                }
                break;
            }
            case 3:
                if (null != ids && ids.size() > 0) {
                    // With exactly one seller, the seller's profile opens directly. With several,
                    // SellerCouponActivity lists them by the coupon's itemId.
                    if (ids.size() == 1) {
                        IntentLauncher.openSellerPersonal(context, ids.get(0));
                    } else {
                        Intent intent = new Intent(context, SellerCouponActivity.class);
                        intent.putExtra("item_id", itemId);
                        context.startActivity(intent);
                    }
                }
                break;
            case 4:
                if (null != ids && ids.size() > 0) {
                    // With one product, its detail page opens. With several,
                    // ReturnCouponProductActivity opens with "isUse" true.
                    if (ids.size() == 1) {
                        IntentLauncher.openProductDetail(context, ids.get(0));
                    } else {
                        Intent intent = new Intent(context, ReturnCouponProductActivity.class);
                        intent.putExtra("isUse", true);
                        intent.putExtra("item_id", itemId);
                        context.startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * The constructor's MAIN action is replaced by ACTION_VIEW on the next line.
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity Context, such as a push receiver, start the
     * splash screen.
     */
    public static void openSplashWithPush(Context context, String type, String title, String params) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The keys type, title and content are the ones handlePushBundle reads back, and the
        // bundle travels under "data".
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("title", title);
        bundle.putString("content", params);

        intent.putExtra("data", bundle);
        // The explicit component pins the launch to SplashActivity in the app's own package,
        // whatever the action and category say.
        ComponentName componentName = new ComponentName("com.ixrilia.hs",
                SplashActivity.class.getCanonicalName());
        intent.setComponent(componentName);
        context.startActivity(intent);
    }


    /**
     * Maps a recommend type to a screen using targetId. Type 3 starts its own screen through
     * openWineAlbumTyped and leaves the local intent empty, so the final check skips a second
     * start. Unmatched types start nothing.
     */
    public static void openRecommendTarget(Context context, int type, int targetId, String desc, View target) {
        Intent intent = new Intent();
        switch (type) {
            case 2: {
                intent.setClass(context, WineAlbumProductListActivity.class);
                intent.putExtra("is_show_label", false);
                intent.putExtra("is_show_wine_header", true);
                intent.putExtra("id", targetId);
                break;
            }

            case 3:
                openWineAlbumTyped(context, targetId, 5);
                break;
            //文化
            case 1:
            // Types 1 and 5 share the book list recommend screen.
            case 5:
                intent.setClass(context, BookListRecommendActivity.class);
                intent.putExtra("id", targetId);
                break;

            //诗人库
            case 6:
                intent.setClass(context, PoetActivity.class);
                intent.putExtra("id", targetId);
                break;
            //推荐文章
            case 4:
                intent.setClass(context, ArticleSubjectActivity.class);
                intent.putExtra("item_id", targetId);
                break;
        }

        if (intent.getComponent() != null) {
            context.startActivity(intent);
        }
    }

    /**
     * The name is stored under "cover" and the id under "item_id".
     */
    public static void openDiscoverFollow(Context context, int type, long id, String name) {
        Intent intent = new Intent(context, DiscoverFollowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("cover", name);
        intent.putExtra("item_id", id);
        context.startActivity(intent);
    }

    /**
     * All five arguments are passed as extras. isSeller is an int flag, not a boolean.
     */
    public static void openFollowChildren(Context context, long userId, int id, int showType, int type, int isSeller) {

        Intent intent = new Intent(context, DiscoveryFollowChildrenActivity.class);
        //用户id
        intent.putExtra("user_id", userId);
        intent.putExtra("id", id);
        //type
        intent.putExtra("type", type);
        //showType
        intent.putExtra("show_type", showType);
        intent.putExtra("is_seller", isSeller);

        context.startActivity(intent);
    }

    /**
     * Builds the intent without starting it. A non-zero type becomes "tag_label_id", with
     * "show_type" 9. For type 0, only "id" is set, so the screen uses its default mode.
     */
    public static Intent buildFollowChildrenIntent(Context context, int id, int type) {
        Intent intent = new Intent(context, DiscoveryFollowChildrenActivity.class);
        intent.putExtra("id", id);
        if (type != 0) {
            //标签ID
            intent.putExtra("tag_label_id", type);
            //显示类型是标签
            intent.putExtra("show_type", 9);
        }
        return intent;
    }
    /**
     * The type is stored as "source_id". openByLinkType passes 2 and a null name for LINK_TOPIC.
     */
    public static void openTopicMain(Context context, String name, int id, int type) {
        Intent intent = new Intent(context, TopicMainActivity.class);
        intent.putExtra("sub_title", name);
        intent.putExtra("id", id);
        intent.putExtra("source_id", type);
        context.startActivity(intent);
    }

    public static void openVipBuy(Context context, int vipIndex) {
        Intent intent = new Intent(context, VipBuyActivity.class);
        intent.putExtra("current_pager", vipIndex);
        context.startActivity(intent);
    }


    /**
     * Same as openByLinkType with no link title, so the web branches set no "title" extra.
     */
    public static void openLinkTarget(Context context, int linkType, String linkValue, String title) {
        openByLinkType(context, linkType, linkValue, title, null);
    }

    /**
     * title is stored as "isAd" on every intent built in this method, but not on intents built by
     * the helpers it calls, such as openMainTab. Numeric branches throw on a null, empty or
     * non-numeric value unless they check first. Types with no branch start nothing.
     */
    public static void openByLinkType(Context context, int linkType, String linkValue, String title, String linkTitle) {
        Intent intent = new Intent();
        intent.putExtra("isAd", title);
        if (linkType == 1) {
            // link_value=商品ID
            intent.putExtra("item_id", Long.parseLong(linkValue.trim()));
            intent.setClass(context, NewProductDetailActivity.class);
            context.startActivity(intent);
        } else if (linkType == 2) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            // 对应自由链接 link_value=链接地址
            if (linkValue.startsWith("http://") || linkValue.startsWith("https://")) {
                intent.setClass(context, ArticleSubjectActivity.class);
                intent.putExtra("url", linkValue);
                context.startActivity(intent);
            }

        } else if (linkType == LINK_GHOST_MARKET_9) {
            intent.setClass(context, GhostOpenMarketActivity.class);
            context.startActivity(intent);
        } else if (linkType == 3) {
            // 对应专题 link_value=专题Id
            intent.putExtra("subject_id", Integer.parseInt(linkValue.trim()));
            // The branch for type 3 parses the trimmed value as an int "subject_id" first, so
            // non-numeric input throws before this point.
            intent.setClass(context, BigSubjectActivity.class);
            context.startActivity(intent);
        } else if (linkType == 4) {
            // 4：不处理
        } else if (linkType == 5) {
            //对应web   url=链接地址
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            if (linkValue.startsWith("http://") || linkValue.startsWith("https://")) {
                // 日志中不带登录凭证
                String logUrl = linkValue;
                // Matching URLs on these two prefixes that also contain the path fragment need a
                // session. When logged out, only the login screen opens. When logged in, the
                // authorization string is appended to the URL directly, with no separator added.
                if ((linkValue.startsWith("https://www.shop.example/") || linkValue.startsWith("https://api.shop.example/"))
                        && linkValue.contains("activity/gouda")) {
                    if (!IntentLauncher.isLogin()) {
                        IntentLauncher.openLogin(context);
                        return;
                    }
                    linkValue = linkValue + PreferenceHelper.getAuthorization();
                }
                // logUrl still points to the URL as it was before the append, because Java strings
                // are immutable and only linkValue was reassigned.
                LogUtil.debug(logUrl);
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", linkValue);
                if (!TextUtils.isEmpty(linkTitle)) {
                    intent.putExtra("title", linkTitle);
                }
                // This page is gated by login. When logged out, checkLogin has already started the
                // login screen and the web page does not open. When logged in, "show_share" is set
                // to true.
                if (linkValue.endsWith("Portal/Index/gift_for_new.html")) {
                    if (checkLogin(context)) {
                        intent.putExtra("show_share", true);
                    } else {
                        return;
                    }
                }
                context.startActivity(intent);
            }
        } else if (linkType == 6) {
            // Parses the trimmed value as an int category id. The title is added only when
            // linkTitle is non-empty.
            intent.putExtra("categoryId", Integer.parseInt(linkValue.trim()));
            if (!TextUtils.isEmpty(linkTitle)) {
                intent.putExtra("title", linkTitle);
            }
            intent.setClass(context, CategoryPostsActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_USER_PERSONAL_7 || linkType == 14) {
            intent.putExtra("user_id", Long.parseLong(linkValue.trim()));
            intent.setClass(context, NewSellerPersonalActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_SYSTEM_MESSAGE_WEB) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, WebActivity.class);
            // The value is appended as the last path segment of a fixed system-message address.
            // Empty values return early.
            intent.putExtra("url", "https://api.shop.example/appv4/messages/system/" + linkValue);
            context.startActivity(intent);
        } else if (linkType == LINK_GET_COUPON) {
            intent.setClass(context, GetCouponActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_MY_COUPON_32) {
            intent.setClass(context, MyCouponActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_MY_COUPON_33) {
            intent.setClass(context, MyCouponActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_PUBLISHED_PRODUCTS) {
            intent.setClass(context, PublishedProductListActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_GHOST_MARKET_41) {
            intent.setClass(context, GhostOpenMarketActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_GHOST_MARKET_42) {
            intent.setClass(context, GhostOpenMarketActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_LOTTERY_51 || linkType == LINK_LOTTERY_52) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, LotteryWebActivity.class);
            intent.putExtra("id", linkValue);
            context.startActivity(intent);
        } else if (linkType == LINK_TOP10_PRODUCTS) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, ProductTop10Activity.class);
            intent.putExtra("id", linkValue);
            context.startActivity(intent);
        } else if (linkType == LINK_ADD_EVALUATION) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, AddEvaluationActivity.class);
            intent.putExtra("id", linkValue);
            context.startActivity(intent);
        } else if (linkType == LINK_PARTNER_DETAIL_61 || linkType == LINK_PARTNER_DETAIL_62 || linkType == LINK_PARTNER_DETAIL_63) {
            if (!checkLogin(context)) {
                return;
            }
            intent.setClass(context, HsPartnerDetailActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_SHOPPING_CART) {
            // A fresh intent is used here, so "isAd" is not attached.
            context.startActivity(new Intent(context, ShoppingCartActivity.class));
        } else if (linkType == LINK_MAIN_TAB_ELECTRONIC) {
            openMainTab(context, 4, true);
        } else if (linkType == LINK_CATEGORY) {
            intent.setClass(context, CategoryActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_MAIN_TAB_SECOND) {
            openMainTab(context, 1, false);
        } else if (linkType == LINK_MAIN_TAB_HOME) {
            openMainTab(context, 0, false);
        } else if (linkType == LINK_FEEDBACK_DETAIL) {
            intent.setClass(context, ProductFeedbackDetailActivity.class);
            intent.putExtra("type", UserSuggestActivity.TYPE_GENE_FEEDBACK);
            // This branch has no empty check. The numeric id goes to the detail screen with the
            // general-feedback type.
            intent.putExtra("id", Integer.parseInt(linkValue));
            context.startActivity(intent);
        } else if (linkType == LINK_FEEDBACK_LIST) {
            intent.setClass(context, ProductFeedbackActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_COMPLAINT_DETAIL_71) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, ComplaintDetailActivity.class);
            intent.putExtra("is_complaint", false);
            intent.putExtra("id", Integer.parseInt(linkValue));
            context.startActivity(intent);
        } else if (linkType == LINK_COMPLAINT_DETAIL_72) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, ComplaintDetailActivity.class);
            intent.putExtra("is_complaint", true);
            intent.putExtra("id", Integer.parseInt(linkValue));
            context.startActivity(intent);
        } else if (linkType == LINK_POET_16) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, PoetActivity.class);
            intent.putExtra("id", Integer.parseInt(linkValue));
            context.startActivity(intent);
        } else if (linkType == LINK_BOOK_LIST) {
            intent.setClass(context, BookListActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_BOOK_MAIN_18) {
            intent.setClass(context, BookMainActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_WINE_CHANNEL) {
            intent.setClass(context, WineChannelActivity.class);
            context.startActivity(intent);
        } else if (linkType == LINK_BOOK_RECOMMEND) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, BookListRecommendActivity.class);
            intent.putExtra("id", Integer.parseInt(linkValue));
            context.startActivity(intent);
        } else if (linkType == LINK_POET_74) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            intent.setClass(context, PoetActivity.class);
            intent.putExtra("id", Integer.parseInt(linkValue));
            context.startActivity(intent);
        } else if (linkType == 121 || linkType == 130) {
            intent.setClass(context, WebActivity.class);
            intent.putExtra("url", linkValue);
            if (!TextUtils.isEmpty(linkTitle)) {
                intent.putExtra("title", linkTitle);
            }
            context.startActivity(intent);
        } else if (linkType == LINK_SELLER_ORDERS_100 || linkType == 103) {
            openSellerOrderList(context, 0, 0);
        } else if (linkType == LINK_SELLER_ORDERS_101) {
            openSellerOrderList(context, 0, 2);
        } else if (linkType == LINK_PRODUCT_MANAGER_102) {
            openProductManager(context, 0);
        } else if (linkType == LINK_PRODUCT_MANAGER_104) {
            openProductManager(context, 3);
        } else if (linkType == LINK_LABEL_SELECTOR) {
            intent.setClass(context, SelectorLabelCheckedActivity.class);
            intent.putExtra("from_page", 1);
            context.startActivity(intent);
        } else if (linkType == LINK_TOPIC) {
            // This branch has no empty check, so an empty or non-numeric value throws
            // NumberFormatException.
            openTopicMain(context, null, Integer.parseInt(linkValue), 2);
        } else if (linkType == LINK_NEARBY_FOLLOW) {
            if (TextUtils.isEmpty(linkValue)) {
                return;
            }
            // The current user's id comes from preferences, not from linkValue.
            long userId = PreferenceHelper.getUserId();

            intent.setClass(context, DiscoveryFollowChildrenActivity.class);
            //用户id
            intent.putExtra("user_id", userId);
            intent.putExtra("id", Integer.parseInt(linkValue));
            intent.putExtra("is_location", true);
            // Sellers (getIsSeller() == 1) get show type 1. Anyone else gets 4.
            intent.putExtra("show_type", PreferenceHelper.getIsSeller() == 1 ? 1 : 4);

            context.startActivity(intent);
        }
    }

    /**
     * Target type 3 opens the book recommend screen with item 0, type 2 opens the product detail
     * page (the int id is widened to long), and type 1 opens the article screen. Other types do
     * nothing.
     */
    public static void openByTargetType(Context context, int targetId, int targetType) {
        switch (targetType) {
            case 3:
                openBookListRecommend(context, targetId, 0);
                break;
            case 2:
                openProductDetail(context, targetId);
                break;
            case 1:
                openArticleSubject(context, targetId);
                break;
        }
    }

    /**
     * Opens the product page with "is_auto_commit" false.
     */
    public static void openProductDetail(Context context, long id) {
        openProductDetailAutoCommit(context, id, false);
    }

    /**
     * autoCommit is passed through as "is_auto_commit" for the detail screen to read.
     */
    public static void openProductDetailAutoCommit(Context context, long id, boolean autoCommit) {
        Intent intent = new Intent(context, NewProductDetailActivity.class);
        intent.putExtra("item_id", id);
        intent.putExtra("is_auto_commit", autoCommit);
        context.startActivity(intent);
    }

    /**
     * Adds "stamp" and leaves out "is_auto_commit".
     */
    public static void openProductDetailWithStamp(Context context, long itemId, long stamp) {
        Intent intent = new Intent(context, NewProductDetailActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("stamp", stamp);
        context.startActivity(intent);
    }

    /**
     * Adds "url" and leaves out "is_auto_commit". openGoodsDetail uses this path when it has a
     * non-empty url.
     */
    public static void openProductDetailWithUrl(Context context, long itemId, String url) {
        Intent intent = new Intent(context, NewProductDetailActivity.class);
        intent.putExtra("item_id", itemId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Sets only "videoUrl" and no "url" extra.
     */
    public static void openVideoPlayUrl(Context context, String videoUrl) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        context.startActivity(intent);
    }

    public static void openProductBuyerShows(Context context, long productId) {
        Intent intent = new Intent(context, ProductDetailBuyerShowListActivity.class);
        intent.putExtra("item_id", productId);
        context.startActivity(intent);
    }

    public static void openFindSimilar(Context context, long itemId) {
        Intent intent = new Intent(context, FindSimilarActivity.class);
        intent.putExtra("item_id", itemId);
        context.startActivity(intent);
    }

    public static void openProductManager(Context context, int currentPager) {
        Intent intent = new Intent(context, ProductManagerActivity.class);
        intent.putExtra("current_pager", currentPager);
        context.startActivity(intent);
    }

    /**
     * When isInterrupt is set and the user is logged out, checkLogin starts the login screen
     * first. MainTabActivity is then started with "TAB" regardless of the login result.
     */
    public static void openMainTab(Context context, int tab, boolean isInterrupt) {
        if (isInterrupt) {
            checkLogin(context);
        }
        Intent intent = new Intent();
        intent.setClass(context, MainTabActivity.class);
        intent.putExtra("TAB", tab);
        context.startActivity(intent);
    }

    /**
     * The analytics page name defaults to the index page. Tab 2 records the shopping cart and tab
     * 4 records the buyer's own page. The caller's intent is reused, so its extras reach
     * MainTabActivity along with "TAB".
     */
    public void openMainTabFromPush(Context context, Intent intent, int tab, boolean isInterrupt, String title, String tabName) {
        if (isInterrupt) {
            checkLogin(context);
        }
        String pageName = context.getString(R.string.page_index);
        switch (tab) {
            case 2:
                pageName = context.getString(R.string.page_shopping_cart);
                break;
            case 4:
                pageName = context.getString(R.string.page_buyer_mine);
                break;
        }
        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                pageName, title, null, tabName, null);

        intent.setClass(context, MainTabActivity.class);
        intent.putExtra("TAB", tab);
        context.startActivity(intent);
    }

    // 已登录返回 true，否则打开登录页
    public static boolean checkLogin(Context context) {
        // A logged-in user gets true with no side effect. Otherwise, openLogin runs before false
        // is returned, so callers only need to stop on false.
        if (isLogin()) {
            return true;
        }
        IntentLauncher.openLogin(context);
        return false;
    }

    /**
     * Both conditions must hold. The stored user id must not be -1, and the authorization must be
     * non-empty. For example, id 5 with an empty authorization gives false.
     */
    public static boolean isLogin() {
        return (PreferenceHelper.getUserId() != -1
                && !TextUtils.isEmpty(PreferenceHelper.getAuthorization()));
    }


    /**
     * Alias of isLogin with the same rule.
     */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    /** Same as checkLogin: true when logged in, else opens the login screen. */
    public static boolean requireLogin(Context context) {
        return checkLogin(context);
    }

    /**
     * Alias of checkLogin, including its side effect of opening the login screen when false is
     * returned.
     */
    public static boolean canProceed(Context context) {
        return checkLogin(context);
    }

    /** Opens the login screen; source tells where the login was asked for. */
    public static void startLogin(Context context, int source) {
        openLogin(context);
    }

    /**
     * A null or empty url opens the plain detail page with "is_auto_commit" false. Otherwise, the
     * url is passed along.
     */
    public static void openGoodsDetail(Context context, long id, String url) {
        if (TextUtils.isEmpty(url)) {
            openProductDetail(context, id);
        } else {
            openProductDetailWithUrl(context, id, url);
        }
    }

    public static void openGoodsDetail(Context context, String id) {
        try {
            // Long.parseLong does not trim and throws NumberFormatException for null too, so " 42"
            // and null fall into the catch and open nothing.
            openProductDetail(context, Long.parseLong(id));
        } catch (NumberFormatException ignored) {
            // Not a product id: nothing to open.
        }
    }

    /**
     * Passes urlType to openByLinkType unchanged, so it uses the same LINK_* codes.
     */
    public static void openByUrlType(Context context, int urlType, String url, String title, String linkTitle) {
        openByLinkType(context, urlType, url, title, linkTitle);
    }

    /** The lottery page of lotteryId; nothing happens without an id. */
    public static void openLottery(Context context, String lotteryId) {
        // Goes through openByLinkType, so the lottery intent also carries a null "isAd" extra.
        openByLinkType(context, LINK_LOTTERY_51, lotteryId, null, null);
    }

    /** Shows the user's own avatar large. */
    public static void openExpandAvatar(Activity activity, int position) {
        // The avatar URL comes from preferences and is checked before it is opened as a one-image
        // preview.
        if (!TextUtils.isEmpty(PreferenceHelper.getAvatar())) {
            openSingleImagePreview(activity, PreferenceHelper.getAvatar());
        }
    }

    /**
     * Alias of openAppFromPush with the same arguments.
     */
    public static void openMessagePage(Context context, String type, String title, JSONObject params, int uid, boolean isPush) {
        openAppFromPush(context, type, title, params, uid, isPush);
    }

    public static void handleUrlJump(Context context, int urlType, String url, String title) {
        // Same as openByLinkType with no link title.
        openByLinkType(context, urlType, url, title, null);
    }

    public static void openBooksAlbumList(Context context, int id, int type, String title) {
        openBooksAlbumWithTitle(context, id, type, title);
    }

    public static void openHomeTarget(Context context, int targetId, int targetType) {
        // Forwards the same integer target codes to openByTargetType.
        openByTargetType(context, targetId, targetType);
    }

    /** The product page; imageUrl is the product's image, passed on as "url". */
    public static void startProductDetail(Context context, long itemId, String imageUrl) {
        openProductDetailWithUrl(context, itemId, imageUrl);
    }

    public static void startSimilarProducts(Context context, long itemId) {
        openFindSimilar(context, itemId);
    }

    public static void startUserHome(Context context, long userId) {
        // Both this method and startStoreHome open NewSellerPersonalActivity by "user_id".
        openSellerPersonal(context, userId);
    }

    public static void startStoreHome(Context context, int sellerUserId) {
        // The int seller id is widened to long for openSellerPersonal.
        openSellerPersonal(context, sellerUserId);
    }

    public static void openLogin(Context context) {
        // Only a FragmentActivity starts login for a result with REQUEST_LOGIN, so its
        // onActivityResult sees that code. Any other Context, including a plain Activity, gets a
        // start with no result.
        if (context instanceof FragmentActivity) {
            ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class),
                    REQUEST_LOGIN);
        } else {
            context.startActivity(new Intent(context, LoginActivity.class));
        }
    }

    /**
     * The int id is passed to PitchPersonalActivity under "id".
     */
    public static void openPitchPersonal(Context context, int id) {
        Intent intent = new Intent(context, PitchPersonalActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * orderId is an int here, while the shipment methods pass a long "order_id".
     */
    public static void openPublishBuyerShow(Context context, int orderId) {
        Intent intent = new Intent(context, PublishBuyerShowActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Same "order_id" key and int type as openPublishBuyerShow.
     */
    public static void openBuyerOrderShowList(Context context, int orderId) {
        Intent intent = new Intent(context, BuyerOrderShowListActivity.class);
        intent.putExtra("order_id", orderId);
        context.startActivity(intent);
    }

    /**
     * Forwards to openComplaintManager with isGene false.
     */
    public static void openComplaintList(Context context, boolean isComplaint) {
        openComplaintManager(context, isComplaint, false);
    }

    /**
     * The two flags "is_complaint" and "is_gene" select the list shown.
     */
    public static void openComplaintManager(Context context, boolean isComplaint, boolean isGene) {
        Intent intent = new Intent(context, ComplaintManagerActivity.class);
        intent.putExtra("is_complaint", isComplaint);
        intent.putExtra("is_gene", isGene);
        context.startActivity(intent);
    }

    //解析推送 Bundle 并分发
    public static int handlePushBundle(Context context, Bundle bun) {
        // Return codes: 0 after a chat is scheduled, including newJiuchan without params; 1 for
        // userFans and chuoyichuo; 3 for showZan and showComment; and -1 otherwise. The -1 case
        // covers a null bundle, "Message" without params, and every other type, even after
        // openPushTarget runs.
        if (bun != null) {

            String type = bun.getString("type");
            String title = bun.getString("title");
            String params = bun.getString("content");

            LogUtil.info("pushlog", "parseBundleIntent title: " + title + ", type: " + type + ", params: " + params);

            JSONObject paramsJson = null;
            // An empty or null content string leaves paramsJson null, which the cases below check
            // before reading it.
            if (!TextUtils.isEmpty(params)) {
                paramsJson = JSON.parseObject(params);
            }
            Intent startIntent = new Intent();
            // A null type is mapped to "" so the switch on a String cannot throw, and it falls to
            // the default case.
            switch (type == null ? "" : type) {
                case "Message": {
                    if (paramsJson == null) {
                        break;
                    }
                    // fastjson's getIntValue returns 0 when the key is missing, so a push without
                    // to_user_id opens a chat for the account built from 0.
                    final int toUserId = paramsJson.getIntValue("to_user_id");

                    // The chat opens one second later on the shared Handler. The account id is
                    // built when the runnable runs, and the method returns 0 right away.
                    Handlers.sharedHandler(context).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            String accountId = NimAccountManager.getInstance().buildAccountId(toUserId);
                            IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, null);
                            message.setPushContent("refresh_tip");
                            SessionHelper.startP2PSession(context, accountId, message);
                        }
                    }, 1000);
                    return 0;
                }
                case "userFans":
                case "chuoyichuo":
                    return 1;

                case "showZan":
                case "showComment": {
                    return 3;
                }

                // Unlike "Message", the uid is read and the message is built immediately. Only the
                // session start is delayed by one second, using the captured effectively final
                // locals.
                case "newJiuchan": {
                    if (paramsJson != null) {
                        int uid = paramsJson.getIntValue("uid");
                        String accountId = NimAccountManager.getInstance().buildAccountId(uid);
                        IMMessage message = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, null);
                        message.setPushContent("refresh_tip");

                        Handlers.sharedHandler(context).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                SessionHelper.startP2PSession(context, accountId, message);
                            }
                        }, 1000);
                    }
                    return 0;
                }
                default:
                    if (paramsJson != null) {
                        // Only pushes with parseable params are routed, and the method still
                        // returns -1 for them.
                        IntentLauncher.openPushTarget(context, title, type, paramsJson);
                    }
                    break;
            }
        }

        return -1;
    }

    /**
     * Starts the intent from buildFollowChildrenIntent, so a type of 0 opens the screen without a
     * label filter.
     */
    public static void startFollowChildren(Context context, int id, int type) {
        context.startActivity(IntentLauncher.buildFollowChildrenIntent(context, id, type));
    }

    /**
     * "isPushOpen" marks the intent as push-originated. PushRouter.dispatch gets the intent with
     * type, title and params and decides the target.
     */
    public static void openPushTarget(Context context, String title, String type, JSONObject params) {
        Intent intent = new Intent();
        intent.putExtra("isPushOpen", true);
        PushRouter.dispatch(context, type, title, intent, params);
    }
}
