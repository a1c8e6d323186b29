/*
 * Carries an item id and an action from a list row to EventBus subscribers. BuyerFeatureAdapter
 * posts 2 and BookGoodAdapter posts 1.
 */
package com.ixrilia.hs.ui.user.collect.list;

/**
 * @description 删除列表条目的事件
 */
public class FeatureActionEvent {

    /**
     * 条目ID
     */
    public int id;

    /**
     * 1:删除图书   2:删除图书精选系列
     */
    public int actionType;

    public FeatureActionEvent(int id, int actionType) {
        this.id = id;
        this.actionType = actionType;
    }
}
