/*
 * Persists the app's user profile, session token, feature switches and guide/tip flags as
 * key/value pairs in one private SharedPreferences file. Every named accessor goes through the
 * typed get/put helpers near the top. initPrefs must run before any other call, because all
 * helpers read the static preferences field that it fills. Login data enters through
 * saveLoginModel and is wiped by resetUserData, which overwrites user keys with defaults and can
 * also log out of the IM SDK. Each token write stamps an in-memory refresh time that
 * isTokenRefreshBusy checks, and a shared ReentrantLock lets a caller make getAuthorizationLocked
 * wait while it replaces the token.
 */
package com.ixrilia.hs.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.IMCache;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.plugin.LoginSyncDataStatusObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.ixrilia.hs.base.AppApplication;
import com.ixrilia.hs.im.SessionHelper;
import com.ixrilia.hs.ui.login.fragment.LoginModel;
import com.ixrilia.hs.ui.notice.event.RecentContactsEvent;
import com.ixrilia.hs.ui.splash.AdModel;

import de.greenrobot.event.EventBus;

import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

public class PreferenceHelper {
    /**
     * Name of the single preferences file. The key strings below are what is stored on disk.
     * Changing one leaves the old value behind under the old key, and its getter then falls back
     * to its default.
     */
    private static final String PREF_NAME = "ixrilia";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_USER_NAME = "user_name";
    /**
     * Public, so other classes can pass this key to the generic helpers directly; it is the same
     * entry that setIsKeFu, setKeFu and isKeFu use.
     */
    public static final String KEY_IS_KE_FU = "is_ke_fu";
    public static final String KEY_USER_TO_USER_CONTACT = "user_to_user_contact";
    private static final String KEY_ACCOUNT_NAME = "account_name";
    private static final String KEY_MOTTO = "motto";
    private static final String KEY_TELPHONE = "telphone";
    private static final String KEY_FELLOW_COUNT = "fellow_count";
    private static final String KEY_FANS_COUNT = "fans_count";
    private static final String KEY_POST_COUNT = "post_count";
    private static final String KEY_IS_MEMBER_VIP = "is_member_vip";
    private static final String KEY_EXPIRE_VIP_DATA = "expire_vip_data";
    private static final String KEY_ID_CARD = "id_card";
    private static final String KEY_FIRST_COMMENT_TOAST = "first_comment_toast";
    private static final String KEY_VERSION_NAME = "version_name";
    /**
     * Public like KEY_IS_KE_FU; the same entry backs setNewVersion and isNewVersion.
     */
    public static final String KEY_NEW_VERSION = "new_version";
    private static final String KEY_NEW_TIP_VERSION = "new_tip_version";
    private static final String KEY_CLEAN_GLIDE_CACHE = "clean_glide_cache";
    private static final String KEY_COMPLETE_USER_INFO_GUIDE = "complete_user_info_guide";
    private static final String KEY_PHONE_VERIFIED = "phone_verified";
    private static final String KEY_AMOUNT = "amount";
    private static final String KEY_IM_TOKEN = "im_token";
    private static final String KEY_IS_SELLER = "is_seller";
    private static final String KEY_SOCIAL_REVERT_USER_ID = "social_revert_user_id";
    private static final String KEY_CERTIFICATE_STATUS = "certificate_status";
    private static final String KEY_CAN_WITHDRAW = "can_withdraw";
    private static final String KEY_ZAN_VOICE_SWITCH = "zan_voice_switch";
    private static final String KEY_SELLER_PUBLISH_TIP_SWITCH = "seller_publish_tip_switch";
    private static final String KEY_MUSIC_STATUS = "music_status";
    private static final String KEY_GUIDE_SWITCH = "guide_switch";
    private static final String KEY_MINE_GUIDE_SWITCH = "mine_guide_switch";
    private static final String KEY_MESSAGE_NOTICE_CODE = "message_notice_code";
    private static final String KEY_NOTICE_TAB_GUIDE_SWITCH = "notice_tab_guide_switch";
    private static final String KEY_FRIEND_TAB_GUIDE = "friend_tab_guide";
    private static final String KEY_DISCOVER_GUIDE_SWITCH = "discover_guide_switch";
    private static final String KEY_FLOW_TIP_SWITCH = "flow_tip_switch";
    private static final String KEY_PHOTO_DRAG_TIP_SWITCH = "photo_drag_tip_switch";
    private static final String KEY_CONTINUOUS_JIU_CHAN = "continuous_jiu_chan";
    private static final String KEY_IS_LOGIN_OUT = "is_login_out";
    private static final String KEY_USER_DYNAMIC = "user_dynamic";
    private static final String KEY_OSS_IMAGE_BUCKET_NAME = "oss_image_bucket_name";
    private static final String KEY_OSS_VIDEO_BUCKET_NAME = "oss_video_bucket_name";
    private static final String KEY_OSS_END_POINT = "oss_end_point";
    private static final String KEY_IS_CHECK_NEW_COUPON = "is_check_new_coupon";
    private static final String KEY_NEW_PEOPLE_COUPON = "new_people_coupone";
    private static final String KEY_WECHAT_APP_ID = "wechat_app_id";
    private static final String KEY_WECHAT_SECRET = "wechat_secret";
    private static final String KEY_WE_CHAT_INFO = "we_chat_info";
    private static final String KEY_LOCAL_CHANGE_IDENTITY = "local_change_identity";
    private static final String KEY_IS_OPEN_FAST_ENTANGLEMENT = "is_open_fast_entanglement";
    private static final String KEY_SUO_HA_GUIDE_SWITCH = "suo_ha_guide_switch";
    private static final String KEY_FREE_FILTER_GUIDE_SWITCH = "free_filter_guide_switch";
    private static final String KEY_AGIN_FREE_FILTER_GUIDE_SWITCH = "agin_free_filter_guide_switch";
    private static final String KEY_TOPIC_TIP_MSG_SWITCH = "topic_tip_msg_switch";
    private static final String KEY_SOFT_INPUT_HEIGHT = "soft_input_hieght";
    private static final String KEY_AD_URL = "AD_URL";
    private static final String KEY_AD_PATH = "AD_PATH";
    private static final String KEY_AD_DISPLAY_SECOND = "displaySecond";
    private static final String KEY_ZAN_SOUND_FIRST = "zan_sound_first";
    private static final String KEY_CHALLENGE_SWITCH_GUIDE = "challenge_switch_guide";
    private static final String KEY_PUBLISH_CHALLENGE_SWITCH_GUIDE = "publish_challenge_switch_guide";
    private static final String KEY_SHOW_NEWS_GUIDE = "show_news_guide";
    private static final String KEY_FIRST_PUBLISH_DYNAMIC_INSTRUCTIONS = "first_publish_dynamic_instructions";
    private static final String KEY_COIN_COUNT = "coin_count";
    private static final String KEY_AVATAR_SURE = "is_avatar_sure";
    private static final String KEY_USER_SEX = "user_sex";
    private static final String KEY_USER_SEX_NAME = "user_sex_name";
    private static final String KEY_USER_BIRTHDAY = "user_birthday";
    private static final String KEY_PROVINCE = "province";
    private static final String KEY_CITY = "city";
    private static final String KEY_NICKNAME_STATUS = "nickname_status";
    private static final String KEY_NICKNAME_STATUS_MSG = "nickname_status_msg";
    private static final String KEY_AVATAR_STATUS_MSG = "avatar_status_msg";
    private static final String KEY_USER_TAG = "user_tag";
    private static final String KEY_FILTER_SEX_VALUE = "filter_sex_value";
    private static final String KEY_FILTER_MIN_AGE_VALUE = "filter_min_age_value";
    private static final String KEY_FILTER_MAX_AGE_VALUE = "filter_max_age_value";
    private static final String KEY_FILTER_AREA_VALUE = "filter_area_value";
    private static final String KEY_FILTER_DYNAMIC_VALUE = "filter_dynamic_value";
    private static final String KEY_FILTER_ENTANGLEMENT_VALUE = "filter_entanglement_value";
    private static final String KEY_FILTER_RESET_CONDITIONS_SWITCH = "filter_reset_conditions_switch";
    private static final String KEY_FIRST_NOTIFICATION_SWITCH = "first_notification_switch";
    private static final String KEY_FIRST_COMPLETE_BASE_FILTER = "first_complete_base_filter";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String KEY_END_TIME = "end_time";
    private static final String KEY_PRIVATE_POLICY = "private_policy";
    private static final String KEY_TOTAL_TIME = "total_time";
    private static final String KEY_FOLLOW_DYNAMIC_COUNT = "follow_dynamic_count";
    private static final String KEY_FOLLOW_LAST_TIME = "follow_last_time";
    private static final String KEY_FOLLOW_SINGLE_LAST_TIME = "follow_single_last_time";
    private static final String KEY_MY_FOLLOW_DYNAMIC_COUNT = "my_follow_dynamic_count";
    private static final String KEY_TAG_LABEL_STATUS = "tag_label_status";
    private static final String KEY_SECOND_FLOOR_TITLE = "secondFloorTitle";
    private static final String KEY_SECOND_FLOOR_BG_COLOR = "secondFloorBackgroundColor";
    private static final String KEY_SECOND_FLOOR_BG_IMG = "secondFloorBackgroundImg";
    private static final String KEY_DISCOVER_MORE_GUIDE = "discover_more_guide";
    private static final String KEY_PARTNER_GUIDE_SWITCH = "partner_guide_switch";
    private static final String KEY_USER_CENTER_STATUS = "userCenterStatus";
    private static final String KEY_SECOND_FLOOR_STATUS = "secondFloorStatus";
    private static final String KEY_NOTE_NAME_GUIDE_SWITCH = "note_name_guide_switch";
    private static final String KEY_USER_COVERS = "user_covers";
    private static final String KEY_RECOMMEND_PERSONAL_SWITCH = "recommend_personal_switch";
    private static final String KEY_SELLER_CHAT_GUIDE = "seller_chat_guide";
    private static final String KEY_SYNCHRONOUS_USER_INFO = "synchronous_user_info";
    private static final String KEY_JUM_INDEX_HOME = "jum_index_home";
    private static final String KEY_BIND_PHONE_TIMING = "bind_phone_timing";
    private static final String KEY_PUBLISH_DYNAMIC_30_DAY_GUIDE = "publish_dynamic_30_day_guide";
    private static final String KEY_SOCIAL_TIME_DAY = "social_time_day";
    private static final String KEY_MESSAGE_NOTICE_ON_OFF = "message_notice_on_off";
    private static final String KEY_OPEN_PUSH_STAMP = "open_push_stamp";
    private static final String KEY_SOCIAL_GUIDE = "social_guide";
    private static final String KEY_SUBSCRIBE_TIME = "KEY_SUBSCRIBE_TIME";
    private static final String KEY_MEMBER_EXPIRE_TIP = "member_expire_tip";
    private static final String KEY_IS_OPEN_MAIN_TAB = "is_open_main_tab";
    private static final String KEY_PUBLISH_DYNAMIC_SWITCH = "publish_dynamic_switch";
    private static final String KEY_PERSONAL_TIP_SWITCH = "personal_tip_switch";
    private static final String KEY_OPEN_CHECKED_LABEL = "open_checked_labe";
    private static final String KEY_SOCIAL_GUIDE_SWITCH = "social_guide_switch";
    private static final String KEY_PUBLISH_DYNAMIC_FIRST_GUIDE = "publish_dynamic_first_guide";
    private static final String KEY_PUBLISH_DYNAMIC_SUCCESS_FIRST_GUIDE = "publish_dynamic_success_first_guide";
    private static final String KEY_SOCIAL_GUIDE_LABEL_SWITCH = "social_guide_label_switch";
    private static final String KEY_CLEAR_INFO = "is_clear_info";
    private static final String KEY_CLEAR_INFO_VERSION = "is_clear_info_version";
    private static final String KEY_CLEAR_INFO_THREE = "is_clear_info_three";
    /**
     * Default for many int and long getters, so a stored 0 and a missing key read back the same.
     */
    private static final int INT_ZERO = 0;
    /**
     * Filled once by initPrefs. Every helper dereferences it, so any accessor called before
     * initPrefs throws NullPointerException.
     */
    private static SharedPreferences preferences;
    /**
     * Window, in seconds after a token write, during which isTokenRefreshBusy reports true.
     */
    private static final int TOKEN_REFRESH_INTERVAL_SECONDS = 10;


    /**
     * Shared by getAuthorizationLocked and getTokenLock. Because it is reentrant, a thread that
     * already holds it through getTokenLock can still call getAuthorizationLocked without blocking
     * itself.
     */
    private static ReentrantLock TOKEN_LOCK = new ReentrantLock();


    /**
     * Seconds since the epoch of the last setAuthorization call in this process, held as an int.
     * It lives only in memory, so after a process restart it is 0 and isTokenRefreshBusy reports
     * false until the next token write.
     */
    private static int refreshTimestamp = INT_ZERO;

    /**
     * Only the first call opens the file; later calls keep the existing instance. The file is
     * obtained from AppApplication.getInstance() with MODE_PRIVATE, so the application instance
     * must already exist when this runs.
     */
    public static void initPrefs(Context context) {

        if (preferences == null) {
            preferences = AppApplication.getInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        }
    }

    /*******************
     * STRING.
     *****************/
    public static String getStringPref(String key, String defaultValue) {
        // Returns defaultValue when the key is absent. SharedPreferences throws ClassCastException
        // if the key holds a value of another type.
        return preferences.getString(key, defaultValue);
    }

    public static boolean putStringPref(String key, String value) {
        // commit writes synchronously and returns whether the write reached storage, so this
        // blocks the calling thread on disk I/O. The named setters below discard that result.
        return preferences.edit().putString(key, value).commit();
    }

    /*******************
     * STRING END.
     *****************/

    /*******************
     * BOOLEAN.
     *****************/
    public static boolean getBooleanPref(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static boolean putBooleanPref(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }
    /*******************
     * BOOLEAN END.
     *****************/

    /*******************
     * INTEGER.
     *****************/
    public static int getIntPref(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static boolean putIntPref(String key, int value) {
        return preferences.edit().putInt(key, value).commit();
    }
    /*******************
     * INTEGER END.
     *****************/

    /*******************
     * LONG.
     *****************/
    public static long getLongPref(String key, int defaultValue) {
        // The int default is widened to long, so callers can pass 0 or -1 without a long suffix.
        return preferences.getLong(key, defaultValue);
    }

    public static boolean putLongPref(String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    /*******************
     * LONG END.
     *****************/

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static Set<String> getStringSetPref(String key, Set<String> defaultValue) {
        return preferences.getStringSet(key, defaultValue);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void putStringSetPref(String key, Set<String> value) {
        // Unlike the other put helpers, this one drops the commit result.
        preferences.edit().putStringSet(key, value).commit();
    }

    public static void removePref(String key) {

        // Deletes only this key; the next read returns whatever default the caller passes.
        preferences.edit().remove(key).commit();
    }

    public static void clearAll() {

        // Wipes every key in the file, including the token, device id, filters and all guide
        // flags. resetUserData, by contrast, rewrites only the user fields it lists.
        preferences.edit().clear().commit();
    }

    /**
     * 设置更新类型
     *
     * @param value
     */
    public static void setNewVersion(boolean value) {
        putBooleanPref(KEY_NEW_VERSION, value);
    }

    /**
     * 更新类型
     *
     * @return
     */
    public static boolean isNewVersion(boolean isNewVersion) {
        // The argument is the fallback used when no flag was stored, so on a fresh install the
        // answer depends on the caller.
        return getBooleanPref(KEY_NEW_VERSION, isNewVersion);
    }

    public static boolean isCleanGlideCache() {
        return getBooleanPref(KEY_CLEAN_GLIDE_CACHE, false);
    }

    public static void setCleanGlideCache(boolean value) {
        putBooleanPref(KEY_CLEAN_GLIDE_CACHE, value);
    }

    public static void setLoginOut(boolean value) {
        putBooleanPref(KEY_IS_LOGIN_OUT, value);
    }

    /**
     * 退出登录
     *
     * @return
     */
    public static boolean isLoginOut() {
        // resetUserData sets this to true on every reset.
        return getBooleanPref(KEY_IS_LOGIN_OUT, false);
    }

    /**
     * 个人信息
     *
     * @param value
     */
    public static void setCompleteUserInfoGuide(boolean value) {
        putBooleanPref(KEY_COMPLETE_USER_INFO_GUIDE, value);
    }

    public static boolean isCompleteUserInfoGuide() {
        return getBooleanPref(KEY_COMPLETE_USER_INFO_GUIDE, false);
    }

    public static void setPhoneVerified(int value) {
        putIntPref(KEY_PHONE_VERIFIED, value);
    }

    public static int getPhoneVerified() {
        // Returns 0 until a value is stored; resetUserData and setBindPhoneStatus also write this
        // key.
        return getIntPref(KEY_PHONE_VERIFIED, INT_ZERO);
    }

    public static void setAmount(String value) {
        putStringPref(KEY_AMOUNT, value);
    }

    public static String getAmount() {
        return getStringPref(KEY_AMOUNT, "");
    }

    public static void setCanWithdraw(String value) {
        putStringPref(KEY_CAN_WITHDRAW, value);
    }

    public static String getCanWithdraw() {
        return getStringPref(KEY_CAN_WITHDRAW, "");
    }

    public static void setSocialRevertUserId(String value) {
        putStringPref(KEY_SOCIAL_REVERT_USER_ID, value);
    }

    public static String getSocialRevertUserId() {
        return getStringPref(KEY_SOCIAL_REVERT_USER_ID, "");
    }

    public static void setCertificateStatus(int value) {
        putIntPref(KEY_CERTIFICATE_STATUS, value);
    }

    public static int getCertificateStatus() {
        // -3 is returned only while nothing has been stored. resetUserData writes 0, so after a
        // reset this reads 0 rather than -3.
        return getIntPref(KEY_CERTIFICATE_STATUS, -3);
    }

    public static void setZanVoiceSwitch(boolean value) {
        putBooleanPref(KEY_ZAN_VOICE_SWITCH, value);
    }

    public static boolean isZanVoiceSwitch() {
        // Defaults to true, so the switch counts as on until false is stored. The same holds for
        // the other getters here that default to true, such as isGuideSwitch,
        // isPhotoDragTipSwitch, isSuoHaGuideSwitch, isShowNewsGuide, isMemberExpireTip and
        // isPublishDynamicSwitch.
        return getBooleanPref(KEY_ZAN_VOICE_SWITCH, true);
    }

    public static void setMusicStatus(boolean value) {
        putBooleanPref(KEY_MUSIC_STATUS, value);
    }

    public static boolean isMusicStatus() {
        return getBooleanPref(KEY_MUSIC_STATUS, false);
    }

    public static void setGuideSwitch(boolean value) {
        putBooleanPref(KEY_GUIDE_SWITCH, value);
    }

    public static boolean isGuideSwitch() {
        return getBooleanPref(KEY_GUIDE_SWITCH, true);
    }

    public static void setMessageNoticeCode(int value) {
        putIntPref(KEY_MESSAGE_NOTICE_CODE, value);
    }

    public static int getMessageNoticeCode() {
        return getIntPref(KEY_MESSAGE_NOTICE_CODE, INT_ZERO);
    }

    public static void setNoticeTabGuideSwitch(boolean value) {
        putBooleanPref(KEY_NOTICE_TAB_GUIDE_SWITCH, value);
    }

    public static boolean isNoticeTabGuideSwitch() {
        return getBooleanPref(KEY_NOTICE_TAB_GUIDE_SWITCH, false);
    }

    public static void setFriendTabGuide(boolean value) {
        putBooleanPref(KEY_FRIEND_TAB_GUIDE, value);
    }

    public static Boolean isFriendTabGuide() {
        // Boxed return type. The value is auto-boxed from the primitive helper, so it is never
        // null.
        return getBooleanPref(KEY_FRIEND_TAB_GUIDE, false);
    }

    public static void setContinuousJiuChan(boolean value) {
        putBooleanPref(KEY_CONTINUOUS_JIU_CHAN, value);
    }

    public static boolean isContinuousJiuChan() {
        return getBooleanPref(KEY_CONTINUOUS_JIU_CHAN, false);
    }

    public static void setIsSeller(int value) {
        putIntPref(KEY_IS_SELLER, value);
    }

    public static int getIsSeller() {
        return getIntPref(KEY_IS_SELLER, INT_ZERO);
    }

    public static void setImToken(String value) {
        putStringPref(KEY_IM_TOKEN, value);
    }

    public static String getImToken() {
        // resetUserData clears this to an empty string along with the other session fields.
        return getStringPref(KEY_IM_TOKEN, "");
    }

    public static void setUserDynamic(String value) {
        putStringPref(KEY_USER_DYNAMIC, value);
    }

    public static String getUserDynamic() {
        return getStringPref(KEY_USER_DYNAMIC, "");
    }

    public static void setOssImageBucketName(String value) {
        putStringPref(KEY_OSS_IMAGE_BUCKET_NAME, value);
    }

    public static String getOssImageBucketName() {
        return getStringPref(KEY_OSS_IMAGE_BUCKET_NAME, "");
    }

    public static void setOssVideoBucketName(String value) {
        putStringPref(KEY_OSS_VIDEO_BUCKET_NAME, value);
    }

    public static String getOssVideoBucketName() {
        return getStringPref(KEY_OSS_VIDEO_BUCKET_NAME, "");
    }

    public static void setOssEndPoint(String value) {
        putStringPref(KEY_OSS_END_POINT, value);
    }

    public static String getOssEndPoint() {
        return getStringPref(KEY_OSS_END_POINT, "");
    }

    public static void setNewPeopleCoupon(String value) {
        putStringPref(KEY_NEW_PEOPLE_COUPON, value);
    }

    public static String getNewPeopleCoupon() {
        return getStringPref(KEY_NEW_PEOPLE_COUPON, "");
    }

    public static void setWechatAppId(String value) {
        putStringPref(KEY_WECHAT_APP_ID, value);
    }

    public static String getWechatAppId() {
        return getStringPref(KEY_WECHAT_APP_ID, "");
    }

    public static void setWechatSecret(String value) {
        putStringPref(KEY_WECHAT_SECRET, value);
    }

    public static String getWechatSecret() {
        return getStringPref(KEY_WECHAT_SECRET, "");
    }

    public static void setPhotoDragTipSwitch(boolean value) {
        putBooleanPref(KEY_PHOTO_DRAG_TIP_SWITCH, value);
    }

    public static boolean isPhotoDragTipSwitch() {
        return getBooleanPref(KEY_PHOTO_DRAG_TIP_SWITCH, true);
    }

    public static String getWeChatInfo() {
        return getStringPref(KEY_WE_CHAT_INFO, "");
    }

    public static void setWeChatInfo(String value) {
        putStringPref(KEY_WE_CHAT_INFO, value);
    }

    public static boolean isSuoHaGuideSwitch() {
        return getBooleanPref(KEY_SUO_HA_GUIDE_SWITCH, true);
    }

    public static void setSuoHaGuideSwitch(boolean value) {
        putBooleanPref(KEY_SUO_HA_GUIDE_SWITCH, value);
    }

    public static boolean isFreeFilterGuideSwitch() {
        return getBooleanPref(KEY_FREE_FILTER_GUIDE_SWITCH, false);
    }

    public static void setFreeFilterGuideSwitch(boolean value) {
        putBooleanPref(KEY_FREE_FILTER_GUIDE_SWITCH, value);
    }

    public static boolean isAginFreeFilterGuideSwitch() {
        return getBooleanPref(KEY_AGIN_FREE_FILTER_GUIDE_SWITCH, false);
    }

    public static void setAginFreeFilterGuideSwitch(boolean value) {
        putBooleanPref(KEY_AGIN_FREE_FILTER_GUIDE_SWITCH, value);
    }

    public static boolean isTopicTipMsgSwitch() {
        return getBooleanPref(KEY_TOPIC_TIP_MSG_SWITCH, false);
    }

    public static void setTopicTipMsgSwitch(boolean value) {
        putBooleanPref(KEY_TOPIC_TIP_MSG_SWITCH, value);
    }

    public static boolean isOpenFastEntanglement() {
        return getBooleanPref(KEY_IS_OPEN_FAST_ENTANGLEMENT, false);
    }

    public static void setOpenFastEntanglement(boolean value) {
        putBooleanPref(KEY_IS_OPEN_FAST_ENTANGLEMENT, value);
    }

    public static int getSoftInputHeight() {
        // Returns 0 until a height is stored.
        return getIntPref(KEY_SOFT_INPUT_HEIGHT, 0);
    }

    public static void setSoftInputHeight(int softInputHeight) {
        putIntPref(KEY_SOFT_INPUT_HEIGHT, softInputHeight);
    }

    /**
     * Exposes the lock that getAuthorizationLocked takes. While a caller holds it,
     * getAuthorizationLocked waits until it is unlocked; getAuthorization reads without waiting.
     */
    public static ReentrantLock getTokenLock() {
        return TOKEN_LOCK;
    }

    public static void setIsKeFu(boolean value) {
        putBooleanPref(KEY_IS_KE_FU, value);
    }

    public static boolean isKeFu() {
        return getBooleanPref(KEY_IS_KE_FU, false);
    }

    public static void setZanSoundFirst(boolean zanSoundFirst) {
        putBooleanPref(KEY_ZAN_SOUND_FIRST, zanSoundFirst);
    }

    public static boolean isZanSoundFirst() {
        return getBooleanPref(KEY_ZAN_SOUND_FIRST, false);
    }

    public static void setShowNewsGuide(boolean value) {
        putBooleanPref(KEY_SHOW_NEWS_GUIDE, value);
    }

    public static boolean isShowNewsGuide() {
        return getBooleanPref(KEY_SHOW_NEWS_GUIDE, true);
    }

    public static void setFirstPublishDynamicInstructions(boolean value) {
        putBooleanPref(KEY_FIRST_PUBLISH_DYNAMIC_INSTRUCTIONS, value);
    }

    public static boolean isFirstPublishDynamicInstructions() {
        return getBooleanPref(KEY_FIRST_PUBLISH_DYNAMIC_INSTRUCTIONS, false);
    }

    public static void setCoinCount(int value) {
        putIntPref(KEY_COIN_COUNT, value);
    }

    public static int getCoinCount() {
        return getIntPref(KEY_COIN_COUNT, INT_ZERO);
    }

    public static void setAvatarSure(int value) {
        putIntPref(KEY_AVATAR_SURE, value);
    }

    public static int getAvatarSure() {
        // Reads 0 on a fresh install but -1 after resetUserData, which writes -1 here.
        return getIntPref(KEY_AVATAR_SURE, INT_ZERO);
    }

    public static void setUserSex(int value) {
        putIntPref(KEY_USER_SEX, value);
    }

    public static int getUserSex() {
        return getIntPref(KEY_USER_SEX, INT_ZERO);
    }

    public static void setUserBirthday(String value) {
        putStringPref(KEY_USER_BIRTHDAY, value);
    }

    public static String getUserBirthday() {
        return getStringPref(KEY_USER_BIRTHDAY, "");
    }

    public static void setProvince(String value) {
        putStringPref(KEY_PROVINCE, value);
    }

    public static String getProvince() {
        return getStringPref(KEY_PROVINCE, "");
    }

    public static void setCity(String value) {
        putStringPref(KEY_CITY, value);
    }

    public static String getCity() {
        return getStringPref(KEY_CITY, "");
    }

    public static void setNicknameStatus(int value) {
        putIntPref(KEY_NICKNAME_STATUS, value);
    }

    public static int getNicknameStatus() {
        return getIntPref(KEY_NICKNAME_STATUS, INT_ZERO);
    }

    public static String getNicknameStatusMsg() {
        return getStringPref(KEY_NICKNAME_STATUS_MSG, "");
    }

    public static void setNicknameStatusMsg(String value) {
        putStringPref(KEY_NICKNAME_STATUS_MSG, value);
    }

    public static String getAvatarStatusMsg() {
        return getStringPref(KEY_AVATAR_STATUS_MSG, "");
    }

    public static void setAvatarStatusMsg(String value) {
        putStringPref(KEY_AVATAR_STATUS_MSG, value);
    }

    public static String getUserTag() {
        return getStringPref(KEY_USER_TAG, "");
    }

    public static void setUserTag(String value) {
        putStringPref(KEY_USER_TAG, value);
    }

    public static void setTagLabelStatus(int value) {
        putIntPref(KEY_TAG_LABEL_STATUS, value);
    }

    public static int getTagLabelStatus() {
        return getIntPref(KEY_TAG_LABEL_STATUS, INT_ZERO);
    }

    public static void setRecommendPersonalSwitch(boolean value) {
        putBooleanPref(KEY_RECOMMEND_PERSONAL_SWITCH, value);
    }

    public static boolean getRecommendPersonalSwitch() {
        // Defaults to true, so personal recommendations count as on until false is stored.
        return getBooleanPref(KEY_RECOMMEND_PERSONAL_SWITCH, true);
    }

    public static void saveAdModel(AdModel adModel) {

        // TextUtils.isEmpty is true for null or zero-length text, so a model without an image
        // keeps the previously saved path instead of erasing it. The URL below is handled the same
        // way.
        if (!TextUtils.isEmpty(adModel.getImg())) {
            putStringPref(KEY_AD_PATH, adModel.getImg());
        }
        if (!TextUtils.isEmpty(adModel.getUrl())) {
            putStringPref(KEY_AD_URL, adModel.getUrl());
        }
        // The timeout is always written, so it replaces an earlier duration even when the image
        // and URL above were left untouched. Each of these puts is a separate commit.
        putIntPref(KEY_AD_DISPLAY_SECOND, adModel.getTimeout());
    }

    /** Removes the saved splash ad. */
    public static void clearAdModel() {
        // One editor removes all three keys in a single commit. After this, getAdModel returns
        // empty strings and a 0 timeout.
        preferences.edit().remove(KEY_AD_PATH).remove(KEY_AD_URL).remove(KEY_AD_DISPLAY_SECOND).commit();
    }

    /**
     * Builds a new AdModel from the stored keys on every call; with nothing saved, the URL and
     * image are empty strings and the timeout is 0. The declared ClassCastException comes from
     * SharedPreferences when a key holds a value of another type.
     */
    public static AdModel getAdModel() throws ClassCastException {

        AdModel adModel = new AdModel();
        adModel.setUrl(preferences.getString(KEY_AD_URL, ""));
        adModel.setImg(preferences.getString(KEY_AD_PATH, ""));
        adModel.setTimeout(preferences.getInt(KEY_AD_DISPLAY_SECOND, 0));
        return adModel;
    }

    public static void setPublishChallengeSwitchGuide(boolean value) {
        putBooleanPref(KEY_PUBLISH_CHALLENGE_SWITCH_GUIDE, value);
    }

    public static boolean isPublishChallengeSwitchGuide() {
        return getBooleanPref(KEY_PUBLISH_CHALLENGE_SWITCH_GUIDE, false);
    }

    public static void setFilterSex(int value) {
        putIntPref(KEY_FILTER_SEX_VALUE, value);
    }

    public static int getFilterSex() {
        // The sex, area, dynamic and entanglement filter values all default to 0 until the user
        // saves a filter.
        return getIntPref(KEY_FILTER_SEX_VALUE, 0);
    }

    public static void setFilterMinAge(int value) {
        putIntPref(KEY_FILTER_MIN_AGE_VALUE, value);
    }

    public static int getFilterMinAge() {
        // 18 here and 50 in getFilterMaxAge are the age range returned until the user stores a
        // filter.
        return getIntPref(KEY_FILTER_MIN_AGE_VALUE, 18);
    }

    public static void setFilterMaxAge(int value) {
        putIntPref(KEY_FILTER_MAX_AGE_VALUE, value);
    }

    public static int getFilterMaxAge() {
        return getIntPref(KEY_FILTER_MAX_AGE_VALUE, 50);
    }

    public static void setFilterArea(int value) {
        putIntPref(KEY_FILTER_AREA_VALUE, value);
    }

    public static int getFilterArea() {
        return getIntPref(KEY_FILTER_AREA_VALUE, 0);
    }

    public static void setFilterDynamic(int value) {
        putIntPref(KEY_FILTER_DYNAMIC_VALUE, value);
    }

    public static int getFilterDynamic() {
        return getIntPref(KEY_FILTER_DYNAMIC_VALUE, 0);
    }

    public static void setFilterEntanglement(int value) {
        putIntPref(KEY_FILTER_ENTANGLEMENT_VALUE, value);
    }

    public static int getFilterEntanglement() {
        return getIntPref(KEY_FILTER_ENTANGLEMENT_VALUE, 0);
    }

    public static boolean isFirstNotificationSwitch() {
        return getBooleanPref(KEY_FIRST_NOTIFICATION_SWITCH, false);
    }

    public static void setFirstNotificationSwitch(boolean value) {
        putBooleanPref(KEY_FIRST_NOTIFICATION_SWITCH, value);
    }

    public static boolean isFirstCompleteBaseFilter() {
        return getBooleanPref(KEY_FIRST_COMPLETE_BASE_FILTER, false);
    }

    public static void setFirstCompleteBaseFilter(boolean value) {
        putBooleanPref(KEY_FIRST_COMPLETE_BASE_FILTER, value);
    }

    public static void setDeviceId(String value) {
        putStringPref(KEY_DEVICE_ID, value);
    }

    public static String getDeviceId() {
        return getStringPref(KEY_DEVICE_ID, "");
    }

    public static void setEndTime(long value) {
        putLongPref(KEY_END_TIME, value);
    }

    public static long getEndTime() {
        return getLongPref(KEY_END_TIME, INT_ZERO);
    }

    public static void setPrivatePolicy(boolean value) {
        putBooleanPref(KEY_PRIVATE_POLICY, value);
    }

    public static boolean isPrivatePolicy() {
        return getBooleanPref(KEY_PRIVATE_POLICY, false);
    }

    public static void setTotalTime(long value) {
        putLongPref(KEY_TOTAL_TIME, value);
    }

    public static long getTotalTime() {
        return getLongPref(KEY_TOTAL_TIME, INT_ZERO);
    }

    public static void setFollowDynamicCount(int value) {
        putIntPref(KEY_FOLLOW_DYNAMIC_COUNT, value);
    }

    public static int getFollowDynamicCount() {
        return getIntPref(KEY_FOLLOW_DYNAMIC_COUNT, INT_ZERO);
    }

    public static void setFollowLastTime(long value) {
        putLongPref(KEY_FOLLOW_LAST_TIME, value);
    }

    public static long getFollowLastTime() {
        return getLongPref(KEY_FOLLOW_LAST_TIME, INT_ZERO);
    }

    public static void setFollowSingleLastTime(long value) {
        putLongPref(KEY_FOLLOW_SINGLE_LAST_TIME, value);
    }

    public static long getFollowSingleLastTime() {
        return getLongPref(KEY_FOLLOW_SINGLE_LAST_TIME, INT_ZERO);
    }

    public static void setMyFollowDynamicCount(int value) {
        putIntPref(KEY_MY_FOLLOW_DYNAMIC_COUNT, value);
    }

    public static int getMyFollowDynamicCount() {
        return getIntPref(KEY_MY_FOLLOW_DYNAMIC_COUNT, INT_ZERO);
    }

    public static void setSecondFloorTitle(String value) {
        putStringPref(KEY_SECOND_FLOOR_TITLE, value);
    }

    public static String getSecondFloorTitle() {
        return getStringPref(KEY_SECOND_FLOOR_TITLE, "");
    }

    public static void setSecondFloorBackgroundColor(String value) {
        putStringPref(KEY_SECOND_FLOOR_BG_COLOR, value);
    }

    public static String getSecondFloorBackgroundColor() {
        // Unlike most string getters this defaults to null, so callers must check for null before
        // using the color. getSecondFloorBackgroundImg below does the same.
        return getStringPref(KEY_SECOND_FLOOR_BG_COLOR, null);
    }

    public static void setSecondFloorBackgroundImg(String value) {
        putStringPref(KEY_SECOND_FLOOR_BG_IMG, value);
    }

    public static String getSecondFloorBackgroundImg() {
        return getStringPref(KEY_SECOND_FLOOR_BG_IMG, null);
    }

    public static void setDiscoverMoreGuide(boolean value) {
        putBooleanPref(KEY_DISCOVER_MORE_GUIDE, value);
    }

    public static boolean isDiscoverMoreGuide() {
        return getBooleanPref(KEY_DISCOVER_MORE_GUIDE, false);
    }

    public static boolean isFirstCommentToast() {
        return getBooleanPref(KEY_FIRST_COMMENT_TOAST, false);
    }

    public static void setFirstCommentToast(boolean value) {
        putBooleanPref(KEY_FIRST_COMMENT_TOAST, value);
    }

    public static boolean isNoteNameGuideSwitch() {
        return getBooleanPref(KEY_NOTE_NAME_GUIDE_SWITCH, false);
    }

    public static void setNoteNameGuideSwitch(boolean value) {
        putBooleanPref(KEY_NOTE_NAME_GUIDE_SWITCH, value);
    }

    public static boolean isPublishDynamic30DayGuide() {
        return getBooleanPref(KEY_PUBLISH_DYNAMIC_30_DAY_GUIDE, false);
    }

    public static void setPublishDynamic30DayGuide(boolean value) {
        putBooleanPref(KEY_PUBLISH_DYNAMIC_30_DAY_GUIDE, value);
    }

    public static boolean isJumIndexHome() {
        return getBooleanPref(KEY_JUM_INDEX_HOME, false);
    }

    public static void setJumIndexHome(boolean value) {
        putBooleanPref(KEY_JUM_INDEX_HOME, value);
    }

    public static long getBindPhoneTiming() {
        // -1 marks that no time was ever stored, which a real timestamp cannot equal.
        // getOpenPushStamp uses the same convention.
        return getLongPref(KEY_BIND_PHONE_TIMING, -1);
    }

    public static void setBindPhoneTiming(long value) {
        putLongPref(KEY_BIND_PHONE_TIMING, value);
    }

    public static boolean isMessageNoticeOn() {
        return getBooleanPref(KEY_MESSAGE_NOTICE_ON_OFF, false);
    }

    public static void setMessageNoticeOn(boolean value) {
        putBooleanPref(KEY_MESSAGE_NOTICE_ON_OFF, value);
    }

    public static void setOpenPushStamp(long value) {
        putLongPref(KEY_OPEN_PUSH_STAMP, value);
    }

    public static long getOpenPushStamp() {
        return getLongPref(KEY_OPEN_PUSH_STAMP, -1);
    }

    public static boolean isSocialGuide() {
        return getBooleanPref(KEY_SOCIAL_GUIDE, false);
    }

    public static void setSocialGuide(boolean value) {
        putBooleanPref(KEY_SOCIAL_GUIDE, value);
    }

    public static boolean isSocialGuideSwitch() {
        return getBooleanPref(KEY_SOCIAL_GUIDE_SWITCH, false);
    }

    public static void setSocialGuideSwitch(boolean value) {
        putBooleanPref(KEY_SOCIAL_GUIDE_SWITCH, value);
    }

    public static boolean isSocialGuideLabelSwitch() {
        return getBooleanPref(KEY_SOCIAL_GUIDE_LABEL_SWITCH, false);
    }

    public static void setSocialGuideLabelSwitch(boolean value) {
        putBooleanPref(KEY_SOCIAL_GUIDE_LABEL_SWITCH, value);
    }

    public static void setSubscribeTime(long value) {
        putLongPref(KEY_SUBSCRIBE_TIME, value);
    }

    public static long getSubscribeTime() {
        return getLongPref(KEY_SUBSCRIBE_TIME, 0);
    }

    public static void setMemberExpireTip(boolean value) {
        putBooleanPref(KEY_MEMBER_EXPIRE_TIP, value);
    }

    public static boolean isMemberExpireTip() {
        return getBooleanPref(KEY_MEMBER_EXPIRE_TIP, true);
    }

    public static void setOpenMainTab(boolean value) {
        putBooleanPref(KEY_IS_OPEN_MAIN_TAB, value);
    }

    public static boolean isOpenMainTab() {
        return getBooleanPref(KEY_IS_OPEN_MAIN_TAB, false);
    }

    public static void setPublishDynamicSwitch(boolean value) {
        putBooleanPref(KEY_PUBLISH_DYNAMIC_SWITCH, value);
    }

    public static boolean isPublishDynamicSwitch() {
        return getBooleanPref(KEY_PUBLISH_DYNAMIC_SWITCH, true);
    }

    public static void setPublishDynamicFirstGuide(boolean value) {
        putBooleanPref(KEY_PUBLISH_DYNAMIC_FIRST_GUIDE, value);
    }

    public static boolean isPublishDynamicFirstGuide() {
        return getBooleanPref(KEY_PUBLISH_DYNAMIC_FIRST_GUIDE, false);
    }

    public static void setPublishDynamicSuccessFirstGuide(boolean value) {
        putBooleanPref(KEY_PUBLISH_DYNAMIC_SUCCESS_FIRST_GUIDE, value);
    }

    public static boolean isPublishDynamicSuccessFirstGuide() {
        return getBooleanPref(KEY_PUBLISH_DYNAMIC_SUCCESS_FIRST_GUIDE, false);
    }

    public static void setFlowTipSwitch(boolean value) {
        putBooleanPref(KEY_FLOW_TIP_SWITCH, value);
    }

    public static boolean isFlowTipSwitch() {
        return getBooleanPref(KEY_FLOW_TIP_SWITCH, false);
    }

    public static void setClearInfoVersion(boolean value) {
        putBooleanPref(KEY_CLEAR_INFO_VERSION, value);
    }

    public static boolean isClearInfoThree() {
        return getBooleanPref(KEY_CLEAR_INFO_THREE, false);
    }

    public static void setServiceVersion(String value) {
        // The key is a literal rather than a KEY_ constant, so the getter below must keep the same
        // spelling.
        putStringPref("serviceVersion", value);
    }

    public static String getServiceVersion() {
        return getStringPref("serviceVersion", "");
    }

    public static void setNewTipVersion(int value) {
        putIntPref(KEY_NEW_TIP_VERSION, value);
    }

    public static int getNewTipVersion() {
        // Returns 0 until a tip version is stored.
        return getIntPref(KEY_NEW_TIP_VERSION, INT_ZERO);
    }

    /**
     * Overwrites each listed user key with its logged-out default, one commit per setter. Keys not
     * listed here, such as the device id, filters and guide flags, keep their values. isNeedLogout
     * decides whether the IM session is torn down as well; the RecentContactsEvent is posted in
     * both cases.
     */
    public static void resetUserData(boolean isNeedLogout) {

        setNewPeopleCoupon("");
        setUserName("");
        // -1 matches the default of getUserId, so "no user" reads the same whether the key was
        // reset or never written.
        setUserId(-1);
        setAvatar("");
        setTelphone("");
        setFellowCount(0);
        setFansCount(0);
        setPostCount(0);
        // setMemberVip and setExpireVipData return VIP state to 0, matching the defaults of their
        // getters.
        setMemberVip(0);
        setUserSex(0);
        setUserBirthday("");
        setUserSex(0);
        setAvatarSure(-1);
        setTagLabelStatus(0);
        setCity("");
        setProvince("");
        setFellowCount(0);
        setFollowDynamicCount(0);
        setMemberVip(0);
        setExpireVipData(0);
        setSocialRevertUserId("");
        setFreeFilterGuideSwitch(false);
        setAginFreeFilterGuideSwitch(false);
        setPhoneVerified(0);
        setAmount("");
        setCanWithdraw("");
        // Clearing the token also calls updateRefreshTime, so isTokenRefreshBusy reports true for
        // the next 10 seconds after a reset.
        setAuthorization("");
        setIsSeller(0);
        setIdCard("");
        setCertificateStatus(0);
        setAccountName("");
        setImToken("");
        // Written before the optional IM logout, so the flag is already stored even if
        // logoutAndClear below throws.
        setLoginOut(true);
        if (isNeedLogout) {
            logoutAndClear();
        }
        // Posted with true on greenrobot EventBus's default bus, whether or not the IM logout ran.
        EventBus.getDefault().post(new RecentContactsEvent(true));
    }

    /**
     * Tears down the UI kit, session helper, IM cache, sync observer and drop manager first, then
     * logs out of the SDK's AuthService last. It touches no preference keys, so clearing user data
     * as well goes through resetUserData(true).
     */
    public static void logoutAndClear() {

        NimUIKit.logout();
        SessionHelper.clear();
        IMCache.clear();
        LoginSyncDataStatusObserver.getInstance().reset();
        DropManager.getInstance().destroy();
        NIMClient.getService(AuthService.class).logout();
    }

    public static String getAvatar() {
        return getStringPref(KEY_AVATAR, "");
    }

    public static void setAvatar(String value) {
        putStringPref(KEY_AVATAR, value);
    }

    /**
     * 用户Id
     *
     * @return
     */
    public static int getUserId() {
        // -1 means no logged-in user; saveLoginModel also stores -1 when the server sends 0.
        return getIntPref(KEY_USER_ID, -1);
    }

    public static void setUserId(int value) {
        putIntPref(KEY_USER_ID, value);
    }

    public static void setUserName(String value) {
        putStringPref(KEY_USER_NAME, value);
    }

    public static String getUserName() {
        return getStringPref(KEY_USER_NAME, "");
    }

    public static void setAccountName(String value) {
        putStringPref(KEY_ACCOUNT_NAME, value);
    }

    public static String getAccountName() {
        return getStringPref(KEY_ACCOUNT_NAME, "");
    }

    public static void setMotto(String value) {
        putStringPref(KEY_MOTTO, value);
    }

    public static String getMotto() {
        return getStringPref(KEY_MOTTO, "");
    }

    public static void setTelphone(String value) {
        putStringPref(KEY_TELPHONE, value);
    }

    public static String getTelphone() {
        return getStringPref(KEY_TELPHONE, "");
    }

    public static void setFellowCount(int value) {
        putIntPref(KEY_FELLOW_COUNT, value);
    }

    public static int getFellowCount() {
        return getIntPref(KEY_FELLOW_COUNT, INT_ZERO);
    }

    public static void setFansCount(int value) {
        putIntPref(KEY_FANS_COUNT, value);
    }

    public static int getFansCount() {
        return getIntPref(KEY_FANS_COUNT, INT_ZERO);
    }

    public static void setPostCount(int value) {
        putIntPref(KEY_POST_COUNT, value);
    }

    public static int getPostCount() {
        return getIntPref(KEY_POST_COUNT, INT_ZERO);
    }

    public static void setMemberVip(int value) {
        putIntPref(KEY_IS_MEMBER_VIP, value);
    }

    public static int getIsMemberVip() {
        return getIntPref(KEY_IS_MEMBER_VIP, INT_ZERO);
    }

    public static void setExpireVipData(long value) {
        putLongPref(KEY_EXPIRE_VIP_DATA, value);
    }

    public static long getExpireVipData() {
        return getLongPref(KEY_EXPIRE_VIP_DATA, INT_ZERO);
    }

    public static void setIdCard(String value) {
        putStringPref(KEY_ID_CARD, value);
    }

    public static String getIdCard() {
        return getStringPref(KEY_ID_CARD, "");
    }

    /**
     * 是否更新Token
     *
     * @return
     */
    public static boolean isTokenRefreshBusy() {
        // Current time in whole seconds, truncated to int to match refreshTimestamp.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // A zero stamp means no token was written in this process, so the interval check is
        // skipped and false is returned.
        if (PreferenceHelper.getLastRefreshTime() > 0) {
            LogUtil.log("interceptor", "isTokenRefreshBusy time " + (timestamp - PreferenceHelper.getLastRefreshTime()));
            // Example: token written at second 1000. At 1005 the gap is 5, which is under 10, so
            // this returns true; at 1010 the gap is 10 and the method returns false.
            if (timestamp - PreferenceHelper.getLastRefreshTime() < TOKEN_REFRESH_INTERVAL_SECONDS) {
                return true;
            }
        }
        return false;
    }

    public static int getLastRefreshTime() {
        // Reads the in-memory stamp, not a stored preference, so the value is per process.
        return refreshTimestamp;
    }

    private static void updateRefreshTime() {
        // Called only from setAuthorization, so the stamp follows every token write, including the
        // empty one made by resetUserData.
        refreshTimestamp = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * 更新Token
     *
     * @param value
     */
    public static void setAuthorization(String value) {

        // Stored under a literal key that both getAuthorization variants read. The write itself
        // does not take TOKEN_LOCK.
        putStringPref("Authorization", value);

        // Stamped after the commit, so isTokenRefreshBusy measures from the moment the new token
        // was stored.
        updateRefreshTime();
    }

    /**
     * 读取token, 加锁
     *
     * @return
     */
    public static String getAuthorizationLocked() {
        // Blocks while another thread holds the lock through getTokenLock. The finally block
        // releases it even if the read throws.
        TOKEN_LOCK.lock();
        try {
            return getStringPref("Authorization", "");
        } finally {
            TOKEN_LOCK.unlock();
        }
    }

    public static String getAuthorization() {
        // Reads without the lock, so it can return the old token while a holder of TOKEN_LOCK is
        // replacing it.
        return getStringPref("Authorization", "");
    }

    public static void clearUserData() {
        // Passes true, so the IM session is always logged out as well.
        resetUserData(true);
    }

    public static void saveLoginModel(LoginModel model) {

        // getUser and getUser_info are dereferenced without checks. A model missing either one
        // throws NullPointerException before anything is stored.
        LoginModel.UserBean user = model.getUser();
        LoginModel.UserBean.UserInfoBean userInfo = user.getUser_info();
        // Maps a user id of 0 to -1, so a missing id reads like the logged-out state.
        setUserId(userInfo.getUser_id() == 0 ? -1 : userInfo.getUser_id());
        setUserName(userInfo.getNick_name());
        setAvatar(userInfo.getAvatar());
        setMotto(userInfo.getMotto());
        setTelphone(userInfo.getTelphone());
        setUserSex(userInfo.getSex());
        setUserBirthday(userInfo.getBirthday());
        setAvatarSure(userInfo.getAvatarStatus());
        setTagLabelStatus(userInfo.getTagLabelStatus());
        setProvince(userInfo.getProvince());
        setCity(userInfo.getCity());
        setMemberVip(userInfo.getIsVip());
        setExpireVipData(userInfo.getVipEndAt());
        setPhoneVerified(user.getPhone_verified());
        setAmount(user.getAmount());
        setCanWithdraw(user.getAmount());
        setIsSeller(user.getIs_seller());
        // The token is written last and also starts the 10-second window in isTokenRefreshBusy.
        // Each setter commits on its own, so a failure partway leaves earlier fields updated and
        // the old token in place.
        setAuthorization(model.getToken());
    }


    // Guide and tip flags: false until the guide or tip was shown once.

    public static void setAdvanceSearchTipShown(boolean value) {
        // Keys in this group are literals; the setter and getter of each pair must keep identical
        // spellings.
        putBooleanPref("advance_search_tip_shown", value);
    }

    public static boolean isAdvanceSearchTipShown() {
        return getBooleanPref("advance_search_tip_shown", false);
    }

    public static void setEntangleTipShown(boolean value) {
        putBooleanPref("entangle_tip_shown", value);
    }

    public static boolean isEntangleTipShown() {
        return getBooleanPref("entangle_tip_shown", false);
    }

    public static void setFirstGuideShown(boolean value) {
        putBooleanPref("first_guide_shown", value);
    }

    public static boolean isFirstGuideShown() {
        return getBooleanPref("first_guide_shown", false);
    }

    public static void setFreeTipShown(boolean value) {
        putBooleanPref("free_tip_shown", value);
    }

    public static boolean isFreeTipShown() {
        return getBooleanPref("free_tip_shown", false);
    }

    public static void setMoreGuideShown(boolean value) {
        putBooleanPref("more_guide_shown", value);
    }

    public static boolean isMoreGuideShown() {
        return getBooleanPref("more_guide_shown", false);
    }

    public static void setPublishGuideShown(boolean value) {
        putBooleanPref("publish_guide_shown", value);
    }

    public static boolean isPublishGuideShown() {
        return getBooleanPref("publish_guide_shown", false);
    }

    public static void setSecondGuideShown(boolean value) {
        putBooleanPref("second_guide_shown", value);
    }

    public static boolean isSecondGuideShown() {
        return getBooleanPref("second_guide_shown", false);
    }

    public static void setSocialGuideFirstShown(boolean value) {
        putBooleanPref("social_guide_first_shown", value);
    }

    public static boolean isSocialGuideFirstShown() {
        return getBooleanPref("social_guide_first_shown", false);
    }

    public static void setSocialGuideSecondShown(boolean value) {
        putBooleanPref("social_guide_second_shown", value);
    }

    public static boolean isSocialGuideSecondShown() {
        return getBooleanPref("social_guide_second_shown", false);
    }

    public static void setZanSoundTipShown(boolean value) {
        putBooleanPref("zan_sound_tip_shown", value);
    }

    public static boolean isZanSoundTipShown() {
        return getBooleanPref("zan_sound_tip_shown", false);
    }

    /** Id of the last IM notice the user has seen. */
    public static void setImNoticeId(int value) {
        putIntPref("im_notice_id", value);
    }

    public static int getImNoticeId() {
        // Returns 0 until an id is stored.
        return getIntPref("im_notice_id", 0);
    }

    public static void setSexStatus(int value) {
        putIntPref("sex_status", value);
    }

    /** Token of the WeChat login that is waiting for a phone binding. */
    public static String getWeChatToken() {
        // Returns an empty string when nothing is stored under we_chat_token.
        return getStringPref("we_chat_token", "");
    }

    /** Time (seconds) of the user's last publish. */
    public static void markRecentPublish() {
        // Whole seconds since the epoch, stored as a long through putLongPref.
        putLongPref("recent_publish_time", System.currentTimeMillis() / 1000);
    }

    // Other names the callers use for the values above.

    public static void clearLoginInfo() {
        // Same as clearUserData: it resets the user keys and logs out of IM.
        clearUserData();
    }

    public static String getDeviceToken() {
        // Returns the value stored by setDeviceId; there is no separate device-token key.
        return getDeviceId();
    }

    public static String getNickname() {
        // Reads user_name, the nickname that saveLoginModel stores from getNick_name.
        return getUserName();
    }

    public static int getSellerType() {
        // Reads is_seller, the same entry that saveLoginModel fills from getIs_seller.
        return getIsSeller();
    }

    public static int getVipStatus() {
        // Reads is_member_vip, the same entry that setMemberVip writes.
        return getIsMemberVip();
    }

    public static String getWeChatUserInfo() {
        return getWeChatInfo();
    }

    public static boolean isZanSoundEnabled() {
        // Same switch as isZanVoiceSwitch, so it defaults to true.
        return isZanVoiceSwitch();
    }

    public static void setNeedOpenMain(boolean value) {
        // setNeedOpenMain, setShouldOpenMainTab and setOpenMainTab all write is_open_main_tab. A
        // value set through any one of them is read back by isNeedOpenMain, shouldOpenMainTab and
        // isOpenMainTab alike.
        setOpenMainTab(value);
    }

    public static boolean isNeedOpenMain() {
        return isOpenMainTab();
    }

    public static void setShouldOpenMainTab(boolean value) {
        setOpenMainTab(value);
    }

    public static boolean shouldOpenMainTab() {
        return isOpenMainTab();
    }

    public static void setAvatarMessage(String value) {
        setAvatarStatusMsg(value);
    }

    public static void setAvatarStatus(int value) {
        // Writes is_avatar_sure, the entry that saveLoginModel fills from the avatar status and
        // resetUserData sets to -1.
        setAvatarSure(value);
    }

    public static void setNameMessage(String value) {
        // The name message and name status aliases write the nickname status keys, so
        // getNicknameStatusMsg and getNicknameStatus read what they store.
        setNicknameStatusMsg(value);
    }

    public static void setNameStatus(int value) {
        setNicknameStatus(value);
    }

    public static void setTagStatus(int value) {
        // Shares tag_label_status with setTagLabelStatus, which saveLoginModel also writes.
        setTagLabelStatus(value);
    }

    public static void setBindPhoneStatus(int value) {
        // Shares the phone_verified key with setPhoneVerified.
        setPhoneVerified(value);
    }

    public static void setKeFu(boolean value) {
        // Writes the same KEY_IS_KE_FU entry as setIsKeFu.
        setIsKeFu(value);
    }

    public static void setFollowReadTime(long value) {
        // The follow read time and unread count map onto follow_last_time and
        // follow_dynamic_count. The "my community" pair below maps onto follow_single_last_time
        // and my_follow_dynamic_count.
        setFollowLastTime(value);
    }

    public static void setFollowUnreadCount(int value) {
        setFollowDynamicCount(value);
    }

    public static void setMyCommunityReadTime(long value) {
        setFollowSingleLastTime(value);
    }

    public static void setMyCommunityUnreadCount(int value) {
        setMyFollowDynamicCount(value);
    }

    public static void setSocialEndTime(long value) {
        // The social end time and total time share end_time and total_time with setEndTime and
        // setTotalTime; both are stored as long.
        setEndTime(value);
    }

    public static void setSocialTotalTime(long value) {
        setTotalTime(value);
    }
}
