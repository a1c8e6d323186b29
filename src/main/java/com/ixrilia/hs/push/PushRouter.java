/*
 * Turns a push notification's action name and JSON parameters into a screen launch. dispatch
 * matches the action, copies the ids it needs from params onto the caller's intent as extras,
 * retargets that intent with setClass and starts it, and for most actions records an analytics
 * event. Each event is tagged with the push type, a page name, the push body and the action.
 * Actions that need an account pass through requireLogin first, while the main tab and partner
 * screens go through the helpers openMainTab and openPartnerDetail. One intent object is reused
 * throughout, so any extras already on it when it arrives stay on it for whatever screen it
 * starts.
 */
package com.ixrilia.hs.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.ixrilia.hs.R;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.im.NimAccountManager;
import com.ixrilia.hs.im.SessionHelper;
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
import com.ixrilia.hs.ui.login.LoginActivity;
import com.ixrilia.hs.ui.lottery.lottery_detail.LotteryWebActivity;
import com.ixrilia.hs.ui.lottery.winning_history.WinningHistoryActivity;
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
import com.ixrilia.hs.util.AnalyticsUtil;
import com.ixrilia.hs.util.IntentLauncher;
import com.ixrilia.hs.util.PreferenceHelper;

/**
 * 描述:推送模块路由中心
 */
public class PushRouter {

    /**
     * Opens the login page first when the user is not logged in. Returns whether the user is
     * logged in.
     */
    public static boolean requireLogin(Context context, Intent intent) {
        // When logged out, the login page is started here, but most callers then set their own
        // target on the same intent and start it too, so both screens are launched, login first
        // (openPartnerDetail stops instead). When logged in, nothing happens and the intent is left
        // as it was.
        if (!IntentLauncher.isLoggedIn()) {
            intent.setClass(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Starts the main tab screen on the given tab index, after an optional login check whose
     * result is ignored. The tab also picks the analytics page name: 2 maps to the shopping cart
     * page, 4 to the buyer mine page, and any other value, such as the 0 sent by IndexHome, to the
     * index page. From dispatch, value is the push body and page is the action name.
     */
    public static void openMainTab(Context context, Intent intent, int tab, boolean require, String value, String page) {
        if (require) {
            requireLogin(context, intent);
        }
        String pageName;
        switch (tab) {
            case 2:
                pageName = context.getString(R.string.page_shopping_cart);
                break;
            case 4:
                pageName = context.getString(R.string.page_buyer_mine);
                break;
            default:
                pageName = context.getString(R.string.page_index);
                break;
        }
        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push), pageName,
                value, null, page, null);

        intent.setClass(context, MainTabActivity.class);
        // The tab index travels as the TAB extra on the same intent, so MainTabActivity receives
        // it. UCenter reaches this line with tab 4 and require set to true.
        intent.putExtra("TAB", tab);
        context.startActivity(intent);
    }

    /**
     * The event is recorded before the login check, so a logged-out tap is still counted. Unlike
     * the other callers of requireLogin, this method uses its false result to return early, so
     * HsPartnerDetailActivity is started only for a logged-in user.
     */
    public static void openPartnerDetail(Context context, Intent intent, String value, String page) {
        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push), context.getString(R.string.page_hs_partner),
                value, null, page, null);
        if (!requireLogin(context, intent)) {
            return;
        }

        intent.setClass(context, HsPartnerDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * Routes one push by its action name, and an action with no case falls to the default branch,
     * which starts nothing. action must be non-null, because a switch on a null String throws
     * NullPointerException. The branches that call requireLogin go on to set their own target
     * whatever it returns.
     */
    public static void dispatch(Context context, String action, String pushBody, Intent intent, JSONObject params) {
        switch (action) {
            case "IndexHome":
                openMainTab(context, intent, 0, false, pushBody, action);
                break;
            case "Category":
                intent.setClass(context, CategoryActivity.class);
                context.startActivity(intent);
                break;
            case "UCenter":
                openMainTab(context, intent, 4, true, pushBody, action);
                break;
            case "Deliver":
                requireLogin(context, intent);
                // The lottery flag takes priority over order_id: a push whose is_luck_draw equals
                // 1 opens the winning history even when an order_id is also present. getIntValue
                // reads a missing or null value as 0, so the flag counts only when it is actually
                // 1.
                if (params.containsKey("is_luck_draw") && 1 == params.getIntValue("is_luck_draw")) {
                    intent.setClass(context, WinningHistoryActivity.class);
                    context.startActivity(intent);
                    AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                            context.getString(R.string.page_winning_history),
                            pushBody, null, action, null);
                } else {
                    // With no lottery flag and no order_id, this branch does nothing beyond the
                    // login check and records no event.
                    if (params.containsKey("order_id")) {
                        // Only the setup and launch sit inside the try. If they throw, the stack
                        // trace is printed and the buyer order detail event below is still
                        // recorded.
                        try {
                            intent.setClass(context, OrderDetailActivity.class);
                            intent.putExtra("order_code", params.getLongValue("order_id"));
                            intent.putExtra("order_target_id", 3);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                                context.getString(R.string.page_buyer_order_detail),
                                pushBody, null, action, null);
                    }
                }
                break;
            case "Detail":
                long detailId;
                // paramID takes priority over item_id. Whichever one is read is also sent as the
                // tracked value, so paramID 42 opens item 42 and tracks "42". getLong returns a
                // boxed Long, so if neither key holds a value, unboxing it into detailId throws.
                if (params.containsKey("paramID")) {
                    detailId = params.getLong("paramID");
                } else {
                    detailId = params.getLong("item_id");
                }
                intent.setClass(context, NewProductDetailActivity.class);
                intent.putExtra("item_id", detailId);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_product_detail),
                        pushBody, null, action, String.valueOf(detailId));
                break;
            case "Approved":
                intent.setClass(context, NewProductDetailActivity.class);
                // Approved reuses the product detail screen with post_id as the item id. post_id
                // is read a second time for the tracked value.
                intent.putExtra("item_id", params.getLong("post_id"));
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_product_detail),
                        pushBody, null, action, String.valueOf(params.getLong("post_id")));
                break;
            case "Comment":
                // Comment pushes open the comment list for the item and record no event.
                long commentItemId = params.getLong("item_id");
                intent.setClass(context, LookAllCommentActivity.class);
                intent.putExtra("item_id", commentItemId);
                context.startActivity(intent);
                break;
            case "Buy":
                requireLogin(context, intent);
                intent.setClass(context, SellerOrderListActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_seller_order),
                        pushBody, null, action, null);
                break;
            case "chuoyichuo":
                // chuoyichuo, userFans, showZan and banShow all pass 0 and false to
                // openMessagePage. Message passes to_user_id and true instead.
                IntentLauncher.openMessagePage(context, action, pushBody, params, 0, false);
                break;
            case "newJiuchan":
                int uid = params.getIntValue("uid");
                // In the main process, the uid is wrapped in a new JSON payload and handed to the
                // splash launcher under the same action name with an empty body. In any other
                // process, a peer-to-peer session is opened directly.
                if (AppApplication.getInstance().isInMainProcess()) {
                    JSONObject param = new JSONObject();
                    param.put("uid", uid);
                    IntentLauncher.openSplashWithPush(context, "newJiuchan", "", param.toJSONString());
                } else {
                    // The session id is built from the numeric uid, which getIntValue gives as 0
                    // when uid is missing. The custom message carries only the push content
                    // refresh_tip and is passed to startP2PSession along with that id.
                    String sessionId = NimAccountManager.getInstance().buildAccountId(uid);
                    IMMessage data = MessageBuilder.createCustomMessage(sessionId, SessionTypeEnum.P2P, null);
                    data.setPushContent("refresh_tip");
                    SessionHelper.startP2PSession(context, sessionId, data);
                }
                break;
            case "Message":
                IntentLauncher.openMessagePage(context, action, pushBody, params, params.getIntValue("to_user_id"), true);
                break;
            case "zhuanti":
                int zhuantiId = params.getIntValue("paramID");
                // An id of 0 or less, which includes a missing paramID read as 0, starts nothing.
                // zhuantiGroup and tagPage use the same guard, and none of the three records an
                // event.
                if (zhuantiId > 0) {
                    intent.setClass(context, BookListRecommendActivity.class);
                    intent.putExtra("id", zhuantiId);
                    context.startActivity(intent);
                }
                break;
            case "zhuantiGroup":
                int groupId = params.getIntValue("paramID");
                if (groupId > 0) {
                    intent.setClass(context, PoetActivity.class);
                    intent.putExtra("id", groupId);
                    context.startActivity(intent);
                }
                break;
            case "noticeGoods":
                // paramID is read as a string and parsed, so a missing or non-numeric value makes
                // Long.parseLong throw. The raw string, not the parsed number, is the tracked
                // value.
                String goodsParamID = params.getString("paramID");
                intent.setClass(context, NewProductDetailActivity.class);
                intent.putExtra("item_id", Long.parseLong(goodsParamID));
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_product_detail),
                        pushBody, null, action, goodsParamID);
                break;
            case "noticeUrl":
                // The url from params is passed unchanged to WebActivity and is also the tracked
                // value.
                String noticeUrl = params.getString("url");
                intent.setClass(context, WebActivity.class);
                intent.putExtra("url", noticeUrl);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_web),
                        pushBody, null, action, noticeUrl);
                break;
            case "noticeContent":
                String noticeContentParamID = params.getString("paramID");
                intent.setClass(context, WebActivity.class);
                // The page address is the system-message endpoint with paramID appended as its
                // last path segment. paramID is also the tracked value.
                intent.putExtra("url", "https://api.market.example/appv4/messages/system/" + noticeContentParamID);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_web),
                        pushBody, null, action, noticeContentParamID);
                break;
            case "noticeActivity":
                String noticeActivityParamID = params.getString("paramID");
                intent.setClass(context, BigSubjectActivity.class);
                // noticeActivity parses paramID with Integer.parseInt, as noticeSubject and
                // noticeCategory do, so a non-numeric value throws here. This branch records no
                // event.
                intent.putExtra("subject_id", Integer.parseInt(noticeActivityParamID));
                context.startActivity(intent);
                break;
            case "noticeSubject":
                String noticeSubjectParamID = params.getString("paramID");
                intent.setClass(context, ArticleSubjectActivity.class);
                // The parsed subject id goes out under item_id, while the tracked value is the
                // unparsed paramID string.
                intent.putExtra("item_id", Integer.parseInt(noticeSubjectParamID));
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_article),
                        pushBody, null, action, noticeSubjectParamID);
                break;
            case "noticeCategory":
                String noticeCategoryParamID = params.getString("paramID");
                intent.setClass(context, CategoryPostsActivity.class);
                // The parsed id goes out under the categoryId extra. The raw paramID string is the
                // tracked value.
                intent.putExtra("categoryId", Integer.parseInt(noticeCategoryParamID));
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_category_post),
                        pushBody, null, action, noticeCategoryParamID);
                break;
            case "Cart":
                // Cart opens ShoppingCartActivity directly, without going through the main tab,
                // without a login check and without an event.
                intent.setClass(context, ShoppingCartActivity.class);
                context.startActivity(intent);
                break;
            case "found":
                intent.setClass(context, DiscoveryActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_discover),
                        pushBody, null, action, null);
                break;
            case "tagPage":
                int tagPageId = params.getIntValue("paramID");
                if (tagPageId > 0) {
                    // The topic id goes out under id, together with a fixed source_id of 2.
                    intent.setClass(context, TopicMainActivity.class);
                    intent.putExtra("id", tagPageId);
                    intent.putExtra("source_id", 2);
                    context.startActivity(intent);
                }
                break;
            case "myCoupon":
            case "expiredCoupon":
                requireLogin(context, intent);
                // Both coupon actions fall through to this screen and share one page name in the
                // event. Only the action argument tells them apart.
                intent.setClass(context, MyCouponActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_my_coupon),
                        pushBody, null, action, null);
                break;
            case "getCoupon":
                requireLogin(context, intent);
                intent.setClass(context, GetCouponActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_get_coupon_center),
                        pushBody, null, action, null);
                break;

            case "toushuJindu":
                int idJinDu = params.getIntValue("paramID");
                // The two complaint actions open the same detail screen and differ only in
                // is_complaint: true for toushuJindu and false for toushuMaijia. Only toushuMaijia
                // records an event.
                intent.setClass(context, ComplaintDetailActivity.class);
                intent.putExtra("is_complaint", true);
                intent.putExtra("id", idJinDu);
                context.startActivity(intent);
                break;
            case "toushuMaijia":
                int id = params.getIntValue("paramID");
                intent.setClass(context, ComplaintDetailActivity.class);
                intent.putExtra("is_complaint", false);
                intent.putExtra("id", id);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_complaint_be_detail),
                        pushBody, null, action, String.valueOf(id));
                break;
            case "productRejection":
                requireLogin(context, intent);
                // Seller type 0 goes to ProductStayAuditActivity, and any other type opens
                // ProductManagerActivity with current_pager 3. The intent is started once after
                // the if-else, so both paths share a single launch.
                if (PreferenceHelper.getSellerType() == 0) {
                    intent.setClass(context, ProductStayAuditActivity.class);
                    AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                            context.getString(R.string.page_product_stay_audit),
                            pushBody, null, action, null);
                } else {
                    intent.setClass(context, ProductManagerActivity.class);
                    intent.putExtra("current_pager", 3);
                    AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                            context.getString(R.string.page_product_manager),
                            pushBody, null, action, null);
                }
                context.startActivity(intent);
                break;
            case "OrderDetails":
                requireLogin(context, intent);
                // order_number is sent under the same order_code extra that the Deliver branch
                // uses.
                long order_id = params.getLong("order_number");
                // The stored user id is compared as a string with buyer_uid. If they match, the
                // buyer detail opens; anything else, including a missing buyer_uid, opens the
                // seller detail. For example, user 1001 with buyer_uid "1001" gets
                // OrderDetailActivity.
                if (String.valueOf(PreferenceHelper.getUserId()).equals(params.getString("buyer_uid"))) {

                    intent.setClass(context, OrderDetailActivity.class);
                    intent.putExtra("order_code", order_id);
                    AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                            context.getString(R.string.page_buyer_order_detail),
                            pushBody, null, action, String.valueOf(order_id));
                } else {
                    intent.setClass(context, SellerOrderDetailActivity.class);
                    intent.putExtra("order_code", order_id);
                    AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                            context.getString(R.string.page_seller_order_detail),
                            pushBody, null, action, String.valueOf(order_id));
                }

                context.startActivity(intent);
                break;
            case "RefundDetails":
                requireLogin(context, intent);
                // The refund id is passed under the order_code extra, the same key the order
                // detail screens use.
                long refund_order_id = params.getLong("refund_id");
                intent.setClass(context, OrderRefundDetailActivity.class);
                intent.putExtra("order_code", refund_order_id);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_refund_order_detail),
                        pushBody, null, action, String.valueOf(refund_order_id));
                break;
            case "hehuorenZhuce":
            case "hehuorenTixian":
            case "hehuorenXiadan":
                // The three partner actions share one route, which records its event before the
                // login check.
                openPartnerDetail(context,intent,pushBody,action);
                break;
            case "userTag":
                intent.setClass(context, SelectorLabelCheckedActivity.class);
                // The label selector opens with from_page set to 1 and records no event.
                intent.putExtra("from_page", 1);
                context.startActivity(intent);
                break;
            case "choujiangKaishi":
            case "choujiangKaijiang":
                requireLogin(context, intent);
                // idKaishi stays null when params lacks lottery_id, and that null is put as the id
                // extra. Both lottery actions share this path, and the tracked value reads
                // lottery_id from params again.
                String idKaishi = null;
                if (params != null && params.containsKey("lottery_id")) {
                    idKaishi = params.getString("lottery_id");
                }
                intent.setClass(context, LotteryWebActivity.class);
                intent.putExtra("id", idKaishi);
                context.startActivity(intent);

                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_free_lottery),
                        pushBody, null, action, params.getString("lottery_id"));
                break;
            case "choujiangPingce":
                requireLogin(context, intent);
                intent.setClass(context, AddEvaluationActivity.class);
                // lottery_id is passed as a string id to the evaluation screen, and no event is
                // recorded.
                intent.putExtra("id", params.getString("lottery_id"));
                context.startActivity(intent);
                break;
            case "userFans":
                IntentLauncher.openMessagePage(context, action, pushBody, params, 0, false);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_user_add_fans_list),
                        pushBody, null, action, null);
                break;
            case "showZan":
                IntentLauncher.openMessagePage(context, action, pushBody, params, 0, false);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_user_add_zan_list),
                        pushBody, null, action, null);
                break;
            case "NewProduct":
                // NewProduct takes the seller id from seller_uid, while sellerHome takes it from
                // paramID. Both open NewSellerPersonalActivity with user_id and track that id.
                long arbitrarySellerId = params.getLong("seller_uid");
                intent.setClass(context, NewSellerPersonalActivity.class);
                intent.putExtra("user_id", arbitrarySellerId);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_personal_home),
                        pushBody, null, action, String.valueOf(arbitrarySellerId));
                break;
            case "banShow":
                IntentLauncher.openMessagePage(context, action, pushBody, params, 0, false);
                break;
            case "sellerHome":
                long sellerId = params.getLong("paramID");
                intent.setClass(context, NewSellerPersonalActivity.class);
                intent.putExtra("user_id", sellerId);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        context.getString(R.string.page_personal_home),
                        pushBody, null, action, String.valueOf(sellerId));
                break;
            case "guishiApproved":
                requireLogin(context, intent);

                // The three guishi branches pass null as the page name in their events, unlike the
                // other branches.
                intent.setClass(context, PublishedProductListActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        null,
                        pushBody, null, action, null);
                break;
            case "guishiRemind":
                // guishiRemind and guishiNotify start the same screen and record the same event,
                // differing only in the action passed along.
                intent.setClass(context, GhostOpenMarketActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        null,
                        pushBody, null, action, null);
                break;
            case "guishiNotify":
                intent.setClass(context, GhostOpenMarketActivity.class);
                context.startActivity(intent);
                AnalyticsUtil.trackEvent(context.getString(R.string.mkt_type_push),
                        null,
                        pushBody, null, action, null);
                break;
            default:
                break;
        }
    }
}
