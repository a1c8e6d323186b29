/*
 * Wraps one int type that is fixed when the event is built.
 */
package com.ixrilia.hs.ui.discovery.follow;

import com.ixrilia.hs.base.BaseModel2;

/**
 * 话题页刷新类型事件
 */

public class TopicRefreshEvent extends BaseModel2 {
    private int type;

    public TopicRefreshEvent(int type) {
        this.type = type;
    }
}
