/*
 * Defines string keys for kinds of list items, grouped by name prefix, and converts a key into a
 * small integer id through getViewTypeId. Fifty-one of the keys map one to one onto the ids 1
 * through 51. Any other string yields -1, and that includes the two keys HOME_CHANNEL_PRODUCT_TYPE
 * and CATEGORY_AD_PREFIX. The keys are compile-time constants, so they can serve as switch labels,
 * and the switch only compiles because every key's text is distinct.
 */
package com.ixrilia.hs.util;

/**
 * Holds only static members. Keys are matched by string content, so a key built at run time with
 * the same characters gets the same id as the constant.
 */
public class ItemTypes {

    /**
     * The two wine list keys map to 46 and 47, after the wine banner and four-entry keys at 44 and
     * 45, so id order does not follow declaration order.
     */
    public static final String WINE_LIST_TYPE = "wine_list_type";
    public static final String WINE_ALBUM_TYPE = "wine_album_type";

    /**
     * Discovery keys take ids 24 to 30, 40 to 43, and 51 for the ad banner. A new key needs a
     * fresh number, because a repeated number would make two kinds indistinguishable to anything
     * that switches on the id.
     */
    public static final String DISCOVERY_LABEL_TYPE = "discovery_label_type";
    public static final String DISCOVERY_AD_BANNER_TYPE = "discovery_ad_banner_type";
    public static final String DISCOVERY_BIG_TYPE = "discovery_big_type";
    public static final String DISCOVERY_SECOND_RIGHT_ONE_TYPE = "discovery_second_right_one_type";
    public static final String DISCOVERY_HORIZONTAL_ONE_VIDEO_TYPE = "discovery_horizontal_one_video_type";
    public static final String DISCOVERY_SECOND_VIDEO_ONE_PIC_TYPE = "discovery_second_video_one_pic_type";
    public static final String DISCOVERY_THREE_RIGHT_TWO_TYPE = "discovery_three_right_two_type";
    public static final String DISCOVERY_THREE_LEFT_TWO_TYPE = "discovery_three_left_two_type";
    public static final String DISCOVERY_THREE_HORIZONTAL_ONE_TYPE = "discovery_three_horizontal_one_type";
    public static final String DISCOVERY_LEFT_PIC_RIGHT_PIC_TYPE = "discovery_left_pic_right_pic_type";
    public static final String DISCOVERY_LEFT_VIDEO_RIGHT_PIC_TYPE = "discovery_left_video_right_pic_type";
    public static final String DISCOVERY_THREE_VERTICAL_VIDEO_PIC_TYPE = "discovery_three_vertical_video_pic_type";

    /**
     * Home keys map to 31 to 39, plus 50 for the notice key. HOME_CHANNEL_PRODUCT_TYPE has no
     * case, so it resolves to -1.
     */
    public static final String HOME_BANNER_TYPE = "home_banner_type";
    public static final String HOME_NOTICE_TYPE = "home_notice_type";
    public static final String HOME_AD_TYPE = "home_ad_type";
    public static final String HOME_FOUR_TYPE = "home_four_type";
    public static final String HOME_SELLER_RECOMMEND_TYPE = "home_seller_recommend_type";
    public static final String HOME_NEWS_PRODUCT_TYPE = "home_news_product_type";
    public static final String HOME_SUBJECT_TYPE = "home_subject_type";
    public static final String HOME_LOTTERY_TYPE = "home_lottery_type";
    public static final String HOME_CHANNEL_TYPE = "home_channel_type";
    public static final String HOME_CHANNEL_PRODUCT_TYPE = "home_channel_product_type";
    public static final String HOME_CHANNEL_TAB_TYPE = "home_channel_tab_type";
    public static final String DISCOVER_FOLLOW_TYPE = "discover_follow_type";
    /**
     * INDEX_BANNER through INVENTORY_LIST map to ids 1 to 9 in the order they are declared here,
     * and CATEGORY_LIST maps to 13.
     */
    public static final String INDEX_BANNER = "index_banner";
    public static final String DISCOVER_FOLLOW_RECOMMEND_TYPE = "discover_follow_recommend_type";//关注推荐
    public static final String BIG_SUBJECT = "big_subject";
    public static final String VIDEO = "video";
    public static final String BANNER_SMALL_SUBJECT = "banner_small_subject";
    public static final String SUBJECT_CHOICE = "subject_choice";
    public static final String BIG_SUBJECT_CHANNEL = "big_subject_channel";
    public static final String HD_UNCODE = "hd_uncode";
    public static final String VIDEO_CATEGORY_LIST = "video_category_list";
    public static final String INVENTORY_LIST = "inventory_list";
    public static final String CATEGORY_LIST = "category_list";

    /**
     * This is a prefix rather than a full key. It has no case in the switch, so passing it, or any
     * string that merely starts with it, returns -1.
     */
    public static final String CATEGORY_AD_PREFIX = "category_ad_";

    /**
     * The three order-row keys map to the consecutive ids 10, 11 and 12.
     */
    public static final String MY_ORDER_HEADER = "my_order_header";
    public static final String MY_ORDER_GOODS = "my_order_goods";
    public static final String MY_ORDER_FOOTER = "my_order_footer";

    //图书

    /**
     * 内容 Banner 广告位
     */
    public static final String BOOKS_BANNER = "books_banner";
    /**
     * 图书列表alert 广告位
     */
    public static final String BOOKS_AD_BANNER = "books_ad_banner";
    /**
     * 图书新闻
     */
    public static final String BOOKS_NEWS_LIST = "books_news_list";
    /**
     * 图书排行榜
     */
    public static final String BOOKS_RANKING_LIST = "books_ranking_list";
    /**
     * 诗词
     */
    public static final String BOOKS_POET = "books_poet";

    /**
     * 图书列表推荐
     */
    public static final String BOOKS_LIST_RECOMMEND = "books_list_recommend";

    /**
     * The collect and design-arts keys map to 20 and 21, between the book list recommend key at 19
     * and the comment key at 22.
     */
    public static final String BOOKS_COLLECT_TYPE = "books_collect_type";
    public static final String BOOKS_DESIGN_ARTS_TYPE = "books_design_arts_type";
    /**
     * 精彩点评
     */
    public static final String BOOKS_WONDERFUL_COMMENT_TYPE = "books_wonderful_comment_type";
    /**
     * 猜你喜欢
     */
    public static final String BOOKS_GUESS_LIKE_TYPE = "books_guess_like_type";
    /**
     * 酒广告位
     */
    public static final String WINE_BANNER_TYPE = "wine_banner_type";

    /**
     * 分类下4个入口
     */
    public static final String WINE_FOUR_TYPE = "wine_four_type";

    /**
     * Looks the key up with a string switch, which compares by equals, and returns its fixed id;
     * for example "video" returns 3 and "my_order_goods" returns 11. A null argument throws
     * NullPointerException, because switching on a null String does so.
     */
    public static int getViewTypeId(String type) {
        switch (type) {
            case INDEX_BANNER:
                return 1;
            case BIG_SUBJECT:
                return 2;
            case VIDEO:
                return 3;
            case BANNER_SMALL_SUBJECT:
                return 4;
            case SUBJECT_CHOICE:
                return 5;
            case BIG_SUBJECT_CHANNEL:
                return 6;
            case HD_UNCODE:
                return 7;
            case VIDEO_CATEGORY_LIST:
                return 8;
            case INVENTORY_LIST:
                return 9;
            case MY_ORDER_HEADER:
                return 10;
            case MY_ORDER_GOODS:
                return 11;
            case MY_ORDER_FOOTER:
                return 12;
            case CATEGORY_LIST:
                return 13;
            case BOOKS_BANNER:
                return 14;
            case BOOKS_AD_BANNER:
                return 15;
            case BOOKS_NEWS_LIST:
                return 16;
            case BOOKS_RANKING_LIST:
                return 17;
            case BOOKS_POET:
                return 18;
            case BOOKS_LIST_RECOMMEND:
                return 19;
            case BOOKS_COLLECT_TYPE:
                return 20;
            case BOOKS_DESIGN_ARTS_TYPE:
                return 21;
            case BOOKS_WONDERFUL_COMMENT_TYPE:
                return 22;
            case BOOKS_GUESS_LIKE_TYPE:
                return 23;
            case DISCOVERY_BIG_TYPE:
                return 24;
            case DISCOVERY_SECOND_RIGHT_ONE_TYPE:
                return 25;
            case DISCOVERY_HORIZONTAL_ONE_VIDEO_TYPE:
                return 26;
            case DISCOVERY_THREE_RIGHT_TWO_TYPE:
                return 27;
            case DISCOVERY_THREE_LEFT_TWO_TYPE:
                return 28;
            case DISCOVERY_LEFT_PIC_RIGHT_PIC_TYPE:
                return 29;
            case DISCOVERY_LABEL_TYPE:
                return 30;
            case HOME_BANNER_TYPE:
                return 31;
            case HOME_FOUR_TYPE:
                return 32;
            case HOME_SELLER_RECOMMEND_TYPE:
                return 33;
            case HOME_NEWS_PRODUCT_TYPE:
                return 34;
            case HOME_SUBJECT_TYPE:
                return 35;
            case HOME_LOTTERY_TYPE:
                return 36;
            case HOME_AD_TYPE:
                return 37;
            case HOME_CHANNEL_TYPE:
                return 38;
            case HOME_CHANNEL_TAB_TYPE:
                return 39;
            case DISCOVERY_THREE_HORIZONTAL_ONE_TYPE:
                return 40;
            case DISCOVERY_LEFT_VIDEO_RIGHT_PIC_TYPE:
                return 41;
            case DISCOVERY_THREE_VERTICAL_VIDEO_PIC_TYPE:
                return 42;
            case DISCOVERY_SECOND_VIDEO_ONE_PIC_TYPE:
                return 43;
            case WINE_BANNER_TYPE:
                return 44;
            case WINE_FOUR_TYPE:
                return 45;
            case WINE_LIST_TYPE:
                return 46;
            case WINE_ALBUM_TYPE:
                return 47;
            case DISCOVER_FOLLOW_TYPE:
                return 48;
            case DISCOVER_FOLLOW_RECOMMEND_TYPE:
                return 49;
            case HOME_NOTICE_TYPE:
                return 50;
            case DISCOVERY_AD_BANNER_TYPE:
                return 51;
            // -1 lies outside the range 1 to 51, so callers can tell an unknown key from a known
            // one. An empty string also lands here.
            default:
                return -1;
        }
    }
}
