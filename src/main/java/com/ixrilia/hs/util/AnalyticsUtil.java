/*
 * Builds each event's properties with props from alternating key and value arguments, then sends
 * them through send. send catches any exception from the SDK and logs it instead of passing it to
 * the caller. Many public methods only forward to a base sender: trackClick, onEvent, trackEvent,
 * trackPage, trackShareEvent, createPageProperties and the six-argument track and
 * trackMarketingClick. A property change therefore belongs in the base method. Event and property
 * names are fixed strings, so renaming one changes what the analytics side receives.
 */
package com.ixrilia.hs.util;

import android.content.Context;
import android.text.TextUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SensorsData events of the app. Every track* method sends one event with the given values as
 * properties; null or empty values are left out. Page and button names are the callers' string
 * resources (page_*, button_*, mkt_type_* ...).
 */
public class AnalyticsUtil {

    /**
     * Public so callers can pass these names to track(String); the other event names stay private
     * and are sent only by their own methods.
     */
    public static final String EVENT_MEDIA_SELECTED = "MediaSelected";
    public static final String EVENT_SHOW_PUBLISHED = "ShowPublished";

    private static final String EVENT_BUTTON_CLICK = "ButtonClick";
    private static final String EVENT_PAGE_VIEW = "PageView";
    private static final String EVENT_MARKETING_CLICK = "MarketingClick";
    private static final String EVENT_SHARE = "Share";
    private static final String EVENT_SEARCH = "Search";
    private static final String EVENT_SEARCH_RESULT = "SearchResult";
    private static final String EVENT_COLLECT = "Collect";
    private static final String EVENT_FOLLOW = "Follow";
    private static final String EVENT_DIALOG_SHOW = "DialogShow";
    private static final String EVENT_DIALOG_CLICK = "DialogClick";
    private static final String EVENT_PRIVATE_LETTER = "PrivateLetter";
    private static final String EVENT_COMMENT = "Comment";
    private static final String EVENT_SUBSCRIBE = "Subscribe";
    private static final String EVENT_BUY_VIP = "BuyVip";
    private static final String EVENT_PRODUCT_VIEW = "ProductView";
    private static final String EVENT_ARTICLE_VIEW = "ArticleView";
    private static final String EVENT_DYNAMIC_ACTION = "DynamicAction";

    /**
     * Key used by every page-based event; the page_type variants send an int under "page_type"
     * instead.
     */
    private static final String PAGE = "page_name";
    private static final String BUTTON = "button_name";

    /** Properties from key/value pairs; null or empty values are skipped. */
    private static JSONObject props(Object... keyValues) {
        JSONObject object = new JSONObject();
        // Walks the arguments in pairs, and i + 1 < length drops a trailing key that has no value.
        // Example: props("a", "x", "b") gives {"a":"x"}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            Object value = keyValues[i + 1];
            // Only nulls and empty strings are skipped. A false boolean or a 0 int is kept, so the
            // search and dynamic-action flags are always sent.
            if (value == null || (value instanceof String && TextUtils.isEmpty((String) value))) {
                continue;
            }
            try {
                // A pair that JSONObject.put rejects is dropped, and the remaining pairs still go
                // out.
                object.put(String.valueOf(keyValues[i]), value);
            } catch (JSONException ignored) {
            }
        }
        return object;
    }

    private static void send(String event, JSONObject properties) {
        try {
            // Any exception here is logged with the event name and swallowed, so a failed track
            // never reaches the screen that called it.
            SensorsDataAPI.sharedInstance().track(event, properties);
        } catch (Exception e) {
            LogUtil.error("AnalyticsUtil", "track " + event + " failed: " + e);
        }
    }

    public static void track(String event) {
        // Sends an empty property object rather than null.
        send(event, new JSONObject());
    }

    /** A batch product action (type is e.g. putaway or sold out) on the products with these ids. */
    public static void track(java.util.List<Long> ids, String type) {
        // The event name is the type itself. Ids are joined with commas, so [3, 7] becomes "3,7".
        // A null list sends no product_ids, and an empty list joins to "", which props also skips.
        send(type, props("product_ids", ids == null ? null : android.text.TextUtils.join(",", ids)));
    }

    /** A marketing-position click: type, page, title, position, and up to two more values. */
    public static void track(String type, String page, String title, String position, String extra1, String extra2) {
        // extra1 goes out as mkt_id and extra2 as mkt_extra.
        trackMarketClick(type, page, title, position, extra1, extra2);
    }

    public static JSONObject getPageProperties(String page) {
        // Returns the properties without sending; a null or empty page gives an empty object.
        return props(PAGE, page);
    }

    public static JSONObject createPageProperties(String page) {
        return getPageProperties(page);
    }

    public static void trackPageView(String page) {
        send(EVENT_PAGE_VIEW, props(PAGE, page));
    }

    public static void trackPageView(String page, String screen) {
        // The screen goes out as "screen_name"; either value is left out when empty.
        send(EVENT_PAGE_VIEW, props(PAGE, page, "screen_name", screen));
    }

    public static void trackPage(String page, String screen) {
        trackPageView(page, screen);
    }

    public static void trackButtonClick(String page, String button) {
        send(EVENT_BUTTON_CLICK, props(PAGE, page, BUTTON, button));
    }

    /** pageType is the caller's page kind; buttonRes a string resource of the button's name. */
    public static void trackButtonClick(Context context, int pageType, int buttonRes) {
        // A null context drops the button name but still sends page_type. getString runs before
        // send, so an unknown resource id throws outside send's catch.
        send(EVENT_BUTTON_CLICK, props("page_type", pageType, BUTTON, context == null ? null : context.getString(buttonRes)));
    }

    public static void trackClick(String page, String button) {
        trackButtonClick(page, button);
    }

    public static void trackClick(Context context, int pageType, int buttonRes) {
        trackButtonClick(context, pageType, buttonRes);
    }

    /**
     * id and extra go out as mkt_id and mkt_extra.
     */
    public static void trackClick(String type, String page, String title, String position, String id, String extra) {
        trackMarketClick(type, page, title, position, id, extra);
    }

    public static void onEvent(String page, String button) {
        trackButtonClick(page, button);
    }

    public static void trackEvent(String event) {
        track(event);
    }

    public static void trackEvent(String page, String button) {
        trackButtonClick(page, button);
    }

    public static void trackEvent(String type, String page, String title, String position, String id, String extra) {
        trackMarketClick(type, page, title, position, id, extra);
    }

    public static void trackMarketClick(String type, String page, String title, String position, String id, String extra) {
        // Up to six keys: mkt_type, page_name, mkt_title, mkt_position, mkt_id and mkt_extra;
        // empty ones are left out.
        send(EVENT_MARKETING_CLICK, props("mkt_type", type, PAGE, page, "mkt_title", title,
                "mkt_position", position, "mkt_id", id, "mkt_extra", extra));
    }

    public static void trackMarketingClick(String type) {
        // Sends only mkt_type, so a null or empty type sends MarketingClick with no properties.
        send(EVENT_MARKETING_CLICK, props("mkt_type", type));
    }

    public static void trackMarketingClick(String type, String page, String title, String position, String id, String extra) {
        trackMarketClick(type, page, title, position, id, extra);
    }

    public static void trackShare(String page, String id, String channel, String title, String url) {
        send(EVENT_SHARE, props(PAGE, page, "share_id", id, "share_channel", channel, "share_title", title, "share_url", url));
    }

    public static void trackShareEvent(String type, String id, String channel, String title, String url) {
        // type is sent as the page_name.
        trackShare(type, id, channel, title, url);
    }

    public static void trackSearch(String type, String keyword, boolean hasResult, boolean isHistory, boolean isRecommend) {
        // The three flags are always sent, false included; only type and keyword can be left out.
        send(EVENT_SEARCH, props("search_type", type, "keyword", keyword, "has_result", hasResult,
                "is_history", isHistory, "is_recommend", isRecommend));
    }

    public static void trackSearchResult(String type, String keyword, boolean hasResult, boolean isHistory, boolean isRecommend) {
        // Same properties as trackSearch, under the SearchResult event.
        send(EVENT_SEARCH_RESULT, props("search_type", type, "keyword", keyword, "has_result", hasResult,
                "is_history", isHistory, "is_recommend", isRecommend));
    }

    public static void trackCollect(String type, String operation, String id, String title, String extra) {
        send(EVENT_COLLECT, props("collect_type", type, "operation_type", operation, "collect_id", id,
                "collect_title", title, "collect_extra", extra));
    }

    public static void trackFollowEvent(String page, String operation, String userId, String extra) {
        send(EVENT_FOLLOW, props(PAGE, page, "operation_type", operation, "user_id", userId, "follow_extra", extra));
    }

    public static void trackFollowAction(Context context, int pageType, String operation, String userId, String extra) {
        // pageType goes out as page_type in place of a page name.
        send(EVENT_FOLLOW, props("page_type", pageType, "operation_type", operation, "user_id", userId, "follow_extra", extra));
    }

    public static void trackDialogShow(String page, String dialog) {
        send(EVENT_DIALOG_SHOW, props(PAGE, page, "dialog_name", dialog));
    }

    public static void trackDialogEvent(String page, String dialog) {
        // Sends DialogClick, not DialogShow, with the same two properties as trackDialogShow.
        send(EVENT_DIALOG_CLICK, props(PAGE, page, "dialog_name", dialog));
    }

    public static void trackPrivateLetter(String page, String button, String userId, String extra) {
        send(EVENT_PRIVATE_LETTER, props(PAGE, page, BUTTON, button, "user_id", userId, "letter_extra", extra));
    }

    public static void trackCommentSent(String id, String content, String replyId) {
        // The comment text itself goes out as comment_content.
        send(EVENT_COMMENT, props("comment_object_id", id, "comment_content", content, "reply_id", replyId));
    }

    public static void trackSubscribe(String id, String title, String extra) {
        send(EVENT_SUBSCRIBE, props("subscribe_id", id, "subscribe_title", title, "subscribe_extra", extra));
    }

    public static void trackBuyVip(String id, String keyword, String platform) {
        // platform is a string property, left out when empty like the others.
        send(EVENT_BUY_VIP, props("vip_id", id, "keyword", keyword, "platform", platform));
    }

    public static void trackProductView(String productId, String sellerId) {
        send(EVENT_PRODUCT_VIEW, props("product_id", productId, "seller_id", sellerId));
    }

    public static void trackArticleTitle(String articleId, String title) {
        // Sent under the ArticleView event with the id and the title.
        send(EVENT_ARTICLE_VIEW, props("article_id", articleId, "article_title", title));
    }

    /** One dynamic (post) action on a page: which of zan, comment, share, collect, play it was. */
    public static void trackDynamicAction(Context context, int pageType, boolean zan, boolean comment, boolean share,
                                          boolean collect, boolean play) {
        // All five flags go out on every call, so which action it was is read from the one that is
        // true.
        send(EVENT_DYNAMIC_ACTION, props("page_type", pageType, "is_zan", zan, "is_comment", comment,
                "is_share", share, "is_collect", collect, "is_play", play));
    }
}
