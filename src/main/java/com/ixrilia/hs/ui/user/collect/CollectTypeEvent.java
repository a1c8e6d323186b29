/*
 * Posted from MyCollectActivity's clean confirmation and received by CollectFeatureFragment
 * through EventBus.
 */
package com.ixrilia.hs.ui.user.collect;

/**
 * @description 清空当前页签列表的事件，type 为页签位置加一
 */
public class CollectTypeEvent {

    public int type;

    public CollectTypeEvent(int type) {
        this.type = type;
    }
}
