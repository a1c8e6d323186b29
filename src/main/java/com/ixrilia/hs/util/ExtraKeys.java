/*
 * Gathers the string keys and integer codes that other classes refer to by name, so the writer and
 * the reader of a value agree on one spelling. Every field is a compile-time constant, so javac
 * copies its value into each class that uses it; after changing a value, recompile every user, not
 * only this class. String keys match only by exact, case-sensitive text, and some names share one
 * value, so two constants can address the same slot. Many int constants are equal: INDEX_2,
 * VALUE_2, KEFU_2, TAG_2, OPTION_2 and others are all 2, so a comparison against one matches the
 * others.
 */
package com.ixrilia.hs.util;

public class ExtraKeys {
    public static final String CITY = "city";
    public static final String PROVINCE = "province";
    public static final String IS_JUMP = "is_jump";
    public static final String IS_OLD = "is_old";
    public static final String IS_VIDEO = "is_video";
    public static final String IS_PUBLISH_SUCCESS = "is_publish_success";
    /**
     * The name ends in TAP but the stored text ends in tip, so search by value when tracing
     * readers.
     */
    public static final String SHOW_TOAST_TAP = "show_toast_tip";
    public static final String IS_SHOW_SEND = "is_show_send";
    public static final String IS_FROM_LOTTERY = "is_from_lottery";
    public static final String KEFU_NICKNAME = "小明";

    public static final String SEX = "sex";
    public static final String AVATAR = "avatar";
    public static final String BIRTHDAY = "birthday";
    public static final String NAME = "name";
    public static final String ZAN_COUNT = "zan_count";
    public static final String IS_EDIT = "is_edit";
    public static final String COLOR = "color";
    public static final String FANS_COUNT = "fans_count";
    public static final String FOLLOW_COUNT = "follow_count";
    public static final String PARENT_ID = "parent_id";
    public static final String IS_RECOMMEND = "is_recommend";




    public static final String REFUND_TYPE = "refund_type";
    public static final String POST_MODIFIED = "post_modified";

    public static final String DATA = "data";
    public static final String MUSIC_DATA = "music_data";
    public static final String GOOD_LIST = "good_list";
    public static final String PRODUCT_LIST = "product_list";
    public static final String SHOW_LIST = "show_list";
    public static final String INDEX = "index";
    public static final String ID = "id";
    public static final String IS_GENE = "is_gene";
    public static final String COMMENT_COUNT = "comment_count";


    public static final String TITLE = "title";
    public static final String SUB_TITLE = "sub_title";
    public static final String CONTENT = "content";
    /**
     * Holds the same text as CONTENT, so a value stored under either name reads back under the
     * other.
     */
    public static final String CONTENT_ALT = "content";
    public static final String IMG_SELECTED = "img_selected";
    public static final String SHARE_TYPE = "share_type";
    public static final String SHOW_TYPE = "show_type";
    public static final String COVER = "cover";
    public static final String TAG = "tag";
    public static final String FROM_PAGE = "from_page";
    public static final String TOPIC_ID = "topic_id";
    public static final String TOPIC_NAME = "topic_name";
    public static final String TAG_LABEL_ID = "tag_label_id";
    public static final String PRICE = "price";
    public static final String DISCOUNT_PRICE = "discount_price";
    public static final String IS_COMPLAINT = "is_complaint";
    public static final String IS_SHOW_OPEN = "is_show_open";
    public static final String IS_REWARD = "is_reward";
    public static final String IS_HISTORY = "is_history";
    /**
     * The text contains a space and a capital letter, so it cannot be rebuilt from the constant
     * name and must be referenced through this field.
     */
    public static final String NEW_VERSION = "new Version";
    public static final String UPDATE = "update";
    /**
     * The stored key is url; the 2 appears only in the constant name.
     */
    public static final String URL2 = "url";

    public static final String IS_AUTO_COMMIT = "is_auto_commit";
    /**
     * Integer codes are declared among the string keys; SERVICE_0, SERVICE_1, SERVICE_2 and
     * SERVICE_4 each hold the number in their suffix.
     */
    public static final int SERVICE_0 = 0;
    public static final String POSTAGE = "postage";
    public static final int SERVICE_1 = 1;
    public static final int SERVICE_2 = 2;
    public static final int SERVICE_4 = 4;
    public static final String STAMP = "stamp";
    public static final String ADDRESS = "address";
    public static final String REFUND_ID = "refund_id";
    public static final String ORDER_ID = "order_id";
    public static final String MESSAGE_TO = "message_to";
    public static final String CHILDREN_TAG = "children_tag";
    public static final String COMMENT_ID = "comment_id";
    public static final String ORDER_STATUS_ID = "order_status_id";//订单状态 id
    public static final String IS_SHOW_TITLE = "is_show_title";
    public static final String ORDER_TARGET_ID = "order_target_id";
    public static final String MESSAGE_ID = "message_id";

    public static final String ORDER_STATUS_TITLE = "order_status_title";
    public static final String IS_WITHDRAWABLE = "is_withdrawable";
    public static final String ORDER_BIG_STATUS = "order_big_status";
    /**
     * Unlike most keys, this text is camelCase; ACCOUNT_STATUS_ID, IS_AD, IS_PUSH_OPEN,
     * SERVICE_VERSION and VIDEO_URL follow the same style.
     */
    public static final String IS_GS_ORDER = "isGsOrder";


    public static final String ITEM_ID = "item_id";
    /**
     * Stored in capitals as ISCANCELED, so a reader using is_canceled would not match.
     */
    public static final String IS_CANCELED = "ISCANCELED";
    public static final String COUNT = "count";
    public static final String VIDEO_URL = "videoUrl";
    public static final String IS_LOTTERY = "is_lottery";

    public static final String POST_ID = "post_id";
    public static final String POSITION = "position";


    public static final String ADDRESS_ID = "address_id";
    public static final String IS_ANIMATION = "is_animation";
    public static final String IS_AREA_OPEN = "is_area_open";
    public static final String SHOW_PHONE_NUMBER = "show_phone_number";
    public static final String SHOW_SHARE = "show_share";


    public static final String TIME = "time";
    public static final String KEY_WORD = "key_word";

    public static final String SOURCE_ID = "source_id";
    public static final String SEX_NAME = "sex_name";
    public static final String AREA_CODE = "area_code";
    /**
     * Stored as upper-case PHONE, unlike the snake_case keys around it.
     */
    public static final String PHONE = "PHONE";
    public static final String REPORT_ON_OR_OFF = "report_on_or_off";
    public static final String KEFU_IMID = "YOUR_KEFU_IM_ID";
    public static final String KEFU_CODE = "YOUR_KEFU_TENANT_ID";
    public static final String KEFU_TAG_PREFIX = "shop_";
    /**
     * Holds the same text as KEFU_CODE.
     */
    public static final String KEFU_CODE_2 = "YOUR_KEFU_TENANT_ID";
    public static final String KEFU_CHANNEL_APP_ID = "YOUR_KEFU_APP_KEY";
    public static final String IS_LOGIN = "is_login";
    public static final String SHOW_BUTTON = "show_button";
    public static final String TYPE = "type";
    public static final String SERVICE_VERSION = "serviceVersion";
    public static final String SERVICE_NOTIFICATION = "service_notification";
    public static final String INDEX_TIP = "index_tip";
    public static final String MODE = "mode;";
    public static final String MIN_AGE = "min_age";
    public static final String MAX_AGE = "max_age";
    public static final String CHANNEL_ID = "channel_id";
    public static final String IS_LOCATION = "is_location";
    public static final String CURRENT_PAGER = "current_pager";
    public static final String TOTAL_PAGE = "total_page";
    public static final String TOTAL_PRICE = "total_price";
    public static final String IS_USER_TAG = "is_user_tag";
    public static final String PRE_VIEW_LOADING = "pre_view_loading";
    public static final String INTERCEPT = "intercept";


    /**
     * The text spells the prefix as ke_fu, which differs from the constant name.
     */
    public static final String KEFU_ORDER_TYPE = "ke_fu_order_type";

    public static final String ORDER_CODE = "order_code";

    public static final String KEFU_PRODUCT_TYPE = "ke_fu_product_type";

    public static final String IS_SELLER = "is_seller";

    public static final String SELLER_NAME = "seller_name";

    public static final String USER_ID = "user_id";
    public static final String TO_USER_ID = "to_user_id";
    public static final String REASON_1 = "reason_1";
    public static final String REASON_2 = "reason_2";
    public static final String COUPON_COUNT = "coupon_count";
    public static final String SHOW_ID = "show_id";
    public static final String SHOW_DIALOG = "show_dialog";
    public static final String SHOW_BACK = "show_back";
    public static final String IS_UPLOAD_RESET = "is_upload_reset";
    public static final String IS_RESET_APPLY = "is_reset_apply";

    public static final String IS_AUTO_PLAY = "is_auto_play";

    public static final String SHOW_EDIT_COUNT_LAYOUT = "show_edit_count_layout";
    public static final String FRIENDS_DATA = "friends_data";
    public static final String DYNAMIC_LIST = "dynamic_list";


    public static final String SORT_BY_ZONGHE = "sort_by_zonghe";
    public static final String SORT_BY_JIAGE_GAO = "sort_by_jiage_gao";
    public static final String SORT_BY_JIAGE_DI = "sort_by_jiage_di";
    public static final String SORT_BY_XIAOLIANG = "sort_by_xiaoliang";
    public static final String SORT = "sort";
    public static final String IS_SHOW_COMPLAINT = "is_show_complaint";
    public static final String SUBJECT_ID = "subject_id";
    /**
     * INDEX_0 to INDEX_9 are all defined but declared out of order: INDEX_6 to INDEX_9 come first.
     */
    public static final int INDEX_6 = 6;
    public static final int INDEX_7 = 7;
    public static final int INDEX_8 = 8;

    public static final int INDEX_9 = 9;
    public static final int VALUE_2 = 2;
    public static final int KEFU_2 = 2;


    /**
     * The only negative code in this class, so it cannot equal any index, status or option value.
     */
    public static final int NONE = -1;
    public static final int VALUE_0 = 0;
    /**
     * STATUS_ZERO through STATUS_FOUR run 0 to 4 without gaps.
     */
    public static final int STATUS_ZERO = 0;
    public static final int INDEX_0 = 0;
    public static final int SWITCH_0 = 0;

    public static final int KEFU_0 = 0;

    public static final int TAG_0 = 0;
    public static final int INDEX_1 = 1;
    public static final int KEFU_1 = 1;
    public static final int REWARD_1 = 1;

    public static final int AREA_1 = 1;
    public static final int AREA_2 = 2;

    public static final int OPTION_1 = 1;
    public static final int OPTION_2 = 2;

    public static final int TAG_1 = 1;
    public static final int TAG_2 = 2;
    public static final int TAG_3 = 3;

    public static final int SWITCH_1 = 1;
    public static final int INDEX_2 = 2;
    public static final int INDEX_4 = 4;
    public static final int INDEX_5 = 5;
    public static final int VALUE_1 = 1;
    public static final int REWARD_2 = 2;
    public static final int INDEX_3 = 3;
    public static final int STATUS_ONE = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_THREE = 3;
    public static final int STATUS_FOUR = 4;
    public static final int VALUE_3 = 3;
    public static final int VALUE_10 = 10;
    public static final int VALUE_20 = 20;
    public static final int VALUE_25 = 25;
    public static final int VALUE_26 = 26;
    public static final int VALUE_30 = 30;
    public static final int VALUE_31 = 31;
    public static final int VALUE_33 = 33;
    public static final int VALUE_100 = 100;
    public static final String ACCOUNT_STATUS_ID = "accountStatusId";
    public static final String IS_AD = "isAd";

    public static final String RATION = "ration";


    public static final String IS_SHOW_CONTACTS = "is_show_contacts";
    public static final String IS_SHOW_WINE_HEADER = "is_show_wine_header";
    public static final String IS_VIP = "is_vip";
    public static final String IS_PUSH_OPEN = "isPushOpen";

    public static final String IS_SHOW_TAB = "is_show_tab";
    public static final String IS_SHOW_LABEL = "is_show_label";
    public static final String IS_FROM_CHAT = "is_from_chat";


    /**
     * Equal to VALUE_30.
     */
    public static final int SECOND_VALUE_30 = 30;

    /**
     * A String, not an int: compare it with equals. It does not equal INDEX_1 or VALUE_1.
     */
    public static final String ONE = "1";

    public static final String TAB = "TAB";


}
