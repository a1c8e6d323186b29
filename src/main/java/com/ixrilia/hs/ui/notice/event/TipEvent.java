/*
 * Holds integer tip-type codes and a notification payload made up of type, count, message type,
 * params, source page and push type. Constructors fill only the type, the count and optionally
 * msgType.
 */
package com.ixrilia.hs.ui.notice.event;

import com.ixrilia.hs.base.BaseModel2;

/**
 * @packgename: com.ixrilia.hs.ui.notice.event
 * @class describe：消息提示
 */

public class TipEvent extends BaseModel2 {
    /**
     * Several codes share values: 7 is both KE_FU_TIP_TYPE and FLAG_REFRESH_COMMENT_TYPE, and 3 is
     * both DYNAMIC_TIP_TYPE and PUSH_FANS_TYPE. Checking tipType against one of these also matches
     * its twin.
     */
    public static final int PUSH_COMMENT_TYPE = 1;

    public static final int KE_FU_TIP_TYPE = 7;
    public static final int P2P_MESSAGE_COUNT_TYPE = 8;
    public static final int LOCAL_MATCHING_SUCCESS_TYPE = 10;
    public static final int LOCAL_FRIEND_PAIR_MINUS_TYPE = 11;
    public static final int ENTANGLEMENT_UNREAD_TIP = 5;//纠缠未读数
    public static final int REFRESH_TIP_COUNT_TYPE = 13;//刷新未读消息数
    public static final int COMMENT_TIP_TYPE = 55;
    public static final int DYNAMIC_TIP_TYPE = 3;
    public static final int FLAG_REFRESH_COMMENT_TYPE = 7;
    public static final int FLAG_REFRESH_ENTANGLEMENT_TYPE = 5;
    public static final int FLAG_REFRESH_ZAN_TYPE = 6;
    public static final int LOCAL_FRIEND_ENTANGLEMENT_MINUS_TYPE = 12;
    public static final int NOTICE_TIP_TYPE = 2;
    public static final int ORDER_HELPER_TIP_TYPE = 6;
    public static final int PUSH_FANS_TYPE = 3;
    public static final int PUSH_JIUCHAN_TYPE = 9;
    public static final int PUSH_OTHER_TYPE = 4;
    public static final int PUSH_TIP_TYPE = 1;
    public static final int PUSH_ZAN_TYPE = 2;
    public static final int REFRESH_ALL_TIP_TYPE = 4;
    public static final int ZAN_TIP_TYPE = 66;


    public int tipType;
    public int newsCount;
    /**
     * No constructor sets params, fromPage or pushType, so they stay null or 0 unless assigned
     * directly.
     */
    public String params;
    public int msgType;
    public String fromPage;
    public int pushType;

    public static final String NOTIFICATION_FROM_PAGE = "news_tab";

    public TipEvent(int tipType, int newsCount) {
        this.tipType = tipType;
        this.newsCount = newsCount;
    }

    /**
     * msgType stays 0 when the two-argument constructor is used.
     */
    public TipEvent(int tipType, int newsCount, int msgType) {
        this.tipType = tipType;
        this.newsCount = newsCount;
        this.msgType = msgType;
    }
}
